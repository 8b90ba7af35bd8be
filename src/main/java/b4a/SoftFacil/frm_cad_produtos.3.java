package b4a.SoftFacil;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class frm_cad_produtos extends Activity implements B4AActivity{
    public static String _currentproductid = "";
    public static frm_cad_produtos mostCurrent;
    public static BA processBA;

        BA activityBA;
        ActivityWrapper _activity;

    public EditTextWrapper _txt_descricao = null;
public b4a.SoftFacil.b4xcombobox _cb_categoria = null;
public EditTextWrapper _txt_ean = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_cod_curto = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_custo = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_margem = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_preco = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_qtd_min = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_qtd = null;
public PanelWrapper _pnlwait = null;
public starter _starter = null;
public static class ResumableSub_Bt_Excluir_Click extends BA.ResumableSub {
public ResumableSub_Bt_Excluir_Click(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
int _result = 0;
boolean _success = false;

// Máquina de estados: cada Wait For retorna aqui e continua a partir de "state"
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 7;
if (frm_cad_produtos._currentproductid.equals("") || frm_cad_produtos._currentproductid.equals("0") || Common.Not(Common.IsNumber(frm_cad_produtos._currentproductid))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum produto selecionado para excluir!"),Common.True);
if (true) return ;
if (true) break;

case 7:
this.state = 8;
Common.Msgbox2Async(BA.ObjectToCharSequence("Deseja excluir este produto?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Não","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 8;
_result = (Integer) result[0];
if (true) break;

case 8:
this.state = 15;
if (_result==Common.DialogResponse.POSITIVE){
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.mostCurrent._pnlwait.setVisible(Common.True);
Common.WaitFor("complete", processBA, this, parent._excluirproduto());
this.state = 20;
return;
case 20:
this.state = 11;
_success = (Boolean) result[0];
parent.mostCurrent._pnlwait.setVisible(Common.False);
if (true) break;

case 11:
this.state = 14;
if (_success){
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto excluído com sucesso!"),Common.False);
parent.mostCurrent._starter._origem  = "MENU";
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,"frm_pesquisa_prod");
if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
Common.LogImpl("28192022","Erro ao iniciar exclusão: "+BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir produto"),Common.True);
parent.mostCurrent._pnlwait.setVisible(Common.False);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static class ResumableSub_Bt_Salvar_Click extends BA.ResumableSub {
public ResumableSub_Bt_Salvar_Click(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
boolean _success = false;

// Valida os campos e aguarda SalvarProduto
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 35;
this.catchState = 34;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 34;
if (true) break;

case 4:
this.state = 7;
if (parent.mostCurrent._txt_descricao.getText().trim().equals("")){
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("Digite a descrição do produto!"),Common.True);
if (true) return ;
if (true) break;

case 7:
this.state = 10;
if (parent.mostCurrent._txt_ean.getText().trim().equals("")){
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("Digite o EAN do produto!"),Common.True);
if (true) return ;
if (true) break;

case 10:
this.state = 13;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_cod_curto.getText().trim()))){
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.ToastMessageShow(BA.ObjectToCharSequence("Código curto deve ser numérico!"),Common.True);
if (true) return ;
if (true) break;

case 13:
this.state = 16;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_custo.getText().replace("R$","").replace(",",".").trim()))){
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.ToastMessageShow(BA.ObjectToCharSequence("Custo deve ser um valor numérico!"),Common.True);
if (true) return ;
if (true) break;

case 16:
this.state = 19;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_preco.getText().replace("R$","").replace(",",".").trim()))){
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
Common.ToastMessageShow(BA.ObjectToCharSequence("Preço deve ser um valor numérico!"),Common.True);
if (true) return ;
if (true) break;

case 19:
this.state = 22;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_margem.getText().replace("%","").replace(",",".").trim()))){
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
Common.ToastMessageShow(BA.ObjectToCharSequence("Margem deve ser um valor numérico!"),Common.True);
if (true) return ;
if (true) break;

case 22:
this.state = 25;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_qtd.getText().trim()))){
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence("Quantidade em estoque deve ser numérica!"),Common.True);
if (true) return ;
if (true) break;

