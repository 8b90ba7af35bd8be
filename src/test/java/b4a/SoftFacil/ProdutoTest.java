/*
 * Tests the product search and the product form: listing and filtering, offering the next short
 * code, validation, insert and update, opening and deleting, the cost, margin and price
 * arithmetic, the internal barcode, NCM tax lookup, the tax profile and filling from the online
 * catalogue. openSearch, openProduct and openNew reach the form from the main menu. fill and leave
 * set fields and force focus changes, and row reads a product back from the database. Tests that
 * save or insert products use their own codes and delete them in finally, so the seeded rows stay
 * as they are.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives the barcode image drawn on the form real pixels to decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProdutoTest {
    /**
     * Added to ownProduct codes so products made within the same nanoTime window still differ in
     * the last digit.
     */
    private static int seq;

    private static ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view("customlistview1")).getChildAt(0)).getChildAt(0);
    }

    /**
     * The combo view wraps its Spinner as its first child.
     */
    private static Spinner spinner(String combo) {
        return (Spinner) ((ViewGroup) Host.view(combo)).getChildAt(0);
    }

    private static String selected(String combo) {
        return String.valueOf(spinner(combo).getSelectedItem());
    }

    /**
     * Returns an empty list when no product has the code; the code goes into the query unquoted,
     * as a number.
     */
    private static List<Map<String, String>> row(String code) throws Exception {
        return Host.sql("SELECT * FROM produtos WHERE codCurto = " + code);
    }

    /** A product of the test's own, with a unique code and description; returns its code. */
    private static String ownProduct(String desc) throws Exception {
        // The (int) cast applies before /10*10, so the time part is rounded down to a multiple of
        // 10 and seq fills the last digit; for example, a remainder of 12345678 gives 612345670 +
        // seq. The row has a fixed EAN, cost 4, price 6, margin 50, stock 7, minimum 2, inactive
        // and generic, and openExistingProductFillsFormAndSavesChange reads these values back.
        String code = String.valueOf(600000000 + (int) (System.nanoTime() % 100000000L) / 10 * 10 + seq++);
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra, Custo_Unitario, PrecoVenda, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, generico, Peso, ncm, indicador_icms, Origem, id_Parametro_Relatorio, Peso_No_CX, Color, id_empresa, ExibirFotoPesq, Ativa_Muda_Preco) VALUES ("
            + code + ", '" + desc + " " + code + "', '7899990000011', 4, 6, 50, 7, 2, 'PAPELARIA CENTRAL ATACADO LTDA', 'PAPEL', 0, 1, '250', '09012100', '1', '0', 1, 1, -10065325, 1, '1', '0')");
        return code;
    }

    private static void openSearch() throws Exception {
        Host.launch();
        Host.click("bt_produtos");
    }

    private static void openProduct(String code) throws Exception {
        openSearch();
        Host.type("txtpesquisa", code);
        // Filters by the code and opens the first row, so the code must match that product first.
        rows().getChildAt(0).performClick();
        Host.settle();
    }

    private static void openNew() throws Exception {
        openSearch();
        Host.click("bt_novo");
    }

    /**
     * Moving focus into the field and then to the description makes the field lose focus. The
     * arithmetic tests need this before they read the other fields.
     */
    private static void leave(String field) throws Exception {
        Host.view(field).requestFocus();
        Host.view("txt_descricao").requestFocus();
        Host.settle();
    }

    /**
     * Fills in values that pass every check in saveValidatesThenInsertsAndUpdates and agree with
     * each other: cost 10 at a 50% margin gives price 15.
     */
    private static void fill(String desc) throws Exception {
        Host.type("txt_descricao", desc);
        Host.type("txt_ean", "7899990000028");
        Host.type("txt_custo", "10");
        Host.type("txt_margem", "50");
        Host.type("txt_preco", "15");
        Host.type("txt_qtd", "5");
        Host.type("txt_qtd_min", "1");
    }

    @Test
    public void menuSearchListsFiltersAndOpensPickedProduct() throws Exception {
        openSearch();
        // Filtering with lower-case words still finds the upper-case seeded description, and
        // opening it sets the selected id to its short code 3.
        assertTrue(rows().getChildCount() > 1);
        Host.type("txtpesquisa", "biscoito recheado");
        assertEquals(1, rows().getChildCount());
        rows().getChildAt(0).performClick();
        Host.settle();
        assertTrue(Host.top() instanceof frm_cad_produtos);
        assertEquals("3", starter._selectedproductid);
        assertEquals("BISCOITO RECHEADO CHOCOLATE 140G", Host.text("txt_descricao"));
    }

    @Test
    public void newProductGetsNextCodeCombosAndBarcode() throws Exception {
        Host.launch();
        // Reads MAX(codCurto) before opening the form. A new product is offered MAX + 1, one
        // supplier entry per cadfornecedor row, category GERAL and two tax profiles, with no
        // delete button and a barcode image already drawn.
        int max = Integer.parseInt(Host.sql("SELECT MAX(codCurto) AS m FROM produtos").get(0).get("m"));
        Host.click("bt_produtos");
        Host.click("bt_novo");
        assertEquals("", starter._selectedproductid);
        assertEquals(String.valueOf(max + 1), Host.text("txt_cod_curto"));
        assertEquals(Host.sql("SELECT codigo FROM cadfornecedor").size(), spinner("cb_fornecedor").getCount());
        assertEquals("GERAL", selected("cb_categoria"));
        assertEquals(2, spinner("cmb_fiscal").getCount());
        assertNotEquals(View.VISIBLE, Host.view("bt_excluir").getVisibility());
        assertNotNull(((ImageView) Host.view("barcod2")).getDrawable());
        assertEquals("Imposto .: 0%", Host.text("lbl_alic_est"));
    }

    @Test
    public void saveValidatesThenInsertsAndUpdates() throws Exception {
        openNew();
        String code = Host.text("txt_cod_curto");
        try {
            // Each step leaves one field wrong and expects its message: description and EAN stay
            // empty from the new form, and the others get "x". The field is set correctly before
            // the next step, so the steps follow the order in which save reports problems, and no
            // row is written until every check passes.
            String[][] steps = {{"txt_descricao", "PRODUTO P SALVA " + code, "Digite a descrição do produto!"},
                {"txt_ean", "7899990000028", "Digite o EAN do produto!"}, {"txt_cod_curto", code, "Código curto deve ser numérico!"},
                {"txt_custo", "10", "Custo deve ser um valor numérico!"}, {"txt_preco", "15", "Preço deve ser um valor numérico!"},
                {"txt_margem", "50", "Margem deve ser um valor numérico!"}, {"txt_qtd", "5", "Quantidade em estoque deve ser numérica!"},
                {"txt_qtd_min", "1", "Quantidade mínima deve ser numérica!"}};
            for (String[] s : steps) {
                if (!s[0].equals("txt_descricao") && !s[0].equals("txt_ean"))
                    Host.type(s[0], "x");
                Host.click("bt_salvar");
                assertEquals(s[2], Host.toast());
                assertTrue(row(code).isEmpty());
                Host.type(s[0], s[1]);
            }
            Host.click("bt_salvar");
            assertEquals("Produto salvo com sucesso!", Host.toast());
            Map<String, String> r = row(code).get(0);
            assertEquals("PRODUTO P SALVA " + code, r.get("descricao"));
            assertEquals("15.00", r.get("PrecoVenda"));
            assertEquals("GERAL", r.get("grupo"));
            // Stores the internal barcode held in starter with the product.
            assertEquals(starter._codbarrainterno, r.get("codBarraInterno"));
            // Saving again after an edit updates the same row instead of adding one.
            Host.type("txt_descricao", "PRODUTO P ALTERADO " + code);
            Host.click("bt_salvar");
            assertEquals(1, row(code).size());
            assertEquals("PRODUTO P ALTERADO " + code, row(code).get(0).get("descricao"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
        }
    }

    @Test
    public void openExistingProductFillsFormAndSavesChange() throws Exception {
        String code = ownProduct("PRODUTO P ABRE");
        try {
            openProduct(code);
            // Stored values come back formatted: money with R$ and a comma, margin with two
            // decimals and %, weight "250" as 250G, Ativo 0 unchecked and generico 1 checked,
            // indicador_icms 1 as the Simples Nacional profile, and NCM 09012100 shown as 12%.
            assertEquals(code, starter._selectedproductid);
            assertEquals("PRODUTO P ABRE " + code, Host.text("txt_descricao"));
            assertEquals("7899990000011", Host.text("txt_ean"));
            assertEquals(code, Host.text("txt_cod_curto"));
            assertEquals("R$ 4,00", Host.text("txt_custo"));
            assertEquals("50.00%", Host.text("txt_margem"));
            assertEquals("R$ 6,00", Host.text("txt_preco"));
            assertEquals("7", Host.text("txt_qtd"));
            assertEquals("2", Host.text("txt_qtd_min"));
            assertEquals("09012100", Host.text("txt_ncm"));
            assertEquals("PAPELARIA CENTRAL ATACADO LTDA", selected("cb_fornecedor"));
            assertEquals("PAPELARIA", selected("cb_categoria"));
            assertEquals("SIMPLES NACIONAL - TRIBUTADA SEM CREDITO", selected("cmb_fiscal"));
            assertFalse(frm_cad_produtos.mostCurrent._rb_ativo.getChecked());
            assertTrue(frm_cad_produtos.mostCurrent._prod_gererico.getChecked());
            assertEquals("250G", Host.text("lblpeso"));
            assertEquals("Imposto .: 12%", Host.text("lbl_alic_est"));
            assertEquals(View.VISIBLE, Host.view("bt_excluir").getVisibility());
            // Changes only the price; the save must keep the flags, group and tax indicator as
            // stored.
            Host.type("txt_preco", "8");
            Host.click("bt_salvar");
            assertEquals("Produto salvo com sucesso!", Host.toast());
            Map<String, String> r = row(code).get(0);
            assertEquals("8.00", r.get("PrecoVenda"));
            assertEquals("1", r.get("generico"));
            assertEquals("0", r.get("Ativo"));
            assertEquals("PAPELARIA", r.get("grupo"));
            assertEquals("1", r.get("indicador_icms"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
        }
    }

    @Test
    public void supplierWithAQuoteIsSaved() throws Exception {
        // The doubled quote is SQL escaping, so the supplier name holds one apostrophe, which must
        // come through the save's own SQL unchanged.
        Host.sql("INSERT INTO cadfornecedor (razaoSocial) VALUES ('ATACADO D''OESTE LTDA')");
        openNew();
        String code = Host.text("txt_cod_curto");
        try {
            Spinner s = spinner("cb_fornecedor");
            for (int i = 0; i < s.getCount(); i++)
                if (s.getItemAtPosition(i).equals("ATACADO D'OESTE LTDA"))
                    s.setSelection(i);
            Host.settle();
            fill("PRODUTO P ASPA " + code);
            Host.click("bt_salvar");
            assertEquals("Produto salvo com sucesso!", Host.toast());
            assertEquals("ATACADO D'OESTE LTDA", row(code).get(0).get("fornecedor"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
            Host.sql("DELETE FROM cadfornecedor WHERE razaoSocial = 'ATACADO D''OESTE LTDA'");
        }
    }

    @Test
    public void deleteAsksThenDeletesTheOpenedProduct() throws Exception {
        String code = ownProduct("PRODUTO P EXCLUI"), other = ownProduct("PRODUTO P FICA");
        try {
            openNew();
            // On a new form there is no product to delete, so the hidden button is pressed
            // directly and the delete is refused.
            Host.view("bt_excluir").performClick();
            Host.settle();
            assertEquals("Nenhum produto selecionado para excluir!", Host.toast());
            openProduct(code);
            Host.click("bt_excluir");
            Host.answer(false);
            assertTrue(Host.top() instanceof frm_cad_produtos);
            assertEquals(1, row(code).size());
            // Changes the short code field to the other product before confirming. The opened
            // product is still the one deleted and the other stays, so delete acts on the product
            // that was opened, not on the typed code.
            Host.type("txt_cod_curto", other);
            Host.click("bt_excluir");
            Host.answer(true);
            assertEquals("Produto excluído com sucesso!", Host.toast());
            assertTrue(Host.top() instanceof frm_pesquisa_prod);
            assertTrue(row(code).isEmpty());
            assertEquals(1, row(other).size());
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto IN (" + code + ", " + other + ")");
        }
    }

    @Test
    public void costMarginAndPriceFollowEachOther() throws Exception {
        openNew();
        // Cost 10 and a 50% margin give price 10 × 1.5 = 15 and profit 5. Price 20 gives a margin
        // of (20 − 10) / 10 = 100% and profit 10. Price 5 is below cost, so it is refused and the
        // margin stays 100%.
        Host.type("txt_custo", "10");
        Host.type("txt_margem", "50");
        leave("txt_margem");
        assertEquals("R$ 15,00", Host.text("txt_preco"));
        assertEquals("R$ 10,00", Host.text("txt_custo"));
        assertEquals("50.00%", Host.text("txt_margem"));
        assertEquals("R$ 5,00", Host.text("lbl_lucro"));
        Host.type("txt_preco", "20");
        leave("txt_preco");
        assertEquals("100.00%", Host.text("txt_margem"));
        assertEquals("R$ 10,00", Host.text("lbl_lucro"));
        Host.type("txt_preco", "5");
        leave("txt_preco");
        assertEquals("Preço não pode ser menor que o custo!", Host.toast());
        assertEquals("100.00%", Host.text("txt_margem"));
    }

    @Test
    public void amountsOfAThousandOrMoreShowOneDecimalComma() throws Exception {
        String code = ownProduct("PRODUTO P MIL");
        try {
            // Cost 1234.5 shows as "R$ 1234,50", with no thousands separator. Cost 1500 at the
            // stored 100% margin gives price 3000 and profit 1500, saved as 3000.00.
            Host.sql("UPDATE produtos SET Custo_Unitario = 1234.5, margLucro = 100, PrecoVenda = 2469 WHERE codCurto = " + code);
            openProduct(code);
            assertEquals("R$ 1234,50", Host.text("txt_custo"));
            assertEquals("R$ 2469,00", Host.text("txt_preco"));
            Host.type("txt_custo", "1500");
            leave("txt_custo");
            assertEquals("R$ 3000,00", Host.text("txt_preco"));
            assertEquals("R$ 1500,00", Host.text("lbl_lucro"));
            Host.click("bt_salvar");
            assertEquals("3000.00", row(code).get(0).get("PrecoVenda"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
        }
    }

    @Test
    public void shortCodeGivesInternalEan13AndItsBarcode() throws Exception {
        openNew();
        // Both expected codes end in a valid EAN-13 check digit: for 300123000001 the weighted sum
        // is 3+3+2+9+3 = 20, so the check digit is 0. The barcode image is decoded back to confirm
        // it shows the same number, and an empty code is refused.
        Host.type("txt_cod_curto", "123");
        assertEquals("3001230000010", starter._codbarrainterno);
        Bitmap bars = ((BitmapDrawable) ((ImageView) Host.view("barcod2")).getDrawable()).getBitmap();
        int[] px = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(px, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
            new com.google.zxing.RGBLuminanceSource(bars.getWidth(), bars.getHeight(), px)));
        assertEquals("3001230000010", new com.google.zxing.MultiFormatReader().decode(image).getText());
        Host.type("txt_cod_curto", "1234567");
        assertEquals("3345670000019", starter._codbarrainterno);
        Host.type("txt_cod_curto", "");
        assertEquals("Carregue um produto!", Host.toast());
    }

    @Test
    public void ncmLooksUpTaxRatesOrFallsBackToDefaults() throws Exception {
        openNew();
        // Dots are stripped, so 0901.21.00 becomes 09012100, which the lookup finds as 12% with a
        // 9.25 national rate and its description. An unknown code shows a toast and falls back to
        // 13.45 national, 21.17 import, 18 state and 0 municipal.
        Host.type("txt_ncm", "0901.21.00");
        assertEquals("09012100", Host.text("txt_ncm"));
        assertEquals("Imposto .: 12%", Host.text("lbl_alic_est"));
        assertEquals(9.25, starter._aliqnac, 0.001);
        assertEquals("Café torrado, não descafeinado", starter._desc_ncm_ibpt);
        Host.type("txt_ncm", "99999999");
        assertEquals("NCM não localizado", Host.toast());
        assertEquals(13.45, starter._aliqnac, 0.001);
        assertEquals(21.17, starter._aliqimp, 0.001);
        assertEquals(18.0, starter._aliqestadual, 0.001);
        assertEquals(0.0, starter._aliqmunicipal, 0.001);
    }

    @Test
    public void taxProfilePickIsWrittenBySave() throws Exception {
        openNew();
        String code = Host.text("txt_cod_curto");
        try {
            // A new form starts with indicador ICMS 2. Choosing the second profile sets indicator
            // 1 with CFOP 5102, CSOSN 102 and CST 00 in starter, and save writes all four to the
            // row.
            assertEquals("2", starter._indicadoricms);
            spinner("cmb_fiscal").setSelection(1);
            Host.settle();
            assertEquals("1", starter._indicadoricms);
            assertEquals("5102", starter._cfopvenda);
            assertEquals("102", starter._sittributariacsosn);
            assertEquals("00", starter._sittributariacst);
            fill("PRODUTO P FISCAL " + code);
            Host.click("bt_salvar");
            Map<String, String> r = row(code).get(0);
            assertEquals("1", r.get("indicador_icms"));
            assertEquals("5102", r.get("CFOP_Venda"));
            assertEquals("102", r.get("Sit_Tributaria_CSOSN"));
            assertEquals("00", r.get("Sit_Tributaria_CST"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
        }
    }

    @Test
    public void findOnlineFillsFormFromPickedCatalogueProduct() throws Exception {
        openNew();
        String code = Host.text("txt_cod_curto");
        try {
            // The catalogue search runs from the button after typing. Pressing a row's pick button
            // returns to the form filled with the catalogue's description, EAN, NCM, weight and
            // category, while the form's own short code is kept.
            Host.click("bt_encontrar_db_oline");
            assertTrue(Host.top() instanceof frm_pesquisa_prod_db_oline);
            Host.type("txtpesquisa", "ARROZ BRANCO TIPO 1 5KG");
            Host.click("img_pesquisar");
            assertEquals(1, rows().getChildCount());
            rows().getChildAt(0).findViewById(Host.top().getResources().getIdentifier("btn_pega_produto", "id", Host.top().getPackageName())).performClick();
            Host.settle();
            assertTrue(Host.top() instanceof frm_cad_produtos);
            assertEquals("ARROZ BRANCO TIPO 1 5KG", Host.text("txt_descricao"));
            assertEquals("7892000001049", Host.text("txt_ean"));
            assertEquals(code, Host.text("txt_cod_curto"));
            assertEquals("10063021", Host.text("txt_ncm"));
            assertEquals("Imposto .: 7%", Host.text("lbl_alic_est"));
            assertEquals("5K", Host.text("lblpeso"));
            assertEquals("MERCEARIA", selected("cb_categoria"));
            // fill overwrites the EAN and the amounts, but the NCM, origin and unit from the
            // catalogue are still saved.
            fill("ARROZ BRANCO TIPO 1 5KG");
            Host.click("bt_salvar");
            assertEquals("Produto salvo com sucesso!", Host.toast());
            Map<String, String> r = row(code).get(0);
            assertEquals("0", r.get("Origem"));
            assertEquals("PCT", r.get("undMedida"));
            assertEquals("10063021", r.get("ncm"));
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = " + code);
        }
    }

    @Test
    public void closeAndBackKeyReturnToProductSearch() throws Exception {
        openNew();
        // Closing and the back key both return to the product search, and _origem is MENU
        // afterwards.
        Host.click("bt_fechar");
        assertTrue(Host.top() instanceof frm_pesquisa_prod);
        Host.click("bt_novo");
        assertTrue(Host.top() instanceof frm_cad_produtos);
        Host.back();
        assertTrue(Host.top() instanceof frm_pesquisa_prod);
        assertEquals("MENU", starter._origem);
    }
}
