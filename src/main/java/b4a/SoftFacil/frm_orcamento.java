/*
 * Runs the quote screen of an Android app through the B4A runtime. The user picks a client, adds
 * products from a search screen or a barcode scan, and saves a header row and item rows by posting
 * JSON bodies that carry SQL text to starter._urlbase. The quote is held in the static
 * _productlist, with one map per line keyed codcurto, descricao, PrecoVenda, PrecoVenda2,
 * PrecoVenda3, Atacado, Quantidade, Desconto and Total_Item; _atualizagridprodutos draws it and
 * _somatotal totals it. Other screens pass control back through starter fields, mainly _origem,
 * _selectedclientid, _selectedorcamentoid and _resultado_scan, which Activity_Create and
 * Activity_Resume read. Saving is a chain of resumable subs: Bt_Finaliza_Click waits for
 * SaveOrcamento, which waits first for GetAbreCaixaID and then for SaveItems.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frm_orcamento extends Activity implements B4AActivity{
	/**
	 * The instance that owns the screen now. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Deferred callbacks compare against it so that they do nothing for
	 * an instance that has since been replaced.
	 */
	public static frm_orcamento mostCurrent;
	/**
	 * True once WaitForLayout has handed off to afterFirstLayout for the current instance. Each
	 * onCreate resets it to false so the layout poll runs again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the process raises its first Activity_Create, which receives it as the
	 * FirstTime argument. That is why _productlist is initialized only once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate creates it and later instances reuse it, and
	 * every event in this file is raised through it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled by addMenuItem while Activity_Create runs and read when the options menu is built. It
	 * stays null when no item was added, and then no menu is shown.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so only one copy of the screen stays alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises Activity_Pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress sub exists. It stays null until the first key
     * press, so the lookup happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _bt_cancela = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _bt_cliente = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _bt_finaliza = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _bt_produto = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _bt_scan = null;
	/**
	 * Lines of the quote currently being edited. Because the field is static, it survives when the
	 * activity is recreated. Grid row i always shows entry i, because _atualizagridprodutos
	 * rebuilds the grid from this list in order.
	 */
	public static anywheresoftware.b4a.objects.collections.List _productlist = null;
	/**
	 * Fallback discount for items that have no Desconto entry. _process_globals sets it to 0, and
	 * nothing else in this file assigns it.
	 */
	public static double _desconto = 0;
	public b4a.example3.customlistview _gridprodutos = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbl_cliente = null;
	/**
	 * Job shared by most requests on this screen. Each request first re-initializes it under its
	 * own job name, such as SaveItem_3 or DeleteItems, and then posts.
	 */
	public b4a.SoftFacil.httpjob _httpjob1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbl_total_itens = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn3 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btn_delete = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _rb_ean2 = null;
	public b4a.example.dateutils _dateutils = null;
	public b4a.SoftFacil.main _main = null;
	public b4a.SoftFacil.frm_pdv _frm_pdv = null;
	public b4a.SoftFacil.scanbar _scanbar = null;
	public b4a.SoftFacil.frm_print _frm_print = null;
	public b4a.SoftFacil.frm_pesquisa_vendas_pdv _frm_pesquisa_vendas_pdv = null;
	public b4a.SoftFacil.frm_cad_produtos _frm_cad_produtos = null;
	public b4a.SoftFacil.frm_clientes _frm_clientes = null;
	public b4a.SoftFacil.frm_config _frm_config = null;
	public b4a.SoftFacil.frm_menu _frm_menu = null;
	public b4a.SoftFacil.frm_pagamento _frm_pagamento = null;
	public b4a.SoftFacil.frm_pesquisa_cli _frm_pesquisa_cli = null;
	public b4a.SoftFacil.frm_pesquisa_orc _frm_pesquisa_orc = null;
	public b4a.SoftFacil.frm_pesquisa_prod _frm_pesquisa_prod = null;
	public b4a.SoftFacil.frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
	public b4a.SoftFacil.frm_qrcode _frm_qrcode = null;
	public b4a.SoftFacil.starter _starter = null;
	public b4a.SoftFacil.b4xcollections _b4xcollections = null;
	public b4a.SoftFacil.xuiviewsutils _xuiviewsutils = null;
	public b4a.SoftFacil.httputils2service _httputils2service = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance becomes current first, so the deferred layout callback and later lifecycle
		// calls act on this instance and not an older one.
		mostCurrent = this;
		// Only the first instance in the process creates the runtime, loads its table of event
		// subs and records the display density; later instances skip this.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_orcamento");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// An earlier instance that is still alive, such as one left paused, is finished here
			// so that two copies of this screen never coexist.
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (frm_orcamento).");
				previous.finish();
			}
		}
		// The activity stays marked as paused until afterFirstLayout raises Activity_Resume. This
		// keeps events away from a screen that has no views yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Android accepts requestFeature only before setContentView. Together with FLAG_FULLSCREEN
		// this applies fullScreen true and includeTitle false.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Removes the link to the previous activity's runtime object; afterFirstLayout publishes
		// the new one once it exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared on every creation so that the WaitForLayout poll below runs its work for this
		// instance.
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// The layout poll is posted, with a 5 ms delay, only when startFromActivity returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}

	/**
	 * Polls until the root layout has been measured. It then fixes the layout params to the
	 * measured size and calls afterFirstLayout once. It stops early if that work is already done
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means Android has not measured the view yet, so the runnable re-posts
			// itself and checks again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezing the params at the measured pixel size gives later layout loading a fixed
			// parent size to work from.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Once the screen has a real size, builds the activity's runtime object and then runs the
	 * startup order: process globals, activity globals (_globals), Activity_Create and
	 * Activity_Resume.
	 */
	private void afterFirstLayout() {
		// A newer instance may have become current while this one waited for layout, and in that
		// case only the newer one continues.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_orcamento");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// View ids restart at 0 for the views this instance is about to create.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// In shell mode the create event goes through the runtime and the activity wrapper is
		// rebound before the normal sequence continues.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_orcamento", processBA, activityBA,
					_activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Globals must exist before Activity_Create loads the Orcamento layout into the view
		// fields; reversing these calls would leave those fields unset.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (frm_orcamento) Create " + (isFirst ? "(first time)" : "") + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Activity_Create can finish this screen or start another one and replace mostCurrent. In
		// that case resume is not raised for this instance.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (frm_orcamento) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// On API 11 and later, the menu is rebuilt through reflection so that items added during
		// Activity_Create appear.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the list on first use. Items added here appear the next time onCreateOptionsMenu
	 * runs, which afterFirstLayout triggers.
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
			// exists. Reflection is used because ActionBar needs API 11.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
						.invoke(getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true has built the menu itself, so the default items are skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						// Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM: the item goes into the
						// action bar when there is room for it.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime culture so that it matches the sub
			// names the runtime looks up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled here, as activity_actionbarhomeclick. Other items reach
		// their own click listeners set in onCreateOptionsMenu.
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
		// The event is raised only when a handler sub exists, so no lookup fails on every focus
		// change.
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	/**
	 * Listener created for one menu item. It raises "<eventname>_click" with the item title as
	 * sender and returns true so Android treats the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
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
	 * The class object passed as the callback target whenever a job is initialized in this file.
	 */
	public static Class<?> getObject() {
		return frm_orcamento.class;
	}

	@Override
	public void onPause() {
		super.onPause();
		// There is nothing to pause before afterFirstLayout has built the wrapper. A pause on an
		// instance that is no longer current is also ignored.
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the screen goes to the background.
		Msgbox.dismiss(true);
		if (!dontPause)
			BA.LogInfo("** Activity (frm_orcamento) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		else
			BA.LogInfo("** Activity (frm_orcamento) Pause event (activity is not paused). **");
		// Activity_Pause receives whether the activity is finishing, which the runtime calls
		// UserClosed.
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}
		// A paused instance that is not finishing is remembered, so that the next onCreate of this
		// screen can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The instance becomes current again before the posted resume message checks which
		// instance is current.
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// activityBA is still null on the first start, and there afterFirstLayout raises
		// Activity_Resume itself. Only later resumes go through ResumeMessage, so the event is
		// raised once.
		if (activityBA != null) {
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Raises Activity_Resume later on the main thread for one instance, held only weakly. Nothing
	 * happens if a different instance has become current, or none is, by the time it runs.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			frm_orcamento current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (frm_orcamento) Resume **");
			if (current != mostCurrent)
				return;
			processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the runtime first; hooks then receive only the request and result
		// codes, not the Intent.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * _globals runs through the event mechanism, so it is found by name like any other sub.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Raises one activity_permissionresult event per permission. A grant result of 0 is
		// PackageManager.PERMISSION_GRANTED, so the second argument is true exactly when that
		// permission was granted.
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Process globals are kept in the package's main class and initialized by reflection. Any
	 * failure, such as a missing class or method, is rethrown unchecked.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * State machine for the Finish button. resume runs cases in a loop until a WaitFor suspends it by
 * returning, and it is called again with the awaited result in result[0]. catchState holds the
 * case to jump to when an exception is thrown inside the protected region.
 */
public static class ResumableSub_Bt_Finaliza_Click extends BA.ResumableSub {
public ResumableSub_Bt_Finaliza_Click(b4a.SoftFacil.frm_orcamento parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_orcamento parent;
boolean _success = false;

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
this.state = 19;
this.catchState = 18;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 18;
if (true) break;

case 4:
this.state = 7;
// A _selectedclientid of 0 means no client has been chosen. The sub shows a toast and ends here
// without saving anything.
if (parent.mostCurrent._starter._selectedclientid==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Selecione um cliente antes de finalizar"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 7:
this.state = 10;
// A quote with no lines is never sent to the server.
if (parent._productlist.getSize()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Adicione pelo menos um produto"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Salvando orçamento..."),anywheresoftware.b4a.keywords.Common.False);
// Waits for SaveOrcamento's complete event; state 20 reads the Boolean it returns.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _saveorcamento());
this.state = 20;
return;
case 20:
this.state = 11;
_success = (Boolean) result[0];
if (true) break;

case 11:
this.state = 16;
// The result is true only when the header save, the old item delete and every item insert
// succeeded. Each failing step has already shown its own toast.
if (_success) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Orçamento salvo com sucesso!"),anywheresoftware.b4a.keywords.Common.False);
// _origem is cleared before this screen is finished and the quote search screen (frm_pesquisa_orc)
// is opened.
parent.mostCurrent._starter._origem = "";
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_orc"));
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar orçamento. Veja o log para detalhes."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

// Any exception raised between states 3 and 16 lands here through catchState 18. It logs the
// exception and shows its message in a toast.
case 18:
this.state = 19;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("213172757","Erro em Bt_Finaliza_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao finalizar: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 19:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
       catch (Exception e) {
			// A catchState of 0 means the code is outside the protected region, so the exception
			// is rethrown. Otherwise the loop jumps to the handler case and records the exception
			// for LastException.
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
    }
   }
}
/**
 * Delete button of one grid row. It finds the row whose button was tapped, asks for confirmation,
 * and removes that line from the quote.
 */
public static class ResumableSub_btn_delete_Click extends BA.ResumableSub {
public ResumableSub_btn_delete_Click(b4a.SoftFacil.frm_orcamento parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_orcamento parent;
int _selectedindex = 0;
anywheresoftware.b4a.objects.collections.Map _selecteditem = null;
String _desc = "";
int _result = 0;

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
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
// Sender is the tapped delete button. _getitemfromview maps it to its row index, which equals the
// _productlist index because rows are added in list order.
_selectedindex = parent.mostCurrent._gridprodutos._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_selecteditem = new anywheresoftware.b4a.objects.collections.Map();
// The value stored with the row is the item map that _atualizagridprodutos passed to _add, so its
// descricao names the line being removed.
_selecteditem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.mostCurrent._gridprodutos._getvalue(_selectedindex))));
_desc = BA.ObjectToString(_selecteditem.Get((Object)("descricao")));
// Shows a Sim / Não dialog with no third button and no icon. Its cancelable argument is false, so
// the user has to choose one of the two buttons.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Remover: "+_desc+"?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Não","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
// The answer comes back as the msgbox_result event, and state 11 reads it as an Integer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
// Only Sim (DialogResponse.POSITIVE) removes the line; Não leaves the list unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The line is removed, then the grid is rebuilt and the total recomputed, so row indexes stay
// aligned with the list.
parent._productlist.RemoveAt(_selectedindex);
_atualizagridprodutos();
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("213893646","Erro ao remover item: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao remover o produto"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
    }
   }
}
/**
 * Finds an open cash session (PDV_StatusCx = 1, first row only) and returns its PDV_ID_AbreCaixa.
 * It returns 0 when the request fails, when the server reports failure, or when no session is
 * open.
 */
public static class ResumableSub_GetAbreCaixaID extends BA.ResumableSub {
public ResumableSub_GetAbreCaixaID(b4a.SoftFacil.frm_orcamento parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_orcamento parent;
httpjob _job = null;
int _resultid = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return ;

case 0:
this.state = 1;
// Uses its own job named GetAbreCaixaID, separate from _httpjob1.
_job = new httpjob();
_job._initialize(processBA,"GetAbreCaixaID",frm_orcamento.getObject());
parent.mostCurrent._starter._str_sql = "SELECT PDV_ID_AbreCaixa FROM pdv_abrecaixa WHERE PDV_StatusCx = 1 LIMIT 1";
// This query has no quote or backslash, so it goes into the JSON body without escaping.
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
_job._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 13;
return;
case 13:
this.state = 1;
_job = (httpjob) result[0];
// The result defaults to 0, and stays 0 if any of the checks below fails.
_resultid = (int) (0);
if (true) break;

case 1:
this.state = 12;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 4:
this.state = 11;
// The response must have success equal to Boolean true; anything else skips straight to the
// release at state 12.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
if (true) break;

case 7:
this.state = 10;
if (_data.getSize()>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Reads PDV_ID_AbreCaixa from the first row and converts it to int, so for example 17 comes back
// as 17.
_resultid = (int) (BA.ObjectToNumber(((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))))).Get((Object)("PDV_ID_AbreCaixa"))));
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
// The job is released on every path that reaches state 12, and then the id is handed to the
// waiting caller.
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _resultid);
return;

            }
        }
   }
}
/**
 * Loads a saved quote with two requests in sequence on _httpjob1. The header request sets the
 * client, then the items request replaces the in-memory list and the grid.
 */
