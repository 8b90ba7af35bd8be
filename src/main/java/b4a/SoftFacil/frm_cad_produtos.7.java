package b4a.SoftFacil;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

//Activity module
@SuppressWarnings("ALL")
public class frm_cad_produtos extends Activity implements B4AActivity{
	public static frm_cad_produtos mostCurrent;
	public static BA processBA;
    public MaskedEditTextWrapper _txt_ncm = null;
    public LabelWrapper _lbl_alic_est = null;
    public starter _starter = null;

    public static class ResumableSub_Txt_ncm_TextChanged extends BA.ResumableSub {
        String _result = "";
        int _alic = 0;
        frm_cad_produtos parent;
        String _old;
        String _new;

        public ResumableSub_Txt_ncm_TextChanged(frm_cad_produtos parent, String oldText, String newText) {
            this.parent = parent;
            _old = oldText;
            _new = newText;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        if (!_new.trim().equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // waits for the NCM lookup to finish
                        state = 4;
                        Common.WaitFor("complete", frm_cad_produtos.processBA, this,
                                frm_cad_produtos._txtncm_to_alicota(_new));
                        state = 9;
                        return;
                    case 4:
                        state = 7;
                        if (!_result.equals("")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        {
                            state = 7;
                            Common.LogImpl("29043972", "NCM processado: " + _result, 0);
                            _alic = (int) starter._aliqestadual;
                            frm_cad_produtos.mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: "
                                    + BA.NumberToString(_alic) + "%"));
                            continue;
                        }
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 4;
                        _result = (String) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static class ResumableSub_TxtNCM_To_Alicota extends BA.ResumableSub {
        String _cleanedncm = "";
        httpjob _httpjob2 = null;
        String _query = "";
        httpjob _job = null;
        String _jsonstring = "";
        JSONParser _parser = null;
        Map _root = null;
        List _data = null;
        Map _row = null;
        frm_cad_produtos parent;
        String _ncm;

        public ResumableSub_TxtNCM_To_Alicota(frm_cad_produtos parent, String ncm) {
            this.parent = parent;
            _ncm = ncm;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (_ncm.trim().equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            // empty NCM: fall back to the default rates
                            state = 4;
                            starter._aliqnac = 13.45;
                            starter._aliqimp = 21.17;
                            starter._aliqestadual = 18.0;
                            starter._aliqmunicipal = 0.0;
                            starter._desc_ncm_ibpt = "";
                            frm_cad_produtos.mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("0%"));
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                    case 4:
                        {
                            state = 5;
                            _cleanedncm = _ncm.replace(".", "").trim();
                            frm_cad_produtos.mostCurrent._txt_ncm.setText((Object) _cleanedncm);
                            (_httpjob2 = new httpjob())
                                    ._initialize(frm_cad_produtos.processBA, "HttpJob2", frm_cad_produtos.getObject());
                            _query = "SELECT NCM, descricao, aliqNac, aliqImp, estadual, municipal FROM fonte_ibpt WHERE NCM = '"
                                    + _cleanedncm.replace("'", "''") + "'";
                            starter._onlineurlbase = starter._urlini + starter._serverip + starter._urlfin;
                            // the query is escaped so it stays a single JSON string value
                            _httpjob2._poststring(starter._onlineurlbase,
                                    "{\"dbsenha\":\"" + starter._onlinesenhapw + "\",\"database\":\"" + starter._databasename
                                    + "\", \"query\":\"" + _query.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                            _httpjob2._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", frm_cad_produtos.processBA, this, _httpjob2);
                            state = 23;
                            return;
                        }
                    case 5:
                        state = 22;
                        if (_job._success) {
                            state = 7;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 7:
                        state = 8;
                        _jsonstring = _job._getstring();
                        Common.LogImpl("28978460", "Resposta do servidor (NCM): " + _jsonstring, 0);
                        (_parser = new JSONParser()).Initialize(_jsonstring);
                        _root = new Map();
                        _root = _parser.NextObject();
                        continue;
                    case 8:
                        state = 19;
                        if (_root.Get("success").equals(true)) {
                            state = 10;
                            continue;
                        }
                        state = 18;
                        continue;
                    case 10:
                        state = 11;
                        _data = new List();
                        _data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
                        continue;
                    case 11:
                        state = 16;
                        if (_data.getSize() > 0) {
                            state = 13;
                            continue;
                        }
                        state = 15;
                        continue;
                    case 13:
                        {
                            // first row found: keep current values where a column is missing
                            state = 16;
                            _row = new Map();
                            _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
                            starter._aliqnac = BA.ObjectToNumber(_row.GetDefault("aliqNac", starter._aliqnac));
                            starter._aliqimp = BA.ObjectToNumber(_row.GetDefault("aliqImp", starter._aliqimp));
                            starter._aliqestadual = BA.ObjectToNumber(_row.GetDefault("estadual", starter._aliqestadual));
                            starter._aliqmunicipal = BA.ObjectToNumber(_row.GetDefault("municipal",
                                    starter._aliqmunicipal));
                            starter._desc_ncm_ibpt = BA.ObjectToString(_row.GetDefault("descricao",
                                    starter._desc_ncm_ibpt));
                            starter._ncm = _cleanedncm;
                            _httpjob2._release();
                            Common.ReturnFromResumableSub(this, _cleanedncm);
                            return;
                        }
                    case 15:
                        {
                            state = 16;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("NCM n\u00e3o localizado"), true);
                            starter._aliqnac = 13.45;
                            starter._aliqimp = 21.17;
                            starter._aliqestadual = 18.0;
                            starter._aliqmunicipal = 0.0;
                            starter._desc_ncm_ibpt = "";
                            _httpjob2._release();
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                    case 16:
                        state = 19;
                        continue;
                    case 18:
                        {
                            state = 19;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "
                                    + BA.ObjectToString(_root.Get("error"))), true);
                            _httpjob2._release();
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                    case 19:
                        state = 22;
                        continue;
                    case 21:
                        {
                            state = 22;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "
                                    + _job._errormessage), true);
                            _httpjob2._release();
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                    case 22:
                        state = -1;
                        continue;
                    case 23:
                        state = 5;
                        _job = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
