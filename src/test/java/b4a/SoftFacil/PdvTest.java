/*
 * Tests the point-of-sale screen: starting a sale; adding products by short code, EAN, search list
 * or typed quantity; removing items; picking a client; and the checks made before payment. newSale
 * opens an empty sale from the main menu, enter types a code and fires Done, and rows, in and cell
 * read the item grid by view id name. PdvScanTest reuses these helpers. Tests that insert a
 * product or client give it a unique code or name and delete it at the end.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdvTest {
    static void newSale() throws Exception {
        Host.launch();
        Host.click("bt_vendas");
        Host.click("nt_new_venda");
        assertTrue(Host.top() instanceof frm_pdv);
    }

    /** Types into the code box and presses the keyboard's Done/Enter. */
    static void enter(String code) throws Exception {
        Host.type("txtpesquisa", code);
        ((TextView) Host.view("txtpesquisa")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.settle();
    }

    /** A codCurto no other row has (the seed and other tests use small or other numbers). */
    static long unique() {
        // Adds the remainder of nanoTime modulo one billion to one billion; for example, a
        // remainder of 123456789 gives 1123456789.
        return 1_000_000_000L + System.nanoTime() % 1_000_000_000L;
    }

    /**
     * The list's first child's first child holds one view per row.
     */
    static ViewGroup rows(String list) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view(list)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Resolves the id name at run time through the package of the row's own context.
     */
    static View in(View row, String id) {
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    static String cell(int row, String id) {
        return ((TextView) in(rows("gridprodutos").getChildAt(row), id)).getText().toString();
    }

    @Test
    public void newSaleStartsEmptyWithClient1() throws Exception {
        // A new sale starts with client code 1, whose name is read from cadcliente rather than
        // fixed, with no items, a zero total and quantity 1.
        newSale();
        assertEquals(Host.sql("SELECT nome FROM cadcliente WHERE codigo = 1").get(0).get("nome"), Host.text("lbl_cliente"));
        assertEquals(0, rows("gridprodutos").getChildCount());
        assertEquals("R$ 0,00", Host.text("lbl_total_itens"));
        assertEquals("1", Host.text("lbl_quantidade"));
    }

    @Test
    public void enterAddsByShortCodeAndByEan() throws Exception {
        newSale();
        // The code box is cleared after each add. Product 1 is added once, then bt_mais makes the
        // EAN's product (short code 2) count 2 at 2.50 each, 5.00. The 14.50 total implies 9.50
        // for product 1, and the quantity returns to 1 after the add.
        enter("1");
        assertEquals("", Host.text("txtpesquisa"));
        Host.click("bt_mais");
        enter("7891000000021");
        assertEquals(2, rows("gridprodutos").getChildCount());
        assertEquals("REFRIGERANTE COLA 2L", cell(0, "lblcolumn2"));
        assertEquals("1", cell(0, "lbl_qtd"));
        assertEquals("2", cell(1, "lblcolumn1"));
        assertEquals("2", cell(1, "lbl_qtd"));
        assertEquals("R$ 5,00", cell(1, "lbl_total"));
        assertEquals("R$ 14,50", Host.text("lbl_total_itens"));
        assertEquals("1", Host.text("lbl_quantidade"));
    }

    @Test
    public void enterBlankOrUnknownAddsNothing() throws Exception {
        newSale();
        // A code of only spaces counts as blank and asks for a code. Unknown codes in either form
        // report not found and add nothing.
        enter("  ");
        assertEquals("Digite um código!", Host.toast());
        enter("XQZW");
        assertEquals("Produto não encontrado!", Host.toast());
        enter("NAOEXISTE-V-0001");
        assertEquals("Produto não encontrado!", Host.toast());
        assertEquals(0, rows("gridprodutos").getChildCount());
        assertEquals("R$ 0,00", Host.text("lbl_total_itens"));
    }

    @Test
    public void searchButtonOpensProductSearchAndAddsPick() throws Exception {
        newSale();
        // With a code typed, the search button adds that product directly. With the box emptied by
        // that add, the same button opens the product search list.
        Host.type("txtpesquisa", "2");
        Host.click("img_pesquisar");
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("AGUA MINERAL SEM GAS 500ML", cell(0, "lblcolumn2"));
        Host.click("img_pesquisar");
        assertTrue(Host.top() instanceof frm_pesquisa_prod);
        ViewGroup list = rows("customlistview1");
        View pick = null;
        // Picks the row whose code column is 3; adding it brings the total to 6.49, which is 2.50
        // + 3.99.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) in(list.getChildAt(i), "lblcolumn1")).getText().toString().equals("3"))
                pick = list.getChildAt(i);
        pick.performClick();
        Host.settle();
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals(2, rows("gridprodutos").getChildCount());
        assertEquals("BISCOITO RECHEADO CHOCOLATE 140G", cell(1, "lblcolumn2"));
        assertEquals("R$ 6,49", Host.text("lbl_total_itens"));
    }

    @Test
    public void quantityButtonsStayInRangeAndTypedQuantityIsUsed() throws Exception {
        newSale();
        // The quantity stays at 1 when lowered from 1, and stays at 100 when raised from 100. A
        // typed 4 is used for the next product (4 × 1.80 = 7.20) and then resets to 1.
        Host.click("bt_menos");
        assertEquals("1", Host.text("lbl_quantidade"));
        Host.click("bt_mais");
        Host.click("bt_mais");
        assertEquals("3", Host.text("lbl_quantidade"));
        Host.click("bt_menos");
        assertEquals("2", Host.text("lbl_quantidade"));
        Host.type("lbl_quantidade", "100");
        Host.click("bt_mais");
        assertEquals("100", Host.text("lbl_quantidade"));
        Host.type("lbl_quantidade", "4");
        enter("5");
        assertEquals("4", cell(0, "lbl_qtd"));
        assertEquals("R$ 7,20", Host.text("lbl_total_itens"));
        assertEquals("1", Host.text("lbl_quantidade"));
    }

    @Test
    public void removeAsksAndDropsItem() throws Exception {
        newSale();
        enter("1");
        enter("2");
        // The delete button asks "Remover: <name>?". Declining keeps both rows, and confirming
        // drops the first, leaving only the 2.50 item.
        in(rows("gridprodutos").getChildAt(0), "btn_delete").performClick();
        Host.settle();
        assertEquals("Remover: REFRIGERANTE COLA 2L?", shadowMessage());
        Host.answer(false);
        assertEquals(2, rows("gridprodutos").getChildCount());
        in(rows("gridprodutos").getChildAt(0), "btn_delete").performClick();
        Host.settle();
        Host.answer(true);
        assertEquals(1, rows("gridprodutos").getChildCount());
        assertEquals("AGUA MINERAL SEM GAS 500ML", cell(0, "lblcolumn2"));
        assertEquals("R$ 2,50", Host.text("lbl_total_itens"));
    }

    /**
     * Reads the text of the most recently shown dialog, cast to AlertDialog to reach its message.
     */
    static String shadowMessage() {
        return org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getMessage().toString();
    }

    @Test
    public void clientSearchPicksClient() throws Exception {
        // Inserts a client with a time-stamped name and reads its generated codigo back, so the
        // pick can be matched by name and checked by id.
        String nome = "CLIENTE PDV V " + System.nanoTime();
        Host.sql("INSERT INTO cadcliente (nome) VALUES ('" + nome + "')");
        String codigo = Host.sql("SELECT codigo FROM cadcliente WHERE nome = '" + nome + "'").get(0).get("codigo");
        newSale();
        Host.click("bt_cliente");
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        ViewGroup list = rows("customlistview1");
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) in(list.getChildAt(i), "lblcolumn2")).getText().toString().equals(nome))
                list.getChildAt(i).performClick();
        Host.settle();
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals(nome, Host.text("lbl_cliente"));
        assertEquals(codigo, String.valueOf(starter._pdv_selectedclientid));
        Host.sql("DELETE FROM cadcliente WHERE codigo = " + codigo);
    }

    @Test
    public void receiveOpensPaymentWithTotal() throws Exception {
        newSale();
        enter("4");
        Host.click("bt_receber");
        assertTrue(Host.top() instanceof frm_pagamento);
        assertEquals("Total da venda: R$ 24,90", Host.text("lbl_total_venda"));
    }

    @Test
    public void receiveRefusesNoClientNoItemZeroTotal() throws Exception {
        String ean = "V" + System.nanoTime();
        // The product is inserted without a price, and the test expects its total to be zero. The
        // refusals come in this order: no product, zero total, no client, and the PDV screen stays
        // on top.
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra) VALUES (" + unique() + ", 'GRATIS PDV V', '" + ean + "')");
        newSale();
        Host.click("bt_receber");
        assertEquals("Adicione pelo menos um produto", Host.toast());
        enter(ean);
        Host.click("bt_receber");
        assertEquals("O total da venda deve ser maior que zero", Host.toast());
        starter._pdv_selectedclientid = 0; // as before the default client has loaded
        Host.click("bt_receber");
        assertEquals("Selecione um cliente antes de finalizar a venda", Host.toast());
        assertTrue(Host.top() instanceof frm_pdv);
        Host.sql("DELETE FROM produtos WHERE codBarra = '" + ean + "'");
    }

    @Test
    public void cancelAndBackReturnToSalesList() throws Exception {
        newSale();
        enter("1");
        // Cancelling empties the shared product list and returns to the sales list. A new sale
        // from there starts with no rows, and back from the PDV also leads to the sales list.
        Host.click("bt_cancela");
        assertTrue(Host.top() instanceof frm_pesquisa_vendas_pdv);
        assertEquals(0, starter._pdv_productlist.getSize());
        Host.click("nt_new_venda");
        assertEquals(0, rows("gridprodutos").getChildCount());
        Host.back();
        assertTrue(Host.top() instanceof frm_pesquisa_vendas_pdv);
    }
}
