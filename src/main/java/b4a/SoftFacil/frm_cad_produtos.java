/*
 * Drives a product registration screen. On creation it loads suppliers, categories and fiscal
 * profiles, then either loads one product by short code or prepares a new one from the next free
 * code and values held in Starter. Each request posts JSON with a password, database name and SQL
 * text to a URL from Starter, and each reply returns to a waiting state machine or to JobDone,
 * which dispatches on the job name. Starter's static fields are shared state: loads write product
 * and fiscal settings there, and the save builds its INSERT or UPDATE from them and the form.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * This activity holds the product form fields. It receives HTTP job results for loading,
 * numbering, saving and deleting products.
 */
//Activity module
@SuppressWarnings("ALL")
public class frm_cad_produtos extends Activity implements B4AActivity {
    /**
     * Short code (codCurto) of the product being edited. An empty string or "0" means a new
     * product. Activity_Create copies it from starter._selectedproductid, a successful save
     * replaces it with the short code field, and the load, update and delete queries all filter on
     * it.
     */
    public static String _currentproductid = "";
    /**
     * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
     * sub reaches the views through this field, so those subs need a live instance whose first
     * layout has finished.
     */
    public static frm_cad_produtos mostCurrent;
    /**
     * Created once per process by the first onCreate. Every state machine in this file runs on it
     * and raises its events through it.
     */
    public static BA processBA;
    /**
     * Per-instance BA, built in afterFirstLayout. It stays null before that point, and onResume
     * uses that to tell a first resume from a later one.
     */
    BA activityBA;
    /**
     * Holds the short code. Each change regenerates the internal barcode, and the save writes the
     * field to codCurto.
     */
    public MaskedEditTextWrapper _txt_cod_curto = null;
    /**
     * Shows the EAN-13 bitmap that Gera_EANCod draws from the short code.
     */
    public ImageViewWrapper _barcod2 = null;
    /**
     * Each Starter member used in this file is also read by class name, so access through this
     * reference and through the class reaches the same static values.
     */
    public starter _starter = null;
	/**
	 * Reset by each onCreate and set by WaitForLayout once the layout has a measured size. While
	 * it is set, further layout polls return at once.
	 */
	static boolean afterFirstLayout;
	BALayout layout;
    ActivityWrapper _activity;
	/**
	 * Activity_Create hides this button for new products and shows it for loaded ones.
	 */
	public ButtonWrapper _bt_excluir = null;
	public EditTextWrapper _txt_descricao = null;
	/**
	 * The supplier combo holds razaoSocial names only. Loads and fills pick the supplier again by
	 * matching that name.
	 */
	public b4xcombobox _cb_fornecedor = null;
	public b4xcombobox _cb_categoria = null;
	public EditTextWrapper _txt_ean = null;
	public MaskedEditTextWrapper _txt_custo = null;
	public MaskedEditTextWrapper _txt_margem = null;
	public MaskedEditTextWrapper _txt_preco = null;
	public MaskedEditTextWrapper _txt_qtd_min = null;
	public MaskedEditTextWrapper _txt_qtd = null;
	public httpjob _httpjob1 = null;
	/**
	 * Wait overlay. It is shown during the initial loads, the save and the delete, and hidden when
	 * each one completes or fails.
	 */
	public PanelWrapper _pnlwait = null;
	public CompoundButtonWrapper.CheckBoxWrapper _rb_ativo = null;
	/**
	 * Besides its items, the tag of this combo holds the raw fiscal row list, so a selected index
	 * can be mapped back to its row.
	 */
	public b4xcombobox _cmb_fiscal = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _lblpeso = null;
	public MaskedEditTextWrapper _txt_ncm = null;
	/**
	 * Tax label showing the state rate as "Imposto .: N%", with N truncated to an integer.
	 */
	public LabelWrapper _lbl_alic_est = null;
	public CompoundButtonWrapper.CheckBoxWrapper _prod_gererico = null;

	/**
	 * True until the first activity_create of the process. It is passed to that event as
	 * FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Filled by addMenuItem. onCreateOptionsMenu turns these items into real menu entries.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and leaves the process
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists. Null means the check has not run yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and loads its sub table. Any
		// later creation reuses it and instead finishes an earlier instance that paused without
		// finishing.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_cad_produtos");
			processBA.loadHtSubs(this.getClass());
	        // The display density sets the scale that BALayout applies to the layouts.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frm_cad_produtos).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView, so the window flags are set before the
		// layout is attached.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The weak reference to the previous activity BA is dropped here. afterFirstLayout
        // installs a new one once it exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset on every creation so that WaitForLayout measures this instance's layout instead of
		// returning at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is handed to the Starter helper, and it is posted here only when that
        // call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending. Only
        // mostCurrent continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_cad_produtos");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this activity's layouts create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_cad_produtos", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals (through main) run before this activity's globals, and both run before
        // activity_create, so the Create handler finds its wrappers initialized.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frm_cad_produtos) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first activity_create, so later creations in the same process pass
		// false.
		isFirst = false;
		// mostCurrent can change while the Create handler runs, so the instance is checked again
		// before activity_resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_cad_produtos) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the options menu is rebuilt through reflection so that items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items collected here become menu entries only when onCreateOptionsMenu runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. The call goes through reflection, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item flagged
				        // addToBar goes to the action bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item's listener raises the lowercased event name plus "_click", with the item
			// title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises its event and consumes the selection. Any other item goes to the
        // framework.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	public static Class<?> getObject() {
		return frm_cad_produtos.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The subExists lookup runs only once, and the answer is kept in the Boolean field.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is consumed at once and activity_keypress is
			// raised on a later message through HandleKeyDelayed.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise activity_keypress synchronously. A key the handler does not
				// take falls through to the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result counts as handled. Only an explicit false passes the key up to
			// super.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent lets later getIntent calls see it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout has run, so a pause before that point raises
        // nothing.
        if (_activity == null)
            return;
        // An instance that is no longer mostCurrent has already been replaced, so it stays silent.
        if (this != mostCurrent)
			return;
		// Open dialogs are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_cad_produtos) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_cad_produtos) Pause event (activity is not paused). **");
        // activity_pause receives the isFinishing state as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, the process stays unpaused and mostCurrent keeps this instance, so
        // static subs can still reach the views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered here so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so that a later onCreate has no old instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
        // mostCurrent is restored first, so the queued ResumeMessage recognises this instance as
        // current.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume, when afterFirstLayout raises activity_resume
        // itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// processBA handles the result before the hook runs. The hook gets only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A grant result of 0 is PERMISSION_GRANTED. Each permission raises its own
            // activity_permissionresult event carrying its name and a granted flag.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

public static void initializeProcessGlobals() {
    try {
        // The main module of the same package is found by reflection and its process globals are
        // run. Any failure aborts with a RuntimeException.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}


    public static String _carregarproduto() throws Exception {
        try {
            // An empty, zero or non-numeric id stops before any request is sent. For example,
            // "12A" is rejected with a toast.
            if (_currentproductid.equals("") || _currentproductid.equals("0")
                    || Common.Not(Common.IsNumber(_currentproductid))) {
                Common.LogImpl("27798787",
                        "Erro: CurrentProductID inv\u00e1lido para carregar produto: " + _currentproductid, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("ID do produto inv\u00e1lido!"), true);
                return "";
            }
            // No WaitFor follows, so the reply is handled by the JobDone state machine under the
            // name CarregarProduto, which fills the form.
            httpjob job = new httpjob();
            job._initialize(processBA, "CarregarProduto", getObject());
            // Selects each product column that the form or Starter uses, filtered by the short
            // code held in _currentproductid.
            starter._str_sql = "SELECT ultima_compra, datacad, descricao, codBarra, codCurto, Custo_Unitario, PrecoVenda, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, TipoItem, undMedida, referencia, indScala, aplicacao, id_Parametro_Relatorio, Peso_No_CX, Sit_Tributaria_CST, Cst_Cofins_Entrada, Cst_Pis_Entrada, Cst_Pis_Saida, Cst_Cofins_Saida, ncm, Sit_Tributaria_CSOSN, Cst_Ipi, CEST, indicador_icms, marca, Peso, Origem, CFOP_NFe, CFOP_Venda, Se_VendaRap, aliqNac, aliqImp, aliqestadual, aliqmunicipal, Local, Color, id_empresa, Se_Servico, Desc_NCM_IBPT, Ex_TIPI, ExibirFotoPesq, Ativa_Muda_Preco, generico, caminho_imagem_produto FROM produtos WHERE codCurto = '"
                    + _currentproductid + "'";
            // starter._str_sql and starter._post_query are shared Starter fields, so each request
            // builder overwrites whatever the previous one left there.
            starter._post_query = "{\"dbsenha\":\"" + starter._senhapw + "\",\"database\":\"" + starter._databasename
                    + "\", \"query\":\"" + starter._str_sql + "\"}";
            // Log only the SQL; the posted body carries the database password
            Common.LogImpl("27798800", "Carregando produto com query: " + starter._str_sql, 0);
            job._poststring(starter._urlbase, starter._post_query);
            job._getrequest().SetContentType("application/json");
        } catch (Exception e) {
            // A failure while building or sending only logs and shows a toast. The method returns
            // an empty string either way.
            processBA.setLastException(e);
            Common.LogImpl("27798804",
                    "Erro ao iniciar CarregarProduto: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar produto!"), true);
        }
        return "";
    }

    public static String _cmb_fiscal_selectedindexchanged(int index) throws Exception {
        // An index of -1 (no selection) is ignored. Otherwise the row list that CarregaFiscal
        // stored in the combo's tag supplies the profile for that index.
        if (index >= 0) {
            _updatefiscalvariables(index,
                    (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) mostCurrent._cmb_fiscal._tag));
        }
        return "";
    }

    /** Computes the EAN-13 check digit for the first 12 digits of the given code. */
    public static String _dv_ean13(String code) throws Exception {
        // Digits at the even positions 0, 2, ..., 10 carry weight 1 in the check-digit sum.
        int evenIndexSum = 0;
        for (int pos = 0; pos <= 5; pos++) {
            // Subtracting 48 turns a digit character into its value. The code must have at least
            // 12 characters, or charAt throws.
            evenIndexSum += Common.Asc(code.charAt(pos * 2)) - 48;
        }
        // Digits at the odd positions 1, 3, ..., 11 carry weight 3.
        int oddIndexSum = 0;
        for (int pos = 0; pos <= 5; pos++) {
            oddIndexSum += Common.Asc(code.charAt(pos * 2 + 1)) - 48;
        }
        // The largest possible weighted sum is 216, so 220 minus the sum is never negative before
        // the modulo. For "300042000001" the sums are 7 and 3, 220 - (9 + 7) = 204, and the check
        // digit is "4".
        return BA.ObjectToString(Common.Chr((220 - (oddIndexSum * 3 + evenIndexSum)) % 10 + 48));
    }

