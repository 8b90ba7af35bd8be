/*
 * Tests scanning on the quote screen. PdvScanTest.showToCamera prepares a frame holding a barcode,
 * bt_scan opens the scanner, and the code it reads either adds the matching product to the quote
 * grid or shows a toast saying no product was found. Each test inserts its own product, with codes
 * and names built from a System.nanoTime nonce so that reruns against the same database don't hit
 * earlier rows. The frame file is deleted after every test.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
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
    @After
    public void dropFrame() {
        PdvScanTest.FRAME.delete();
    }

    /** Opens ScanBar from the quote with the EAN-13 before the camera. */
    static void scan(String code) throws Exception {
        // The frame has to be in place before the click, because the scanner reads it as soon as
        // it opens.
        PdvScanTest.showToCamera(code);
        Host.click("bt_scan");
    }

    static void newQuote() throws Exception {
        // The camera permission is granted on the shadow application before the quote opens, so
        // the scan flow is not held up waiting for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        OrcamentoTest.newQuote();
    }

    @Test
    public void eanOuCodigoInternoEscaneadoEntraNoOrcamento() throws Exception {
        long n = System.nanoTime() % 100000000L;
        // n has at most 8 digits, so both prefixes stay 12 digits long. Example: n = 12345678
        // gives 789012345678, and withCheckDigit makes it the 13-digit code.
        String ean = PdvScanTest.withCheckDigit("" + (789000000000L + n)), interno = PdvScanTest.withCheckDigit("" + (200000000000L + n));
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra, codBarraInterno, PrecoVenda, PrecoVenda2, PrecoVenda3) VALUES ("
                + (810000000L + n) + ", 'ORCQ SCAN " + n + "', '" + ean + "', '" + interno + "', 7.25, 7, 6)");
        newQuote();
        scan(ean);
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("Produto adicionado ao orçamento!", Host.toast());
        assertEquals("ORCQ SCAN " + n, OrcamentoTest.cell("gridprodutos", 0, "lblcolumn2"));
        ((CheckBox) Host.view("rb_ean2")).setChecked(true);
        // This scan, made with rb_ean2 checked, uses the internal code and must find the same
        // product again: two rows at 7.25 each give the 14.50 total.
        scan(interno);
        assertEquals(2, OrcamentoTest.rows("gridprodutos").getChildCount());
        assertEquals("R$ 14.50", Host.text("lbl_total_itens"));
    }

    @Test
    public void codigoComBarraInvertidaEncontraSeuProduto() throws Exception {
        long n = System.nanoTime() % 100000000L;
        // The Java literal puts two backslashes into the SQL text; the code shown to the camera is
        // CX, one backslash and n, and the test expects the two to match.
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra, PrecoVenda, PrecoVenda2, PrecoVenda3) VALUES ("
                + (820000000L + n) + ", 'ORCQ BARRA " + n + "', 'CX\\\\" + n + "', 4, 4, 4)");
        newQuote();
        PdvScanTest.showToCamera("CX\\" + n, com.google.zxing.BarcodeFormat.CODE_128);
        Host.click("bt_scan");
        assertEquals("ORCQ BARRA " + n, OrcamentoTest.cell("gridprodutos", 0, "lblcolumn2"));
    }

    @Test
    public void eanDesconhecidoDaMensagem() throws Exception {
        newQuote();
        // The 299 prefix plus the nonce gives a code that none of these tests inserts, so the
        // lookup must come back empty and leave the grid without rows.
        scan(PdvScanTest.withCheckDigit("" + (299000000000L + System.nanoTime() % 100000000L)));
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("Produto não encontrado com o código escaneado.", Host.toast());
        assertEquals(0, OrcamentoTest.rows("gridprodutos").getChildCount());
    }
}
