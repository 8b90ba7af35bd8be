/*
 * Tests adding products to a sale through the camera scanner. showToCamera draws a barcode with
 * ZXing and writes it as a PNG to FRAME, and the scan tests rely on that picture being read when
 * bt_scan_cam is pressed. Each test is granted the camera permission first, and the file is
 * deleted afterwards so no picture carries over.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.CheckBox;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real Bitmap pixels and PNG compression, so the drawn barcode can
 * actually be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdvScanTest {
    static final File FRAME = new File("target/camera/frame.png");

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @After
    public void dropFrame() {
        // backFromScannerAddsNothing expects the scanner to stay open, which needs no picture left
        // over from an earlier test.
        FRAME.delete();
    }

    /** Puts a picture of the EAN-13 before the camera. */
    static void showToCamera(String ean) throws Exception {
        showToCamera(ean, BarcodeFormat.EAN_13);
    }

    static void showToCamera(String text, BarcodeFormat format) throws Exception {
        // Each module of the 300×120 matrix becomes one opaque black or white pixel.
        BitMatrix m = new MultiFormatWriter().encode(text, format, 300, 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++)
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        FRAME.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(FRAME)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Computes the EAN-13 check digit, with digits weighted 1, 3, 1, 3… from the left. For
     * 789100000004 the sum is 7+24+9+3+12 = 55, so (10 − 5) % 10 = 5, giving 7891000000045.
     */
    static String withCheckDigit(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++)
            sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return twelve + (10 - sum % 10) % 10;
    }

    @Test
    public void scannedEanIsAdded() throws Exception {
        showToCamera("7891000000045");
        PdvTest.newSale();
        Host.click("bt_scan_cam");
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("CADERNO UNIVERSITARIO 10 MATERIAS", PdvTest.cell(0, "lblcolumn2"));
        assertEquals("R$ 24,90", Host.text("lbl_total_itens"));
    }

    @Test
    public void scannedInternalCodeIsAddedWithRbEan2() throws Exception {
        // Builds a new internal barcode from 12 digits starting with 2 plus its check digit, and
        // stores it in codBarraInterno. rb_ean2 is checked before scanning.
        String interno = withCheckDigit(String.format("2%011d", System.nanoTime() % 100000000000L));
        Host.sql("INSERT INTO produtos (codCurto, descricao, PrecoVenda, codBarraInterno) VALUES (" + PdvTest.unique() + ", 'INTERNO PDV V', 7.25, '"
                + interno + "')");
        showToCamera(interno);
        PdvTest.newSale();
        ((CheckBox) Host.view("rb_ean2")).setChecked(true);
        Host.click("bt_scan_cam");
        assertEquals("INTERNO PDV V", PdvTest.cell(0, "lblcolumn2"));
        assertEquals("R$ 7,25", Host.text("lbl_total_itens"));
        Host.sql("DELETE FROM produtos WHERE codBarraInterno = '" + interno + "'");
    }

    @Test
    public void backFromScannerAddsNothing() throws Exception {
        PdvTest.newSale();
        Host.click("bt_scan_cam");
        // With no picture present the scanner stays open. Back returns with an empty scan result
        // and adds no row.
        assertTrue(Host.top() instanceof scanbar);
        Host.back();
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("", starter._resultado_scan);
        assertEquals("SCAN_PRODUCT_PDV", starter._origem);
        assertEquals(0, PdvTest.rows("gridprodutos").getChildCount());
    }
}