    public static Common.ResumableSubWrapper _excluirproduto() throws Exception {
        // Runs the delete state machine until its first wait, then returns the wrapper whose
        // complete event carries the Boolean that Bt_Excluir_Click waits for.
        ResumableSub_ExcluirProduto resumable = new ResumableSub_ExcluirProduto(null);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }

    public static String _formatarpesovisual(Object weight) throws Exception {
        try {
            // The weight is read as grams: 750 gives "750G" and 3000 gives "3K", with no decimals.
            // Null, empty or non-numeric input gives "N/A".
            if (weight != null && Common.IsNumber(BA.ObjectToString(weight))) {
                double grams = BA.ObjectToNumber(weight);
                if (grams < 1000.0) {
                    return Common.NumberFormat(grams, 0, 0) + "G";
                }
                return Common.NumberFormat(grams / 1000.0, 0, 0) + "K";
            }
            return "N/A";
        } catch (Exception e) {
            // Any exception is logged, and "Erro" is returned in place of the weight text.
            processBA.setLastException(e);
            Common.LogImpl("28060941",
                    "Erro em FormatarPesoVisual: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            return "Erro";
        }
    }

    public static String _formatavalores() throws Exception {
        try {
            // Each field is reformatted only when it lacks its marker and parses as a number after
            // commas become dots, so repeated calls do nothing more. A margin of "12,5" becomes
            // "12.50%" and keeps the dot.
            if (!mostCurrent._txt_margem.getText().contains("%")
                    && Common.IsNumber(mostCurrent._txt_margem.getText().replace(",", ".").trim())) {
                double margin = Double.parseDouble(mostCurrent._txt_margem.getText().replace(",", ".").trim());
                mostCurrent._txt_margem.setText((Object) (Common.NumberFormat2(margin, 1, 2, 2, false) + "%"));
            }
            // A price of "12,5" becomes "R$ 12,50". Text such as "1.234,50" turns into "1.234.50",
            // fails IsNumber and is left as typed.
            if (!mostCurrent._txt_preco.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._txt_preco.getText().replace(",", ".").trim())) {
                double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._txt_preco.setText((Object) ("R$ "
                        + Common.NumberFormat2(price, 1, 2, 2, false).replace(".", ",")));
            }
            // Cost follows the same rule as the price.
            if (!mostCurrent._txt_custo.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._txt_custo.getText().replace(",", ".").trim())) {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._txt_custo.setText((Object) ("R$ "
                        + Common.NumberFormat2(cost, 1, 2, 2, false).replace(".", ",")));
            }
            // RecalcularLucro writes the profit without a prefix, so this step adds "R$ " to it.
            if (!mostCurrent._lbl_lucro.getText().contains("R$")
                    && Common.IsNumber(mostCurrent._lbl_lucro.getText().replace(",", ".").trim())) {
                double profit = Double.parseDouble(mostCurrent._lbl_lucro.getText().replace("R$", "")
                        .replace(",", ".").trim());
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("R$ "
                        + Common.NumberFormat2(profit, 1, 2, 2, false).replace(".", ",")));
            }
        } catch (Exception e) {
            // An exception in one field skips the fields after it. It is only logged.
            processBA.setLastException(e);
            Common.LogImpl("28781846",
                    "Erro em FormataValores: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _gera_eancod() throws Exception {
        try {
            // The internal code is built from prefix "3", the short code's last five digits and
            // suffix "00001". It is kept in starter._codbarrainterno, which the save writes to
            // codBarraInterno.
            starter._codbarrainterno = _geracodbarrasauto(mostCurrent._txt_cod_curto.getText(), "00001", "3");
            // An empty short code makes the builder return "", so no bitmap is drawn and the
            // previous image stays.
            if (starter._codbarrainterno.length() != 13) {
                return "";
            }
            // barcodegenerator turns the 13 digits into the bitmap shown in _barcod2.
            barcodegenerator generator = new barcodegenerator();
            generator._initialize(mostCurrent.activityBA);
            mostCurrent._barcod2.setBitmap(generator._ean13(starter._codbarrainterno).getObject());
        } catch (Exception e) {
            // Any error shows the exception message in a toast.
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA)
                    .getMessage()), true);
        }
        return "";
    }

    /** Builds an internal EAN-13: prefix + last 5 digits of the code + "0" + suffix + check digit. */
    public static String _geracodbarrasauto(String code, String suffix, String prefix) throws Exception {
        if (code.length() > 0) {
            // Commas and dots are dropped, and a short code is left-padded to five digits. For
            // code "42", prefix "3" and suffix "00001", the base is "300042000001" and the result
            // is "3000420000014".
            String digits = code.replace(",", "").replace(".", "");
            while (digits.length() < 5) {
                digits = "0" + digits;
            }
            // A longer code keeps only its last five digits, so "123456" and "23456" give the same
            // barcode.
            String base = prefix + (digits.length() > 5 ? digits.substring(digits.length() - 5) : digits) + "0" + suffix;
            return base + _dv_ean13(base);
        }
        // An empty code shows a toast and returns an empty string, which Gera_EANCod rejects by
        // its length.
        Common.ToastMessageShow(BA.ObjectToCharSequence("Carregue um produto!"), true);
        return "";
    }

    public static String _getcurrentdatetime() throws Exception {
        long now = DateTime.getNow();
        // These setters change the process-wide DateTime formats, so later DateTime.Date calls,
        // such as the datacad default in JobDone, also produce yyyy-MM-dd.
        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("HH:mm:ss");
        // Both parts come from a single clock reading, so date and time agree. The format is
        // yyyy-MM-dd HH:mm:ss.
        return DateTime.Date(now) + " " + DateTime.Time(now);
    }

    public static String _getnextcodcurto() throws Exception {
        // The reply is not awaited. JobDone's GetMaxCodCurto case puts the maximum plus one into
        // the short code field.
        httpjob job = new httpjob();
        job._initialize(processBA, "GetMaxCodCurto", getObject());
        starter._str_sql = "SELECT MAX(codCurto) AS max_cod FROM produtos";
        starter._post_query = "{\"dbsenha\":\"" + starter._senhapw + "\",\"database\":\"" + starter._databasename
                + "\", \"query\":\"" + starter._str_sql + "\"}";
        // Log only the SQL; the posted body carries the database password
        Common.LogImpl("27471109", "Enviando requisi\u00e7\u00e3o GetMaxCodCurto: " + starter._str_sql, 0);
        job._poststring(starter._urlbase, starter._post_query);
        job._getrequest().SetContentType("application/json");
        return "";
    }

    public static String _globals() throws Exception {
        // Each view field starts as an uninitialized wrapper. Loading the layouts in
        // Activity_Create attaches the wrappers to their views.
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
        // Each reply starts its own JobDone state machine with that job. Nothing is returned or
        // awaited here.
        new ResumableSub_JobDone(null, job).resume(processBA, null);
    }

    public static void _preenchecamposdestarter() throws Exception {
        // Started without waiting, so its NCM lookup can still be running when this returns.
        new ResumableSub_PreencheCamposDeStarter(null).resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        // Runs once per process, so the id starts empty and then outlives individual activity
        // instances.
        _currentproductid = "";
        return "";
    }

    public static String _prod_gererico_checkedchange(boolean checked) throws Exception {
        // The save and the load read and set this checkbox directly, so nothing happens on change.
        return "";
    }

    public static String _rb_ativo_checkedchange(boolean checked) throws Exception {
        // Mirrors the checkbox into Starter. Activity_Create restores the box from Starter on a
        // later creation, and the fill from Starter reads the same value.
        starter._productactive = checked;
        return "";
    }

    public static String _recalcularlucro() throws Exception {
        try {
            // Cost and price are read after removing "R$" and turning commas into dots, so "R$
            // 12,50" reads as 12.5.
            double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "").replace(",", ".")
                    .trim());
            double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                    .replace(",", ".").trim());
            // For cost 10 and price 15 the label shows "5,00" with no prefix. A price below cost,
            // or a negative cost, shows "R$ 0,00".
            if (cost >= 0.0 && price >= cost) {
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence(Common.NumberFormat2(price - cost,
                        1, 2, 2, false).replace(".", ",")));
            } else {
                mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("R$ 0,00"));
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("28716299",
                    "Erro em RecalcularLucro: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            // Unparsable text, such as "1.234,50" or an empty field, leaves "Lucro: Erro" in the
            // label.
            mostCurrent._lbl_lucro.setText(BA.ObjectToCharSequence("Lucro: Erro"));
        }
        return "";
    }

    public static Common.ResumableSubWrapper _salvarproduto() throws Exception {
        // Starts the save state machine and returns its wrapper. The caller waits for complete,
        // which carries a Boolean.
        ResumableSub_SalvarProduto resumable = new ResumableSub_SalvarProduto(null);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }

    /** Selects the first category whose name contains the product's "grupo" value; falls back to index 0. */
    public static String _selectcategorybypartialname(Map productData) throws Exception {
        // Matching ignores case, and the first item that contains the group wins. For example,
        // group "beb" selects the first item holding it, such as "Bebidas".
        String group = BA.ObjectToString(productData.GetDefault("grupo", ""));
        if (group.equals("")) {
            mostCurrent._cb_categoria._setselectedindex(0);
            return "";
        }
        // Items are scanned in combo order, which CarregaCategorias takes from the query's ORDER
        // BY descricao.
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
        // Every change to the short code regenerates the internal barcode and its image.
        _gera_eancod();
        return "";
    }

    public static String _txt_custo_focuschanged(boolean hasFocus) throws Exception {
        // The recalculation runs only when the field loses focus.
        if (Common.Not(hasFocus)) {
            try {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                double margin = Double.parseDouble(mostCurrent._txt_margem.getText().replace("%", "")
                        .replace(",", ".").trim());
                // Price is cost times one plus the margin: cost 10 and margin "25%" give 12.5,
                // written as "12,50". A zero cost or a negative margin leaves the price unchanged.
                if (cost > 0.0 && margin >= 0.0) {
                    mostCurrent._txt_preco.setText((Object) Common.NumberFormat2(cost
                            * (margin / 100.0 + 1.0), 1, 2, 2, false).replace(".", ","));
                    _recalcularlucro();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("28519691",
                        "Erro em Txt_custo_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao recalcular pre\u00e7o/lucro!"), true);
            }
            // Formatting runs even after a failed parse, adding the "R$" and "%" markers to
            // whichever values are numeric.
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
                // Uses the same formula as the cost handler, so editing either field recomputes
                // the price from both values.
                if (cost > 0.0 && margin >= 0.0) {
                    mostCurrent._txt_preco.setText((Object) Common.NumberFormat2(cost
                            * (margin / 100.0 + 1.0), 1, 2, 2, false).replace(".", ","));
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
        // Each change starts a separate lookup, and earlier lookups are not cancelled.
        new ResumableSub_Txt_ncm_TextChanged(null, old, newText).resume(processBA, null);
    }

    public static String _txt_preco_focuschanged(boolean hasFocus) throws Exception {
        if (Common.Not(hasFocus)) {
            try {
                double cost = Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$", "")
                        .replace(",", ".").trim());
                double price = Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$", "")
                        .replace(",", ".").trim());
                // Margin is the markup over cost: cost 10 and price 12.5 give 25, written as
                // "25.00" and then as "25.00%" by FormataValores.
                if (cost > 0.0 && price >= cost) {
                    mostCurrent._txt_margem.setText((Object) Common.NumberFormat2((price - cost)
                            / cost * 100.0, 1, 2, 2, false));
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
        // Starts the NCM lookup and returns its wrapper. Its complete event carries the cleaned
        // NCM when a row was found and "" otherwise.
        ResumableSub_TxtNCM_To_Alicota resumable = new ResumableSub_TxtNCM_To_Alicota(null, ncm);
        resumable.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumable);
    }

	// Copies the fiscal settings of the selected entry into the Starter globals, keeping the current value for missing keys.
	public static String _updatefiscalvariables(int index, List list) throws Exception {
		// Out-of-range indexes, including -1 for no selection, leave every Starter fiscal global
		// unchanged. The method always returns an empty string.
		if (index >= 0 && index < list.getSize()) {
			// Each list entry is one produtos_indicador_icms row as a map, in the same order as
			// the combo items.
			Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) list.Get(index));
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

	public static void _complete(boolean success) throws Exception {
	}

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

	/**
	 * Raises activity_keypress either directly or from a posted message. kc carries the key code
	 * for the posted case.
	 */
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

	/**
	 * Raises activity_resume from a message that onResume posts for an instance created earlier.
	 */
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
/**
 * Every state machine in this file is created with a null parent. parent.mostCurrent and
 * parent.processBA still work because those fields are static.
 */
b4a.SoftFacil.frm_cad_produtos parent;
boolean _firsttime;
/**
 * Each flag receives the Boolean that its load passed to complete.
 */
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
// The form layout loads first so that its views exist before the loads fill the combos.
parent.mostCurrent._activity.LoadLayout("cad_produtos",mostCurrent.activityBA);
// The wait layout loads after the form and is shown before the loads start. It stays visible until
// state 6.
parent.mostCurrent._activity.LoadLayout("laywait",mostCurrent.activityBA);
parent.mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_cad_produtos.getObject());
parent.mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The load has already run up to its own jobdone wait before it returns its wrapper. WaitFor then
// suspends here until that wrapper raises complete.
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
// Fiscal data loads last. When any row exists, it also selects the first profile and copies it
// into the Starter fiscal globals.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, frm_cad_produtos._carregafiscal());
this.state = 13;
return;
case 13:
this.state = 1;
_successfiscal = (Boolean) result[0];
// numeric keyboard for the EAN field
parent.mostCurrent._txt_ean.setInputType(2);
parent.mostCurrent._txt_ean.setSingleLine(Common.True);
// The active box takes the value left in Starter, which the checkbox handler and product loads
// keep current.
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
// Each field gets a rounded background in the same grey, with a corner radius of 6 dip.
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
// All three combos get the same dropdown text, dropdown background and text colors.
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
// Neither call is awaited, so state 6 hides the wait panel while the short code request and any
// NCM lookup are still pending.
_getnextcodcurto();
_preenchecamposdestarter();
 if (true) break;

case 5:
this.state = 6;
// Only existing products get a visible delete button and are loaded from their id.
parent.mostCurrent._bt_excluir.setVisible(anywheresoftware.b4a.keywords.Common.True);
// This only sends the request. JobDone fills the form later, after the wait panel has been hidden.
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
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar dados iniciais!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("27143498","Activity_Create conclu\u00eddo",0);
if (true) break;

            }
        }
    }
}
/**
 * Confirms and deletes the current product, then on success returns to the product search screen.
 */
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
// From here on, an exception jumps to state 17, which logs it, shows a toast and hides the wait
// panel.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
this.state = 7;
// Only a non-empty, non-zero numeric id can be deleted. For a new product the sub ends after the
// toast.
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
// The dialog offers "Sim" and "Não", and the answer arrives through the msgbox_result event.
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
// Any answer other than the positive button ends the sub without deleting.
if (_result==Common.DialogResponse.POSITIVE){
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent.mostCurrent._pnlwait.setVisible(Common.True);
// The wait panel covers the form until ExcluirProduto raises complete.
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
// On failure ExcluirProduto has already shown its own toast, so nothing more happens here.
if (_success){
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto excluído com sucesso!"),Common.False);
// starter._origem also holds the fiscal Origem value that the save writes. Here it is set to the
// MENU marker before the screen is left.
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
/**
 * Validates the form in a fixed order, then saves through SalvarProduto. The first check that
 * fails shows its toast and ends the sub.
 */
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
// From here on, exceptions go to state 34, which logs them, shows a toast and hides the wait
// panel.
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
// The EAN is only checked for being non-blank. Its digits are not validated.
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
// The short code must parse as a number after trimming.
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
// Cost and price are checked after removing "R$" and converting the comma, the same way
// SalvarProduto parses them, so "R$ 12,50" passes.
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
// The margin check removes "%" first, so "25.00%" passes.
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
// Quantities are checked without comma conversion. "1,5" is rejected, while "1.5" passes and
// SalvarProduto later truncates it to 1.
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
// The panel stays visible until SalvarProduto raises complete.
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
// Only success shows a toast here. Each failure path in SalvarProduto shows its own toast.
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
/**
 * Fetches produto_op_grup rows, fills the category combo with their descriptions and selects the
 * default row. complete carries True on success and False on any failure.
 */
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
// Rows come sorted by description, which fixes the combo order that the partial-name match scans.
parent.mostCurrent._starter._str_sql  = "SELECT codigo, descricao, Padrao FROM produto_op_grup ORDER BY descricao";
parent.mostCurrent._starter._post_query  = "{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw +"\",\"database\":\""+parent.mostCurrent._starter._databasename +"\", \"query\":\""+parent.mostCurrent._starter._str_sql +"\"}";
_job._poststring(parent.mostCurrent._starter._urlbase ,parent.mostCurrent._starter._post_query );
_job._getrequest().SetContentType("application/json");
// Waits for jobdone from this job. The reply resumes the sub at state 34, with the job in
// result[0].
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
// Only a Boolean true in success counts. Any other value goes to the error toast in state 26,
// while a missing key throws and lands in state 32.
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
// Only the description goes into the combo. The codigo column is not kept.
_categorias.Add(_categoria.Get((Object)("descricao")));
 if (true) break;

case 13:
this.state = 14;
// Clearing first means a reload replaces the items instead of adding to them.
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
// A row is the default only when Padrao equals "Sim". A missing Padrao reads as "Não".
if ((_cat.GetDefault((Object)("Padrao"),(Object)("Não"))).equals((Object)("Sim"))) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Items were added in data order, so the data index is also the combo index.
parent.mostCurrent._cb_categoria._setselectedindex(_i);
// sai do laço ao encontrar a categoria padrão
this.state = 21;
if (true) break;

case 20:
this.state = 38;
 if (true) break;

case 21:
this.state = 24;
// When no row is marked default, the first category is selected if there is one.
if (parent.mostCurrent._cb_categoria._getselectedindex()==-1 && _categorias.getSize()>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._cb_categoria._setselectedindex(0);
 if (true) break;

case 24:
this.state = 27;
// The job is released before success is reported.
_job._release();
if (true) {
Common.ReturnFromResumableSub(this,Common.True);return;};
 if (true) break;

case 26:
this.state = 27;
// The server's error text is shown, and complete carries False.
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
// A failed request shows the HTTP error, and the sub returns False.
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
// Any exception, such as a reply that cannot be parsed, is logged and reported as False.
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
/**
 * Fetches the fiscal indicator rows, lists their names in the fiscal combo, keeps the full rows in
 * the combo's tag and applies the first row to Starter. complete carries True or False.
 */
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
// Rows are sorted by Nome. UpdateFiscalVariables and JobDone later read columns such as Codigo,
// Origem and CFOP_NFe from these rows.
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
// As in the category load, a missing success key throws and is handled by state 25.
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
// The combo shows the Nome of each row.
_fiscais.Add(_fiscal.Get((Object)("Nome")));
if (true) break;

case 13:
this.state = 14;
;
parent.mostCurrent._cmb_fiscal._cmbbox.Clear();
parent.mostCurrent._cmb_fiscal._cmbbox.AddAll(_fiscais);
// The unwrapped row list is stored in the tag so that other subs can map a combo index back to its
// row.
parent.mostCurrent._cmb_fiscal._tag = (Object)(_data.getObject());
if (true) break;

case 14:
//if
this.state = 17;
// With at least one row, the first profile is selected and copied into the Starter fiscal globals.
// An empty result leaves both unchanged.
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
/**
 * Fetches suppliers, lists their razaoSocial names in the supplier combo and selects the first
 * one. complete carries True or False.
 */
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
// Only the name is shown and later saved. Product loads find the supplier again by matching that
// name.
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
// The first supplier is preselected whenever the list is not empty.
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
/**
 * Deletes the product whose short code is in _currentproductid, and reports the outcome through
 * complete.
 */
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
parent.mostCurrent._starter._str_sql = "DELETE FROM produtos WHERE codCurto = '"+frm_cad_produtos._currentproductid.replace("\\", "\\\\").replace("'", "''")+"'";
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
// A failed HTTP request goes to state 14, which reports the job's error message.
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
// Success depends only on the success flag. affectedRows is not read here.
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
// The server's error text goes to both the log and a toast before False is returned.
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
// Exceptions, including a reply that has no success key, end here with False.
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
/**
 * This is a state-machine form of JobDone. Its locals live in fields so that they survive the
 * suspension in state 27.
 */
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
int _codfiscal = 0;
int _codindicador = 0;
anywheresoftware.b4a.objects.collections.Map _maxcod = null;
int _maxcodcurto = 0;
int _affectedrows = 0;
int limit84;
int step84;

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
// The raw reply is logged in full before it is parsed.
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
// Text fields take the row values directly, with "" for missing keys.
mostCurrent._txt_descricao.setText(BA.ObjectToCharSequence(_produto.GetDefault((Object)("descricao"),(Object)(""))));
mostCurrent._txt_ean.setText(BA.ObjectToCharSequence(_produto.GetDefault((Object)("codBarra"),(Object)(""))));
mostCurrent._txt_cod_curto.setText(_produto.GetDefault((Object)("codCurto"),(Object)("")));
// A missing or non-numeric value becomes 0. The displayed text uses a comma as the decimal
// separator, for example 12.5 is shown as "12,50".
_custo = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("Custo_Unitario"))))?_produto.Get((Object)("Custo_Unitario")):(Object)(0));
mostCurrent._txt_custo.setText((Object)(Common.NumberFormat2(_custo,(int) (1),(int) (2),(int) (2),Common.False).replace(".",",")));
_margem = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("margLucro"))))?_produto.Get((Object)("margLucro")):(Object)(0));
mostCurrent._txt_margem.setText((Object)(Common.NumberFormat2(_margem,(int) (1),(int) (2),(int) (2),Common.False).replace(".",",")));
_preco = BA.ObjectToNumber(Common.IsNumber(BA.ObjectToString(_produto.Get((Object)("PrecoVenda"))))?_produto.Get((Object)("PrecoVenda")):(Object)(0));
mostCurrent._txt_preco.setText((Object)(Common.NumberFormat2(_preco,(int) (1),(int) (2),(int) (2),Common.False).replace(".",",")));
// Adds the "R$" and "%" markers. The profit label is filled later, in state 46.
_formatavalores();
// Quantities are truncated to whole numbers, so a stock of 2.7 shows as 2.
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
// The category is matched by partial name against the grupo column, and falls back to the first
// item.
_selectcategorybypartialname(_produto);
// The box is checked only when "Ativo" equals the string "1". A missing key defaults to "0", which
// leaves it unchecked.
mostCurrent._rb_ativo.setChecked((_produto.GetDefault((Object)("Ativo"),(Object)("0"))).equals("1"));
// Starter keeps the active flag, which Activity_Create applies to the box on a later creation.
starter._productactive = mostCurrent._rb_ativo.getChecked();
// The weight comes from Peso in grams. A missing value gives "" and so shows "N/A".
mostCurrent._lblpeso.setText(BA.ObjectToCharSequence(_formatarpesovisual(_produto.GetDefault((Object)("Peso"),(Object)("")))));
mostCurrent._txt_ncm.setText(_produto.GetDefault((Object)("ncm"),(Object)("")));
// A missing datacad defaults to today's date in the current DateTime date format.
starter._datacad = BA.ObjectToString(_produto.GetDefault((Object)("datacad"),DateTime.Date(DateTime.getNow())));
// Missing values fall back to fixed defaults. The save writes '1X1', 'S', '***', 1 and 1 for
// referencia, indScala, aplicacao, id_Parametro_Relatorio and Peso_No_CX, whatever is loaded here.
starter._reference = BA.ObjectToString(_produto.GetDefault((Object)("referencia"),(Object)("1X1")));
starter._indscala = BA.ObjectToString(_produto.GetDefault((Object)("indScala"),(Object)("S")));
starter._aplicacao = BA.ObjectToString(_produto.GetDefault((Object)("aplicacao"),(Object)("***")));
starter._idparametrorelatorio = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("id_Parametro_Relatorio"),(Object)(1))));
starter._pesonocx = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Peso_No_CX"),(Object)(1))));
starter._unitmeasure = BA.ObjectToString(_produto.GetDefault((Object)("undMedida"),(Object)("UNID")));
// The three CST values default to "00" when absent.
starter._sittributariacst = BA.ObjectToString(_produto.GetDefault((Object)("Sit_Tributaria_CST"),(Object)("00")));
starter._cstpissaida = BA.ObjectToString(_produto.GetDefault((Object)("Cst_Pis_Saida"),(Object)("00")));
starter._cstcofinssaida = BA.ObjectToString(_produto.GetDefault((Object)("Cst_Cofins_Saida"),(Object)("00")));
// When a key is absent, this field and the similar ones below keep the value already stored in
// starter, which may be a previously loaded product's value.
starter._origem = BA.ObjectToString(_produto.GetDefault((Object)("Origem"),(Object)(starter._origem)));
starter._cfopnfe = BA.ObjectToString(_produto.GetDefault((Object)("CFOP_NFe"),(Object)(starter._cfopnfe)));
starter._cfopvenda = BA.ObjectToString(_produto.GetDefault((Object)("CFOP_Venda"),(Object)(starter._cfopvenda)));
// Se_VendaRap defaults to 0 and is stored as an int.
starter._sevendarap = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Se_VendaRap"),(Object)("0"))));
starter._aliqnac = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqNac"),(Object)(starter._aliqnac)));
starter._aliqimp = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqImp"),(Object)(starter._aliqimp)));
starter._aliqestadual = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqestadual"),(Object)(starter._aliqestadual)));
starter._aliqmunicipal = BA.ObjectToNumber(_produto.GetDefault((Object)("aliqmunicipal"),(Object)(starter._aliqmunicipal)));
starter._local = BA.ObjectToString(_produto.GetDefault((Object)("Local"),(Object)("***")));
starter._color = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Color"),(Object)("-10065325"))));
starter._idempresa = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("id_empresa"),(Object)("1"))));
// The ICMS indicator defaults to "1". State 34 reads it again, with "" as its default, to select
// the fiscal profile.
starter._indicadoricms = BA.ObjectToString(_produto.GetDefault((Object)("indicador_icms"),(Object)("1")));
starter._se_servico = (int) (BA.ObjectToNumber(_produto.GetDefault((Object)("Se_Servico"),(Object)(starter._se_servico))));
starter._desc_ncm_ibpt = BA.ObjectToString(_produto.GetDefault((Object)("Desc_NCM_IBPT"),(Object)(starter._desc_ncm_ibpt)));
starter._ex_tipe = BA.ObjectToString(_produto.GetDefault((Object)("Ex_TIPI"),(Object)(starter._ex_tipe)));
starter._exibir_foto_pesc = BA.ObjectToString(_produto.GetDefault((Object)("ExibirFotoPesq"),(Object)(starter._exibir_foto_pesc)));
starter._ativa_muda_preco = BA.ObjectToString(_produto.GetDefault((Object)("Ativa_Muda_Preco"),(Object)(starter._ativa_muda_preco)));
// Generic is true only when the stored value equals "1", as the save writes it.
starter._generico = _produto.GetDefault((Object)("generico"),(Object)(starter._generico)).equals((Object)("1"));
mostCurrent._prod_gererico.setChecked(starter._generico);
// Starter's NCM is copied from the field just filled, so it matches the loaded ncm column.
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
// The lookup returns the cleaned NCM when a row is found and "" otherwise.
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
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: "+BA.NumberToString((int) starter._aliqestadual)+"%"));
if (true) break;

