/*
 * End-to-end tests of the quote screen, frm_orcamento. Each test creates its own products, clients
 * or quotes through Host.sql, with an "ORCQ" marker and a nanoTime nonce so that its rows are
 * distinct in the shared database. It then drives the UI from the menu through the search screens
 * to the quote. Afterwards it checks labels, grid rows, toasts, starter's static fields and the
 * rows the app wrote back. The helpers share one assumption about layout: rows() reaches the
 * per-row views two levels below a list's view, and cell, quoteRow, tap and deleteItem all build
 * on it.
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrcamentoTest {
    /** Products "ORCQ <k> <n>" priced 10.50, 3.25, 2.00 ... with a nonce n, made for one test. */
    static String products(int count) throws Exception {
        // The nonce is below 10^8. codCurto is 800000000 + 3n + k, and only three prices exist, so
        // a count above 3 throws ArrayIndexOutOfBoundsException. Example: n = 5 and count 2 give
        // codes 800000015 and 800000016 and names "ORCQ A 5" and "ORCQ B 5", priced 10.50 and
        // 3.25.
        long n = System.nanoTime() % 100000000L;
        String[] price = {"10.50", "3.25", "2.00"};
        for (int k = 0; k < count; k++)
            Host.sql("INSERT INTO produtos (codCurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3) VALUES ("
                    + (800000000L + n * 3 + k) + ", 'ORCQ " + (char) ('A' + k) + " " + n + "', " + price[k] + ", 1, 1)");
        // The leading space lets callers write "ORCQ A" + n and get the product's exact name.
        return " " + n;
    }

    static ViewGroup rows(String list) {
        // The list's first child, then that child's first child, holds one view per row; a
        // different structure throws ClassCastException or NullPointerException here.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) Host.view(list)).getChildAt(0)).getChildAt(0);
    }

    static String cell(String list, int row, String id) {
        // A row index past the end gives null from getChildAt, so the lookup throws.
        View r = rows(list).getChildAt(row);
        return ((TextView) r.findViewById(r.getResources().getIdentifier(id, "id", Host.top().getPackageName()))).getText().toString();
    }

    /** The row of the quote list showing quote id, or -1. */
    static int quoteRow(String id) {
        // The quote id is compared exactly with the text of the first column.
        for (int i = 0; i < rows("customlistview1").getChildCount(); i++)
            if (cell("customlistview1", i, "lblcolumn1").equals(id))
                return i;
        return -1;
    }

    static void tap(String list, int row) throws Exception {
        // Settling after the tap lets the screen the row opens, or the return to the previous
        // screen, take effect.
        rows(list).getChildAt(row).performClick();
        Host.settle();
    }

    static void newQuote() throws Exception {
        // Starts from a fresh launch, so the stack and the modules' statics left by earlier tests
        // do not carry over.
        Host.launch();
        Host.click("bt_orcamentos");
        Host.click("bt_novo");
    }

    static void addProduct(String descricao) throws Exception {
        // Opens product search, narrows it to the given description and taps the first row, which
        // is expected to return to the quote with the product added.
        Host.click("bt_produto");
        assertTrue(Host.top() instanceof frm_pesquisa_prod);
        Host.type("txtpesquisa", descricao);
        tap("customlistview1", 0);
    }

    static void deleteItem(int row) throws Exception {
        View r = rows("gridprodutos").getChildAt(row);
        r.findViewById(r.getResources().getIdentifier("btn_delete", "id", Host.top().getPackageName())).performClick();
        Host.settle();
    }

    static String one(String query) throws Exception {
        List<Map<String, String>> r = Host.sql(query);
        // Takes the first value of the first row. Since the row is a HashMap, this is only
        // meaningful for one-column queries, and every caller uses one. Returns null when no row
        // comes back.
        return r.isEmpty() ? null : r.get(0).values().iterator().next();
    }

    @Test
    public void novoOrcamentoCarregaConsumidorFinalSemItens() throws Exception {
        newQuote();
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("NEW_ORCAMENTO", starter._origem);
        assertEquals("CONSUMIDOR FINAL", Host.text("lbl_cliente"));
        // A new quote starts with client 1, the one shown as the default consumer.
        assertEquals(1, starter._selectedclientid);
        assertEquals(0, rows("gridprodutos").getChildCount());
    }

    @Test
    public void clienteEscolhidoNaPesquisaApareceNoOrcamento() throws Exception {
        String nome = "ORCQ CLIENTE" + System.nanoTime() % 100000000L;
        Host.sql("INSERT INTO cadcliente (nome, cidade, uf, cod_municipio) VALUES ('" + nome + "', 'Natal', 'RN', 2408102)");
        newQuote();
        Host.click("bt_cliente");
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        Host.type("txtpesquisa", nome);
        tap("customlistview1", 0);
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals(nome, Host.text("lbl_cliente"));
        // The client id starter holds must equal the code the database gave the inserted client.
        assertEquals(one("SELECT codigo FROM cadcliente WHERE nome = '" + nome + "'"), String.valueOf(starter._selectedclientid));
    }

    @Test
    public void produtosDaPesquisaEntramNaGradeENoTotal() throws Exception {
        String n = products(2);
        newQuote();
        addProduct("ORCQ A" + n);
        addProduct("ORCQ B" + n);
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals(2, rows("gridprodutos").getChildCount());
        assertEquals("ORCQ A" + n, cell("gridprodutos", 0, "lblcolumn2"));
        assertEquals("R$ 3.25", cell("gridprodutos", 1, "lblcolumn3"));
        // 10.50 + 3.25 = 13.75; the grid and the total print amounts with "R$ " and a decimal
        // point.
        assertEquals("R$ 13.75", Host.text("lbl_total_itens"));
    }

    @Test
    public void removerItemPedeConfirmacao() throws Exception {
        String n = products(2);
        newQuote();
        addProduct("ORCQ A" + n);
        addProduct("ORCQ B" + n);
        deleteItem(0);
        assertEquals("Remover: ORCQ A" + n + "?",
                ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Declining the confirmation must keep both rows. Confirming it below removes the first
        // row and leaves only B's 3.25 in the total.
        Host.answer(false);
        assertEquals(2, rows("gridprodutos").getChildCount());
        deleteItem(0);
        Host.answer(true);
        assertEquals(1, rows("gridprodutos").getChildCount());
        assertEquals("ORCQ B" + n, cell("gridprodutos", 0, "lblcolumn2"));
        assertEquals("R$ 3.25", Host.text("lbl_total_itens"));
    }

    @Test
    public void finalizaSalvaNovoOrcamentoQueApareceNaLista() throws Exception {
        String n = products(2);
        // COALESCE gives 0 on an empty table, so the saved quote's ID can always be compared
        // against this value.
        String before = one("SELECT COALESCE(MAX(ID), 0) AS m FROM orc_pdv_vendas");
        newQuote();
        addProduct("ORCQ A" + n);
        addProduct("ORCQ B" + n);
        Host.click("bt_finaliza");
        assertTrue(ShadowToast.showedToast("Orçamento salvo com sucesso!"));
        assertTrue(Host.top() instanceof frm_pesquisa_orc);
        // The underscore matches exactly one character, so the pattern finds A and B of this nonce
        // only.
        List<Map<String, String>> itens = Host.sql("SELECT ID_Orc, descricao, preco, quantidade FROM orc_pdv_itens WHERE descricao LIKE 'ORCQ _" + n + "' ORDER BY ID");
        assertEquals(2, itens.size());
        String id = itens.get(0).get("ID_Orc");
        assertEquals(id, itens.get(1).get("ID_Orc"));
        assertTrue(Integer.parseInt(id) > Integer.parseInt(before));
        assertEquals("3.25", itens.get(1).get("preco"));
        Map<String, String> cab = Host.sql("SELECT * FROM orc_pdv_vendas WHERE ID = " + id).get(0);
        assertEquals("1", cab.get("CodigoCliente"));
        assertEquals("CONSUMIDOR FINAL", cab.get("nomecliente"));
        assertEquals("13.75", cab.get("ValorTotal_Produtos"));
        // The saved header must carry client 1, the default client's name, the 13.75 total and
        // open-register id 1.
        assertEquals("1", cab.get("id_AbreCaixa"));
        int row = quoteRow(id);
        assertTrue(row >= 0);
        // The quote list prints the total with a decimal comma, unlike the quote screen, which
        // uses a point.
        assertEquals("R$ 13,75", cell("customlistview1", row, "lblcolumn3"));
        // the next new quote starts without the saved one's items
        Host.click("bt_novo");
        Host.click("bt_finaliza");
        assertEquals("Adicione pelo menos um produto", Host.toast());
        assertTrue(Host.top() instanceof frm_orcamento);
    }

    @Test
    public void finalizaRecusaSemItemESemCaixaAberto() throws Exception {
        String n = products(1);
        newQuote();
        Host.click("bt_finaliza");
        assertEquals("Adicione pelo menos um produto", Host.toast());
        addProduct("ORCQ A" + n);
        // Every open register (status 1) is closed for this finalize attempt. The finally block
        // reopens them even if the click throws, because later tests need an open register.
        List<Map<String, String>> abertos = Host.sql("SELECT PDV_ID_AbreCaixa FROM pdv_abrecaixa WHERE PDV_StatusCx = 1");
        try {
            for (Map<String, String> c : abertos)
                Host.sql("UPDATE pdv_abrecaixa SET PDV_StatusCx = 0 WHERE PDV_ID_AbreCaixa = " + c.get("PDV_ID_AbreCaixa"));
            Host.click("bt_finaliza");
        } finally {
            for (Map<String, String> c : abertos)
                Host.sql("UPDATE pdv_abrecaixa SET PDV_StatusCx = 1 WHERE PDV_ID_AbreCaixa = " + c.get("PDV_ID_AbreCaixa"));
        }
        // showedToast looks through every toast shown in the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("Nenhum caixa ativo encontrado!"));
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("0", one("SELECT COUNT(*) AS c FROM orc_pdv_itens WHERE descricao = 'ORCQ A" + n + "'"));
    }

    @Test
    public void semClienteNaoAdicionaNemEscaneiaNemFinaliza() throws Exception {
        String nome = "ORCQ SEM CLIENTE" + System.nanoTime() % 100000000L;
        // A quote whose client code is 0 must make the screen refuse adding a product, scanning
        // and finalizing, each with its own message.
        Host.sql("INSERT INTO orc_pdv_vendas (ValorTotal_Produtos, CodigoCliente, nomecliente, DataOrc) VALUES (0, 0, '" + nome + "', '2024-03-04 10:00:00')");
        Host.launch();
        Host.click("bt_orcamentos");
        Host.type("txtpesquisa", nome);
        tap("customlistview1", 0);
        assertTrue(Host.top() instanceof frm_orcamento);
        Host.click("bt_produto");
        assertEquals("Selecione um cliente.", Host.toast());
        Host.click("bt_scan");
        assertEquals("Selecione um cliente antes de escanear.", Host.toast());
        Host.click("bt_finaliza");
        assertEquals("Selecione um cliente antes de finalizar", Host.toast());
        assertTrue(Host.top() instanceof frm_orcamento);
    }

    @Test
    public void orcamentoDaListaAbreAlteraESalvaDeNovo() throws Exception {
        String n = products(3);
        String nome = "ORCQ" + n + " SOUZA";
        // The header total is the sum of the items inserted below: A is 2 × 10.50 − 0.50 = 20.50,
        // B is 3.25, and together they make 23.75. The second quote only has to appear in the
        // list.
        Host.sql("INSERT INTO orc_pdv_vendas (ValorTotal_Produtos, CodigoCliente, nomecliente, id_AbreCaixa, DataOrc) VALUES (23.75, 1, '" + nome + "', 1, '2024-03-04 10:00:00'), (1, 1, 'ORCQ OUTRO" + n + "', 1, '2024-03-05 10:00:00')");
        String id = one("SELECT ID FROM orc_pdv_vendas WHERE nomecliente = '" + nome + "'");
        String outro = one("SELECT ID FROM orc_pdv_vendas WHERE nomecliente = 'ORCQ OUTRO" + n + "'");
        Host.sql("INSERT INTO orc_pdv_itens (ID_Orc, Cod_Produto, descricao, preco, quantidade, desconto, total_item, Atacado) VALUES (" + id + ", '1', 'ORCQ A" + n + "', 10.50, 2, 0.50, 20.50, 0), (" + id + ", '2', 'ORCQ B" + n + "', 3.25, 1, 0, 3.25, 0)");
        Host.launch();
        Host.click("bt_orcamentos");
        int row = quoteRow(id);
        assertTrue(quoteRow(outro) >= 0);
        // The second column shows the client's name, a newline and the quote's date formatted as
        // day/month/year.
        assertEquals(nome + "\n04/03/2024", cell("customlistview1", row, "lblcolumn2"));
        tap("customlistview1", row);
        assertTrue(Host.top() instanceof frm_orcamento);
        assertEquals("EDIT_ORCAMENTO", starter._origem);
        // The client label is expected to show the stored name without its trailing word.
        assertEquals("ORCQ" + n, Host.text("lbl_cliente"));
        assertEquals(2, rows("gridprodutos").getChildCount());
        assertEquals("R$ 23.75", Host.text("lbl_total_itens"));
        addProduct("ORCQ C" + n);
        // Adding C at 2.00 raises the total from 23.75 to 25.75.
        assertEquals("R$ 25.75", Host.text("lbl_total_itens"));
        Host.click("bt_finaliza");
        assertTrue(Host.top() instanceof frm_pesquisa_orc);
        assertEquals("25.75", one("SELECT ValorTotal_Produtos FROM orc_pdv_vendas WHERE ID = " + id));
        // Saving an existing quote updates its header instead of inserting a new one, so exactly
        // one header keeps this name.
        assertEquals("1", one("SELECT COUNT(*) AS c FROM orc_pdv_vendas WHERE nomecliente = '" + nome + "'"));
        List<Map<String, String>> itens = Host.sql("SELECT descricao, quantidade, desconto, total_item FROM orc_pdv_itens WHERE ID_Orc = " + id + " ORDER BY ID");
        assertEquals(3, itens.size());
        // The item loaded from the database must be saved again with its quantity, discount and
        // total unchanged.
        assertEquals("2|0.50|20.50", itens.get(0).get("quantidade") + "|" + itens.get(0).get("desconto") + "|" + itens.get(0).get("total_item"));
        assertEquals("ORCQ C" + n, itens.get(2).get("descricao"));
    }

    @Test
    public void cancelarEVoltarRetornamALista() throws Exception {
        String n = products(1);
        newQuote();
        addProduct("ORCQ A" + n);
        // Both cancel and, below, back must return to the list without saving, so no item row with
        // A's name may exist at the end.
        Host.click("bt_cancela");
        assertTrue(Host.top() instanceof frm_pesquisa_orc);
        Host.click("bt_novo");
        assertEquals(0, rows("gridprodutos").getChildCount());
        addProduct("ORCQ A" + n);
        Host.back();
        assertTrue(Host.top() instanceof frm_pesquisa_orc);
        assertEquals("0", one("SELECT COUNT(*) AS c FROM orc_pdv_itens WHERE descricao = 'ORCQ A" + n + "'"));
    }
}
