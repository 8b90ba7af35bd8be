/*
 * Robolectric tests drive the online catalogue screen frm_pesquisa_prod_db_oline through Host,
 * opening it from the menu by way of the product form. Helpers look up views by id and take child
 * 0 of each wrapper to reach the real Spinner, RadioButton or list rows. The tests then assert row
 * counts, cell texts, toasts, and the starter fields filled when a product is picked. Each change
 * to the spinner, a radio or a row is followed by Host.settle before results are read.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Issue 17: the online catalogue (frm_pesquisa_prod_db_oline), reached from the menu through the product form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogoTest {
    /**
     * Positions in the cmb_db_tipo spinner, in the order it lists the catalogues; the first test
     * reads position 0 as "MECARDO1".
     */
    private static final int MERCADO1 = 0, MERCADO2 = 1, PAPELARIA = 2, MOTO = 3;

    /** Menu → Produtos → Novo → Buscar online. */
    private static void open() throws Exception {
        Host.launch();
        Host.click("bt_produtos");
        Host.click("bt_novo");
        Host.click("bt_encontrar_db_oline");
        assertTrue(Host.top() instanceof frm_pesquisa_prod_db_oline);
    }

    private static void catalogue(int index) throws Exception {
        ((Spinner) ((ViewGroup) Host.view("cmb_db_tipo")).getChildAt(0)).setSelection(index);
        Host.settle();
    }

    private static RadioButton radio(String id) {
        return (RadioButton) ((ViewGroup) Host.view(id)).getChildAt(0);
    }

    private static void search(String text) throws Exception {
        Host.type("txtpesquisa", text);
        Host.click("img_pesquisar");
    }

    private static ViewGroup rows() {
        // customlistview1, then its first child, then that child's first child holds one view per
        // result, so getChildCount is the number of results shown.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view("customlistview1")).getChildAt(0)).getChildAt(0);
    }

    private static View cell(int row, String id) {
        View r = rows().getChildAt(row);
        // Resolves the id by name at runtime and searches inside this row only, so every row's own
        // label is found.
        return r.findViewById(r.getResources().getIdentifier(id, "id", r.getContext().getPackageName()));
    }

    private static String text(int row, String id) {
        return ((TextView) cell(row, id)).getText().toString();
    }

    private static void pick(int row) throws Exception {
        cell(row, "btn_pega_produto").performClick();
        Host.settle();
    }

    @Test
    public void searchesByDescriptionInEachCatalogue() throws Exception {
        open();
        assertEquals("MECARDO1", frm_pesquisa_prod_db_oline.mostCurrent._cmb_db_tipo._getselecteditem());
        assertTrue(radio("rb_desc").isChecked());
        Object[][] cases = {
            {MERCADO1, "café", 3, "CAFÉ TORRADO E MOÍDO TRADICIONAL 500G", "7892000001018"},
            {MERCADO2, "biscoito", 2, "Biscoito Recheado Morango 140g", "7893000002012"},
            {PAPELARIA, "caderno", 2, "CADERNO ESPIRAL 1 MATÉRIA 96 FOLHAS", "7894000003016"},
            {MOTO, "pneu", 2, "PNEU TRASEIRO 90/90-18", "7895000004010"}};
        for (Object[] c : cases) {
            catalogue((Integer) c[0]);
            search((String) c[1]);
            // The search term is the failure message, so a failing case names itself.
            assertEquals(c[1].toString(), c[2], rows().getChildCount());
            assertEquals(c[3], text(0, "lblcolumn1"));
            assertEquals(c[4], text(0, "lblcolumn2"));
            // The pick button's right edge must lie within the list width, meaning the button is
            // not cut off.
            assertTrue(cell(0, "btn_pega_produto").getRight() <= rows().getWidth());
        }
        // the "%" button appends a wildcard at the cursor; the search goes on typing after it
        catalogue(MERCADO1);
        Host.type("txtpesquisa", "arroz");
        Host.click("img_add_porceto");
        EditText box = Host.view("txtpesquisa");
        assertEquals("arroz%", box.getText().toString());
        // 6 is the length of "arroz%", so the cursor sits right after the wildcard and the
        // appended "1kg" follows it.
        assertEquals(6, box.getSelectionStart());
        box.append("1kg");
        Host.click("img_pesquisar");
        assertEquals(1, rows().getChildCount());
        assertEquals("ARROZ PARBOILIZADO TIPO 1 1KG", text(0, "lblcolumn1"));
        // The wait panel must be hidden once the results are in.
        assertFalse(Host.view("pnlwait").isShown());
    }

    @Test
    public void blankBoxAndNoResultGiveTheirMessages() throws Exception {
        open();
        // On an empty box the "%" button leaves the text empty.
        Host.click("img_add_porceto");
        assertEquals("", Host.text("txtpesquisa"));
        // A box holding only spaces counts as blank.
        search("   ");
        assertEquals("Digite algo para pesquisar!", Host.toast());
        search("café");
        assertEquals(3, rows().getChildCount());
        // A search without matches also clears the earlier rows, 3 before and 0 after.
        search("produto que não existe");
        assertEquals("Nenhum produto encontrado!", Host.toast());
        assertEquals(0, rows().getChildCount());
        assertFalse(Host.view("pnlwait").isShown());
    }

    @Test
    public void searchesByEanExactly() throws Exception {
        open();
        catalogue(MERCADO2);
        radio("rb_ean").performClick();
        Host.settle();
        assertFalse(radio("rb_desc").isChecked());
        search("7893000002036");
        assertEquals(1, rows().getChildCount());
        assertEquals("Refrigerante Guaraná 2L", text(0, "lblcolumn1"));
        search("789300000203");
        assertEquals("Nenhum produto encontrado!", Host.toast());
        assertEquals(0, rows().getChildCount());
        // opened again, the screen searches by description as its checked radio shows
        Host.click("btclose");
        Host.click("bt_encontrar_db_oline");
        assertTrue(radio("rb_desc").isChecked());
        search("café");
        assertEquals(3, rows().getChildCount());
    }

    @Test
    public void searchesByEachCataloguesCode() throws Exception {
        open();
        radio("rb_cod").performClick();
        Host.settle();
        Object[][] cases = {{MERCADO1, "7892000001018", "CAFÉ TORRADO E MOÍDO TRADICIONAL 500G"},
            {MERCADO2, "3", "Refrigerante Guaraná 2L"}, {PAPELARIA, "3", "CANETA ESFEROGRÁFICA PRETA"}};
        for (Object[] c : cases) {
            catalogue((Integer) c[0]);
            search((String) c[1]);
            assertEquals(1, rows().getChildCount());
            assertEquals(c[2], text(0, "lblcolumn1"));
        }
    }

    @Test
    public void searchesAScannedEan() throws Exception {
        open();
        catalogue(PAPELARIA);
        // Granting the camera permission through the shadow lets scanbar initialise the camera
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        try {
            PdvScanTest.showToCamera("7894000003030");
            Host.click("bt_scan");
            // Waits until the catalogue is back on top with rows, since the scan returns
            // asynchronously.
            assertTrue(Host.until(() -> Host.top() instanceof frm_pesquisa_prod_db_oline && rows().getChildCount() > 0));
        } finally {
            // The frame file is deleted in finally, so it is removed even when an assertion fails.
            PdvScanTest.FRAME.delete();
        }
        // The scanned code fills the box and switches the search to EAN mode.
        assertEquals("7894000003030", Host.text("txtpesquisa"));
        assertTrue(radio("rb_ean").isChecked());
        assertEquals(1, rows().getChildCount());
        assertEquals("CANETA ESFEROGRÁFICA PRETA", text(0, "lblcolumn1"));
    }

    @Test
    public void pickedProductFillsTheProductForm() throws Exception {
        open();
        catalogue(MERCADO2);
        search("guaraná");
        pick(0);
        assertEquals("Produto selecionado!", Host.toast());
        assertEquals("7893000002036", starter._productean);
        assertEquals("Refrigerante Guaraná 2L", starter._productdescription);
        assertEquals("NORDESTE", starter._productsupplier);
        assertEquals("BEBIDAS", starter._productcategory);
        assertEquals("UN", starter._unitmeasure);
        assertEquals("22021000", starter._ncm);
        assertEquals("0301000", starter._cest);
        assertEquals("2000", starter._peso);
        assertEquals(13.45, starter._aliqnac, 0.001);
        assertEquals(15.45, starter._aliqimp, 0.001);
        assertEquals(18.0, starter._aliqestadual, 0.001);
        assertTrue(Host.top() instanceof frm_cad_produtos);
        assertEquals("7893000002036", Host.text("txt_ean"));
        assertEquals("Refrigerante Guaraná 2L", Host.text("txt_descricao"));
        assertEquals("2K", Host.text("lblpeso"));
        assertEquals("BEBIDAS", frm_cad_produtos.mostCurrent._cb_categoria._getselecteditem());
        assertEquals("22021000", Host.text("txt_ncm"));
        assertTrue(Host.text("lbl_alic_est").endsWith("18%"));
    }

    @Test
    public void eachCatalogueHandsOnItsOwnColumns() throws Exception {
        open();
        Object[][] cases = {
            {MERCADO1, "7892000001049", "ARROZ BRANCO TIPO 1 5KG", "GRÃO BOM", "MERCEARIA", "PCT", "10063021", "", "5000"},
            {PAPELARIA, "7894000003016", "CADERNO ESPIRAL 1 MATÉRIA 96 FOLHAS", "ESCOLAR", "CADERNOS", "UN", "48202000", "", "300"},
            {MOTO, "7895000004041", "ÓLEO MOTOR 4T 20W50 1L", "LUBRIMAX", "LUBRIFICANTES", "UN", "27101932", "0600700", "900"}};
        for (Object[] c : cases) {
            catalogue((Integer) c[0]);
            radio("rb_ean").performClick();
            search((String) c[1]);
            pick(0);
            assertEquals(c[1], starter._productean);
            assertEquals(c[2], starter._productdescription);
            assertEquals(c[3], starter._productsupplier);
            assertEquals(c[4], starter._productcategory);
            assertEquals(c[5], starter._unitmeasure);
            assertEquals(c[6], starter._ncm);
            assertEquals(c[7], starter._cest);
            assertEquals(c[8], starter._peso);
            // back to the catalogue: the product on the form is searched by its EAN right away
            Host.click("bt_encontrar_db_oline");
            assertEquals(c[1], Host.text("txtpesquisa"));
            assertTrue(radio("rb_ean").isChecked());
        }
    }

    @Test
    public void clearCloseAndBackKey() throws Exception {
        open();
        Host.type("txtpesquisa", "caderno");
        Host.click("img_clean");
        assertEquals("", Host.text("txtpesquisa"));
        Host.click("btclose");
        android.app.Activity form = Host.top();
        assertTrue(form instanceof frm_cad_produtos);
        Host.click("bt_encontrar_db_oline");
        // the back key opens the product form anew
        Host.back();
        assertTrue(Host.top() instanceof frm_cad_produtos);
        assertNotSame(form, Host.top());
        assertFalse(Host.stack.stream().anyMatch(c -> c.get() instanceof frm_pesquisa_prod_db_oline));
    }
}