case 25:
this.state = 28;
if (Common.Not(Common.IsNumber(parent.mostCurrent._txt_qtd_min.getText().trim()))){
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
Common.ToastMessageShow(BA.ObjectToCharSequence("Quantidade mínima deve ser numérica!"),Common.True);
if (true) return ;
if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._pnlwait.setVisible(Common.True);
Common.WaitFor("complete", processBA, this, parent._salvarproduto());
this.state = 36;
return;
case 36:
this.state = 29;
_success = (Boolean) result[0];
parent.mostCurrent._pnlwait.setVisible(Common.False);
if (true) break;

case 29:
this.state = 32;
if (_success){
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto salvo com sucesso!"),Common.False);
 if (true) break;

case 32:
this.state = 35;
 if (true) break;

case 34:
this.state = 35;
this.catchState = 0;
Common.LogImpl("27995435","Erro ao iniciar salvamento: "+BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar produto!"),Common.True);
parent.mostCurrent._pnlwait.setVisible(Common.False);
 if (true) break;

case 35:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static class ResumableSub_CarregaCategorias extends BA.ResumableSub {
public ResumableSub_CarregaCategorias(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
int limit19;
int limit25;
int step19;
int step25;
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.List _categorias = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _categoria = null;
anywheresoftware.b4a.objects.collections.Map _cat = null;

// Busca as categorias no servidor e preenche o combo, selecionando a categoria padrão
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 33;
this.catchState = 32;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 32;
_job = new httpjob();
_job._initialize(processBA,"CarregaCategorias",frm_cad_produtos.getObject());
parent.mostCurrent._starter._str_sql  = "SELECT codigo, descricao, Padrao FROM produto_op_grup ORDER BY descricao";
parent.mostCurrent._starter._post_query  = "{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw +"\",\"database\":\""+parent.mostCurrent._starter._databasename +"\", \"query\":\""+parent.mostCurrent._starter._str_sql +"\"}";
_job._poststring(parent.mostCurrent._starter._urlbase ,parent.mostCurrent._starter._post_query );
_job._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 34;
return;
case 34:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;

case 4:
this.state = 30;
if (_job._success ){
this.state = 6;
}else {
this.state = 29;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
Common.LogImpl("27602188","Resposta CarregaCategorias: "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 27;
if ((_root.Get((Object)("success"))).equals((Object)(Common.True))) { 
this.state = 9;
}else {
this.state = 26;
}if (true) break;

case 9:
this.state = 10;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data"))));
_categorias = new anywheresoftware.b4a.objects.collections.List();
_categorias.Initialize();
if (true) break;

case 10:
this.state = 13;
this.step19 = 1;
this.limit19 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 13;
if (this.step19 > 0 && _i <= this.limit19 || this.step19 < 0 && _i >= this.limit19) {
this.state = 12;
}if (true) break;

case 36:
this.state = 35;
_i = ((int)(0 + _i + this.step19)) ;
if (true) break;

case 12:
this.state = 36;
_categoria = new anywheresoftware.b4a.objects.collections.Map();
_categoria = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i)));
_categorias.Add(_categoria.Get((Object)("descricao")));
 if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._cb_categoria._cmbbox.Clear();
parent.mostCurrent._cb_categoria._cmbbox.AddAll(_categorias);
if (true) break;

case 14:
this.state = 21;
this.step25 = 1;
this.limit25 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 37;
if (true) break;

case 37:
this.state = 21;
if (this.step25 > 0 && _i <= this.limit25 || this.step25 < 0 && _i >= this.limit25) {
this.state = 16;
}if (true) break;

case 38:
this.state = 37;
_i = ((int)(0 + _i + this.step25)) ;
if (true) break;

case 16:
this.state = 17;
_cat = new anywheresoftware.b4a.objects.collections.Map();
_cat = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i)));
if (true) break;

case 17:
this.state = 20;
if ((_cat.GetDefault((Object)("Padrao"),(Object)("Não"))).equals((Object)("Sim"))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._cb_categoria._setselectedindex(_i);
// sai do laço ao encontrar a categoria padrão
this.state = 21;
if (true) break;

case 20:
this.state = 38;
 if (true) break;

case 21:
this.state = 24;
if (parent.mostCurrent._cb_categoria._getselectedindex()==-1 && _categorias.getSize()>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._cb_categoria._setselectedindex(0);
 if (true) break;

case 24:
this.state = 27;
_job._release();
if (true) {
Common.ReturnFromResumableSub(this,Common.True);return;};
 if (true) break;

case 26:
this.state = 27;
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar categorias: "+BA.ObjectToString(_root.Get((Object)("error")))),Common.True);
_job._release();
if (true) {
Common.ReturnFromResumableSub(this,Common.False);return;};
 if (true) break;

case 27:
this.state = 30;
 if (true) break;

case 29:
this.state = 30;
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição de categorias: "+_job._errormessage ),Common.True);
_job._release();
if (true) {
Common.ReturnFromResumableSub(this,Common.False);return;};
 if (true) break;

case 30:
this.state = 33;
 if (true) break;

case 32:
this.state = 33;
this.catchState = 0;
Common.LogImpl("27602226","Erro em CarregaCategorias: "+BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar categorias!"),Common.True);
if (true) {
Common.ReturnFromResumableSub(this,Common.False);return;};
 if (true) break;

case 33:
this.state = -1;
this.catchState = 0;
if (true) break;
}
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
