package b4a.SoftFacil;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import java.lang.ref.WeakReference;

public class frm_cad_produtos extends Activity implements B4AActivity{
	public static frm_cad_produtos mostCurrent;
	static boolean afterFirstLayout;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static String _currentproductid = "";
	public ButtonWrapper _bt_excluir = null;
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
	public httpjob _httpjob1 = null;
	public PanelWrapper _pnlwait = null;
	public CompoundButtonWrapper.CheckBoxWrapper _rb_ativo = null;
	public b4xcombobox _cmb_fiscal = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _lblpeso = null;
	public MaskedEditTextWrapper _txt_ncm = null;
	public LabelWrapper _lbl_alic_est = null;
	public starter _starter = null;

	// Copies the fiscal settings of the selected entry into the Starter globals, keeping the current value for missing keys.
	public static String _updatefiscalvariables(int index, List list) throws Exception {
		// Out-of-range indexes, including -1 for no selection, leave every Starter fiscal global
		// unchanged. The method always returns an empty string.
		if (index >= 0 && index < list.getSize()) {
			Map map = new Map();
			// Wraps the raw map stored at this index. The Map created on the line above is
			// discarded.
			map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) list.Get(index));
			// Each key falls back to the global's current value, so a partial entry only
			// overwrites the keys it contains.
			starter._tipoitem = BA.ObjectToString(map.GetDefault("TipoItem", starter._tipoitem));
			starter._cstcofinsentrada = BA.ObjectToString(map.GetDefault("Cst_Cofins_Entrada", starter._cstcofinsentrada));
			starter._cstpisentrada = BA.ObjectToString(map.GetDefault("Cst_Pis_Entrada", starter._cstpisentrada));
			starter._sittributariacsosn = BA.ObjectToString(map.GetDefault("Cst_CSOSN", starter._sittributariacsosn));
			starter._cstipi = BA.ObjectToString(map.GetDefault("Cst_Ipi", starter._cstipi));
			starter._cstpissaida = BA.ObjectToString(map.GetDefault("Cst_Pis_Saida", starter._cstpissaida));
			starter._cstcofinssaida = BA.ObjectToString(map.GetDefault("Cst_Cofins_Saida", starter._cstcofinssaida));
			starter._sittributariacst = BA.ObjectToString(map.GetDefault("Sit_Tributaria", starter._sittributariacst));
			starter._origem = BA.ObjectToString(map.GetDefault("Origem", starter._origem));
			starter._cfopnfe = BA.ObjectToString(map.GetDefault("CFOP_NFe", starter._cfopnfe));
			starter._cfopvenda = BA.ObjectToString(map.GetDefault("CFOP_Venda", starter._cfopvenda));
			// The "Codigo" key feeds the ICMS indicator global.
			starter._indicadoricms = BA.ObjectToString(map.GetDefault("Codigo", starter._indicadoricms));
			// Reads the selection through mostCurrent, so this needs a live activity instance
			// whenever the index is in range.
			Common.LogImpl("27733263", "Vari\u00e1veis fiscais atualizadas para: " + mostCurrent._cmb_fiscal._getselecteditem(), 0);
		}
		return "";
	}

	// Event stub, nothing to do.
	public static void _complete(boolean success) throws Exception {
	}

	// Event stub, nothing to do.
	public static void _msgbox_result(int result) throws Exception {
	}

	// Polls until the layout has a size, then fixes it and fires afterFirstLayout once.
	static class WaitForLayout implements Runnable {
		/**
		 * Runs once per layout. After afterFirstLayout is set, further posts return immediately.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so this polls again every 5
			// ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size into the layout params so later passes keep these dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Raises "<eventName>_click" with the item title as the sender, and always reports the click
	 * as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener{
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	private class HandleKeyDelayed implements Runnable {
		int kc; 
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the handler dealt with the key. Only an unhandled back
			// key closes the activity.
			if (res == null || res == true) {
		        return true;
		    }
		    else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}

	private static class ResumeMessage implements Runnable {
		/**
		 * Held weakly so a queued resume does not keep a destroyed activity alive.
		 */
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			frm_cad_produtos current = mostCurrent;
			// Drops the message if a newer instance replaced the one that posted it.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_cad_produtos) Resume **");
            // Checked again because the calls above can run before the resume event is raised.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
	}

// Loads suppliers, categories and fiscal data, styles the form, then loads the product or prepares a new one.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * The three loads run one after another. Each WaitFor returns here with its Boolean success flag
 * in result[0].
 */