public static class ResumableSub_LoadOrcamento extends BA.ResumableSub {
public ResumableSub_LoadOrcamento(b4a.SoftFacil.frm_orcamento parent,int _id) {
this.parent = parent;
this._id = _id;
}
b4a.SoftFacil.frm_orcamento parent;
int _id;
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _header = null;
anywheresoftware.b4a.objects.collections.Map _row = null;
anywheresoftware.b4a.objects.collections.Map _productmap = null;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;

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
this.state = 40;
this.catchState = 39;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 39;
// The job name carries the quote id; for id 42 it is LoadOrcamentoHeader_42.
parent.mostCurrent._httpjob1._initialize(processBA,"LoadOrcamentoHeader_"+BA.NumberToString(_id),frm_orcamento.getObject());
// The id is an int, so only digits follow ID = in the query.
parent.mostCurrent._starter._str_sql = "SELECT ValorTotal_Produtos, CodigoCliente, nomecliente, id_AbreCaixa FROM orc_pdv_vendas WHERE ID = "+BA.NumberToString(_id);
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213500422","Carregando cabeçalho do orçamento: "+parent.mostCurrent._starter._str_sql,0);
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 41;
return;
case 41:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;

case 4:
this.state = 21;
// A failed header request, a server error or an empty result each returns from the sub at states
// 20, 17 or 14, so the items request is never made.
if (_job._success) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("213500429","Resposta do servidor (cabeçalho): "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 18;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
if (true) break;

case 10:
this.state = 15;
if (_data.getSize()>0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_header = new anywheresoftware.b4a.objects.collections.Map();
_header = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
// Client id and name are stored in starter, where SaveOrcamento reads them. The label shows the
// name shortened by _encurtarnome.
parent.mostCurrent._starter._selectedclientid = (int) (BA.ObjectToNumber(_header.Get((Object)("CodigoCliente"))));
parent.mostCurrent._starter._selectedclientname = BA.ObjectToString(_header.Get((Object)("nomecliente")));
parent.mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(_encurtarnome(parent.mostCurrent._starter._selectedclientname)));
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("213500441","Nenhum dado retornado para o cabeçalho do orçamento ID: "+BA.NumberToString(_id),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Orçamento não encontrado!"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("213500446","Erro ao carregar cabeçalho: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cabeçalho: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.LogImpl("213500451","Erro na requisição do cabeçalho: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 21:
this.state = 22;
// The second request reuses _httpjob1 only after the first one has completed.
parent.mostCurrent._httpjob1._initialize(processBA,"LoadOrcamentoItems_"+BA.NumberToString(_id),frm_orcamento.getObject());
// Cod_Produto is aliased to codcurto so that rows match the key used in _productlist maps.
parent.mostCurrent._starter._str_sql = "SELECT Cod_Produto AS codcurto, descricao, preco, quantidade, desconto, total_item, Atacado FROM orc_pdv_itens WHERE ID_Orc = "+BA.NumberToString(_id);
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213500460","Carregando itens do orçamento: "+parent.mostCurrent._starter._str_sql,0);
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 42;
return;
case 42:
this.state = 22;
_job = (httpjob) result[0];
if (true) break;

case 22:
this.state = 37;
if (_job._success) { 
this.state = 24;
}else {
this.state = 36;
}if (true) break;

case 24:
this.state = 25;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("213500467","Resposta do servidor (itens): "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 25:
this.state = 34;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 27;
}else {
this.state = 33;
}if (true) break;

case 27:
this.state = 28;
// The list and grid are cleared only after the items response reports success; a failed load
// leaves the current lines in place.
parent._productlist.Clear();
parent.mostCurrent._gridprodutos._clear();
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
if (true) break;

case 28:
this.state = 31;
_row = new anywheresoftware.b4a.objects.collections.Map();
// Loop over the returned rows: state 43 tests the index, state 30 converts one row, and state 44
// advances to the next.
group12 = _data;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 43;
if (true) break;

case 30:
this.state = 44;
_row = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group12.Get(index12))));
_productmap = new anywheresoftware.b4a.objects.collections.Map();
_productmap.Initialize();
_productmap.Put((Object)("codcurto"),(Object)(((_row.Get((Object)("codcurto")))== null ? ("") : (_row.Get((Object)("codcurto"))))));
_productmap.Put((Object)("descricao"),(Object)(((_row.Get((Object)("descricao")))== null ? ("") : (_row.Get((Object)("descricao"))))));
// The single saved price is copied into all three price keys, so the same unit price is shown and
// saved whatever Atacado value the row has.
_productmap.Put((Object)("PrecoVenda"),(Object)(((_row.Get((Object)("preco")))== null ? ((Object)(0)) : (_row.Get((Object)("preco"))))));
_productmap.Put((Object)("PrecoVenda2"),(Object)(((_row.Get((Object)("preco")))== null ? ((Object)(0)) : (_row.Get((Object)("preco"))))));
_productmap.Put((Object)("PrecoVenda3"),(Object)(((_row.Get((Object)("preco")))== null ? ((Object)(0)) : (_row.Get((Object)("preco"))))));
_productmap.Put((Object)("Atacado"),(Object)(((_row.Get((Object)("Atacado")))== null ? ((Object)(0)) : (_row.Get((Object)("Atacado"))))));
// A missing quantity falls back to starter._pdv_quantidade, and a missing discount to _desconto.
_productmap.Put((Object)("Quantidade"),(Object)(((_row.Get((Object)("quantidade")))== null ? ((Object)(parent.mostCurrent._starter._pdv_quantidade)) : (_row.Get((Object)("quantidade"))))));
_productmap.Put((Object)("Desconto"),(Object)(((_row.Get((Object)("desconto")))== null ? (Object)(_desconto) : (_row.Get((Object)("desconto"))))));
_productmap.Put((Object)("Total_Item"),(Object)(((_row.Get((Object)("total_item")))== null ? ((Object)(0)) : (_row.Get((Object)("total_item"))))));
parent._productlist.Add(_productmap.getObject());
 if (true) break;

case 31:
this.state = 34;
// _atualizagridprodutos draws the lines and then recomputes Total_Item for each of them from
// price, quantity and discount.
_atualizagridprodutos();
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("213500491","Erro ao carregar itens: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar itens: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.LogImpl("213500495","Erro na requisição de itens: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 37:
this.state = 40;
 if (true) break;

case 39:
this.state = 40;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("213500499","Erro em LoadOrcamento: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar orçamento: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 40:
this.state = -1;
this.catchState = 0;
if (true) break;

case 43:
this.state = 31;
if (index12 < groupLen12) {
this.state = 30;
}
if (true) break;

case 44:
this.state = 43;
index12++;
if (true) break;

            }
        }
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
    }
   }
}
/**
 * Inserts one row into orc_pdv_itens for each _productlist entry, in list order, and waits for
 * each response before sending the next. It returns true after the last insert, or false at the
 * first failure.
 */
