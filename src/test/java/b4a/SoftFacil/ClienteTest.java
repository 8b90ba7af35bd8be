/*
 * Robolectric tests of the client form frm_clientes and its search list frm_pesquisa_cli, driven
 * through Host; rows are set up and checked directly with SQL through Host.sql. Every client
 * created here has a name starting with NAME, and the @After method deletes names LIKE NAME%, so
 * each test clears up its own rows. Helpers unwrap the real widget as child 0 of the view
 * registered under each id, and read list rows as "column1|column2|column3".
 */
package b4a.SoftFacil;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClienteTest {
    /**
     * The base-36 nanoTime suffix gives each run its own prefix, so rows left by another run do
     * not match these names.
     */
    static final String NAME = "TESTE C " + Long.toString(System.nanoTime(), 36);

    @After
    public void removeOwnClients() throws Exception {
        // The prefix also catches renamed clients such as NAME + " CPF ALTERADO" and NAME + "
        // \"ASPAS\"".
        Host.sql("DELETE FROM cadcliente WHERE nome LIKE '" + NAME + "%'");
    }

    @Test
    public void newClientOpensWithDefaults() throws Exception {
        openNew();
        assertEquals("RN", spinner("cb_uf").getSelectedItem());
        assertEquals("Natal", spinner("cb_cidade").getSelectedItem());
        assertTrue(radio("rb_cnpj").isChecked());
        assertFalse(radio("rb_cpf").isChecked());
        assertNotEquals(View.VISIBLE, Host.view("bt_excluir").getVisibility());
        assertEquals("0", Host.text("txt_numero"));
        Host.type("txt_celular", "84999990001");
        Host.type("txt_cpf_cnpj", "73859461000147");
        Host.type("txt_cep", "590640");
        assertEquals("(84) 99999-0001", Host.text("txt_celular"));
        assertEquals("73.859.461/0001-47", Host.text("txt_cpf_cnpj"));
        assertEquals("59064-0", Host.text("txt_cep"));
    }

    @Test
    public void saveChecksFieldsInsertsAndListsClient() throws Exception {
        openNew();
        Host.click("bt_salvar");
        assertEquals("Digite o nome do cliente!", Host.toast());
        Host.type("txt_nome", NAME + " NOVO");
        Host.click("bt_salvar");
        assertEquals("Digite o celular do cliente!", Host.toast());
        Host.type("txt_celular", "84999990001");
        Host.click("bt_salvar");
        assertEquals("Digite o CPF ou CNPJ do cliente!", Host.toast());
        radio("rb_cpf").performClick();
        Host.type("txt_cpf_cnpj", "52998224725");
        Host.type("txt_cep", "59064740");
        pick("cb_cidade", "Parnamirim");
        Host.click("bt_salvar");
        Map<String, String> c = client(NAME + " NOVO");
        assertEquals("59064740|84999990001|52998224725|Avenida|Senador Salgado Filho|Lagoa Nova|RN|Parnamirim|2403251",
            String.join("|", c.get("cep"), c.get("celular"), c.get("cpf"), c.get("tipo"), c.get("logradouro"), c.get("bairro"),
                c.get("uf"), c.get("cidade"), c.get("cod_municipio")));
        assertTrue(c.get("cnpj") == null || c.get("cnpj").isEmpty());
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        assertTrue(row(rowOf(NAME + " NOVO")).endsWith("|84999990001"));
    }

    @Test
    public void openCpfClientShowsItAndSavesChanges() throws Exception {
        String id = makeClient(NAME + " CPF");
        openFromSearch(NAME + " CPF");
        assertEquals(NAME + " CPF", Host.text("txt_nome"));
        assertEquals("59064-740", Host.text("txt_cep"));
        assertEquals("(84) 98888-0002", Host.text("txt_celular"));
        assertEquals("529.982.247-25", Host.text("txt_cpf_cnpj"));
        assertTrue(radio("rb_cpf").isChecked());
        assertFalse(radio("rb_cnpj").isChecked());
        assertEquals("Natal", spinner("cb_cidade").getSelectedItem());
        assertEquals("Senador Salgado Filho", Host.text("txt_logradouro"));
        assertEquals(View.VISIBLE, Host.view("bt_excluir").getVisibility());
        Host.type("txt_nome", NAME + " CPF ALTERADO");
        Host.type("txt_numero", "123");
        Host.click("bt_salvar");
        Map<String, String> c = client(NAME + " CPF ALTERADO");
        // The trailing "|" expects an empty cnpj.
        assertEquals(id + "|123|52998224725|", c.get("codigo") + "|" + c.get("numero") + "|" + c.get("cpf") + "|" + c.get("cnpj"));
    }

    @Test
    public void quotesAndBackslashesInNameAndStreetAreSaved() throws Exception {
        makeClient(NAME + " ASPAS");
        openFromSearch(NAME + " ASPAS");
        Host.type("txt_nome", NAME + " \"ASPAS\"");
        Host.type("txt_logradouro", "Travessa 1\\2");
        Host.click("bt_salvar");
        assertEquals("Travessa 1\\2", client(NAME + " \"ASPAS\"").get("logradouro"));
    }

    @Test
    public void deleteAsksThenDeletesButKeepsClientOne() throws Exception {
        makeClient(NAME + " EXCLUIR");
        openFromSearch(NAME + " EXCLUIR");
        Host.click("bt_excluir");
        assertEquals("Deseja excluir este cliente?", dialog());
        Host.answer(false);
        assertTrue(Host.top() instanceof frm_clientes);
        assertEquals(1, Host.sql("SELECT codigo FROM cadcliente WHERE nome = '" + NAME + " EXCLUIR'").size());
        Host.click("bt_excluir");
        Host.answer(true);
        assertEquals("Cliente excluído com sucesso!", Host.toast());
        assertTrue(Host.sql("SELECT codigo FROM cadcliente WHERE nome = '" + NAME + " EXCLUIR'").isEmpty());
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        assertEquals(-1, rowOf(NAME + " EXCLUIR"));
        rows().getChildAt(rowOf("CONSUMIDOR FINAL")).performClick();
        Host.settle();
        Host.click("bt_excluir");
        Host.answer(true);
        assertEquals("Este cliente não pode ser excluido!", dialog());
        assertEquals(1, Host.sql("SELECT codigo FROM cadcliente WHERE codigo = 1").size());
    }

    @Test
    public void cepLookupFillsAddressOrSaysWhy() throws Exception {
        openNew();
        Host.type("txt_cep", "5961000");
        assertEquals("", Host.text("txt_logradouro"));
        Host.type("txt_cep", "59610000");
        assertEquals("Alberto Maranhão|Centro|Avenida|RN|Mossoró", address());
        pick("cb_uf", "SP");
        Host.type("txt_logradouro", "");
        Host.click("bt_cep");
        assertEquals("Alberto Maranhão|Centro|Avenida|RN|Mossoró", address());
        Host.type("txt_cep", "1234567");
        Host.click("bt_cep");
        assertEquals("Digite um CEP válido com 8 dígitos!", Host.toast());
        Host.type("txt_cep", "99999998");
        assertEquals("CEP não localizado, tente novamente...", Host.toast());
    }

    @Test
    public void pickingUfLoadsCitiesAndCitySetsItsCode() throws Exception {
        // INSERT IGNORE lets reruns pass, because @After does not remove cities.
        Host.sql("INSERT IGNORE INTO cidades (cidade, uf, cod_municipio) VALUES ('Campina Grande', 'PB', 2504009), ('João Pessoa', 'PB', 2507507), ('Guarulhos', 'SP', 3518800)");
        openNew();
        pick("cb_uf", "SP");
        assertEquals("[Campinas, Guarulhos, Santos, São Paulo, Sorocaba]", items("cb_cidade"));
        pick("cb_uf", "PB");
        assertTrue(items("cb_cidade").contains("Campina Grande, João Pessoa"));
        pick("cb_cidade", "João Pessoa");
        // Choosing a city stores its municipality code in the form's static _cod_municipio.
        assertEquals(2507507, frm_clientes._cod_municipio);
    }

    @Test
    public void radiosSwitchMaskAndSampleButtonsFill() throws Exception {
        openNew();
        Host.type("txt_cpf_cnpj", "7385");
        radio("rb_cpf").performClick();
        Host.settle();
        assertEquals("", Host.text("txt_cpf_cnpj"));
        Host.click("bt_magic_cpf");
        assertEquals("942.436.070-08", Host.text("txt_cpf_cnpj"));
        radio("rb_cnpj").performClick();
        Host.settle();
        assertEquals("", Host.text("txt_cpf_cnpj"));
        Host.click("bt_magic_cpf");
        assertEquals("73.859.461/0001-47", Host.text("txt_cpf_cnpj"));
        Host.click("bt_magic_cep");
        assertEquals("59010-000", Host.text("txt_cep"));
        assertEquals("Rio Branco|Cidade Alta|Avenida|RN|Natal", address());
    }

    @Test
    public void closeAndBackLeaveTheForm() throws Exception {
        makeClient(NAME + " FECHAR");
        openFromSearch(NAME + " FECHAR");
        Host.click("bt_fechar");
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        assertEquals(0, starter._selectedclientid);
        Host.click("bt_novo");
        Host.back();
        assertTrue(Host.top() instanceof frm_pesquisa_cli);
        assertEquals("", starter._origem);
    }

    @Test
    public void menuSearchListsFiltersOpensAndReloads() throws Exception {
        String id = makeClient(NAME + " LISTA");
        Host.launch();
        Host.click("bt_clientes");
        assertTrue(rows().getChildCount() > 1);
        assertEquals(id + "|" + NAME + " LISTA|84988880002", row(rowOf(NAME + " LISTA")));
        Host.type("txtpesquisa", NAME.toLowerCase());
        assertEquals(1, rows().getChildCount());
        rows().getChildAt(0).performClick();
        Host.settle();
        assertEquals(NAME + " LISTA", Host.text("txt_nome"));
        makeClient(NAME + " VOLTA");
        Host.back();
        assertEquals(2, rows().getChildCount());
        assertTrue(rowOf(NAME + " VOLTA") >= 0);
    }

    private static String makeClient(String name) throws Exception {
        // The name is concatenated into the SQL, so it must not contain a single quote. The
        // generated codigo is read back by name.
        Host.sql("INSERT INTO cadcliente (nome, tipo, cep, logradouro, numero, bairro, uf, cidade, cpf, celular, cod_municipio) VALUES ('"
            + name + "', 'Avenida', '59064740', 'Senador Salgado Filho', '10', 'Lagoa Nova', 'RN', 'Natal', '52998224725', '84988880002', 2408102)");
        return client(name).get("codigo");
    }

    private static Map<String, String> client(String name) throws Exception {
        // Returns the first row with exactly this name; with none, get(0) throws.
        return Host.sql("SELECT * FROM cadcliente WHERE nome = '" + name + "'").get(0);
    }

    private static void openNew() throws Exception {
        Host.launch();
        Host.click("bt_clientes");
        Host.click("bt_novo");
        assertTrue(Host.top() instanceof frm_clientes);
    }

    private static void openFromSearch(String name) throws Exception {
        Host.launch();
        Host.click("bt_clientes");
        rows().getChildAt(rowOf(name)).performClick();
        Host.settle();
        assertTrue(Host.top() instanceof frm_clientes);
    }

    private static String address() {
        return String.join("|", Host.text("txt_logradouro"), Host.text("txt_bairro"), Host.text("txt_tipo"),
            String.valueOf(spinner("cb_uf").getSelectedItem()), String.valueOf(spinner("cb_cidade").getSelectedItem()));
    }

    private static String dialog() {
        return String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static LinearLayout rows() {
        return (LinearLayout) ((ScrollView) ((ViewGroup) Host.view("customlistview1")).getChildAt(0)).getChildAt(0);
    }

    private static String row(int i) {
        View r = rows().getChildAt(i);
        return ((TextView) r.findViewById(R.id.lblcolumn1)).getText() + "|" + ((TextView) r.findViewById(R.id.lblcolumn2)).getText() + "|"
            + ((TextView) r.findViewById(R.id.lblcolumn3)).getText();
    }

    /**
     * Matching "|name|" requires the name to equal the middle column, not just start it; returns
     * -1 when no row matches.
     */
    private static int rowOf(String name) {
        for (int i = 0; i < rows().getChildCount(); i++)
            if (row(i).contains("|" + name + "|"))
                return i;
        return -1;
    }

    private static Spinner spinner(String id) {
        return (Spinner) ((ViewGroup) Host.view(id)).getChildAt(0);
    }

    private static String items(String id) {
        java.util.List<Object> l = new java.util.ArrayList<>();
        for (int i = 0; i < spinner(id).getCount(); i++)
            l.add(spinner(id).getItemAtPosition(i));
        // Gives the list form, for example "[Campinas, Guarulhos, Santos, São Paulo, Sorocaba]".
        return l.toString();
    }

    private static void pick(String id, String item) throws Exception {
        Spinner s = spinner(id);
        // Every matching position is selected in turn, so the last match wins; an unknown item
        // leaves the selection unchanged.
        for (int i = 0; i < s.getCount(); i++)
            if (item.equals(s.getItemAtPosition(i)))
                s.setSelection(i);
        Host.settle();
    }

    private static RadioButton radio(String id) {
        return (RadioButton) ((ViewGroup) Host.view(id)).getChildAt(0);
    }
}