public ResumableSub_Activity_Create(b4a.SoftFacil.frm_cad_produtos parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
b4a.SoftFacil.frm_cad_produtos parent;
boolean _firsttime;
boolean _successfornecedores = false;
boolean _successcategorias = false;
boolean _successfiscal = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._activity.LoadLayout("cad_produtos",mostCurrent.activityBA);
// The wait layout loads after the form and is shown before the loads start. It stays visible until
// state 6.
parent.mostCurrent._activity.LoadLayout("laywait",mostCurrent.activityBA);
parent.mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_cad_produtos.getObject());
parent.mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, frm_cad_produtos._carregafornecedores());
// A failed load does not stop the sequence. The form is still styled and filled, and the flags are
// only reported in state 7.
this.state = 11;
return;
case 11:
this.state = 1;
_successfornecedores = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, frm_cad_produtos._carregacategorias());
this.state = 12;
return;
case 12:
this.state = 1;
_successcategorias = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, frm_cad_produtos._carregafiscal());
this.state = 13;
return;
case 13:
this.state = 1;
_successfiscal = (Boolean) result[0];
// numeric keyboard for the EAN field
parent.mostCurrent._txt_ean.setInputType(2);
parent.mostCurrent._txt_ean.setSingleLine(Common.True);
parent.mostCurrent._rb_ativo.setChecked(starter._productactive);
parent.mostCurrent._txt_descricao.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_ean.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_cod_curto.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_custo.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_margem.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_preco.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_qtd_min.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_qtd.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._txt_ncm.setColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._lblpeso.setTextColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._lbl_alic_est.setTextColor(Colors.ARGB(255, 50, 50, 50));
parent.mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: 0%"));
_arredondaredittext(parent.mostCurrent._txt_descricao, Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext(parent.mostCurrent._txt_ean, Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
// The masked fields wrap a plain EditText, so they are rewrapped to match the helper's
// EditTextWrapper parameter.
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_cod_curto.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_custo.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_margem.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_preco.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_qtd_min.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_qtd.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
_arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) parent.mostCurrent._txt_ncm.getObject()), Colors.ARGB(255, 50, 50, 50), Common.DipToCurrent(6));
parent.mostCurrent._cb_fornecedor._cmbbox.setDropdownTextColor(-7829368);
parent.mostCurrent._cb_fornecedor._cmbbox.setDropdownBackgroundColor(Colors.ARGB(255, 65, 65, 65));
parent.mostCurrent._cb_fornecedor._cmbbox.setTextColor(-7829368);
parent.mostCurrent._cb_categoria._cmbbox.setDropdownTextColor(-7829368);
parent.mostCurrent._cb_categoria._cmbbox.setDropdownBackgroundColor(Colors.ARGB(255, 65, 65, 65));
parent.mostCurrent._cb_categoria._cmbbox.setTextColor(-7829368);
parent.mostCurrent._cmb_fiscal._cmbbox.setDropdownTextColor(-7829368);
parent.mostCurrent._cmb_fiscal._cmbbox.setDropdownBackgroundColor(Colors.ARGB(255, 65, 65, 65));
parent.mostCurrent._cmb_fiscal._cmbbox.setTextColor(-7829368);
Common.LogImpl("27143480", "Starter.SelectedProductID: " + starter._selectedproductid, 0);
// The selected id is copied into a static field, so it outlives this activity instance.
parent._currentproductid = starter._selectedproductid;
if (true) break;

case 1:
this.state = 6;
// Both an empty id and "0" are treated as a new product.
if (parent._currentproductid.equals("") == false && parent._currentproductid.equals("0") == false) { 
this.state = 5;
} else {
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// For a new product, the delete button is hidden and the next short code is fetched before the
// fields are filled from Starter.
parent.mostCurrent._bt_excluir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_getnextcodcurto();
_preenchecamposdestarter();
 if (true) break;

case 5:
this.state = 6;
// Only existing products get a visible delete button and are loaded from their id.
parent.mostCurrent._bt_excluir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_carregarproduto();
 if (true) break;

case 6:
this.state = 7;
// Hidden on both paths before any load error is shown, so the toast is not covered.
parent.mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 10;
// A single failed load is enough to show the error toast.
if (anywheresoftware.b4a.keywords.Common.Not(_successfornecedores) || anywheresoftware.b4a.keywords.Common.Not(_successcategorias) || anywheresoftware.b4a.keywords.Common.Not(_successfiscal)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Erro ao carregar dados iniciais!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("27143498","Activity_Create conclu\u00eddo",0);
if (true) break;

            }
        }
    }
}
}
