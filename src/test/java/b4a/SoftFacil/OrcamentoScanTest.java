package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.CheckBox;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 4 of the quote screen: scanning through ScanBar, whose stand-in camera reads frames as pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrcamentoScanTest {
    static final File FRAME = new File("target/camera/frame.png");

    @After
    public void dropFrame() {
        FRAME.delete();
    }

    static String ean(long twelve) {
        String s = String.format("%012d", twelve);
        int sum = 0;
        for (int i = 0; i < 12; i++)
            sum += (s.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return s + (10 - sum % 10) % 10;
    }

    /** Opens ScanBar from the quote with the EAN-13 before the camera. */
    static void scan(String code) throws Exception {
        BitMatrix m = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++)
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        FRAME.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(FRAME)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host.click("bt_scan");
    }

    static void newQuote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        OrcamentoTest.newQuote();
    }

    @Test
    public void eanOuCodigoInternoEscaneadoEntraNoOrcamento() throws Exception {
        long n = System.nanoTime() % 100000000L;
        String ean = ean(789000000000L + n), interno = ean(200000000000L + n);
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra, codBarraInterno, PrecoVenda, PrecoVenda2, PrecoVenda3) VALUES ("
                + (810000000L + n) + ", 'ORCQ SCAN " + n + "', '" + ean + "', '" + interno + "', 7.25, 7, 6)");
        newQuote();
        scan(ean);
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("Produto adicionado ao orçamento!", Host.toast());
        assertEquals("ORCQ SCAN " + n, OrcamentoTest.cell("gridprodutos", 0, "lblcolumn2"));
        ((CheckBox) Host.view("rb_ean2")).setChecked(true);
        scan(interno);
        assertEquals(2, OrcamentoTest.rows("gridprodutos").getChildCount());
        assertEquals("R$ 14.50", Host.text("lbl_total_itens"));
    }

    @Test
    public void eanDesconhecidoDaMensagem() throws Exception {
        newQuote();
        scan(ean(299000000000L + System.nanoTime() % 100000000L));
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("Produto não encontrado com o código escaneado.", Host.toast());
        assertEquals(0, OrcamentoTest.rows("gridprodutos").getChildCount());
    }
}
