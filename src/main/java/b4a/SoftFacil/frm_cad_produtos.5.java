package b4a.SoftFacil;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

/**
 * This activity holds the product form fields. It receives HTTP job results for loading,
 * numbering, saving and deleting products.
 */
public class frm_cad_produtos extends Activity implements B4AActivity{
	public static String _currentproductid = "";
	public static frm_cad_produtos mostCurrent;
	public static BA processBA;
	BA activityBA;
	public EditTextWrapper _txt_descricao = null;
	public b4xcombobox _cb_fornecedor = null;
	public EditTextWrapper _txt_ean = null;
	public MaskedEditTextWrapper _txt_cod_curto = null;
	public MaskedEditTextWrapper _txt_custo = null;
	public MaskedEditTextWrapper _txt_margem = null;
	public MaskedEditTextWrapper _txt_preco = null;
	public MaskedEditTextWrapper _txt_qtd_min = null;
	public MaskedEditTextWrapper _txt_qtd = null;
	public CompoundButtonWrapper.CheckBoxWrapper _rb_ativo = null;
	public b4xcombobox _cmb_fiscal = null;
	public LabelWrapper _lblpeso = null;
	public MaskedEditTextWrapper _txt_ncm = null;
	public LabelWrapper _lbl_alic_est = null;
	public CompoundButtonWrapper.CheckBoxWrapper _prod_gererico = null;
	public starter _starter = null;

/**
 * This is a state-machine form of JobDone. Its locals live in fields so that they survive the
 * suspension in state 27.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {

int limit84;
int step84;
String _jsonstring = "";
JSONParser _parser = null;
Map _root = null;
List _data = null;
Map _produto = null;
double _custo = 0;
double _margem = 0;
double _preco = 0;
int _qtdminima = 0;
int _qtdestoque = 0;
int _fornecedorindex = 0;
String _result = "";
String _indicadoricms = "";
List _fiscaldata = null;
int _i = 0;
Map _fiscal = null;
int _codfiscala = 0;
int _codfiscalb = 0;
Map _maxcod = null;
int _maxcodcurto = 0;
int _affectedrows = 0;
httpjob _job;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop keeps advancing through states until a case returns, either to wait for an event or
    // after reaching state -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 80;
// From here on, any exception thrown inside the switch is routed to state 79, which logs it and
// shows a toast. Execution then continues at state 80, which releases the job.
this.catchState = 79;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 79;
Common.LogImpl("27864322","JobDone chamado para: " + _job._jobname,0);
if (true) break;

case 4:
this.state = 77;
if (_job._success) { 
this.state = 6;
}else {
this.state = 76;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
Common.LogImpl("27864325","Resposta do servidor (" + _job._jobname + "): " + _jsonstring,0);
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_root = new Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 74;
// A response without a "success" key is treated as invalid.
if (_root.ContainsKey((Object)("success"))) { 
this.state = 9;
}else {
this.state = 73;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 71;
// Only a value equal to Boolean true counts as success. Any other value goes to the error branch
// at state 70.
if (_root.Get((Object)("success")).equals((Object)(Common.True))) { 
this.state = 12;
}else {
this.state = 70;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 68;
// A job name outside these four matches no case. The state stays at 68, and processing ends with
// only the release.
switch (BA.switchObjectToInt(_job._jobname,"CarregarProduto","GetMaxCodCurto","SalvarProduto","ExcluirProduto")) {
case 0:
this.state = 15;
break;
case 1:
this.state = 51;
break;
case 2:
this.state = 59;
break;
case 3:
this.state = 61;
break;
}
if (true) break;

case 15:
this.state = 16;
_data = new List();
// If "data" is not a list, the conversion throws, and the error is handled by state 79.
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get((Object)("data"))));
if (true) break;

case 16:
this.state = 49;
if (_data.getSize()>0) { 
this.state = 18;
}else {
this.state = 48;
}if (true) break;

case 18:
this.state = 19;
_produto = new Map();
// Only the first row of "data" is used, and any further rows are ignored.
_produto = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_data.Get((int)(0))));
mostCurrent._txt_descricao.setText(BA.ObjectToCharSequence(_produto.GetDefault((Object)("descricao"),(Object)(""))));
mostCurrent._txt_ean.setText(BA.ObjectToCharSequence(_produto.GetDefault((Object)("codBarra"),(Object)(""))));
mostCurrent._txt_cod_curto.setText(_produto.GetDefault((Object)("codCurto"),(Object)("")));
// A missing or non-numeric value becomes 0. The displayed text uses a comma as the decimal
// separator, for example 12.5 is shown as "12,50".
_custo = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("Custo_Unitario"))))?_produto.Get((Object)("Custo_Unitario")):(Object)(0));
mostCurrent._txt_custo.setText((Object)(Common.NumberFormat2(_custo,(int) (1),(int) (2),(int) (2),Common.True).replace(".",",")));
_margem = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("margLucro"))))?_produto.Get((Object)("margLucro")):(Object)(0));
mostCurrent._txt_margem.setText((Object)(Common.NumberFormat2(_margem,(int) (1),(int) (2),(int) (2),Common.True).replace(".",",")));
_preco = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("PrecoVenda"))))?_produto.Get((Object)("PrecoVenda")):(Object)(0));
mostCurrent._txt_preco.setText((Object)(Common.NumberFormat2(_preco,(int) (1),(int) (2),(int) (2),Common.True).replace(".",",")));
_formatavalores();
_qtdminima = (int) (BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("qtdMinima"))))?_produto.Get((Object)("qtdMinima")):(Object)(0)));
_qtdestoque = (int) (BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("qtdEstoque"))))?_produto.Get((Object)("qtdEstoque")):(Object)(0)));
mostCurrent._txt_qtd_min.setText((Object)(_qtdminima));
mostCurrent._txt_qtd.setText((Object)(_qtdestoque));
// IndexOf returns -1 when the supplier name is not in the combo, which leads to the fallback in
// state 23.
_fornecedorindex = mostCurrent._cb_fornecedor._cmbbox.IndexOf(BA.ObjectToString(_produto.GetDefault((Object)("fornecedor"),(Object)(""))));
if (true) break;

case 19:
this.state = 24;
if (_fornecedorindex>=0) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
mostCurrent._cb_fornecedor._setselectedindex(_fornecedorindex);
if (true) break;

case 23:
this.state = 24;
// no matching supplier: select the first entry
mostCurrent._cb_fornecedor._setselectedindex((int) (0));
if (true) break;

case 24:
this.state = 25;
_selectcategorybypartialname(_produto);
// The box is checked only when "Ativo" equals the string "1". A missing key defaults to "0", which
// leaves it unchecked.
mostCurrent._rb_ativo.setChecked((_produto.GetDefault((Object)("Ativo"),(Object)("0"))).equals("1"));
starter._productactive = mostCurrent._rb_ativo.getChecked();
mostCurrent._lblpeso.setText(BA.ObjectToCharSequence(_formatarpesovisual(_produto.GetDefault((Object)("Peso"),(Object)("")))));
mostCurrent._txt_ncm.setText(_produto.GetDefault((Object)("ncm"),(Object)("")));
starter._datacad = BA.ObjectToString(_produto.GetDefault((Object)("datacad"),DateTime.Date(DateTime.getNow())));
starter._reference = BA.ObjectToString(_produto.GetDefault((Object)("referencia"),(Object)("1X1")));
starter._indscala = BA.ObjectToString(_produto.GetDefault((Object)("indScala"),(Object)("S")));
starter._aplicacao = BA.ObjectToString(_produto.GetDefault((Object)("aplicacao"),(Object)("***")));
starter._idparametrorelatorio = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("id_Parametro_Relatorio"),(Object)(1))));
starter._pesonocx = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Peso_No_CX"),(Object)(1))));
starter._unitmeasure = BA.ObjectToString(_produto.GetDefault((Object)("undMedida"),(Object)("UNID")));
starter._sittributariacst = BA.ObjectToString(_produto.GetDefault((Object)("Sit_Tributaria_CST"),(Object)("00")));
starter._cstpissaida = BA.ObjectToString(_produto.GetDefault((Object)("Cst_Pis_Saida"),(Object)("00")));
starter._cstcofinssaida = BA.ObjectToString(_produto.GetDefault((Object)("Cst_Cofins_Saida"),(Object)("00")));
// When a key is absent, this field and the similar ones below keep the value already stored in
// starter, which may be a previously loaded product's value.
starter._origem = BA.ObjectToString(_produto.GetDefault((Object)("Origem"),(Object)(starter._origem)));
starter._cfopnfe = BA.ObjectToString(_produto.GetDefault((Object)("CFOP_NFe"),(Object)(starter._cfopnfe)));
starter._cfopvenda = BA.ObjectToString(_produto.GetDefault((Object)("CFOP_Venda"),(Object)(starter._cfopvenda)));
starter._sevendarap = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Se_VendaRap"),(Object)("0"))));
starter._aliqnac = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqNac"),(Object)(starter._aliqnac)));
starter._aliqimp = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqImp"),(Object)(starter._aliqimp)));
starter._aliqestadual = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqestadual"),(Object)(starter._aliqestadual)));
starter._aliqmunicipal = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqmunicipal"),(Object)(starter._aliqmunicipal)));
starter._local = BA.ObjectToString(_produto.GetDefault((Object)("Local"),(Object)("***")));
starter._color = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Color"),(Object)("-10065325"))));
starter._idempresa = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("id_empresa"),(Object)("1"))));
starter._indicadoricms = BA.ObjectToString(_produto.GetDefault((Object)("indicador_icms"),(Object)("1")));
starter._se_servico = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Se_Servico"),(Object)(starter._se_servico))));
starter._desc_ncm_ibpt = BA.ObjectToString(_produto.GetDefault((Object)("Desc_NCM_IBPT"),(Object)(starter._desc_ncm_ibpt)));
starter._ex_tipe = BA.ObjectToString(_produto.GetDefault((Object)("Ex_TIPI"),(Object)(starter._ex_tipe)));
starter._exibir_foto_pesc = BA.ObjectToString(_produto.GetDefault((Object)("ExibirFotoPesq"),(Object)(starter._exibir_foto_pesc)));
starter._ativa_muda_preco = BA.ObjectToString(_produto.GetDefault((Object)("Ativa_Muda_Preco"),(Object)(starter._ativa_muda_preco)));
// Generic is true only when the stored value equals the string "true".
starter._generico = BA.ObjectToBoolean(_produto.GetDefault((Object)("generico"),(Object)(starter._generico)).equals((Object)("true"))? Boolean.valueOf(true) : Boolean.valueOf(false));
mostCurrent._prod_gererico.setChecked(starter._generico);
starter._ncm = mostCurrent._txt_ncm.getText();
starter._ativa_muda_preco = BA.ObjectToString(_produto.GetDefault((Object)("Ativa_Muda_Preco"),(Object)(starter._ativa_muda_preco)));
starter._caminhoimagem = BA.ObjectToString(_produto.GetDefault((Object)("caminho_imagem_produto"),(Object)(starter._caminhoimagem)));
if (true) break;

case 25:
this.state = 34;
// The NCM lookup and the rate label update are skipped when the NCM field is blank after trimming.
if ((mostCurrent._txt_ncm.getText().trim()).equals((Object)(""))==false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// This suspends the sub until the NCM lookup raises "complete". Execution resumes in state 81,
// with the lookup's return value in result[0].
Common.WaitFor("complete", processBA, this, _txtncm_to_alicota(mostCurrent._txt_ncm.getText()));
this.state = 81;
return;

case 81:
this.state = 28;
_result = (String) result[0];
if (true) break;

case 28:
this.state = 33;
if ((_result).equals((Object)(""))==false) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
// A non-empty lookup result only selects this branch. The text shown comes from
// starter._aliqestadual, not from _result.
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence(BA.NumberToString(starter._aliqestadual)+"%"));
if (true) break;

case 32:
this.state = 33;
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("0%"));
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 35;
_indicadoricms = BA.ObjectToString(_produto.GetDefault((Object)("indicador_icms"),(Object)("")));
if (true) break;

case 35:
this.state = 46;
// The fiscal combo is matched only when the product has an indicator and the combo's tag holds a
// java.util.List. Otherwise the current selection is left unchanged.
if (_indicadoricms.equals("")==false && (mostCurrent._cmb_fiscal._tag instanceof java.util.List)) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_fiscaldata = new List();
_fiscaldata = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent._cmb_fiscal._tag));
if (true) break;

case 38:
this.state = 45;
this.step84 = 1;
// This loops over indexes 0 to size-1 in steps of 1, with the test in state 82 and the increment
// in state 83. For an empty list the limit is -1, so the body never runs.
this.limit84 = (int) (_fiscaldata.getSize()-1);
_i = (int) (0) ;
this.state = 82;
if (true) break;

case 40:
this.state = 41;
_fiscal = new Map();
_fiscal = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_fiscaldata.Get(_i)));
_codfiscala = (int) (BA.ObjectToNumber(_fiscal.Get((Object)("Codigo"))));
// The indicator is parsed as a double and truncated, so "2.0" matches Codigo 2. A non-numeric
// indicator throws here, and the catch handler at state 79 takes over.
_codfiscalb = (int) (Double.parseDouble(_indicadoricms));
if (true) break;

case 41:
this.state = 44;
if (_codfiscala==_codfiscalb) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
mostCurrent._cmb_fiscal._setselectedindex(_i);
_updatefiscalvariables(_i,_fiscaldata);
// match found: leave the loop
this.state = 45;
if (true) break;

case 44:
this.state = 83;
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
_recalcularlucro();
Common.LogImpl("27864435","Produto carregado com sucesso: "+BA.ObjectToString(_produto),0);
if (true) break;

case 48:
this.state = 49;
Common.LogImpl("27864437","Nenhum dado retornado para o produto com codCurto: "+_currentproductid,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto não encontrado!"),Common.True);
if (true) break;

case 49:
this.state = 68;
if (true) break;

case 51:
this.state = 52;
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get((Object)("data"))));
if (true) break;

case 52:
this.state = 57;
if (_data.getSize()>0) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 57;
_maxcod = new Map();
_maxcod = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_data.Get((int)(0))));
_maxcodcurto = (int) (BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_maxcod.Get((Object)("max_cod"))))?_maxcod.Get((Object)("max_cod")):(Object)(0)));
// The next short code is one above the current maximum, for example a max_cod of 41 gives 42. A
// missing, non-numeric or zero value gives "1".
mostCurrent._txt_cod_curto.setText(_maxcodcurto==0?(Object)("1"):(Object)(_maxcodcurto+1));
Common.LogImpl("27864446","Próximo código curto: "+mostCurrent._txt_cod_curto.getText(),0);
if (true) break;

case 56:
this.state = 57;
mostCurrent._txt_cod_curto.setText((Object)("1"));
Common.LogImpl("27864449","Nenhum código encontrado, usando 1",0);
if (true) break;

case 57:
this.state = 68;
if (true) break;

case 59:
this.state = 68;
Common.LogImpl("27864452","Produto salvo com sucesso",0);
// This path returns directly after releasing the job, so the release in state 80 is not reached a
// second time.
_job._release();
return;

case 61:
this.state = 62;
// A missing affectedRows counts as 0 and is reported as product not found.
_affectedrows = (int) (BA.ObjectToNumber(_root.GetDefault((Object)("affectedRows"),(Object)(0))));
if (true) break;

case 62:
this.state = 67;
if (_affectedrows>0) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
Common.LogImpl("27864458","Produto excluído com sucesso",0);
// As with the save path, the job is released here and the method returns before state 80 runs.
_job._release();
return;

case 66:
this.state = 67;
Common.LogImpl("27864462","Nenhum produto excluído (não encontrado)",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto não encontrado para exclusão!"),Common.True);
if (true) break;

case 67:
this.state = 68;
if (true) break;

case 68:
this.state = 71;
if (true) break;

case 70:
this.state = 71;
Common.LogImpl("27864467","Erro na resposta ("+_job._jobname+"): "+BA.ObjectToString(_root.Get((Object)("error"))),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),Common.True);
if (true) break;

case 71:
this.state = 74;
if (true) break;

case 73:
this.state = 74;
Common.LogImpl("27864471","Resposta inválida ("+_job._jobname+"): JSON sem 'success'",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Resposta inválida do servidor!"),Common.True);
if (true) break;

case 74:
this.state = 77;
if (true) break;

case 76:
this.state = 77;
Common.LogImpl("27864475","Erro na requisição ("+_job._jobname+"): "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),Common.True);
if (true) break;

case 77:
this.state = 80;
if (true) break;

case 79:
this.state = 80;
this.catchState = 0;
Common.LogImpl("27864479","Erro em JobDone ("+_job._jobname+"): "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
if (true) break;

case 80:
this.state = -1;
this.catchState = 0;
_job._release();
if (true) break;

case 82:
this.state = 45;
if ((this.step84 > 0 && _i <= this.limit84) || (this.step84 < 0 && _i >= this.limit84)) this.state = 40;
if (true) break;

case 83:
this.state = 82;
_i = ((int)(0 + _i + this.step84)) ;
if (true) break;
}
        } catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates to the caller.
            // Otherwise control jumps to the handler state, and the exception is stored so that
            // LastException can read it there.
            if (catchState == 0) {
                throw e;
            }
            this.state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