public static class ResumableSub_SaveItems extends BA.ResumableSub {
public ResumableSub_SaveItems(b4a.SoftFacil.frm_orcamento parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_orcamento parent;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
double _preco = 0;
int _qtd = 0;
double _descontoitem = 0;
double _totalitem = 0;
String _descricao = "";
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return ;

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
this.state = 15;
step5 = 1;
// With an empty list the limit is -1, so the first loop test goes to state 15 and the sub returns
// true without sending anything.
limit5 = (int) (parent._productlist.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 6:
this.state = 7;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent._productlist.Get(_i))));
// Atacado is compared with Integer 0 and 1 through equals. 0 picks PrecoVenda, 1 picks
// PrecoVenda2, and any other value or type picks PrecoVenda3. A missing price counts as 0.
_preco = (double) (BA.ObjectToNumber(((_item.Get((Object)("Atacado"))).equals((Object)(0)) ? ((_item.Get((Object)("PrecoVenda")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda")))) : ((_item.Get((Object)("Atacado"))).equals((Object)(1)) ? ((_item.Get((Object)("PrecoVenda2")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda2")))) : ((_item.Get((Object)("PrecoVenda3")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda3"))))))));
// The quantity is truncated to int, so 2.7 is saved as 2.
_qtd = (int) BA.ObjectToNumber(_item.Get("Quantidade") == null ? parent.mostCurrent._starter._pdv_quantidade : _item.Get("Quantidade"));
_descontoitem = BA.ObjectToNumber(_item.Get("Desconto") == null ? parent._desconto : _item.Get("Desconto"));
// Example: price 12.5, quantity 3 and discount 2 give 12.5 × 3 − 2 = 35.5.
_totalitem = (_preco*_qtd)-_descontoitem;
_descricao = BA.ObjectToString(((_item.Get((Object)("descricao")))== null ? ("") : (_item.Get((Object)("descricao")))));
// Backslashes are doubled first and single quotes second, so a description such as Copo d'água
// becomes Copo d''água inside the SQL literal.
_descricao = _descricao.replace("\\","\\\\").replace("'","''");
parent.mostCurrent._httpjob1._initialize(processBA,"SaveItem_"+BA.NumberToString(_i),frm_orcamento.getObject());
// ID_Orc comes from starter._lastinsertedid, which SaveOrcamento sets before it starts this sub.
parent.mostCurrent._starter._str_sql = "INSERT INTO orc_pdv_itens (ID_Orc, Cod_Produto, descricao, preco, quantidade, desconto, total_item, Atacado, pdv_terminal, Tipo_se_produto) VALUES ("+BA.NumberToString(parent.mostCurrent._starter._lastinsertedid)+", '"+BA.ObjectToString(((_item.Get((Object)("codcurto")))== null ? ("") : (_item.Get((Object)("codcurto")))))+"', '"+_descricao+"', "+BA.NumberToString(_preco)+", "+BA.NumberToString(_qtd)+", "+BA.NumberToString(_descontoitem)+", "+BA.NumberToString(_totalitem)+", "+BA.ObjectToString(((_item.Get((Object)("Atacado")))== null ? ((Object)(0)) : (_item.Get((Object)("Atacado")))))+", "+parent.mostCurrent._starter._pdv_terminal+", "+parent.mostCurrent._starter._pdv_tipo_se_produto+")";
// The SQL is escaped for the JSON string: backslashes first, then double quotes, so the
// backslashes added before quotes are not doubled again.
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213631507","Enviando item "+BA.NumberToString(_i)+": "+parent.mostCurrent._starter._str_sql,0);
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 21;
return;
case 21:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 10;
// A transport failure ends the sub with false. Rows inserted before this one are not removed here.
if (anywheresoftware.b4a.keywords.Common.Not(_job._success)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("213631513","Erro ao salvar item "+BA.NumberToString(_i)+": "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar item: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 10:
this.state = 11;
_jsonstring = _job._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 11:
this.state = 14;
if (anywheresoftware.b4a.keywords.Common.Not((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True)))) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("213631522","Erro ao salvar item "+BA.NumberToString(_i)+": "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar item: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 14:
this.state = 20;
 if (true) break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("213631529","Erro em SaveItems: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar itens: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
// Any exception in the loop ends the sub with false after a log entry and a toast.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 19:
this.state = 15;
// step5 is always 1, so the loop runs while _i is at most size minus 1.
if (step5 > 0 && _i <= limit5 || step5 < 0 && _i >= limit5) this.state = 6;
if (true) break;

case 20:
this.state = 19;
_i = _i + step5 ;
if (true) break;

            }
        }
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
    }
   }
}
/**
 * Saves the whole quote in this order: compute the total, find the open cash session, insert or
 * update the header, find the quote id, delete its old items, then run SaveItems. It completes
 * with SaveItems' result, or with false at the first failing step.
 */
public static class ResumableSub_SaveOrcamento extends BA.ResumableSub {
public ResumableSub_SaveOrcamento(b4a.SoftFacil.frm_orcamento parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_orcamento parent;
double _total = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
int _pdv_caixaaberto = 0;
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser2 = null;
anywheresoftware.b4a.objects.collections.Map _root2 = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
String _jsonstringdelete = "";
anywheresoftware.b4a.objects.collections.JSONParser _parserdelete = null;
anywheresoftware.b4a.objects.collections.Map _rootdelete = null;
boolean _itemssaved = false;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return ;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 66;
this.catchState = 65;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 65;
_total = 0;
if (true) break;

case 4:
this.state = 7;
step6 = 1;
limit6 = (int) (parent._productlist.getSize()-1);
_i = (int) (0) ;
this.state = 67;
if (true) break;

case 6:
this.state = 68;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent._productlist.Get(_i))));
_total = _total+BA.ObjectToNumber(((_item.Get((Object)("Atacado"))).equals((Object)(0)) ? ((_item.Get((Object)("PrecoVenda")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda")))) : ((_item.Get((Object)("Atacado"))).equals((Object)(1)) ? ((_item.Get((Object)("PrecoVenda2")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda2")))) : ((_item.Get((Object)("PrecoVenda3")))== null ? ((Object)(0)) : (_item.Get((Object)("PrecoVenda3")))))))*BA.ObjectToNumber(_item.Get("Quantidade"))-BA.ObjectToNumber(_item.Get("Desconto"));
 if (true) break;

