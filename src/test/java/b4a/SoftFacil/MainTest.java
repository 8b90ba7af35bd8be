/*
 * Checks startup and the menu. launch must end on frm_menu with starter's URL and database name
 * set. starter's receiver must turn a boot broadcast into a start of the service that wraps the
 * original intent. Each of the four menu buttons must open its search screen, and back must return
 * to the menu.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startOpensMenuWithSettings() throws Exception {
        Host.launch();
        assertTrue(Host.top() instanceof frm_menu);
        assertEquals("https://localhost:8443/api/index.php", starter._urlbase);
        assertEquals("softfacil", starter._databasename);
    }

    @Test
    public void starterCreatesGlobalsAndItsReceiverStartsIt() throws Exception {
        Host.launch();
        assertTrue(starter._pdv_productlist.IsInitialized());
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly; the service start it requests is recorded by the shadow
        // application, which getNextStartedService hands back.
        new starter.starter_BR().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(starter.class.getName(), start.getComponent().getClassName());
        // The broadcast intent travels inside the start intent as a parcelable extra, and its
        // action must still be the boot action.
        assertEquals("android.intent.action.BOOT_COMPLETED", ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
        ServiceController<starter> service = Robolectric.buildService(starter.class, start).create();
        // A service that has only been created has not yet stopped being in the foreground;
        // handling the start command does, as the next assertion checks.
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        service.startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        Host.launch();
        // Pairs of a button id and the class of the screen that button must open.
        Object[][] screens = {{"bt_produtos", frm_pesquisa_prod.class}, {"bt_clientes", frm_pesquisa_cli.class},
            {"bt_orcamentos", frm_pesquisa_orc.class}, {"bt_vendas", frm_pesquisa_vendas_pdv.class}};
        for (Object[] s : screens) {
            Host.click((String) s[0]);
            assertEquals(s[1], Host.top().getClass());
            // Going back after each screen means the next button is clicked on the menu again.
            Host.back();
            assertTrue(Host.top() instanceof frm_menu);
        }
    }
}
