package b4a.SoftFacil;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

public class frm_cad_produtos extends Activity implements B4AActivity {
public static frm_cad_produtos mostCurrent;
public static BA processBA;
BA activityBA;
public b4xcombobox _cb_fornecedor = null;
public MaskedEditTextWrapper _txt_cod_curto = null;
public b4xcombobox _cmb_fiscal = null;
public starter _starter = null;

public static class ResumableSub_CarregaFiscal extends BA.ResumableSub {
public ResumableSub_CarregaFiscal(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
int limit19;
int step19;
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.List _fiscais = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _fiscal = null;

// State machine: each state is one step of the sub; the JobDone event resumes it at state 27.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
_job = new httpjob();
_job._initialize(parent.processBA,"CarregaFiscal",frm_cad_produtos.getObject());
parent.mostCurrent._starter._str_sql = "SELECT Codigo, Nome, TipoItem, Cst_Cofins_Entrada, Cst_Pis_Entrada, ICMS, Cst_CSOSN, Cst_Ipi, Cofins, Cst_Pis_Saida, Cst_Cofins_Saida, Sit_Tributaria, Origem, CFOP_NFe, CFOP_Venda, IndTot, CFOP_Ent FROM produtos_indicador_icms ORDER BY Nome";
parent.mostCurrent._starter._post_query = "{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}";
_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
this.state = 27;
return;
case 27:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 23;
if (_job._success) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("27667726","Resposta CarregaFiscal: "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
//if
this.state = 20;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
_fiscais = new anywheresoftware.b4a.objects.collections.List();
_fiscais.Initialize();
if (true) break;

case 10:
//for
this.state = 13;
step19 = 1;
limit19 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 28;
if (true) break;

case 28:
this.state = 13;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 12;
if (true) break;

case 29:
this.state = 28;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

case 12:
this.state = 29;
_fiscal = new anywheresoftware.b4a.objects.collections.Map();
_fiscal = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i))));
_fiscais.Add(_fiscal.Get((Object)("Nome")));
if (true) break;

case 13:
this.state = 14;
;
parent.mostCurrent._cmb_fiscal._cmbbox.Clear();
parent.mostCurrent._cmb_fiscal._cmbbox.AddAll(_fiscais);
parent.mostCurrent._cmb_fiscal._tag = (Object)(_data.getObject());
if (true) break;

case 14:
//if
this.state = 17;
if (_fiscais.getSize()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._cmb_fiscal._setselectedindex((int) (0));
_updatefiscalvariables(0,_data);
if (true) break;

case 17:
this.state = 20;
;
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
    return;}

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar dados fiscais: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 20:
this.state = 23;
;
if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição de dados fiscais: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 23:
this.state = 26;
;
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("27667759","Erro em CarregaFiscal: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar dados fiscais!"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 26:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            frm_cad_produtos.processBA.setLastException(e);
        }
    }
}
}
public static class ResumableSub_CarregaFornecedores extends BA.ResumableSub {
public ResumableSub_CarregaFornecedores(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
int limit19;
int step19;
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.List _fornecedores = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _fornecedor = null;

// State machine: each state is one step of the sub; the JobDone event resumes it at state 27.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
_job = new httpjob();
_job._initialize(parent.processBA,"CarregaFornecedores",frm_cad_produtos.getObject());
parent.mostCurrent._starter._str_sql = "SELECT codigo, razaoSocial FROM cadfornecedor ORDER BY razaoSocial";
parent.mostCurrent._starter._post_query = "{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}";
_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
this.state = 27;
return;
case 27:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 23;
if (_job._success) { 
this.state = 6;
}else {
this.state = 22;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("27536652","Resposta CarregaFornecedores: "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
//if
this.state = 20;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 19;
}if (true) break;

case 9:
this.state = 10;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
_fornecedores = new anywheresoftware.b4a.objects.collections.List();
_fornecedores.Initialize();
if (true) break;

case 10:
//for
this.state = 13;
step19 = 1;
limit19 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 28;
if (true) break;

case 28:
this.state = 13;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 12;
if (true) break;

case 29:
this.state = 28;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

case 12:
this.state = 29;
_fornecedor = new anywheresoftware.b4a.objects.collections.Map();
_fornecedor = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i))));
_fornecedores.Add(_fornecedor.Get((Object)("razaoSocial")));
if (true) break;

case 13:
this.state = 14;
;
parent.mostCurrent._cb_fornecedor._cmbbox.Clear();
parent.mostCurrent._cb_fornecedor._cmbbox.AddAll(_fornecedores);
if (true) break;

case 14:
//if
this.state = 17;
if (_fornecedores.getSize()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._cb_fornecedor._setselectedindex((int) (0));
if (true) break;

case 17:
this.state = 20;
;
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
    return;}

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar fornecedores: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 20:
this.state = 23;
;
if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição de fornecedores: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 23:
this.state = 26;
;
if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("27536683","Erro em CarregaFornecedores: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar fornecedores!"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 26:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            frm_cad_produtos.processBA.setLastException(e);
        }
    }
}
}
public static class ResumableSub_ExcluirProduto extends BA.ResumableSub {
public ResumableSub_ExcluirProduto(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

// State machine: each state is one step of the sub; the JobDone event resumes it at state 19.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
_job = new httpjob();
_job._initialize(parent.processBA,"ExcluirProduto",frm_cad_produtos.getObject());
// Quotes and backslashes in the code are escaped so it stays a single SQL literal
parent.mostCurrent._starter._str_sql = "DELETE FROM produtos WHERE codCurto = '"+parent.mostCurrent._txt_cod_curto.getText().replace("\\", "\\\\").replace("'", "''")+"'";
// The query is escaped for its place inside the JSON string
parent.mostCurrent._starter._post_query = "{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql.replace("\\", "\\\\").replace("\"", "\\\"")+"\"}";
anywheresoftware.b4a.keywords.Common.LogImpl("28257542","Enviando requisição ExcluirProduto: "+parent.mostCurrent._starter._str_sql,0);
_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
this.state = 19;
return;
case 19:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 15;
if (_job._success) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
//if
this.state = 12;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("28257552","Produto excluído com sucesso",0);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
    return;}

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("28257556","Erro ao excluir: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 12:
this.state = 15;
;
if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("28257562","Erro na requisição ExcluirProduto: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 15:
this.state = 18;
;
if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("28257568","Erro ao excluir produto: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir produto: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
if (true) {
    anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
    return;}

case 18:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            frm_cad_produtos.processBA.setLastException(e);
        }
    }
}
}
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(b4a.SoftFacil.frm_cad_produtos parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
b4a.SoftFacil.frm_cad_produtos parent;
httpjob _job;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _produto = null;
double _custo = 0;
double _margem = 0;
double _preco = 0;
int _qtdminima = 0;
int _qtdestoque = 0;
int _fornecedorindex = 0;
String _result = "";
String _indicadoricms = "";
anywheresoftware.b4a.objects.collections.List _fiscaldata = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _fiscal = null;
int _codfiscala = 0;
int _codfiscalb = 0;
anywheresoftware.b4a.objects.collections.Map _maxcod = null;
int _maxcodcurto = 0;
int _affectedrows = 0;
int limit84;
int step84;
}
}