case 7:
this.state = 8;
// A result of 0 from GetAbreCaixaID means no cash session is open, and the save stops before any
// write.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _getabrecaixaid());
this.state = 69;
return;
case 69:
this.state = 8;
_pdv_caixaaberto = (Integer) result[0];
if (true) break;

case 8:
this.state = 11;
if (_pdv_caixaaberto==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.LogImpl("213565964","Erro: Nenhum caixa ativo encontrado!",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum caixa ativo encontrado!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 11:
this.state = 12;
parent.mostCurrent._httpjob1._initialize(processBA,"SaveOrcamento",frm_orcamento.getObject());
if (true) break;

case 12:
this.state = 17;
// A _selectedorcamentoid of 0 marks a new quote, which gets an INSERT; any other value UPDATEs
// that row.
if (parent.mostCurrent._starter._selectedorcamentoid==0) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
// The client name is quote-escaped in the same way as item descriptions. DataOrc is the device's
// current date and time. The finalized, terminal and product-type values from starter are placed
// in the SQL as they are.
parent.mostCurrent._starter._str_sql = "INSERT INTO orc_pdv_vendas (ValorTotal_Produtos, CodigoCliente, nomecliente, id_AbreCaixa, Finalizada, pdv_terminal, TemProduto, DataOrc) VALUES ("+BA.NumberToString(_total)+", '"+BA.NumberToString(parent.mostCurrent._starter._selectedclientid)+"', '"+parent.mostCurrent._starter._selectedclientname.replace("\\","\\\\").replace("'","''")+"', "+BA.NumberToString(_pdv_caixaaberto)+", "+parent.mostCurrent._starter._pdv_finalizado+", "+parent.mostCurrent._starter._pdv_terminal+", "+parent.mostCurrent._starter._pdv_tipo_se_produto+", '"+_getcurrentdatetime()+"')";
 if (true) break;

case 16:
this.state = 17;
// The UPDATE leaves id_AbreCaixa unchanged; for an existing quote the session lookup above only
// has to find one.
parent.mostCurrent._starter._str_sql = "UPDATE orc_pdv_vendas SET ValorTotal_Produtos = "+BA.NumberToString(_total)+", CodigoCliente = '"+BA.NumberToString(parent.mostCurrent._starter._selectedclientid)+"', nomecliente = '"+parent.mostCurrent._starter._selectedclientname.replace("\\","\\\\").replace("'","''")+"', Finalizada = '"+parent.mostCurrent._starter._pdv_finalizado+"', pdv_terminal = '"+parent.mostCurrent._starter._pdv_terminal+"', TemProduto = '"+parent.mostCurrent._starter._pdv_tipo_se_produto+"', DataOrc = '"+_getcurrentdatetime()+"' WHERE ID = "+BA.NumberToString(parent.mostCurrent._starter._selectedorcamentoid);
 if (true) break;

case 17:
this.state = 18;
// The SQL is escaped for the JSON string in the same order as in SaveItems: backslashes first,
// then double quotes.
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213565979","Enviando query: "+parent.mostCurrent._starter._str_sql,0);
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 70;
return;
case 70:
this.state = 18;
_job = (httpjob) result[0];
if (true) break;

case 18:
this.state = 63;
if (_job._success) { 
this.state = 20;
}else {
this.state = 62;
}if (true) break;

case 20:
this.state = 21;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("213565986","Resposta do servidor: "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 21:
this.state = 60;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 23;
}else {
this.state = 59;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 47;
if (parent.mostCurrent._starter._selectedorcamentoid==0) { 
this.state = 26;
}else {
this.state = 46;
}if (true) break;

case 26:
this.state = 27;
// For a new quote, the id is taken as MAX(ID) of orc_pdv_vendas, read after the insert has
// succeeded.
parent.mostCurrent._httpjob1._initialize(processBA,"GetLastID",frm_orcamento.getObject());
parent.mostCurrent._starter._str_sql = "SELECT MAX(ID) AS lastID FROM orc_pdv_vendas";
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 71;
return;
case 71:
this.state = 27;
_job = (httpjob) result[0];
if (true) break;

case 27:
this.state = 44;
if (_job._success) { 
this.state = 29;
}else {
this.state = 43;
}if (true) break;

case 29:
this.state = 30;
_parser2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser2.Initialize(_job._getstring());
_root2 = new anywheresoftware.b4a.objects.collections.Map();
_root2 = _parser2.NextObject();
if (true) break;

case 30:
this.state = 41;
if ((_root2.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 32;
}else {
this.state = 40;
}if (true) break;

case 32:
this.state = 33;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root2.Get((Object)("data")))));
if (true) break;

case 33:
this.state = 38;
if (_data.getSize()>0) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
_result = new anywheresoftware.b4a.objects.collections.Map();
_result = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
// The id is stored in starter._lastinsertedid, which SaveItems uses as ID_Orc for every item row.
parent.mostCurrent._starter._lastinsertedid = (int) (BA.ObjectToNumber(_result.Get((Object)("lastID"))));
anywheresoftware.b4a.keywords.Common.LogImpl("213566009","Último ID obtido: "+BA.NumberToString(parent.mostCurrent._starter._lastinsertedid),0);
 if (true) break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.LogImpl("213566011","Nenhum ID retornado na consulta MAX(ID)",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: Nenhum ID retornado"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 38:
this.state = 41;
 if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("213566016","Erro ao obter último ID: "+BA.ObjectToString(_root2.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao obter último ID: "+BA.ObjectToString(_root2.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 41:
this.state = 44;
 if (true) break;

case 43:
this.state = 44;
anywheresoftware.b4a.keywords.Common.LogImpl("213566021","Erro na requisição GetLastID: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 44:
this.state = 47;
 if (true) break;

case 46:
this.state = 47;
// An existing quote keeps its own id, so its items are written back under the same ID_Orc.
parent.mostCurrent._starter._lastinsertedid = parent.mostCurrent._starter._selectedorcamentoid;
 if (true) break;

case 47:
this.state = 48;
parent.mostCurrent._httpjob1._initialize(processBA,"DeleteItems",frm_orcamento.getObject());
// Existing item rows for this id are deleted before the inserts, so saving an edited quote
// replaces its lines instead of adding to them.
parent.mostCurrent._starter._str_sql = "DELETE FROM orc_pdv_itens WHERE ID_Orc = "+BA.NumberToString(parent.mostCurrent._starter._lastinsertedid);
parent.mostCurrent._starter._post_query = ("{\"dbsenha\":\""+parent.mostCurrent._starter._senhapw+"\",\"database\":\""+parent.mostCurrent._starter._databasename+"\", \"query\":\""+parent.mostCurrent._starter._str_sql+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213566032","Limpando itens existentes: "+parent.mostCurrent._starter._str_sql,0);
parent.mostCurrent._httpjob1._poststring(parent.mostCurrent._starter._urlbase,parent.mostCurrent._starter._post_query);
parent.mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(parent.mostCurrent._httpjob1));
this.state = 72;
return;
case 72:
this.state = 48;
_job = (httpjob) result[0];
if (true) break;

case 48:
this.state = 57;
if (_job._success) { 
this.state = 50;
}else {
this.state = 56;
}if (true) break;

case 50:
this.state = 51;
_jsonstringdelete = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("213566039","Resposta do DELETE: "+_jsonstringdelete,0);
_parserdelete = new anywheresoftware.b4a.objects.collections.JSONParser();
_parserdelete.Initialize(_jsonstringdelete);
_rootdelete = new anywheresoftware.b4a.objects.collections.Map();
_rootdelete = _parserdelete.NextObject();
if (true) break;

case 51:
this.state = 54;
if (anywheresoftware.b4a.keywords.Common.Not((_rootdelete.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True)))) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.LogImpl("213566044","Erro ao limpar itens: "+BA.ObjectToString(_rootdelete.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao limpar itens existentes: "+BA.ObjectToString(_rootdelete.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 54:
this.state = 57;
 if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.LogImpl("213566049","Erro na requisição DELETE: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 57:
this.state = 60;
// Items are saved last, only after the quote id is known and the old rows are gone.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _saveitems());
this.state = 73;
return;
case 73:
this.state = 60;
_itemssaved = (Boolean) result[0];
// The Boolean from SaveItems becomes this sub's result, and Bt_Finaliza_Click reads it.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _itemssaved);
return;

case 59:
this.state = 60;
anywheresoftware.b4a.keywords.Common.LogImpl("213566057","Erro ao salvar orçamento: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar orçamento: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 60:
this.state = 63;
 if (true) break;

case 62:
this.state = 63;
anywheresoftware.b4a.keywords.Common.LogImpl("213566062","Erro na requisição: "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 63:
this.state = 66;
 if (true) break;

case 65:
this.state = 66;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("213566067","Erro em SaveOrcamento: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar orçamento: "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 66:
this.state = -1;
this.catchState = 0;
if (true) break;

case 67:
this.state = 7;
// step6 is always 1; with an empty list the total stays 0 and the sub moves on to the cash session
// lookup.
if (step6 > 0 && _i <= limit6 || step6 < 0 && _i >= limit6) this.state = 6;
if (true) break;

case 68:
this.state = 67;
_i = _i + step6 ;
if (true) break;

            }
        }
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			processBA.setLastException(e);
       }
    }
   }
}

	/**
	 * Hooks get the key first. If an activity_keypress sub exists, Back on API 18 and later is
	 * consumed at once and handled in a posted runnable; other keys are handled right away and
	 * reach super only when the sub returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// The sub lookup runs once per instance, and later key presses use the cached answer.
		if (onKeySubExist == null) onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress sub either from a posted runnable or directly. A null or true
	 * answer consumes the key; a false answer to Back finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Here Activity_KeyPress returns true for Back after it has started the search screen,
			// so the finish() branch is not reached for this screen.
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
     * Works like onKeyDown for the activity_keyup sub. A null or true answer consumes the key, and
     * otherwise the default handling runs.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored so that later getIntent calls return it and not the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

/**
 * Loads the Orcamento layout into the view fields and initializes _httpjob1. The list is
 * initialized only on the first create in the process. What happens next depends on
 * starter._origem: NEW_ORCAMENTO resets the screen, EDIT_ORCAMENTO loads a saved quote, and any
 * other value keeps the current list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Orcamento",mostCurrent.activityBA);
mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_orcamento.getObject());
if (_firsttime) { 
_productlist.Initialize();
 };
// A new quote clears the client, the quote id, the list and the grid, then requests the client
// with codigo 1. The VendaAvulsa branch of _jobdone sets the label when that response arrives.
if ((mostCurrent._starter._origem).equals("NEW_ORCAMENTO")) { 
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence("Selecione um cliente"));
_productlist.Clear();
mostCurrent._gridprodutos._clear();
mostCurrent._starter._selectedclientid = (int) (0);
mostCurrent._starter._selectedclientname = "";
mostCurrent._starter._selectedorcamentoid = (int) (0);
_loaddefaultclient();
 }else if((mostCurrent._starter._origem).equals("EDIT_ORCAMENTO")) { 
// Editing loads the quote whose id the search screen left in starter._selectedorcamentoid.
_loadorcamento(mostCurrent._starter._selectedorcamentoid);
 };
return "";
}
/**
 * Back sets _origem to MENU, opens the quote search screen, finishes this one and returns True to
 * consume the key. Other keys return False and get the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._frm_pesquisa_orc.getObject()));
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Nothing is saved on pause. The static _productlist keeps the lines while the user is on another
 * screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reacts to the _origem value left by the screen the user comes back from, then resets it to
 * NEW_ORCAMENTO so each action runs only once.
 */
public static String  _activity_resume() throws Exception{
try {
// A product was added on another screen, so the grid is redrawn from the list.
if ((mostCurrent._starter._origem).equals("PRODUCT_ADDED")) { 
_atualizagridprodutos();
mostCurrent._starter._origem = "NEW_ORCAMENTO";
 }else if((mostCurrent._starter._origem).equals("CLIENT_SELECTED")) { 
// The label shows the full selected name here, while a loaded quote shows the name shortened by
// _encurtarnome.
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(mostCurrent._starter._selectedclientname));
mostCurrent._starter._origem = "NEW_ORCAMENTO";
 }else if((mostCurrent._starter._origem).equals("SCAN_PRODUCT")) { 
// An empty scan result starts no search. Clearing _resultado_scan after the search keeps a later
// resume from looking up the same code again; _origem stays SCAN_PRODUCT.
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._starter._resultado_scan).equals(""))) { 
_buscarprodutoporean(mostCurrent._starter._resultado_scan);
mostCurrent._starter._resultado_scan = "";
 };
 };
 } 
       catch (Exception e29) {
			// Errors during resume are logged and shown in a toast instead of being thrown back to
			// the runtime.
			processBA.setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("212779534","Erro em Activity_Resume: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao retomar a tela: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Rebuilds every grid row from _productlist and fills in missing Quantidade and Desconto. It
 * writes each line's Total_Item, then recomputes the grand total through _somatotal.
 */
public static String  _atualizagridprodutos() throws Exception{
Map _item = null;
PanelWrapper _row_layout = null;
int _atacado = 0;
Object _precoitem = null;
double _totalitem = 0;
int _i = 0;
try {
// The grid is cleared first so that rows and list entries stay one to one by index.
mostCurrent._gridprodutos._clear();
final int limit97 = _productlist.getSize()-1;
for (_i = 0; _i <= limit97; _i++) {
_item = new Map();
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _productlist.Get(_i));
Common.LogImpl("213369349","Item "+BA.NumberToString(_i)+": "+BA.ObjectToString(_item),0);
_row_layout = new PanelWrapper();
_row_layout.Initialize(mostCurrent.activityBA,"");
// Each line gets its own panel. After LoadLayout, the column label and delete button fields refer
// to that row's views, so the texts and widths set next apply to this row.
_row_layout.LoadLayout("row_layout_itens_orc",mostCurrent.activityBA);
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.Get("codcurto") == null ? "N/A" : _item.Get("codcurto")));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.Get("descricao") == null ? "Sem descrição" : _item.Get("descricao")));
// Atacado selects which of the three price columns applies to the item
_atacado = (int) BA.ObjectToNumber(_item.Get("Atacado") == null ? 0 : _item.Get("Atacado"));
// For an Atacado value other than 0, 1 or 2, the price label keeps the text from the layout, but
// the total below uses PrecoVenda3.
if (_atacado == 0) {
mostCurrent._lblcolumn3.setText(BA.ObjectToCharSequence("R$ "+Common.NumberFormat2(BA.ObjectToNumber(_item.Get("PrecoVenda") == null ? 0 : _item.Get("PrecoVenda")),1,2,2,true)));
} else if (_atacado == 1) {
mostCurrent._lblcolumn3.setText(BA.ObjectToCharSequence("R$ "+Common.NumberFormat2(BA.ObjectToNumber(_item.Get("PrecoVenda2") == null ? 0 : _item.Get("PrecoVenda2")),1,2,2,true)));
} else if (_atacado == 2) {
mostCurrent._lblcolumn3.setText(BA.ObjectToCharSequence("R$ "+Common.NumberFormat2(BA.ObjectToNumber(_item.Get("PrecoVenda3") == null ? 0 : _item.Get("PrecoVenda3")),1,2,2,true)));
}
// an item keeps the quantity and discount it was loaded or added with
if (_item.Get("Quantidade") == null) _item.Put("Quantidade", mostCurrent._starter._pdv_quantidade);
if (_item.Get("Desconto") == null) _item.Put("Desconto", _desconto);
if (_atacado == 0) {
_precoitem = _item.Get("PrecoVenda") == null ? 0 : _item.Get("PrecoVenda");
} else if (_atacado == 1) {
_precoitem = _item.Get("PrecoVenda2") == null ? 0 : _item.Get("PrecoVenda2");
} else {
_precoitem = _item.Get("PrecoVenda3") == null ? 0 : _item.Get("PrecoVenda3");
}
// Example: Atacado 1 with PrecoVenda2 8, quantity 2 and discount 1 gives 8 × 2 − 1 = 15.
_totalitem = (BA.ObjectToNumber(_precoitem)*BA.ObjectToNumber(_item.Get("Quantidade")))-BA.ObjectToNumber(_item.Get("Desconto"));
_item.Put("Total_Item", _totalitem);
// Rows are 60 dip high. The column widths are 10 + 45 + 30 + 15 = 100 percent of the screen width.
_row_layout.setHeight(Common.DipToCurrent(60));
mostCurrent._lblcolumn1.setWidth(Common.PerXToCurrent(10f,mostCurrent.activityBA));
mostCurrent._lblcolumn2.setWidth(Common.PerXToCurrent(45f,mostCurrent.activityBA));
mostCurrent._lblcolumn3.setWidth(Common.PerXToCurrent(30f,mostCurrent.activityBA));
mostCurrent._btn_delete.setWidth(Common.PerXToCurrent(15f,mostCurrent.activityBA));
// Even and odd rows alternate between two dark grays so adjacent lines can be told apart.
if (_i % 2 == 0) {
_row_layout.setColor(Common.Colors.ARGB(255,20,20,20));
} else {
_row_layout.setColor(Common.Colors.ARGB(255,40,40,40));
}
// The item map is stored as the row's value, and the delete handler reads it back to name the
// line.
mostCurrent._gridprodutos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _row_layout.getObject()), _item.getObject());
}
// The grand total is computed only after every row exists, from the same list the rows came from.
_somatotal();
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
anywheresoftware.b4a.keywords.Common.LogImpl("213369390","Erro em AtualizaGridProdutos: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao atualizar lista: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Drops all lines, clears _origem, finishes this screen and returns to the quote search screen.
 * Nothing is saved.
 */
public static String  _bt_cancela_click() throws Exception{
if (_productlist.getSize()>0) { 
_productlist.Clear();
mostCurrent._gridprodutos._clear();
 };
mostCurrent._starter._origem = "";
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_orc"));
return "";
}
public static String  _bt_cliente_click() throws Exception{
// _origem is set to ORCAMENTO before the client search opens; on return, Activity_Resume looks for
// CLIENT_SELECTED.
mostCurrent._starter._origem = "ORCAMENTO";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_cli"));
return "";
}
/**
 * The resumable sub is created with a null parent. Everything it reads through parent is static,
 * and Java resolves static members without an instance.
 */
public static void  _bt_finaliza_click() throws Exception{
ResumableSub_Bt_Finaliza_Click rsub = new ResumableSub_Bt_Finaliza_Click(null);
rsub.resume(processBA, null);
}
public static String  _bt_produto_click() throws Exception{
// Products can be added only after a client has been selected.
if (mostCurrent._starter._selectedclientid==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Selecione um cliente."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
mostCurrent._starter._origem = "ADD_PRODUCT";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_prod"));
return "";
}
public static String  _bt_scan_click() throws Exception{
if (mostCurrent._starter._selectedclientid==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Selecione um cliente antes de escanear."),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("213238277","Iniciando ScanBar a partir de Bt_Scan",0);
mostCurrent._starter._origem = "SCAN_PRODUCT";
// Starts the scanner activity by the name ScanBar. The scanned code comes back through
// starter._resultado_scan.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("ScanBar"));
return "";
}
public static void  _btn_delete_click() throws Exception{
ResumableSub_btn_delete_Click rsub = new ResumableSub_btn_delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Looks up one product by barcode. If the rb_ean2 checkbox is checked it searches codBarraInterno,
 * otherwise codBarra, both without regard to letter case. The request is not awaited: the
 * ScanProduct branch of _jobdone adds the match to the list.
 */
public static String  _buscarprodutoporean(String _ean) throws Exception{
// Backslashes and quotes are escaped so the scanned code stays inside the SQL literal
String _eansql = _ean == null ? _ean : _ean.replace("\\","\\\\").replace("'","''");
try {
// The checkbox state is read at search time; its change event does nothing.
if (mostCurrent._rb_ean2.getChecked()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("213303811","Buscando produto por EAN: "+_ean,0);
mostCurrent._starter._str_sql = "SELECT codcurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3 FROM produtos WHERE LOWER(codBarraInterno) = LOWER('"+_eansql+"') LIMIT 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}");
mostCurrent._httpjob1._initialize(processBA,"ScanProduct",frm_orcamento.getObject());
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("213303818","Buscando produto por EAN: "+_ean,0);
mostCurrent._starter._str_sql = "SELECT codcurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3 FROM produtos WHERE LOWER(codBarra) = LOWER('"+_eansql+"') LIMIT 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}");
mostCurrent._httpjob1._initialize(processBA,"ScanProduct",frm_orcamento.getObject());
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("213303827","Erro em BuscarProdutoPorEAN: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao buscar produto: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shortens a client name for the label. Example: "Ana Lima Costa" gives "Ana Lima", and "Ana da
 * Silva Costa" gives "Ana da Silva" because a particle brings the word after it along. "Ana Paula
 * de Lima" stays whole, because a particle in third place is still accepted.
 */
public static String  _encurtarnome(String _nomecompleto) throws Exception{
List _particulas = null;
String[] _partes = null;
StringBuilderWrapper _sb = null;
int _i = 0;
try {
_particulas = new List();
_particulas = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"e","da","de","do","das","dos"});
// The name is trimmed and split on single spaces. A one-word or empty name is returned unchanged,
// untrimmed as well.
_partes = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_nomecompleto.trim());
if (_partes.length<=1) { 
if (true) return _nomecompleto;
 };
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_partes[(int) (0)]);
// Keeps the first name plus the second one, or a particle and the word after it
final int limit593 = _partes.length-1;
for (_i = 1; _i <= limit593; _i++) {
// The particle check runs before the stop below, so a particle in any position is appended
// together with the word after it, and the loop then ends.
if (_particulas.IndexOf(_partes[_i].toLowerCase())>=0) {
_sb.Append(" "+_partes[_i]);
if (_i+1<_partes.length) {
_sb.Append(" "+_partes[_i+1]);
}
break;
}
// Past the second word, any word that is not a particle ends the loop, so at most first and second
// name are kept.
if (_i!=1) {
break;
}
_sb.Append(" "+_partes[_i]);
}
return _sb.ToString();
 } 
       catch (Exception e61) {
			processBA.setLastException(e61);
anywheresoftware.b4a.keywords.Common.LogImpl("213959197","Erro ao encurtar nome: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// Any exception, such as a null name, returns the input unchanged.
if (true) return _nomecompleto;
 };
return "";
}
/**
 * Starts the lookup, which runs until its first WaitFor, and returns the wrapper that the caller
 * waits on for complete.
 */
public static Common.ResumableSubWrapper  _getabrecaixaid() throws Exception{
ResumableSub_GetAbreCaixaID rsub = new ResumableSub_GetAbreCaixaID(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns the device's current date and time as yyyy-MM-dd HH:mm:ss, with date and time separated
 * by a space.
 */
public static String  _getcurrentdatetime() throws Exception{
long _now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_now);
return "";
}
/**
 * Gives each activity instance fresh view wrappers and a fresh _httpjob1. afterFirstLayout runs
 * this before Activity_Create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._bt_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_cliente = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_finaliza = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_produto = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_scan = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._gridprodutos = new b4a.example3.customlistview();
mostCurrent._lbl_cliente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._httpjob1 = new b4a.SoftFacil.httpjob();
mostCurrent._lbl_total_itens = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_delete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._rb_ean2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Handles responses to the requests that are not awaited, chosen by job name: VendaAvulsa,
 * ScanProduct, and the LoadOrcamentoHeader_ and LoadOrcamentoItems_ prefixes. A transport failure
 * or success other than true only logs and shows a toast. The job is released at the end.
 */
public static String  _jobdone(b4a.SoftFacil.httpjob _job1) throws Exception{
String _jsonstring = "";
JSONParser _parser = null;
Map _root = null;
List _data = null;
Map _row = null;
Map _productmap = null;
Map _header = null;
Map _clientmap = null;
try {
if (_job1._success) { 
_jsonstring = _job1._getstring();
Common.LogImpl("213762564","Resposta do servidor ("+_job1._jobname+"): "+_jsonstring,0);
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_root = new Map();
_root = _parser.NextObject();
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
// Default client: the first row's codigo and nome become the selected client, and the label shows
// the full name.
if ((_job1._jobname).equals("VendaAvulsa")) { 
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
Common.LogImpl("213762573","Dados recebidos para VendaAvulsa: "+BA.ObjectToString(_data),0);
if (_data.getSize()>0) { 
_clientmap = new Map();
_clientmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
mostCurrent._starter._selectedclientid = (int) (BA.ObjectToNumber(_clientmap.Get("codigo")));
mostCurrent._starter._selectedclientname = BA.ObjectToString(_clientmap.Get("nome"));
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(mostCurrent._starter._selectedclientname));
Common.LogImpl("213762579","Cliente padrão carregado: "+mostCurrent._starter._selectedclientname,0);
 }else {
Common.LogImpl("213762581","Nenhum cliente padrão encontrado",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente padrão não encontrado!"),true);
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence("Selecione um cliente"));
 };
 }else if((_job1._jobname).equals("ScanProduct")) { 
// A found product becomes a new line with Atacado 0 and no Quantidade or Desconto;
// _atualizagridprodutos fills those in. Scanning the same code twice adds two separate lines.
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_data.getSize()>0) { 
_row = new Map();
_row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
_productmap = new Map();
_productmap.Initialize();
_productmap.Put("codcurto", _row.Get("codcurto") == null ? "" : _row.Get("codcurto"));
_productmap.Put("descricao", _row.Get("descricao") == null ? "" : _row.Get("descricao"));
_productmap.Put("PrecoVenda", _row.Get("PrecoVenda") == null ? 0 : _row.Get("PrecoVenda"));
_productmap.Put("PrecoVenda2", _row.Get("PrecoVenda2") == null ? 0 : _row.Get("PrecoVenda2"));
_productmap.Put("PrecoVenda3", _row.Get("PrecoVenda3") == null ? 0 : _row.Get("PrecoVenda3"));
_productmap.Put("Atacado", 0);
_productlist.Add(_productmap.getObject());
_atualizagridprodutos();
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto adicionado ao orçamento!"),false);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Produto não encontrado com o código escaneado."),true);
 };
 }else if(_job1._jobname.startsWith("LoadOrcamentoHeader_")) { 
// Header branch: sets the selected client exactly as LoadOrcamento's own header step does.
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_data.getSize()>0) { 
_header = new Map();
_header = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
mostCurrent._starter._selectedclientid = (int) (BA.ObjectToNumber(_header.Get("CodigoCliente")));
mostCurrent._starter._selectedclientname = BA.ObjectToString(_header.Get("nomecliente"));
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(_encurtarnome(mostCurrent._starter._selectedclientname)));
 }else {
Common.LogImpl("213762611","Nenhum dado retornado para o cabeçalho do orçamento",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Orçamento não encontrado!"),true);
 };
 }else if(_job1._jobname.startsWith("LoadOrcamentoItems_")) { 
// The list is cleared before the rows are converted, with the same key mapping and fallbacks as
// LoadOrcamento.
_productlist.Clear();
_data = new List();
_data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
final int groupLen29 = _data.getSize();
for (int index29 = 0; index29 < groupLen29; index29++) {
_row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(index29));
_productmap = new Map();
_productmap.Initialize();
_productmap.Put("codcurto", _row.Get("codcurto") == null ? "" : _row.Get("codcurto"));
_productmap.Put("descricao", _row.Get("descricao") == null ? "" : _row.Get("descricao"));
_productmap.Put("PrecoVenda", _row.Get("preco") == null ? 0 : _row.Get("preco"));
_productmap.Put("PrecoVenda2", _row.Get("preco") == null ? 0 : _row.Get("preco"));
_productmap.Put("PrecoVenda3", _row.Get("preco") == null ? 0 : _row.Get("preco"));
_productmap.Put("Atacado", _row.Get("Atacado") == null ? 0 : _row.Get("Atacado"));
_productmap.Put("Quantidade", _row.Get("quantidade") == null ? mostCurrent._starter._pdv_quantidade : _row.Get("quantidade"));
_productmap.Put("Desconto", _row.Get("desconto") == null ? _desconto : _row.Get("desconto"));
_productmap.Put("Total_Item", _row.Get("total_item") == null ? 0 : _row.Get("total_item"));
_productlist.Add(_productmap.getObject());
}
_atualizagridprodutos();
 };
 }else {
// The server answered but with success not true; its error text is logged and shown.
Common.LogImpl("213762634","Erro na resposta ("+_job1._jobname+"): "+BA.ObjectToString(_root.Get("error")),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get("error"))),true);
 };
 }else {
Common.LogImpl("213762638","Erro na requisição ("+_job1._jobname+"): "+_job1._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job1._errormessage),true);
 };
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);
anywheresoftware.b4a.keywords.Common.LogImpl("213762642","Erro em JobDone ("+_job1._jobname+"): "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
// The job is released after every path, including the exception handler.
_job1._release();
return "";
}
/**
 * Requests the client with codigo 1 under the job name VendaAvulsa and returns at once; the
 * VendaAvulsa branch of _jobdone handles the response.
 */