case 32:
this.state = 33;
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: 0%"));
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
// Codigo is read as a number, so the numbers 2 and "2" compare alike.
_codfiscal = (int) (BA.ObjectToNumber(_fiscal.Get((Object)("Codigo"))));
// The indicator is parsed as a double and truncated, so "2.0" matches Codigo 2. A non-numeric
// indicator throws here, and the catch handler at state 79 takes over.
_codindicador = (int) (Double.parseDouble(_indicadoricms));
if (true) break;

case 41:
this.state = 44;
if (_codfiscal==_codindicador) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
mostCurrent._cmb_fiscal._setselectedindex(_i);
// Selecting the matching profile also copies its values into Starter. Where the row has those
// keys, this overrides the CST, origin, CFOP and indicator values loaded above.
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
// Profit is computed from the formatted cost and price, since RecalcularLucro removes their "R$"
// prefix.
_recalcularlucro();
Common.LogImpl("27864435","Produto carregado com sucesso: "+BA.ObjectToString(_produto),0);
if (true) break;

case 48:
this.state = 49;
// An empty data list means no product has that short code.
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
// An empty result starts the numbering at 1.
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
// Zero affected rows shows a toast. The job is then released in state 80.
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
// success was present but not true, so the server's error text is logged and shown.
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
// HTTP failures report the job's error message.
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
// Each path that did not return early ends here, so the job is released once.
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
/**
 * Builds an INSERT for a new product or an UPDATE for the current one from the form, the combos
 * and Starter's fiscal globals. It posts the query and reports success through complete.
 */
