package b4a.SoftFacil;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

public class frm_cad_produtos extends Activity implements B4AActivity {
    public static String _currentproductid = "";
    public static frm_cad_produtos mostCurrent;
    public static BA processBA;
    BA activityBA;
    public MaskedEditTextWrapper _txt_cod_curto = null;
    public ImageViewWrapper _barcod2 = null;
    public starter _starter = null;

    public static String _carregarproduto() throws Exception {
        try {
            if (_currentproductid.equals("") || _currentproductid.equals("0")
                    || Common.Not(Common.IsNumber(_currentproductid))) {
                Common.LogImpl("27798787",
                        "Erro: CurrentProductID inv\u00e1lido para carregar produto: " + _currentproductid, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("ID do produto inv\u00e1lido!"), true);
                return "";
            }
            httpjob job = new httpjob();
            job._initialize(processBA, "CarregarProduto", getObject());
            starter._str_sql = "SELECT ultima_compra, datacad, descricao, codBarra, codCurto, Custo_Unitario, PrecoVenda, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, TipoItem, undMedida, referencia, indScala, aplicacao, id_Parametro_Relatorio, Peso_No_CX, Sit_Tributaria_CST, Cst_Cofins_Entrada, Cst_Pis_Entrada, Cst_Pis_Saida, Cst_Cofins_Saida, ncm, Sit_Tributaria_CSOSN, Cst_Ipi, CEST, indicador_icms, marca, Peso, Origem, CFOP_NFe, CFOP_Venda, Se_VendaRap, aliqNac, aliqImp, aliqestadual, aliqmunicipal, Local, Color, id_empresa, Se_Servico, Desc_NCM_IBPT, Ex_TIPI, ExibirFotoPesq, Ativa_Muda_Preco, generico, caminho_imagem_produto FROM produtos WHERE codCurto = '"
                    + _currentproductid + "'";
            String password = starter._senhapw;
            String databaseName = starter._databasename;
            starter._post_query = "{\"dbsenha\":\"" + password + "\",\"database\":\"" + databaseName
                    + "\", \"query\":\"" + starter._str_sql + "\"}";
            // Log only the SQL; the posted body carries the database password
            Common.LogImpl("27798800", "Carregando produto com query: " + starter._str_sql, 0);
            String url = starter._urlbase;
            job._poststring(url, starter._post_query);
            job._getrequest().SetContentType("application/json");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("27798804",
                    "Erro ao iniciar CarregarProduto: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar produto!"), true);
        }
        return "";
    }

    public static String _cmb_fiscal_selectedindexchanged(int index) throws Exception {
        if (index >= 0) {
            _updatefiscalvariables(index,
                    (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) mostCurrent._cmb_fiscal._tag));
        }
        return "";
    }

    /** Computes the EAN-13 check digit for the first 12 digits of the given code. */
    public static String _dv_ean13(String code) throws Exception {
        int evenIndexSum = 0;
        for (int pos = 0; pos <= 5; pos++) {
            evenIndexSum += Common.Asc(code.charAt(pos * 2)) - 48;
        }
        int oddIndexSum = 0;
        for (int pos = 0; pos <= 5; pos++) {
            oddIndexSum += Common.Asc(code.charAt(pos * 2 + 1)) - 48;
        }
        return BA.ObjectToString(Common.Chr((220 - (oddIndexSum * 3 + evenIndexSum)) % 10 + 48));
    }

    public static Common.ResumableSubWrapper _excluirproduto() throws Exception {
        ResumableSub_ExcluirProduto resumable = new ResumableSub_ExcluirProduto(null);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }

    public static String _formatarpesovisual(Object weight) throws Exception {
        try {
            if (weight != null && Common.IsNumber(BA.ObjectToString(weight))) {
                double grams = BA.ObjectToNumber(weight);
                if (grams < 1000.0) {
                    return Common.NumberFormat(grams, 0, 0) + "G";
                }
                return Common.NumberFormat(grams / 1000.0, 0, 0) + "K";
            }
            return "N/A";
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("28060941",
                    "Erro em FormatarPesoVisual: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            return "Erro";
        }
    }

    public static String _formatavalores() throws Exception {
        try {
            if (!mostCurrent._txt_margem.getText().contains("%")
                    && Common.IsNumber(mostCurrent._txt_margem.getText().replace(",", ".").trim())) {
                double margin = Double.parseDouble(mostCurrent._txt_margem.getText().replace(",", ".").trim());
                mostCurrent._txt_margem.setText((Object) (Common.NumberFormat2(margin, 1, 2, 2, true) + "%"));
            }
            if (!mostCurrent._txt_preco.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._txt_preco.getText().replace(",", ".").trim())) {
                double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._txt_preco.setText((Object) ("R$ "
                        + Common.NumberFormat2(price, 1, 2, 2, true).replace(".", ",")));
            }
            if (!mostCurrent._txt_custo.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._txt_custo.getText().replace(",", ".").trim())) {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._txt_custo.setText((Object) ("R$ "
                        + Common.NumberFormat2(cost, 1, 2, 2, true).replace(".", ",")));
            }
            if (!mostCurrent._lbl_lucro.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._lbl_lucro.getText().replace(",", ".").trim())) {
                double profit = Double.parseDouble(mostCurrent._lbl_lucro.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("R$ "
                        + Common.NumberFormat2(profit, 1, 2, 2, true).replace(".", ",")));
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("28781846",
                    "Erro em FormataValores: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _gera_eancod() throws Exception {
        try {
            starter._codbarrainterno = _geracodbarrasauto(mostCurrent._txt_cod_curto.getText(), "00001", "3");
            if (starter._codbarrainterno.length() != 13) {
                return "";
            }
            barcodegenerator generator = new barcodegenerator();
            generator._initialize(mostCurrent.activityBA);
            ImageViewWrapper barcodeView = mostCurrent._barcod2;
            barcodeView.setBitmap(generator._ean13(starter._codbarrainterno).getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA)
                    .getMessage()), true);
        }
        return "";
    }

    /** Builds an internal EAN-13: prefix + last 5 digits of the code + "0" + suffix + check digit. */
    public static String _geracodbarrasauto(String code, String suffix, String prefix) throws Exception {
        if (code.length() > 0) {
            String digits;
            for (digits = code.replace(",", "").replace(".", ""); digits.length() < 5; digits = "0" + digits) {}
            String base = prefix + (digits.length() > 5 ? digits.substring(digits.length() - 5) : digits) + "0" + suffix;
            return base + _dv_ean13(base);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Carregue um produto!"), true);
        return "";
    }

    public static String _getcurrentdatetime() throws Exception {
        long now = DateTime.getNow();
        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("HH:mm:ss");
        String date = DateTime.Date(now);
        return date + " " + DateTime.Time(now);
    }

    public static String _getnextcodcurto() throws Exception {
        httpjob job = new httpjob();
        job._initialize(processBA, "GetMaxCodCurto", getObject());
        starter._str_sql = "SELECT MAX(codCurto) AS max_cod FROM produtos";
        String password = starter._senhapw;
        String databaseName = starter._databasename;
        starter._post_query = "{\"dbsenha\":\"" + password + "\",\"database\":\"" + databaseName
                + "\", \"query\":\"" + starter._str_sql + "\"}";
        // Log only the SQL; the posted body carries the database password
        Common.LogImpl("27471109", "Enviando requisi\u00e7\u00e3o GetMaxCodCurto: " + starter._str_sql, 0);
        String url = starter._urlbase;
        job._poststring(url, starter._post_query);
        job._getrequest().SetContentType("application/json");
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._bt_excluir = new ButtonWrapper();
        mostCurrent._bt_salvar = new ButtonWrapper();
        mostCurrent._bt_fechar = new ButtonWrapper();
        mostCurrent._txt_descricao = new EditTextWrapper();
        mostCurrent._cb_fornecedor = new b4xcombobox();
        mostCurrent._cb_categoria = new b4xcombobox();
        mostCurrent._txt_ean = new EditTextWrapper();
        mostCurrent._txt_cod_curto = new MaskedEditTextWrapper();
        mostCurrent._txt_custo = new MaskedEditTextWrapper();
        mostCurrent._txt_margem = new MaskedEditTextWrapper();
        mostCurrent._txt_preco = new MaskedEditTextWrapper();
        mostCurrent._txt_qtd_min = new MaskedEditTextWrapper();
        mostCurrent._txt_qtd = new MaskedEditTextWrapper();
        mostCurrent._httpjob1 = new httpjob();
        mostCurrent._pnlwait = new PanelWrapper();
        mostCurrent._lblwait = new LabelWrapper();
        mostCurrent._bt_encontrar_db_oline = new ButtonWrapper();
        mostCurrent._lbl_lucro = new LabelWrapper();
        mostCurrent._rb_ativo = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cmb_fiscal = new b4xcombobox();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._lblpeso = new LabelWrapper();
        mostCurrent._lbl_unidade = new LabelWrapper();
        mostCurrent._txt_ncm = new MaskedEditTextWrapper();
        mostCurrent._lbl_alic_est = new LabelWrapper();
        mostCurrent._prod_gererico = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._barcod2 = new ImageViewWrapper();
        return "";
    }

    public static void _jobdone(httpjob job) throws Exception {
        new ResumableSub_JobDone(null, job).resume(processBA, null);
    }

    public static void _preenchecamposdestarter() throws Exception {
        new ResumableSub_PreencheCamposDeStarter(null).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        _currentproductid = "";
        return "";
    }

    public static String _prod_gererico_checkedchange(boolean checked) throws Exception {
        return "";
    }

    public static String _rb_ativo_checkedchange(boolean checked) throws Exception {
        starter._productactive = checked;
        return "";
    }

    public static String _recalcularlucro() throws Exception {
        try {
            double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "").replace(",", ".")
                    .trim());
            double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                    .replace(",", ".").trim());
            if (cost >= 0.0 && price >= cost) {
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence(Common.NumberFormat2(price - cost,
                        1, 2, 2, true).replace(".", ",")));
            } else {
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("R$ 0,00"));
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("28716299",
                    "Erro em RecalcularLucro: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("Lucro: Erro"));
        }
        return "";
    }

    public static Common.ResumableSubWrapper _salvarproduto() throws Exception {
        ResumableSub_SalvarProduto resumable = new ResumableSub_SalvarProduto(null);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }

    /** Selects the first category whose name contains the product's "grupo" value; falls back to index 0. */
    public static String _selectcategorybypartialname(Map productData) throws Exception {
        String group = BA.ObjectToString(productData.GetDefault("grupo", ""));
        if (group.equals("")) {
            mostCurrent._cb_categoria._setselectedindex(0);
            return "";
        }
        int lastIndex = mostCurrent._cb_categoria._getsize() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            if (mostCurrent._cb_categoria._getitem(index).toLowerCase().contains(group.toLowerCase())) {
                mostCurrent._cb_categoria._setselectedindex(index);
                return "";
            }
        }
        mostCurrent._cb_categoria._setselectedindex(0);
        return "";
    }

    public static String _txt_cod_curto_textchanged(String old, String newText) throws Exception {
        _gera_eancod();
        return "";
    }

    public static String _txt_custo_focuschanged(boolean hasFocus) throws Exception {
        if (Common.Not(hasFocus)) {
            try {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                double margin = Double.parseDouble(mostCurrent._txt_margem.getText().replace("%", "")
                        .replace(",", ".").trim());
                if (cost > 0.0 && margin >= 0.0) {
                    mostCurrent._txt_preco.setText((Object) Common.NumberFormat2(cost
                            * (margin / 100.0 + 1.0), 1, 2, 2, true).replace(".", ","));
                    _recalcularlucro();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("28519691",
                        "Erro em Txt_custo_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao recalcular pre\u00e7o/lucro!"), true);
            }
            _formatavalores();
        }
        return "";
    }

    public static String _txt_margem_focuschanged(boolean hasFocus) throws Exception {
        if (Common.Not(hasFocus)) {
            try {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                double margin = Double.parseDouble(mostCurrent._txt_margem.getText().replace("%", "")
                        .replace(",", ".").trim());
                if (cost > 0.0 && margin >= 0.0) {
                    mostCurrent._txt_preco.setText((Object) Common.NumberFormat2(cost
                            * (margin / 100.0 + 1.0), 1, 2, 2, true).replace(".", ","));
                    _recalcularlucro();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("28585227",
                        "Erro em Txt_margem_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao recalcular pre\u00e7o/lucro!"), true);
            }
            _formatavalores();
        }
        return "";
    }

    public static void _txt_ncm_textchanged(String old, String newText) throws Exception {
        new ResumableSub_Txt_ncm_TextChanged(null, old, newText).resume(processBA, null);
    }

    public static String _txt_preco_focuschanged(boolean hasFocus) throws Exception {
        if (Common.Not(hasFocus)) {
            try {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                        .replace(",", ".").trim());
                if (cost > 0.0 && price >= cost) {
                    mostCurrent._txt_margem.setText((Object) Common.NumberFormat2((price - cost)
                            / cost * 100.0, 1, 2, 2, true));
                    _recalcularlucro();
                } else if (price < cost) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Pre\u00e7o n\u00e3o pode ser menor que o custo!"),
                            true);
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("28650765",
                        "Erro em Txt_Preco_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao recalcular margem/lucro!"), true);
            }
            _formatavalores();
        }
        return "";
    }

    public static Common.ResumableSubWrapper _txtncm_to_alicota(String ncm) throws Exception {
        ResumableSub_TxtNCM_To_Alicota resumable = new ResumableSub_TxtNCM_To_Alicota(null, ncm);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }
}
