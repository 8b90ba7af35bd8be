package b4a.SoftFacil;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

public class frm_cad_produtos extends Activity implements B4AActivity{
	public static frm_cad_produtos mostCurrent;
	public static BA processBA;
	BA activityBA;

public static String _currentproductid = "";
public EditTextWrapper _txt_descricao = null;
public b4xcombobox _cb_fornecedor = null;
public b4xcombobox _cb_categoria = null;
public EditTextWrapper _txt_ean = null;
public MaskedEditTextWrapper _txt_cod_curto = null;
public MaskedEditTextWrapper _txt_custo = null;
public MaskedEditTextWrapper _txt_margem = null;
public MaskedEditTextWrapper _txt_preco = null;
public MaskedEditTextWrapper _txt_qtd_min = null;
public MaskedEditTextWrapper _txt_qtd = null;
public CompoundButtonWrapper.CheckBoxWrapper _rb_ativo = null;
public MaskedEditTextWrapper _txt_ncm = null;
public CompoundButtonWrapper.CheckBoxWrapper _prod_gererico = null;
public starter _starter = null;
public static class ResumableSub_SalvarProduto extends BA.ResumableSub {
httpjob _job = null;
String _currentdatetime = "";
String _descricao = "";
String _ean = "";
String _codcurto = "";
double _custo = 0;
double _preco = 0;
double _margem = 0;
int _qtd = 0;
int _qtdminima = 0;
JSONParser _parser = null;
Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
_job = new httpjob();
_job._initialize(processBA,"SalvarProduto",frm_cad_produtos.getObject());
_currentdatetime = _getcurrentdatetime();
_descricao = mostCurrent._txt_descricao.getText().replace("'","''").trim();
_ean = mostCurrent._txt_ean.getText().trim();
_codcurto = mostCurrent._txt_cod_curto.getText().trim();
_custo = (double)(Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$","").replace(",",".").trim()));
_preco = (double)(Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$","").replace(",",".").trim()));
_margem = (double)(Double.parseDouble(mostCurrent._txt_margem.getText().replace("%","").replace(",",".").trim()));
_qtd = (int)(Double.parseDouble(mostCurrent._txt_qtd.getText().trim()));
_qtdminima = (int)(Double.parseDouble(mostCurrent._txt_qtd_min.getText().trim()));
if (true) break;

case 4:
//if
this.state = 9;
if ((_currentproductid.equals("")) || (_currentproductid.equals("0"))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
mostCurrent._starter._str_sql = "INSERT INTO produtos (ultima_compra, datacad, descricao, codBarra, codCurto, Custo_Unitario, PrecoVenda, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, TipoItem, undMedida, referencia, indScala, aplicacao, id_Parametro_Relatorio, Peso_No_CX, Sit_Tributaria_CST, Cst_Cofins_Entrada, Cst_Pis_Entrada, Cst_Pis_Saida, Cst_Cofins_Saida, ncm, Sit_Tributaria_CSOSN, Cst_Ipi, CEST, indicador_icms, marca, Peso, Origem, CFOP_NFe, CFOP_Venda, Se_VendaRap, aliqNac, aliqImp, aliqestadual, aliqmunicipal, Local, Color, id_empresa, Se_Servico, Desc_NCM_IBPT, Ex_TIPI, ExibirFotoPesq, Ativa_Muda_Preco, generico, codBarraInterno, caminho_imagem_produto) VALUES ('"+_currentdatetime+"', '"+_currentdatetime+"', '"+_descricao+"', '"+_ean+"', '"+_codcurto+"', "+BA.NumberToString(_custo)+", "+BA.NumberToString(_preco)+", "+BA.NumberToString(_margem)+", "+BA.NumberToString(_qtd)+", "+BA.NumberToString(_qtdminima)+", '"+mostCurrent._cb_fornecedor._cmbbox.getSelectedItem()+"', '"+mostCurrent._cb_categoria._cmbbox.getSelectedItem()+"', "+BA.ObjectToString(mostCurrent._rb_ativo.getChecked() ? 1 : 0)+", '"+mostCurrent._starter._tipoitem+"', '"+mostCurrent._starter._unitmeasure+"', '1X1', 'S', '***', 1, 1,  '"+mostCurrent._starter._sittributariacst+"', '"+mostCurrent._starter._cstcofinsentrada+"', '"+mostCurrent._starter._cstpisentrada+"', '"+mostCurrent._starter._cstpissaida+"', '"+mostCurrent._starter._cstcofinssaida+"', '"+mostCurrent._txt_ncm.getText()+"', '"+mostCurrent._starter._sittributariacsosn+"', '"+mostCurrent._starter._cstipi+"', '"+mostCurrent._starter._cest+"', '"+mostCurrent._starter._indicadoricms+"', '"+mostCurrent._starter._marca+"', '"+mostCurrent._starter._peso+"', '"+mostCurrent._starter._origem+"', '"+mostCurrent._starter._cfopnfe+"', '"+mostCurrent._starter._cfopvenda+"', '"+BA.NumberToString(mostCurrent._starter._sevendarap)+"', "+BA.NumberToString(mostCurrent._starter._aliqnac)+", "+BA.NumberToString(mostCurrent._starter._aliqimp)+", "+BA.NumberToString(mostCurrent._starter._aliqestadual)+", "+BA.NumberToString(mostCurrent._starter._aliqmunicipal)+", '"+mostCurrent._starter._local+"', '"+BA.NumberToString(mostCurrent._starter._color)+"', '"+BA.NumberToString(mostCurrent._starter._idempresa)+"', "+BA.NumberToString(mostCurrent._starter._se_servico)+", '"+mostCurrent._starter._desc_ncm_ibpt+"', '"+mostCurrent._starter._ex_tipe+"', '"+mostCurrent._starter._exibir_foto_pesc+"', '"+mostCurrent._starter._ativa_muda_preco+"', "+BA.ObjectToString(mostCurrent._prod_gererico.getChecked() ? 1 : 0)+", '"+mostCurrent._starter._codbarrainterno+"', '"+mostCurrent._starter._caminhoimagem+"')";
 if (true) break;

case 8:
this.state = 9;
mostCurrent._starter._str_sql = "UPDATE produtos SET "+"ultima_compra = '"+_currentdatetime+"', datacad = '"+_currentdatetime+"', descricao = '"+_descricao+"', codBarra = '"+_ean+"', codCurto = '"+_codcurto+"', Custo_Unitario = "+BA.NumberToString(_custo)+", PrecoVenda = "+BA.NumberToString(_preco)+", margLucro = "+BA.NumberToString(_margem)+", qtdEstoque = "+BA.NumberToString(_qtd)+", qtdMinima = "+BA.NumberToString(_qtdminima)+", fornecedor = '"+mostCurrent._cb_fornecedor._cmbbox.getSelectedItem()+"', grupo = '"+mostCurrent._cb_categoria._cmbbox.getSelectedItem()+"', Ativo = "+BA.ObjectToString(mostCurrent._rb_ativo.getChecked() ? 1 : 0)+", "+"TipoItem = '"+mostCurrent._starter._tipoitem+"', undMedida = '"+mostCurrent._starter._unitmeasure+"', referencia = '1X1', indScala = 'S', aplicacao = '***', id_Parametro_Relatorio = 1, Peso_No_CX = 1, Sit_Tributaria_CST = '"+mostCurrent._starter._sittributariacst+"', Cst_Cofins_Entrada = '"+mostCurrent._starter._cstcofinsentrada+"', Cst_Pis_Entrada = '"+mostCurrent._starter._cstpisentrada+"', Cst_Pis_Saida = '"+mostCurrent._starter._cstpissaida+"', Cst_Cofins_Saida = '"+mostCurrent._starter._cstcofinssaida+"', ncm = '"+mostCurrent._txt_ncm.getText()+"', Sit_Tributaria_CSOSN = '"+mostCurrent._starter._sittributariacsosn+"', Cst_Ipi = '"+mostCurrent._starter._cstipi+"', CEST = '"+mostCurrent._starter._cest+"', indicador_icms = '"+mostCurrent._starter._indicadoricms+"', marca = '"+mostCurrent._starter._marca+"', Peso = '"+mostCurrent._starter._peso+"', Origem = '"+mostCurrent._starter._origem+"', CFOP_NFe = '"+mostCurrent._starter._cfopnfe+"', CFOP_Venda = '"+mostCurrent._starter._cfopvenda+"', Se_VendaRap = '"+BA.NumberToString(mostCurrent._starter._sevendarap)+"', aliqNac = "+BA.NumberToString(mostCurrent._starter._aliqnac)+", aliqImp = "+BA.NumberToString(mostCurrent._starter._aliqimp)+", aliqestadual = "+BA.NumberToString(mostCurrent._starter._aliqestadual)+", aliqmunicipal = "+BA.NumberToString(mostCurrent._starter._aliqmunicipal)+", Local = '"+mostCurrent._starter._local+"', Color = '"+BA.NumberToString(mostCurrent._starter._color)+"', id_empresa = '"+BA.NumberToString(mostCurrent._starter._idempresa)+"', Se_Servico = "+BA.NumberToString(mostCurrent._starter._se_servico)+", Desc_NCM_IBPT = '"+mostCurrent._starter._desc_ncm_ibpt+"', Ex_TIPI = '"+mostCurrent._starter._ex_tipe+"', ExibirFotoPesq = '"+mostCurrent._starter._exibir_foto_pesc+"', Ativa_Muda_Preco = '"+mostCurrent._starter._ativa_muda_preco+"', generico = '"+BA.ObjectToString(mostCurrent._prod_gererico.getChecked() ? 1 : 0)+"', codBarraInterno = '"+mostCurrent._starter._codbarrainterno+"', caminho_imagem_produto = '"+mostCurrent._starter._caminhoimagem+"' WHERE codCurto = '"+_currentproductid+"'";
 if (true) break;

case 9:
this.state = 10;
// the query is escaped so that quotes and backslashes keep the JSON body valid
mostCurrent._starter._post_query = "{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}";
Common.LogImpl("28126552","Enviando requisição SalvarProduto: "+mostCurrent._starter._str_sql,0);
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 25;
return;
case 25:
this.state = 10;
_job = (httpjob) result[0];
if (true) break;

case 10:
//if
this.state = 21;
if (_job._success) { 
this.state = 12;
}else {
this.state = 20;
}if (true) break;

case 12:
this.state = 13;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new Map();
_root = _parser.NextObject();
if (true) break;

case 13:
//if
this.state = 18;
if (_root.Get((Object)("success")).equals((Object)(true))) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_currentproductid = mostCurrent._txt_cod_curto.getText();
Common.LogImpl("28126563","Produto salvo com sucesso",0);
_job._release();
Common.ReturnFromResumableSub(this,Common.True);
 if (true) return ;

case 17:
this.state = 18;
Common.LogImpl("28126567","Erro ao salvar: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar: "+BA.ObjectToString(_root.Get((Object)("error")))),Common.True);
_job._release();
Common.ReturnFromResumableSub(this,Common.False);
 if (true) return ;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
Common.LogImpl("28126573","Erro na requisição SalvarProduto: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),Common.True);
_job._release();
Common.ReturnFromResumableSub(this,Common.False);
 if (true) return ;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("28126579","Erro ao salvar produto: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar produto: "+Common.LastException(mostCurrent.activityBA).getMessage()),Common.True);
Common.ReturnFromResumableSub(this,Common.False);
 if (true) return ;

case 24:
this.state = -1;
this.catchState = 0;
if (true) break;

        }
      } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
}