public static class ResumableSub_SalvarProduto extends BA.ResumableSub {
public ResumableSub_SalvarProduto(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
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
// Exceptions, such as a field that fails to parse, jump to state 23, which reports False.
this.catchState = 23;
_job = new httpjob();
_job._initialize(processBA,"SalvarProduto",frm_cad_produtos.getObject());
// One timestamp serves ultima_compra and, on insert, datacad as well.
_currentdatetime = _getcurrentdatetime();
// Text values have backslashes doubled and single quotes doubled, so "Pão d'água" is sent as "Pão
// d''água".
_descricao = mostCurrent._txt_descricao.getText().replace("\\","\\\\").replace("'","''").trim();
_ean = mostCurrent._txt_ean.getText().trim().replace("\\","\\\\").replace("'","''");
_codcurto = mostCurrent._txt_cod_curto.getText().trim().replace("\\","\\\\").replace("'","''");
// Parsing removes the same markers as the validation in Bt_Salvar_Click. A value such as
// "1.234,50" becomes "1.234.50" and throws.
_custo = (double)(Double.parseDouble(mostCurrent._txt_custo.getText().replace("R$","").replace(",",".").trim()));
_preco = (double)(Double.parseDouble(mostCurrent._txt_preco.getText().replace("R$","").replace(",",".").trim()));
_margem = (double)(Double.parseDouble(mostCurrent._txt_margem.getText().replace("%","").replace(",",".").trim()));
// Quantities are truncated to int, so 1.5 is saved as 1.
_qtd = (int)(Double.parseDouble(mostCurrent._txt_qtd.getText().trim()));
_qtdminima = (int)(Double.parseDouble(mostCurrent._txt_qtd_min.getText().trim()));
if (true) break;

case 4:
//if
this.state = 9;
// Only an empty or "0" id inserts. Any other value updates the row that has that short code.
if ((_currentproductid.equals("")) || (_currentproductid.equals("0"))) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Supplier and category are saved by their displayed names. Ativo and generico are written as 1 or
// 0, and the remaining fiscal columns come straight from Starter.
mostCurrent._starter._str_sql = "INSERT INTO produtos (ultima_compra, datacad, descricao, codBarra, codCurto, Custo_Unitario, PrecoVenda, margLucro, qtdEstoque, qtdMinima, fornecedor, grupo, Ativo, TipoItem, undMedida, referencia, indScala, aplicacao, id_Parametro_Relatorio, Peso_No_CX, Sit_Tributaria_CST, Cst_Cofins_Entrada, Cst_Pis_Entrada, Cst_Pis_Saida, Cst_Cofins_Saida, ncm, Sit_Tributaria_CSOSN, Cst_Ipi, CEST, indicador_icms, marca, Peso, Origem, CFOP_NFe, CFOP_Venda, Se_VendaRap, aliqNac, aliqImp, aliqestadual, aliqmunicipal, Local, Color, id_empresa, Se_Servico, Desc_NCM_IBPT, Ex_TIPI, ExibirFotoPesq, Ativa_Muda_Preco, generico, codBarraInterno, caminho_imagem_produto) VALUES ('"+_currentdatetime+"', '"+_currentdatetime+"', '"+_descricao+"', '"+_ean+"', '"+_codcurto+"', "+BA.NumberToString(_custo)+", "+BA.NumberToString(_preco)+", "+BA.NumberToString(_margem)+", "+BA.NumberToString(_qtd)+", "+BA.NumberToString(_qtdminima)+", '"+mostCurrent._cb_fornecedor._cmbbox.getSelectedItem().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._cb_categoria._cmbbox.getSelectedItem().replace("\\","\\\\").replace("'","''")+"', "+BA.ObjectToString(mostCurrent._rb_ativo.getChecked() ? 1 : 0)+", '"+mostCurrent._starter._tipoitem+"', '"+mostCurrent._starter._unitmeasure+"', '1X1', 'S', '***', 1, 1,  '"+mostCurrent._starter._sittributariacst+"', '"+mostCurrent._starter._cstcofinsentrada+"', '"+mostCurrent._starter._cstpisentrada+"', '"+mostCurrent._starter._cstpissaida+"', '"+mostCurrent._starter._cstcofinssaida+"', '"+mostCurrent._txt_ncm.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._starter._sittributariacsosn+"', '"+mostCurrent._starter._cstipi+"', '"+mostCurrent._starter._cest+"', '"+mostCurrent._starter._indicadoricms+"', '"+mostCurrent._starter._marca+"', '"+mostCurrent._starter._peso+"', '"+mostCurrent._starter._origem+"', '"+mostCurrent._starter._cfopnfe+"', '"+mostCurrent._starter._cfopvenda+"', '"+BA.NumberToString(mostCurrent._starter._sevendarap)+"', "+BA.NumberToString(mostCurrent._starter._aliqnac)+", "+BA.NumberToString(mostCurrent._starter._aliqimp)+", "+BA.NumberToString(mostCurrent._starter._aliqestadual)+", "+BA.NumberToString(mostCurrent._starter._aliqmunicipal)+", '"+mostCurrent._starter._local+"', '"+BA.NumberToString(mostCurrent._starter._color)+"', '"+BA.NumberToString(mostCurrent._starter._idempresa)+"', "+BA.NumberToString(mostCurrent._starter._se_servico)+", '"+mostCurrent._starter._desc_ncm_ibpt.replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._starter._ex_tipe+"', '"+mostCurrent._starter._exibir_foto_pesc+"', '"+mostCurrent._starter._ativa_muda_preco+"', "+BA.ObjectToString(mostCurrent._prod_gererico.getChecked() ? 1 : 0)+", '"+mostCurrent._starter._codbarrainterno+"', '"+mostCurrent._starter._caminhoimagem+"')";
 if (true) break;

case 8:
this.state = 9;
// The WHERE clause uses the id that was loaded, so a changed short code in the form renames the
// product's codCurto. datacad is not touched.
mostCurrent._starter._str_sql = "UPDATE produtos SET "+"ultima_compra = '"+_currentdatetime+"', descricao = '"+_descricao+"', codBarra = '"+_ean+"', codCurto = '"+_codcurto+"', Custo_Unitario = "+BA.NumberToString(_custo)+", PrecoVenda = "+BA.NumberToString(_preco)+", margLucro = "+BA.NumberToString(_margem)+", qtdEstoque = "+BA.NumberToString(_qtd)+", qtdMinima = "+BA.NumberToString(_qtdminima)+", fornecedor = '"+mostCurrent._cb_fornecedor._cmbbox.getSelectedItem().replace("\\","\\\\").replace("'","''")+"', grupo = '"+mostCurrent._cb_categoria._cmbbox.getSelectedItem().replace("\\","\\\\").replace("'","''")+"', Ativo = "+BA.ObjectToString(mostCurrent._rb_ativo.getChecked() ? 1 : 0)+", "+"TipoItem = '"+mostCurrent._starter._tipoitem+"', undMedida = '"+mostCurrent._starter._unitmeasure+"', referencia = '1X1', indScala = 'S', aplicacao = '***', id_Parametro_Relatorio = 1, Peso_No_CX = 1, Sit_Tributaria_CST = '"+mostCurrent._starter._sittributariacst+"', Cst_Cofins_Entrada = '"+mostCurrent._starter._cstcofinsentrada+"', Cst_Pis_Entrada = '"+mostCurrent._starter._cstpisentrada+"', Cst_Pis_Saida = '"+mostCurrent._starter._cstpissaida+"', Cst_Cofins_Saida = '"+mostCurrent._starter._cstcofinssaida+"', ncm = '"+mostCurrent._txt_ncm.getText().replace("\\","\\\\").replace("'","''")+"', Sit_Tributaria_CSOSN = '"+mostCurrent._starter._sittributariacsosn+"', Cst_Ipi = '"+mostCurrent._starter._cstipi+"', CEST = '"+mostCurrent._starter._cest+"', indicador_icms = '"+mostCurrent._starter._indicadoricms+"', marca = '"+mostCurrent._starter._marca+"', Peso = '"+mostCurrent._starter._peso+"', Origem = '"+mostCurrent._starter._origem+"', CFOP_NFe = '"+mostCurrent._starter._cfopnfe+"', CFOP_Venda = '"+mostCurrent._starter._cfopvenda+"', Se_VendaRap = '"+BA.NumberToString(mostCurrent._starter._sevendarap)+"', aliqNac = "+BA.NumberToString(mostCurrent._starter._aliqnac)+", aliqImp = "+BA.NumberToString(mostCurrent._starter._aliqimp)+", aliqestadual = "+BA.NumberToString(mostCurrent._starter._aliqestadual)+", aliqmunicipal = "+BA.NumberToString(mostCurrent._starter._aliqmunicipal)+", Local = '"+mostCurrent._starter._local+"', Color = '"+BA.NumberToString(mostCurrent._starter._color)+"', id_empresa = '"+BA.NumberToString(mostCurrent._starter._idempresa)+"', Se_Servico = "+BA.NumberToString(mostCurrent._starter._se_servico)+", Desc_NCM_IBPT = '"+mostCurrent._starter._desc_ncm_ibpt.replace("\\","\\\\").replace("'","''")+"', Ex_TIPI = '"+mostCurrent._starter._ex_tipe+"', ExibirFotoPesq = '"+mostCurrent._starter._exibir_foto_pesc+"', Ativa_Muda_Preco = '"+mostCurrent._starter._ativa_muda_preco+"', generico = '"+BA.ObjectToString(mostCurrent._prod_gererico.getChecked() ? 1 : 0)+"', codBarraInterno = '"+mostCurrent._starter._codbarrainterno+"', caminho_imagem_produto = '"+mostCurrent._starter._caminhoimagem+"' WHERE codCurto = '"+_currentproductid.replace("\\","\\\\").replace("'","''")+"'";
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
// A reply whose success is not true goes to state 17. A missing success key throws and reaches
// state 23.
if (_root.Get((Object)("success")).equals((Object)(true))) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
// After a successful insert the short code becomes the current id, so the next save on this form
// runs an UPDATE.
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

    /**
     * Runs an NCM lookup for the new text and, when a row is found, shows the state rate in the
     * tax label. A blank NCM does nothing.
     */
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
                        // Text that is blank after trimming skips the lookup and leaves the label
                        // as it is.
                        if (!_new.trim().equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // waits for the NCM lookup to finish
                        state = 4;
                        Common.WaitFor("complete", frm_cad_produtos.processBA, this,
                                frm_cad_produtos._txtncm_to_alicota(_new));
                        // The reply resumes the sub at state 9, which stores the result and moves
                        // on to state 4.
                        state = 9;
                        return;
                    case 4:
                        state = 7;
                        // An empty result covers both a missing row and server or request errors.
                        // In those cases the label keeps its previous text.
                        if (!_result.equals("")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        {
                            state = 7;
                            Common.LogImpl("29043972", "NCM processado: " + _result, 0);
                            // The rate is truncated for display, so 17.5 shows as "Imposto .:
                            // 17%".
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

    /**
     * Looks up one NCM in fonte_ibpt on the online server and copies its national, import, state
     * and municipal rates and its description into Starter.
     */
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
                        // A blank NCM sets fixed default rates without sending any request.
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
                            // Only this blank-NCM path of the lookup writes the tax label, and it
                            // writes it without the "Imposto .:" prefix.
                            frm_cad_produtos.mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("0%"));
                            Common.ReturnFromResumableSub(this, "");
                            return;
                        }
                    case 4:
                        {
                            state = 5;
                            // Dots are removed, so "2203.00.00" becomes "22030000". The query
                            // matches on this cleaned form.
                            _cleanedncm = _ncm.replace(".", "").trim();
                            // The field is rewritten only when cleaning changed it, so a
                            // text-changed run on the cleaned text finds nothing left to change.
                            if (!_cleanedncm.equals(frm_cad_produtos.mostCurrent._txt_ncm.getText())) frm_cad_produtos.mostCurrent._txt_ncm.setText((Object) _cleanedncm);
                            _httpjob2 = new httpjob();
                            // Unlike the other requests, this job uses the name HttpJob2 and the
                            // online URL and password.
                            _httpjob2._initialize(frm_cad_produtos.processBA, "HttpJob2", frm_cad_produtos.getObject());
                            _query = "SELECT NCM, descricao, aliqNac, aliqImp, estadual, municipal FROM fonte_ibpt WHERE NCM = '"
                                    + _cleanedncm.replace("'", "''") + "'";
                            // The online URL is rebuilt from its three Starter parts on every
                            // lookup.
                            starter._onlineurlbase = starter._urlini + starter._serverip + starter._urlfin;
                            // the query is escaped so it stays a single JSON string value
                            _httpjob2._poststring(starter._onlineurlbase,
                                    "{\"dbsenha\":\"" + starter._onlinesenhapw + "\",\"database\":\"" + starter._databasename
                                    + "\", \"query\":\"" + _query.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                            _httpjob2._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", frm_cad_produtos.processBA, this, _httpjob2);
                            // The reply resumes the sub at state 23, which moves the job into _job
                            // and continues at state 5.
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
                        _parser = new JSONParser();
                        _parser.Initialize(_jsonstring);
                        _root = _parser.NextObject();
                        continue;
                    case 8:
                        state = 19;
                        // This state machine sets no catch state, so any exception here, including
                        // one from a reply without success, propagates out of resume.
                        if (_root.Get("success").equals(true)) {
                            state = 10;
                            continue;
                        }
                        state = 18;
                        continue;
                    case 10:
                        state = 11;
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
                            _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
                            // The estadual and municipal columns map to aliqestadual and
                            // aliqmunicipal. A missing column keeps the current Starter value.
                            starter._aliqnac = BA.ObjectToNumber(_row.GetDefault("aliqNac", starter._aliqnac));
                            starter._aliqimp = BA.ObjectToNumber(_row.GetDefault("aliqImp", starter._aliqimp));
                            starter._aliqestadual = BA.ObjectToNumber(_row.GetDefault("estadual", starter._aliqestadual));
                            starter._aliqmunicipal = BA.ObjectToNumber(_row.GetDefault("municipal",
                                    starter._aliqmunicipal));
                            starter._desc_ncm_ibpt = BA.ObjectToString(_row.GetDefault("descricao",
                                    starter._desc_ncm_ibpt));
                            // Starter's NCM is set only when a row is found.
                            starter._ncm = _cleanedncm;
                            _httpjob2._release();
                            Common.ReturnFromResumableSub(this, _cleanedncm);
                            return;
                        }
                    case 15:
                        {
                            state = 16;
                            // When no row is found, the same defaults as for a blank NCM are set,
                            // but the tax label is left unchanged.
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
                            // The server's error text is shown, and the rates keep their previous
                            // values.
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
                            // A failed request also leaves the rates unchanged.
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
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_salvar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_fechar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwait = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_encontrar_db_oline = null;
/**
 * Profit label. RecalcularLucro writes it, and FormataValores adds the "R$" prefix.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl_lucro = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_unidade = null;
public b4a.SoftFacil.main _main = null;
public b4a.SoftFacil.frm_pdv _frm_pdv = null;
public b4a.SoftFacil.scanbar _scanbar = null;
public b4a.SoftFacil.frm_clientes _frm_clientes = null;
public b4a.SoftFacil.frm_config _frm_config = null;
public b4a.SoftFacil.frm_menu _frm_menu = null;
public b4a.SoftFacil.frm_orcamento _frm_orcamento = null;
public b4a.SoftFacil.frm_pagamento _frm_pagamento = null;
public b4a.SoftFacil.frm_pesquisa_cli _frm_pesquisa_cli = null;
public b4a.SoftFacil.frm_pesquisa_orc _frm_pesquisa_orc = null;
public b4a.SoftFacil.frm_pesquisa_prod _frm_pesquisa_prod = null;
public b4a.SoftFacil.frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
public b4a.SoftFacil.frm_pesquisa_vendas_pdv _frm_pesquisa_vendas_pdv = null;
public b4a.SoftFacil.frm_qrcode _frm_qrcode = null;
public b4a.SoftFacil.frm_print _frm_print = null;
public b4a.SoftFacil.b4xcollections _b4xcollections = null;
public dateutils _dateutils = null;
public b4a.SoftFacil.xuiviewsutils _xuiviewsutils = null;
public b4a.SoftFacil.httputils2service _httputils2service = null;
public static void  _activity_create(boolean _firsttime) throws Exception{
// Runs Activity_Create until its first wait. The rest continues as the loads complete.
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back behaves like the close button. Returning True stops HandleKeyDelayed from calling finish a
// second time.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_bt_fechar_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// Other keys are left to the system.
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Nothing is saved on pause.
return "";
}
public static String  _activity_resume() throws Exception{
// When starter._origem holds PRODUCT_ADDED_DB_ONLINE, the form is refilled from Starter and the
// selected fiscal profile is copied back into Starter. Because the same field is the fiscal
// Origem, that copy replaces the marker whenever the profile row has an Origem key.
if ((mostCurrent._starter._origem).equals("PRODUCT_ADDED_DB_ONLINE")) { 
_preenchecamposdestarter();
// the token is replaced by the fiscal origin of the selected profile, which the save writes
_cmb_fiscal_selectedindexchanged(mostCurrent._cmb_fiscal._getselectedindex());
 };
return "";
}
public static String  _arredondaredittext(anywheresoftware.b4a.objects.EditTextWrapper _editText,int _color,float _radius) throws Exception{
anywheresoftware.b4j.object.JavaObject _cd = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_cd = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
// The native EditText is wrapped in a JavaObject so its methods can be called by name.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _editText.getObject());
// rounded background drawable
_cd.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(java.lang.Object[])(anywheresoftware.b4a.keywords.Common.Null));
_cd.RunMethod("setColor",new Object[]{(Object)(_color)});
_cd.RunMethod("setCornerRadius",new Object[]{(Object)(_radius)});
// The GradientDrawable replaces the field's whole background.
_jo.RunMethod("setBackground",new Object[]{_cd.getObject()});
return "";
}
public static String  _bt_encontrar_db_oline_click() throws Exception{
// Opens the online search screen. When it comes back, Activity_Resume refills the form if that
// screen set the origem marker.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_pesquisa_prod_db_oline");
return "";
}
public static void  _bt_excluir_click() throws Exception{
ResumableSub_Bt_Excluir_Click rsub = new ResumableSub_Bt_Excluir_Click(null);
rsub.resume(processBA, null);
}
public static String  _bt_fechar_click() throws Exception{
// Uses the same MENU marker in the shared origem field as the delete path, which also keeps
// Activity_Resume from refilling the form from Starter.
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_pesquisa_prod");
// The search screen starts before this activity finishes. The delete path uses the opposite order.
mostCurrent._activity.Finish();
return "";
}
public static void  _bt_salvar_click() throws Exception{
ResumableSub_Bt_Salvar_Click rsub = new ResumableSub_Bt_Salvar_Click(null);
rsub.resume(processBA, null);
}
public static Common.ResumableSubWrapper  _carregacategorias() throws Exception{
// Runs the load until its first wait, then returns the wrapper that Activity_Create waits on.
ResumableSub_CarregaCategorias rsub = new ResumableSub_CarregaCategorias(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _carregafiscal() throws Exception{
// Same pattern as the category load. Its complete event also follows the copy of the first profile
// into Starter.
ResumableSub_CarregaFiscal rsub = new ResumableSub_CarregaFiscal(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _carregafornecedores() throws Exception{
// Same pattern for suppliers. This load runs first in Activity_Create.
ResumableSub_CarregaFornecedores rsub = new ResumableSub_CarregaFornecedores(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Fills the form from the Starter globals written by the online catalogue (frm_pesquisa_prod_db_oline).
public static class ResumableSub_PreencheCamposDeStarter extends BA.ResumableSub {
public ResumableSub_PreencheCamposDeStarter(b4a.SoftFacil.frm_cad_produtos parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_cad_produtos parent;
int _fornecedorindex = 0;
Map _categoria = null;
String _result = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// EAN and description are taken straight from Starter.
mostCurrent._txt_ean.setText(BA.ObjectToCharSequence(starter._productean));
mostCurrent._txt_descricao.setText(BA.ObjectToCharSequence(starter._productdescription));
// The supplier is matched by its exact name. A result of -1 falls back to the first entry.
_fornecedorindex = mostCurrent._cb_fornecedor._cmbbox.IndexOf(starter._productsupplier);
if (true) break;

case 1:
this.state = 6;
if (_fornecedorindex>=0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._cb_fornecedor._setselectedindex(_fornecedorindex);
if (true) break;

case 5:
this.state = 6;
mostCurrent._cb_fornecedor._setselectedindex((int) (0));
if (true) break;

case 6:
this.state = 7;
// A one-key map holding grupo lets this fill reuse the partial-name category match.
_categoria = new Map();
_categoria.Initialize();
_categoria.Put((Object)("grupo"),(Object)(starter._productcategory));
// An empty category leaves the current selection as it is.
if (!starter._productcategory.equals("")) _selectcategorybypartialname(_categoria);
mostCurrent._rb_ativo.setChecked(starter._productactive);
// The weight shown comes from starter._peso, the same value the save writes to Peso.
mostCurrent._lblpeso.setText(BA.ObjectToCharSequence(_formatarpesovisual(starter._peso)));
// unit and CEST stay in starter._unitmeasure and starter._cest, which SalvarProduto writes (as CarregarProduto keeps them)
mostCurrent._txt_ncm.setText((Object)(starter._ncm));
if (true) break;

case 7:
this.state = 14;
// A non-blank NCM is looked up, and the label is updated from the resulting state rate.
if ((mostCurrent._txt_ncm.getText().trim()).equals((Object)(""))==false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.WaitFor("complete", processBA, this, _txtncm_to_alicota(mostCurrent._txt_ncm.getText()));
this.state = 15;
return;

case 15:
this.state = 10;
_result = (String) result[0];
if (true) break;

case 10:
this.state = 14;
if ((_result).equals((Object)(""))==false) { 
this.state = 12;
}else {
this.state = 13;
}if (true) break;

case 12:
this.state = 14;
// The rate is truncated to an int for display.
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: "+BA.NumberToString((int) starter._aliqestadual)+"%"));
if (true) break;

case 13:
this.state = 14;
mostCurrent._lbl_alic_est.setText(BA.ObjectToCharSequence("Imposto .: 0%"));
if (true) break;

case 14:
this.state = -1;
if (true) break;
}
    }
}
}
}
