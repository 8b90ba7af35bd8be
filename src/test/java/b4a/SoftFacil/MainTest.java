package b4a.SoftFacil;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startOpensMenuWithSettings() throws Exception {
        Host.launch();
        assertTrue(Host.top() instanceof frm_menu);
        assertEquals("https://localhost:8443/api/index.php", starter._urlbase);
        assertEquals("softfacil", starter._databasename);
    }
}
