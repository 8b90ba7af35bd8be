/*
 * Drives the payment screen end to end through the app's own UI: launching the menu, ringing up
 * seeded products, adding payments, applying discounts, removing payments and finalizing. pay and
 * sell carry a sale to the payment screen. add, remove and discount act on that screen, while row,
 * rows and dialog read the payment grid and the latest confirmation. stock, lastSale and
 * rows(query, cols) read the database through Host.sql, so a test can compare values before and
 * after. The database is shared across tests, so checks are made against values read first, and
 * the product and trigger a test adds are removed in finally.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PagamentoTest {
    /** From the program's start: menu, Vendas, Nova venda, the products by code, Receber. */
    private static void pay(String... codes) throws Exception {
        Host.launch();
        Host.click("bt_vendas");
        Host.click("nt_new_venda");
        sell(codes);
    }

    /**
     * Enters each code in the search box and fires the Done action, which adds the product at the
     * current quantity; settle runs before the next code. It ends by asserting that the payment
     * screen opened, so every caller starts from it.
     */
    private static void sell(String... codes) throws Exception {
        for (String c : codes) {
            Host.type("txtpesquisa", c);
            ((EditText) Host.view("txtpesquisa")).onEditorAction(EditorInfo.IME_ACTION_DONE);
            Host.settle();
        }
        Host.click("bt_receber");
        assertTrue(Host.top() instanceof frm_pagamento);
    }

    private static void add(String amount, String button) throws Exception {
        Host.type("txt_pag_parcial_total", amount);
        Host.click(button);
    }

    /**
     * The payment rows sit two levels inside the grid view. The first child's first child holds
     * one view per payment, so its getChildCount is the number of payments.
     */
    private static ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view("gridpagamentos")).getChildAt(0)).getChildAt(0);
    }

    /**
     * Reads one label of payment row i by resolving the id name in the b4a.SoftFacil package at
     * run time, and returns the text as shown, such as "R$ 10,00".
     */
    private static String row(int i, String label) {
        View r = rows().getChildAt(i);
        return ((TextView) r.findViewById(r.getResources().getIdentifier(label, "id", "b4a.SoftFacil"))).getText().toString();
    }

    /**
     * Presses the delete button of row i and checks the confirmation text before answering, while
     * the row is still there to read. The dialog shows the amount with the "R$ " prefix cut by
     * substring(3) and the comma turned to a dot, so "R$ 14,90" becomes "14.90".
     */
    private static void remove(int i, boolean yes) throws Exception {
        View r = rows().getChildAt(i);
        r.findViewById(r.getResources().getIdentifier("btn_del_item_pag", "id", "b4a.SoftFacil")).performClick();
        Host.settle();
        assertEquals("Deseja excluir o pagamento '" + row(i, "lblcolumn_forma_pag") + "' no valor de R$ "
                + row(i, "lblcolumn_valor").substring(3).replace(",", ".") + "?", dialog());
        Host.answer(yes);
    }

    /**
     * Clicks the field, types, then clicks the amount field so focus leaves the discount field;
     * the discount test reads the recalculated amounts only after this move.
     */
    private static void discount(String field, String value) throws Exception {
        Host.click(field);
        Host.type(field, value);
        Host.click("txt_pag_parcial_total");
    }

    /**
     * String.valueOf turns the dialog's CharSequence message into a String for assertEquals.
     */
    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(Shadows.shadowOf(d).getMessage());
    }

    private static boolean finaliza() {
        return Host.view("bt_finaliza").isEnabled();
    }

    /**
     * Parses qtdEstoque from the first matching row; the code is quoted as text in the query.
     */
    private static int stock(String code) throws Exception {
        return Integer.parseInt(Host.sql("SELECT qtdEstoque FROM produtos WHERE codcurto = '" + code + "'").get(0).get("qtdEstoque"));
    }

    /**
     * Flattens a query result into one string, with a row's columns joined by "|" and each row
     * followed by a space, as in "4|2|49.80 5|1|1.80 ". The identity check against cols[0] leaves
     * out the separator before the first column.
     */
    private static String rows(String query, String... cols) throws Exception {
        StringBuilder b = new StringBuilder();
        for (java.util.Map<String, String> r : Host.sql(query)) {
            for (String c : cols)
                b.append(c == cols[0] ? "" : "|").append(r.get(c));
            b.append(' ');
        }
        return b.toString();
    }

    /**
     * Returns the highest sale number so far, or 0 when the sale table is empty and MAX returns
     * null. Tests compare it before and after to tell whether a sale was saved.
     */
    private static int lastSale() throws Exception {
        String m = Host.sql("SELECT MAX(Pdv_NumeroNFCe) AS m FROM pdv_vendas_nfce_fim").get(0).get("m");
        return m == null ? 0 : Integer.parseInt(m);
    }

    @Test
    public void opensWithTotalsAndFinalizaDisabled() throws Exception {
        pay("4");
        assertEquals("Total da venda: R$ 24,90", Host.text("lbl_total_venda"));
        assertEquals("R$ 0,00", Host.text("txt_desconto_cash"));
        assertEquals("0%", Host.text("txt_desconto_porcentagem"));
        assertEquals("R$ 24,90", Host.text("txt_pag_parcial_total"));
        assertEquals("R$ 0,00", Host.text("lbl_troco"));
        assertFalse(finaliza());
        assertEquals(0, rows().getChildCount());
    }

    @Test
    public void paymentsByEachFormUntilPaidInFull() throws Exception {
        pay("4");
        add("", "bt_cash");
        assertEquals("Informe um valor válido", Host.toast());
        org.robolectric.shadows.ShadowToast.reset();
        add("0", "bt_cash");
        assertEquals("Informe um valor válido", Host.toast());
        assertEquals(0, rows().getChildCount());
        // After 10 on card, 24.90 − 10 = 14.90 remains. Recalculated amounts are shown with a dot
        // as the decimal mark, while grid rows use a comma.
        add("10", "bt_pay_card");
        assertEquals("Falta R$ 14.90 para completar o pagamento", Host.toast());
        assertEquals("R$ 14.90", Host.text("txt_pag_parcial_total"));
        assertFalse(finaliza());
        add("5", "bt_pix_pos");
        add("5", "bt_fiado");
        assertEquals("Falta R$ 4.90 para completar o pagamento", Host.toast());
        // After card 10, PIX POS 5 and unpaid 5, cash 10 against the 4.90 still owed gives 5.10
        // change. The cash row records only 4.90, the part that settles the sale.
        add("10", "bt_cash");
        assertTrue(Host.until(() -> Host.text("lbl_troco").equals("R$ 5.10")));
        assertTrue(finaliza());
        assertEquals("R$ 0,00", Host.text("txt_pag_parcial_total"));
        String[] forms = {"CARTÃO POS", "PIX POS", "NÃO PAGO", "DINHEIRO"}, values = {"R$ 10,00", "R$ 5,00", "R$ 5,00", "R$ 4,90"};
        assertEquals(4, rows().getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(forms[i], row(i, "lblcolumn_forma_pag"));
            assertEquals(values[i], row(i, "lblcolumn_valor"));
        }
    }

    @Test
    public void discountInReaisAndPercent() throws Exception {
        pay("4");
        // Taking 4.90 off 24.90 leaves 20.00, and 4.90 / 24.90 ≈ 19.68% is shown as 19.7%. A 50%
        // discount then takes 12.45 off and leaves 12.45 to pay, and with no payments finalize
        // stays disabled.
        discount("txt_desconto_cash", "4,90");
        assertEquals("R$ 20.00", Host.text("txt_pag_parcial_total"));
        assertEquals("19.7%", Host.text("txt_desconto_porcentagem"));
        discount("txt_desconto_porcentagem", "50");
        assertEquals("R$ 12.45", Host.text("txt_desconto_cash"));
        assertEquals("R$ 12.45", Host.text("txt_pag_parcial_total"));
        assertFalse(finaliza());
    }

    @Test
    public void removePaymentAsksThenUpdatesRest() throws Exception {
        pay("4");
        // Cash 10 plus card 14.90 pays the sale in full. Declining the removal keeps both rows.
        // Removing the card row leaves 14.90 to pay and disables finalize, and removing the last
        // row restores the full 24.90.
        add("10", "bt_cash");
        add("14,90", "bt_pay_card");
        assertTrue(finaliza());
        remove(1, false);
        assertEquals(2, rows().getChildCount());
        assertTrue(finaliza());
        remove(1, true);
        assertEquals("Pagamento excluído com sucesso!", Host.toast());
        assertEquals(1, rows().getChildCount());
        assertEquals("R$ 14.90", Host.text("txt_pag_parcial_total"));
        assertFalse(finaliza());
        remove(0, true);
        assertEquals(0, rows().getChildCount());
        assertEquals("R$ 24.90", Host.text("txt_pag_parcial_total"));
    }

    @Test
    public void pixQrConfirmAddsPaymentCancelAddsNone() throws Exception {
        pay("4");
        // Asking for PIX QR opens the QR screen showing the amount. Cancelling returns to the
        // payment screen without adding a payment.
        add("10", "bt_pix_qr");
        assertTrue(Host.top() instanceof frm_qrcode);
        assertEquals("R$ 10,00", Host.text("lbl_valor"));
        Host.click("bt_cancelar");
        assertTrue(Host.top() instanceof frm_pagamento);
        assertEquals(0, rows().getChildCount());
        assertEquals("Pagamento PIX QR não confirmado.", Host.toast());
        // Here 30 is asked for while only 24.90 is owed, yet the payload amount field and the grid
        // row are both 24.90, so the QR charge is capped at the remaining amount.
        add("30", "bt_pix_qr");
        Bitmap qr = ((BitmapDrawable) ((ImageView) Host.view("img_qrcode")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decodes the QR image back with ZXing to check that the picture carries the same text as
        // the copy-and-paste code.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals(starter._pixqr_copia_e_cola, code);
        // The payload is a run of fields, each a tag, a two-digit length and a value, in the PIX
        // BR Code layout. Field 26 nests the PIX identifier and the key, and the closing 6304
        // field carries a CRC over everything before its four digits.
        String key = starter._chavepix, gui = "0014BR.GOV.BCB.PIX01" + key.length() + key;
        assertEquals("000201" + "26" + gui.length() + gui + "52040000" + "5303986" + "540524.90" + "5802BR"
                + "5907CLIENTE" + "6008NATAL-RN" + "62070503***" + "6304" + crc(code.substring(0, code.length() - 4)), code);
        Host.click("bt_confirmar");
        assertEquals("Pagamento PIX QR confirmado!", Host.toast());
        assertEquals("PIX QR", row(0, "lblcolumn_forma_pag"));
        assertEquals("R$ 24,90", row(0, "lblcolumn_valor"));
        assertTrue(finaliza());
    }

    /**
     * Computes CRC-16 over the UTF-8 bytes with polynomial 0x1021 and start value 0xFFFF, most
     * significant bit first and with no final XOR. The result is formatted as four upper-case hex
     * digits to match the end of the payload. Each step compares the register's top bit with the
     * next data bit and XORs in the polynomial when they differ, and & 0xFFFF keeps the int
     * register to 16 bits.
     */
    private static String crc(String s) {
        int crc = 0xFFFF;
        for (byte b : s.getBytes(java.nio.charset.StandardCharsets.UTF_8))
            for (int bit = 7; bit >= 0; bit--) {
                boolean top = ((crc >> 15) & 1) != ((b >> bit) & 1);
                crc = ((crc << 1) & 0xFFFF) ^ (top ? 0x1021 : 0);
            }
        return String.format("%04X", crc);
    }

    @Test
    public void finalizeSavesSaleItemsPaymentsAndStock() throws Exception {
        // Reads stock and the last sale number before the sale, so the checks below hold whatever
        // earlier tests have saved.
        int before4 = stock("4"), before5 = stock("5"), last = lastSale();
        Host.launch();
        Host.click("bt_vendas");
        Host.click("nt_new_venda");
        // bt_mais raises the quantity to 2 for the next product only. Product 4 is sold twice (2 ×
        // 24.90 = 49.80) and product 5 once at 1.80, for a total of 51.60, paid as 20 cash plus
        // 31.60 card.
        Host.click("bt_mais");
        sell("4", "5");
        add("20", "bt_cash");
        add("31,60", "bt_pay_card");
        Host.click("bt_finaliza");
        assertTrue(dialog().startsWith("Deseja finalizar o pagamento?"));
        Host.answer(true);
        assertEquals("Venda salva com sucesso!", Host.toast());
        // After saving, the PDV screen comes back with an empty cart, and the new sale number is
        // above the one read at the start.
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("R$ 0,00", Host.text("lbl_total_itens"));
        assertEquals(0, starter._pdv_productlist.getSize());
        int number = starter._pdv_numeronfce;
        assertTrue(number > last);
        java.util.Map<String, String> sale = Host.sql("SELECT * FROM pdv_vendas_nfce_fim WHERE Pdv_NumeroNFCe = " + number).get(0);
        assertEquals("51.60", sale.get("Pdv_TotalGeralPAgar"));
        assertEquals("1", sale.get("pdv_id_Cliente"));
        // Items and payments are read back in item order. Each payment row keeps its form name,
        // its amount and a two-digit form code, here 01 for cash and 03 for card.
        assertEquals("4|2|49.80 5|1|1.80 ", rows("SELECT Pdv_CodCurto, Pdv_Quantidade, Pdv_SubTotal FROM pdv_itens_nfce_fim WHERE Pdv_NumeroNFCe = "
                + number + " ORDER BY Pdv_N_Item", "Pdv_CodCurto", "Pdv_Quantidade", "Pdv_SubTotal"));
        assertEquals("DINHEIRO|20.00|01 CARTÃO POS|31.60|03 ", rows("SELECT Pgto_FormaNome, Pgto_vPag, Pgto_tPag FROM pdv_pag_fim WHERE Pdv_NumeroNFCe = "
                + number + " ORDER BY Pgto_Item", "Pgto_FormaNome", "Pgto_vPag", "Pgto_tPag"));
        // Stock falls by the quantity sold of each product.
        assertEquals(before4 - 2, stock("4"));
        assertEquals(before5 - 1, stock("5"));
    }

    @Test
    public void finalizeRefusedOrDeclinedSavesNothing() throws Exception {
        // Each refusal is checked by its own toast, and the sale number must not move, so none of
        // the attempts saves anything.
        int last = lastSale();
        pay("4");
        add("10", "bt_cash");
        Host.click("bt_finaliza"); // disabled, but performClick still reaches the check behind it
        assertEquals("O total pago é inferior ao valor da venda", Host.toast());
        remove(0, true);
        // A 100% discount leaves nothing to pay and enables finalize, yet finalizing with no
        // payment row is still refused.
        discount("txt_desconto_porcentagem", "100");
        assertTrue(finaliza());
        Host.click("bt_finaliza");
        assertEquals("Adicione pelo menos uma forma de pagamento", Host.toast());
        discount("txt_desconto_porcentagem", "0");
        add("24,90", "bt_cash");
        Host.click("bt_finaliza");
        // Declining the confirmation keeps the payment screen open with its one row.
        Host.answer(false);
        assertTrue(Host.top() instanceof frm_pagamento);
        assertEquals(1, rows().getChildCount());
        starter._pdv_productlist.Clear(); // the PDV never opens this screen without a product
        Host.click("bt_finaliza");
        assertEquals("Nenhum produto adicionado à venda!", Host.toast());
        assertEquals(last, lastSale());
    }

    @Test
    public void failedPartIsReportedAndLeavesNoHalfSale() throws Exception {
        // Creates a trigger that makes every insert fail on one table at a time, so the save
        // breaks at the sale header, then the items, then the payments.
        int last = lastSale(), before = stock("4");
        pay("4");
        add("24,90", "bt_cash");
        String[][] parts = {{"pdv_vendas_nfce_fim", "Erro ao salvar a venda!"}, {"pdv_itens_nfce_fim", "Erro ao salvar os itens!"},
            {"pdv_pag_fim", "Erro ao salvar os pagamentos!"}};
        for (String[] p : parts) {
            // SIGNAL SQLSTATE '45000' raises a user error from the trigger and fails the insert;
            // this is MySQL-style syntax.
            Host.sql("CREATE TRIGGER teste_falha BEFORE INSERT ON " + p[0] + " FOR EACH ROW SIGNAL SQLSTATE '45000' SET MESSAGE_TEXT = 'falha'");
            try {
                Host.click("bt_finaliza");
                Host.answer(true);
            } finally {
                Host.sql("DROP TRIGGER teste_falha");
            }
            // Whichever part fails, its own error toast appears, the wait panel is hidden again,
            // and no sale header, item or stock change remains, so the save is all or nothing.
            assertEquals(p[1], Host.toast());
            assertTrue(Host.top() instanceof frm_pagamento);
            assertFalse(Host.view("pnlwait").isShown());
            assertEquals(last, lastSale());
            assertEquals("0", Host.sql("SELECT COUNT(*) AS c FROM pdv_itens_nfce_fim WHERE Pdv_NumeroNFCe > " + last).get(0).get("c"));
            assertEquals(before, stock("4"));
        }
        // With no trigger left, the same payment screen saves, taking exactly the next number with
        // its one payment row.
        Host.click("bt_finaliza");
        Host.answer(true);
        assertEquals("Venda salva com sucesso!", Host.toast());
        assertEquals(last + 1, lastSale());
        assertEquals("1", Host.sql("SELECT COUNT(*) AS c FROM pdv_pag_fim WHERE Pdv_NumeroNFCe = " + (last + 1)).get(0).get("c"));
    }

    @Test
    public void amountOfAThousandOrMoreIsPaidAsShown() throws Exception {
        // Inserts a product priced 1200 with a fixed high code and its own EAN, and deletes it in
        // finally. The amount field starts at the total, so pressing cash without typing pays it
        // all, and 1200 is shown with no thousands separator.
        Host.sql("INSERT INTO produtos (codCurto, descricao, codBarra, PrecoVenda, PrecoVenda2, PrecoVenda3) VALUES (700000001, 'PAG MIL', '7990000001200', 1200, 1200, 1200)");
        try {
            pay("7990000001200");
            assertEquals("Total da venda: R$ 1200,00", Host.text("lbl_total_venda"));
            Host.click("bt_cash");
            assertEquals(1, rows().getChildCount());
            assertEquals("R$ 1200,00", row(0, "lblcolumn_valor"));
            assertTrue(finaliza());
        } finally {
            Host.sql("DELETE FROM produtos WHERE codCurto = 700000001");
        }
    }

    @Test
    public void secondSaleInSameRunIsPaid() throws Exception {
        // After a finalized sale the PDV screen is back on top, so the second sale is rung up with
        // sell directly, without relaunching. Its number is the first sale's number plus one, and
        // its payment is saved under it.
        pay("4");
        add("24,90", "bt_cash");
        Host.click("bt_finaliza");
        Host.answer(true);
        int first = starter._pdv_numeronfce;
        sell("2");
        assertEquals("Total da venda: R$ 2,50", Host.text("lbl_total_venda"));
        add("2,50", "bt_pix_pos");
        assertEquals(1, rows().getChildCount());
        assertTrue(finaliza());
        Host.click("bt_finaliza");
        Host.answer(true);
        assertEquals("Venda salva com sucesso!", Host.toast());
        assertEquals(first + 1, starter._pdv_numeronfce);
        assertEquals("PIX POS", Host.sql("SELECT Pgto_FormaNome FROM pdv_pag_fim WHERE Pdv_NumeroNFCe = " + (first + 1)).get(0).get("Pgto_FormaNome"));
    }

    @Test
    public void closeAndBackReturnToTheSale() throws Exception {
        // Closing the payment screen returns to the PDV with the cart kept and _origem cleared.
        // Reopening it shows no payments, so the payment added before closing is dropped, and the
        // back key behaves the same way.
        pay("4");
        add("10", "bt_cash");
        Host.click("bt_close");
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("", starter._origem);
        assertEquals(1, starter._pdv_productlist.getSize());
        Host.click("bt_receber");
        assertEquals(0, rows().getChildCount());
        assertEquals("R$ 24,90", Host.text("txt_pag_parcial_total"));
        Host.back();
        assertTrue(Host.top() instanceof frm_pdv);
        assertEquals("", starter._origem);
    }
}