public static String  _loaddefaultclient() throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("213697026","Iniciando LoadDefaultClient",0);
// This query has no quote or backslash, so the JSON body is built without escaping.
mostCurrent._starter._str_sql = "SELECT codigo, nome FROM cadcliente WHERE codigo = 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
anywheresoftware.b4a.keywords.Common.LogImpl("213697029","Query enviada: "+mostCurrent._starter._str_sql,0);
mostCurrent._httpjob1._initialize(processBA,"VendaAvulsa",frm_orcamento.getObject());
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.LogImpl("213697033","Requisição enviada para: "+mostCurrent._starter._urlbase,0);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("213697035","Erro em LoadDefaultClient: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cliente padrão: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Starts the load and returns as soon as the sub first suspends on a WaitFor; the list and grid
 * change later.
 */
public static void  _loadorcamento(int _id) throws Exception{
ResumableSub_LoadOrcamento rsub = new ResumableSub_LoadOrcamento(null,_id);
rsub.resume(processBA, null);
}
/**
 * Runs once per process through initializeProcessGlobals. The list is created here but only
 * initialized by Activity_Create on its first run.
 */
public static String  _process_globals() throws Exception{
_productlist = new anywheresoftware.b4a.objects.collections.List();
_desconto = 0;
return "";
}
/**
 * Does nothing; _buscarprodutoporean reads the checkbox directly.
 */
public static String  _rb_ean2_checkedchange(boolean _checked) throws Exception{
if (true) return "";
return "";
}
/**
 * Starts the item inserts and returns the wrapper that SaveOrcamento waits on for complete.
 */
public static Common.ResumableSubWrapper  _saveitems() throws Exception{
ResumableSub_SaveItems rsub = new ResumableSub_SaveItems(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts the quote save and returns the wrapper that Bt_Finaliza_Click waits on for complete.
 */
public static Common.ResumableSubWrapper  _saveorcamento() throws Exception{
ResumableSub_SaveOrcamento rsub = new ResumableSub_SaveOrcamento(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static String  _somatotal() throws Exception{
double _subtotal = 0;
int _qtd = 0;
int _i = 0;
Map _item = null;
Object _precoitem = null;
double _descontoitem = 0;
double _totalitem = 0;
try {
_subtotal = 0;
final int limit585 = _productlist.getSize()-1;
for (_i = 0; _i <= limit585; _i++) {
_item = new Map();
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _productlist.Get(_i));
// Atacado is compared with Integer 0 and 1 through equals, so a value of another type or number
// falls to PrecoVenda3.
if (_item.Get("Atacado").equals(0)) {
_precoitem = _item.Get("PrecoVenda") == null ? 0 : _item.Get("PrecoVenda");
} else if (_item.Get("Atacado").equals(1)) {
_precoitem = _item.Get("PrecoVenda2") == null ? 0 : _item.Get("PrecoVenda2");
} else {
_precoitem = _item.Get("PrecoVenda3") == null ? 0 : _item.Get("PrecoVenda3");
}
// A missing quantity falls back to the one used by the previous item
_qtd = (int) BA.ObjectToNumber(_item.Get("Quantidade") == null ? _qtd : _item.Get("Quantidade"));
_descontoitem = BA.ObjectToNumber(_item.Get("Desconto") == null ? _desconto : _item.Get("Desconto"));
_totalitem = (BA.ObjectToNumber(_precoitem)*_qtd)-_descontoitem;
_subtotal = _subtotal+_totalitem;
_item.Put("Total_Item", _totalitem);
}
// The total is shown with at least one integer digit, exactly two decimals and grouped thousands.
mostCurrent._lbl_total_itens.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_subtotal,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
anywheresoftware.b4a.keywords.Common.LogImpl("213434896","Erro em SomaTotal: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao calcular total: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Empty handler named after the complete event that the resumable subs wait for.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * Empty handler named after the msgbox_result event that the delete confirmation waits for.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
