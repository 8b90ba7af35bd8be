/*
 * Lets the user search remote product catalogs by description, barcode or code, shows the matches
 * in a list, and copies the chosen product's fields into shared `_starter` state before closing.
 * onCreate installs a BALayout and WaitForLayout polls until it has a size. afterFirstLayout then
 * builds the activity BA, creates the globals and raises activity_create and activity_resume,
 * while the other lifecycle callbacks forward to processBA hooks and events. A search runs the
 * Img_Pesquisar_Click state machine: it builds an SQL string for the selected database and search
 * type, posts it as JSON through `_httpjob1`, waits for jobdone and fills `_customlistview1`.
 * Picking a row runs btn_pega_produto_Click, which maps that database's column names onto
 * `_starter` fields and waits on _txtncm_to_alicota for the tax-rate lookup. The static
 * `mostCurrent`, `processBA`, `_searchtype` and the `_starter._origem` flag tie these paths
 * together, including the round trip to the barcode scanner.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frm_pesquisa_prod_db_oline extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events: set in onCreate and onResume, cleared in
	 * onPause unless dontPause is set. Every static event sub below reaches its views through this
	 * field.
	 */
	public static frm_pesquisa_prod_db_oline mostCurrent;
	/**
	 * Lets WaitForLayout call afterFirstLayout at most once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime; it stays true only until the first create event of
	 * the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances; events and
	 * hooks are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell a first start from a return.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; while it is null, onCreateOptionsMenu shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null until the first key press looks up whether an activity_keypress sub
     * exists, so the lookup runs only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds processBA and the device scale. A later creation
		// keeps them and finishes a stale earlier instance instead, so only one copy stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_prod_db_oline");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frm_pesquisa_prod_db_oline).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout clears the flag just before raising
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the link to the previous activity BA, so nothing targets an old layout until
        // afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for this instance so that its own WaitForLayout is allowed to run
		// afterFirstLayout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // the layout is created once the starter service is ready
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size and starts afterFirstLayout once; if mostCurrent has been cleared
	 * meanwhile, it gives up silently.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The size is fixed before any view is loaded, so the layouts loaded in
			// activity_create see final dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Exits if another instance became current while the layout was pending. The order matters:
	 * the activity BA and wrapper come first, then process globals and view globals, then
	 * activity_create, so the create handler finds its wrapper fields already instantiated.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_prod_db_oline");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode are the extra SHELL and CREATE events raised and the activity wrapper
        // re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_pesquisa_prod_db_oline", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Delegates to the main module's initializeProcessGlobals through reflection.
        initializeProcessGlobals();
        // Raises "globals", which runs _globals and creates fresh view wrappers that the layouts
        // loaded in _activity_create then fill.
        initializeGlobals();

        BA.LogInfo("** Activity (frm_pesquisa_prod_db_oline) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start or finish activities, for example through an immediate search
		// or navigation; if this instance is no longer current, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_pesquisa_prod_db_oline) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt by reflection, so menu items added
        // during create are shown.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collect here during create and become real Android menu entries in
	 * onCreateOptionsMenu.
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
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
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
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is lower-cased with BA.cul, and a click raises "<name>_click"
			// with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button raises its own event instead of the default handling.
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
       // The event is raised only when a handler exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
     * Used as the event target class when the HttpJob objects in this file are initialised.
     */
    public static Class<?> getObject() {
		return frm_pesquisa_prod_db_oline.class;
	}
	/**
	 * Hooks run first. With an activity_keypress sub present, Back on API 18 and above is consumed
	 * at once and the event is posted to run later, while other keys are handled synchronously and
	 * passed to the default handling only when the sub returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	 * runDirectly treats a null or true result as handled; a false result for Back finishes the
	 * activity. The _activity_keypress here returns True for Back and False for every other key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
     * Same pattern as onKeyDown for activity_keyup, with the lookup cached in onKeyUpSubExist and
     * null or true treated as consumed.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls see the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has run or for an instance that is no longer
        // current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_pesquisa_prod_db_oline) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_pesquisa_prod_db_oline) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed; this screen's handler does nothing
        // with it.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent makes the static subs see no live instance until onResume sets it
        // again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered, so a new onCreate can finish
        // it.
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
    /**
     * On a return (activityBA already set) activity_resume is posted through ResumeMessage; on the
     * first start afterFirstLayout raises it instead.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. run drops the event if no instance is current or a different one
     * has become current, and it checks again after logging before raising activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            frm_pesquisa_prod_db_oline mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_pesquisa_prod_db_oline) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// processBA receives the full result; the hook gets only the request and result codes, not
		// the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission raises its own activity_permissionresult; 0 is
     * PackageManager.PERMISSION_GRANTED, and the two arrays are read at the same index.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * "DESC", "EAN" or "COD"; set by the radio buttons, activity_create and _processscanresult, it
 * picks the WHERE clause of the next search.
 */
public static String _searchtype = "";
public static B4XViewWrapper.XUI _xui = null;
/**
 * These two labels come from the row layout. Each row loads that layout again, so the fields point
 * at the most recently loaded row, which is why the search loop sets their text right after
 * loading.
 */
public LabelWrapper _lblcolumn1 = null;
public LabelWrapper _lblcolumn2 = null;
/**
 * Present in every row. Its click handler finds the row through Sender, not through this field.
 */
public ButtonWrapper _btn_pega_produto = null;
public ButtonWrapper _btclose = null;
public b4xradiobutton _rb_desc = null;
public b4xradiobutton _rb_cod = null;
public b4xradiobutton _rb_ean = null;
public AutoCompleteEditTextWrapper _txtpesquisa = null;
public customlistview _customlistview1 = null;
/**
 * Initialised once in _activity_create and reused for every search; each search releases it after
 * the reply.
 */
public httpjob _httpjob1 = null;
public ImageViewWrapper _img_pesquisar = null;
public ImageViewWrapper _img_clean = null;
public ImageViewWrapper _img_add_porceto = null;
/**
 * Wait overlay from the laywait layout; shown while a search request is pending.
 */
public PanelWrapper _pnlwait = null;
public ImageViewWrapper _bt_scan = null;
/**
 * Chooses which online database, and so which table layout and column names, a search and a
 * selection use.
 */
public b4xcombobox _cmb_db_tipo = null;
public dateutils _dateutils = null;
public main _main = null;
public frm_pdv _frm_pdv = null;
public scanbar _scanbar = null;
public frm_print _frm_print = null;
public frm_pesquisa_vendas_pdv _frm_pesquisa_vendas_pdv = null;
public frm_cad_produtos _frm_cad_produtos = null;
public frm_clientes _frm_clientes = null;
public frm_config _frm_config = null;
public frm_menu _frm_menu = null;
public frm_orcamento _frm_orcamento = null;
public frm_pagamento _frm_pagamento = null;
public frm_pesquisa_cli _frm_pesquisa_cli = null;
public frm_pesquisa_orc _frm_pesquisa_orc = null;
public frm_pesquisa_prod _frm_pesquisa_prod = null;
public frm_qrcode _frm_qrcode = null;
/**
 * Shared state read and written here: incoming product EAN and description, _origem, scan result,
 * server URL parts and password, database names, result limit, and the selected product and
 * tax-rate fields.
 */
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
public httputils2service _httputils2service = null;

/**
 * Any reflection failure is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Description search is the default until a radio button or an incoming value changes it.
 */
public static String _process_globals() throws Exception{
_searchtype = "DESC";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Loads the search layout, then the wait layout on top, hidden. The HttpJob is initialised with
 * this class as its target, and the combo is filled and set to "MECARDO1". If `_starter` carries
 * an EAN or description, the search starts immediately.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("pesquisa_prod_db_oline",mostCurrent.activityBA);
mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_pesquisa_prod_db_oline.getObject());
mostCurrent._activity.LoadLayout("laywait",mostCurrent.activityBA);
mostCurrent._pnlwait.setVisible(false);
mostCurrent._cmb_db_tipo._cmbbox.setDropdownTextColor(-7829368);
mostCurrent._cmb_db_tipo._cmbbox.setDropdownBackgroundColor(Colors.ARGB(255,80,80,80));
mostCurrent._cmb_db_tipo._cmbbox.setTextColor(-7829368);
// product databases available online
List _items = Common.ArrayToList(new String[]{"MECARDO1","MECARDO2","PAPELARIA","MOTOPE\u00c7AS"});
mostCurrent._cmb_db_tipo._cmbbox.Clear();
mostCurrent._cmb_db_tipo._cmbbox.AddAll(_items);
// "MECARDO1" is first in the list, so index 0 is selected.
mostCurrent._cmb_db_tipo._setselectedindex(mostCurrent._cmb_db_tipo._cmbbox.IndexOf("MECARDO1"));
mostCurrent._rb_desc._setchecked(true);
_searchtype = "DESC";
mostCurrent._txtpesquisa.RequestFocus();
mostCurrent._txtpesquisa.setColor(Colors.ARGB(255,50,50,50));
mostCurrent._rb_desc._offcolor = Colors.ARGB(255,50,50,50);
mostCurrent._rb_desc._oncolor = Colors.ARGB(255,102,106,83);
mostCurrent._rb_cod._offcolor = Colors.ARGB(255,50,50,50);
mostCurrent._rb_cod._oncolor = Colors.ARGB(255,102,106,83);
mostCurrent._rb_ean._offcolor = Colors.ARGB(255,50,50,50);
mostCurrent._rb_ean._oncolor = Colors.ARGB(255,102,106,83);
EditTextWrapper _edittext = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._txtpesquisa.getObject()));
// Rounded background for the search field with a 6 dip corner radius, matching the field colour
// set above.
_arredondaredittext(_edittext,Colors.ARGB(255,50,50,50),Common.DipToCurrent(6));
// a product passed from the calling screen is searched right away
if (!mostCurrent._starter._productean.equals("")) {
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(mostCurrent._starter._productean));
mostCurrent._rb_ean._setchecked(true);
_searchtype = "EAN";
_img_pesquisar_click();
} else if (!mostCurrent._starter._productdescription.equals("")) {
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(mostCurrent._starter._productdescription));
mostCurrent._rb_desc._setchecked(true);
_searchtype = "DESC";
_img_pesquisar_click();
}
return "";
}
/**
 * Back hands control to frm_cad_produtos with _origem set to "MENU" and returns True, so
 * HandleKeyDelayed does not finish the activity a second time; any other key returns False and
 * gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_cad_produtos");
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 }
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Acts only on a return from the scanner with a non-empty result. It then changes _origem and
 * clears the result so a later resume does not repeat the search; an empty result leaves _origem
 * unchanged. Errors are logged and shown as a toast.
 */
public static String  _activity_resume() throws Exception{
try {
Common.LogImpl("220250626","Activity_Resume chamado com ORIGEM: "+mostCurrent._starter._origem,0);
// coming back from the barcode scanner with a result
if (mostCurrent._starter._origem.equals("SCAN_PRODUCT")) {
if (!mostCurrent._starter._resultado_scan.equals("")) {
_processscanresult(mostCurrent._starter._resultado_scan);
mostCurrent._starter._origem = "PRODUCT_ADDED_DB_ONLINE";
mostCurrent._starter._resultado_scan = "";
}
}
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("220250633","Erro em Activity_Resume: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao retomar a tela!"),true);
}
return "";
}
/**
 * Builds a GradientDrawable through JavaObject reflection, fills it with the given colour and
 * corner radius, and installs it as the view's background in place of the old one. For example, 6
 * dip on a density-2 screen gives a 12 px radius.
 */
public static String  _arredondaredittext(anywheresoftware.b4a.objects.EditTextWrapper _edittext,int _corpreenchimento,float _raioarredondamento) throws Exception{
JavaObject _edittextjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _edittext.getObject());
JavaObject _drawable = new JavaObject();
_drawable.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[])(Common.Null));
_drawable.RunMethod("setColor",new Object[]{(Object)(_corpreenchimento)});
_drawable.RunMethod("setCornerRadius",new Object[]{(Object)(_raioarredondamento)});
_edittextjo.RunMethod("setBackground",new Object[]{_drawable.getObject()});
return "";
}
public static String  _bt_scan_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("220774913","Iniciando ScanBar a partir de Bt_Scan",0);
// Set before the scanner starts; _activity_resume checks it when this screen comes back.
mostCurrent._starter._origem = "SCAN_PRODUCT";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ScanBar");
return "";
}
public static String  _btclose_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}

/**
 * Starts the selection state machine with no parent; it runs synchronously until its first wait.
 */
public static void  _btn_pega_produto_click() throws Exception{
ResumableSub_btn_pega_produto_Click rsub = new ResumableSub_btn_pega_produto_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each case is one step, and `state` names the next. catchState 35 marks the try
 * block, so an exception thrown inside the switch reaches the outer catch, which jumps to state
 * 35; with catchState 0 the exception is rethrown.
 */
public static class ResumableSub_btn_pega_produto_Click extends BA.ResumableSub {
public ResumableSub_btn_pega_produto_Click(b4a.SoftFacil.frm_pesquisa_prod_db_oline parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_pesquisa_prod_db_oline parent;
int _selectedindex = 0;
anywheresoftware.b4a.objects.collections.Map _selecteditem = null;
String _selectedgrupo = "";
String _result = "";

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
this.state = 36;
this.catchState = 35;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 35;
// Sender is the tapped row's button; the list maps that view back to its row index.
_selectedindex = b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._customlistview1._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
if (true) break;

case 4:
this.state = 7;
// A negative index shows a toast and ends the sub without touching `_starter`.
if (_selectedindex<0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Selecione um produto primeiro!"),anywheresoftware.b4a.keywords.Common.True);
return;

case 7:
this.state = 8;
_selecteditem = new anywheresoftware.b4a.objects.collections.Map();
// The row value is the JSON row map that the search stored with the row.
_selecteditem = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._customlistview1._getvalue(_selectedindex))));
// The group read here decides which column names are read from the stored map.
_selectedgrupo = b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._cmb_db_tipo._getselecteditem();
if (true) break;

case 8:
// each online database uses its own column names
this.state = 33;
// Each database stores the same facts under different keys; a group that matches no case leaves
// state 33, so the field copy is skipped but the product is still reported and the screen closed.
switch (BA.switchObjectToInt(_selectedgrupo,"MECARDO1","MECARDO2","PAPELARIA","MOTOPEÇAS")) {
case 0: {
this.state = 10;
if (true) break;
}
case 1: {
this.state = 16;
if (true) break;
}
case 2: {
this.state = 22;
if (true) break;
}
case 3: {
this.state = 28;
if (true) break;
}
}
if (true) break;

case 10:
this.state = 11;
// Missing keys fall back to an empty string, "UNID" for the unit and "N/A" for the weight. The
// product is always marked active with _pesonocx 0.
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productean /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("cod_barras"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productdescription /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("descricao"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productsupplier /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("marca"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productcategory /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("categoria"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productactive /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._unitmeasure /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("embalagem"),(Object)("UNID")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._pesonocx /*int*/  = (int) (0);
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._cest /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("cest_codigo"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("ncm"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._peso /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("peso"),(Object)("N/A")));
// Waits for the NCM lookup's "complete" event and resumes at state 37, where result[0] holds its
// return value.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, b4a.SoftFacil.frm_pesquisa_prod_db_oline._txtncm_to_alicota(b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/ ));
this.state = 37;
return;
case 37:
this.state = 11;
_result = (String) result[0];
if (true) break;

case 11:
this.state = 14;
// An empty result (blank NCM, no match, server or request error) is only logged; the selection
// still goes ahead.
if ((_result).equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("220447259","NCM não processado corretamente",0);
if (true) break;

case 14:
this.state = 33;
if (true) break;

case 16:
this.state = 17;
// MECARDO2 uses upper-case and mixed-case column names, with UNIDADE for the unit.
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productean /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("EAN"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productdescription /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("Descricao_Normal"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productsupplier /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("MARCA"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productcategory /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("CATEGORIA"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productactive /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._unitmeasure /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("UNIDADE"),(Object)("UNID")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._pesonocx /*int*/  = (int) (0);
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._cest /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("CEST"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("NCM"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._peso /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("Peso"),(Object)("N/A")));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, b4a.SoftFacil.frm_pesquisa_prod_db_oline._txtncm_to_alicota(b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/ ));
this.state = 38;
return;
case 38:
this.state = 17;
_result = (String) result[0];
if (true) break;

case 17:
this.state = 20;
if ((_result).equals("")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("220447277","NCM não processado corretamente",0);
if (true) break;

case 20:
this.state = 33;
if (true) break;

case 22:
this.state = 23;
// PAPELARIA and MOTOPEÇAS share column names: codBarra for the barcode, grupo for the category,
// undMedida for the unit.
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productean /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("codBarra"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productdescription /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("descricao"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productsupplier /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("marca"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productcategory /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("grupo"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productactive /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._unitmeasure /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("undMedida"),(Object)("UNID")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._pesonocx /*int*/  = (int) (0);
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._cest /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("CEST"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("NCM"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._peso /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("Peso"),(Object)("N/A")));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, b4a.SoftFacil.frm_pesquisa_prod_db_oline._txtncm_to_alicota(b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/ ));
this.state = 39;
return;
case 39:
this.state = 23;
_result = (String) result[0];
if (true) break;

case 23:
this.state = 26;
if ((_result).equals("")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("220447296","NCM não processado corretamente",0);
if (true) break;

case 26:
this.state = 33;
if (true) break;

case 28:
this.state = 29;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productean /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("codBarra"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productdescription /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("descricao"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productsupplier /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("marca"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productcategory /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("grupo"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._productactive /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._unitmeasure /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("undMedida"),(Object)("UNID")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._pesonocx /*int*/  = (int) (0);
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._cest /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("CEST"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("NCM"),(Object)("")));
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._peso /*String*/  = BA.ObjectToString(_selecteditem.GetDefault((Object)("Peso"),(Object)("N/A")));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, b4a.SoftFacil.frm_pesquisa_prod_db_oline._txtncm_to_alicota(b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._ncm /*String*/ ));
this.state = 40;
return;
case 40:
this.state = 29;
_result = (String) result[0];
if (true) break;

case 29:
this.state = 32;
if ((_result).equals("")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.LogImpl("220447315","NCM não processado corretamente",0);
if (true) break;

case 32:
this.state = 33;
if (true) break;

// _origem tells the next screen that a product came from the online search; the activity then
// closes.
case 33:
this.state = 36;
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._starter._origem /*String*/  = "PRODUCT_ADDED_DB_ONLINE";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Produto selecionado!"),anywheresoftware.b4a.keywords.Common.False);
b4a.SoftFacil.frm_pesquisa_prod_db_oline.mostCurrent._activity.Finish();
if (true) break;

// Error step of the try block: logs the last exception, shows a toast and leaves `_starter` partly
// updated if the failure happened mid-copy.
case 35:
this.state = 36;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("220447324","Erro em btn_pega_produto_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao selecionar produto!"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // With no try block active the exception escapes; otherwise control moves to the error
            // step and the exception is recorded for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _cmb_db_tipo_selectedindexchanged(int _index) throws Exception{
return "";
}
/**
 * Runs on every activity create, so each new instance gets fresh wrappers before its layouts load.
 */
public static String  _globals() throws Exception{
mostCurrent._lblcolumn1 = new LabelWrapper();
mostCurrent._lblcolumn2 = new LabelWrapper();
mostCurrent._btn_pega_produto = new ButtonWrapper();
mostCurrent._btclose = new ButtonWrapper();
mostCurrent._rb_desc = new b4xradiobutton();
mostCurrent._rb_cod = new b4xradiobutton();
mostCurrent._rb_ean = new b4xradiobutton();
mostCurrent._txtpesquisa = new AutoCompleteEditTextWrapper();
mostCurrent._customlistview1 = new customlistview();
mostCurrent._httpjob1 = new httpjob();
mostCurrent._img_pesquisar = new ImageViewWrapper();
mostCurrent._img_clean = new ImageViewWrapper();
mostCurrent._img_add_porceto = new ImageViewWrapper();
mostCurrent._pnlwait = new PanelWrapper();
mostCurrent._bt_scan = new ImageViewWrapper();
mostCurrent._cmb_db_tipo = new b4xcombobox();
return "";
}

/**
 * Appends a % wildcard to non-empty text and moves the cursor to the end. In a description search
 * "ARROZ%5KG" becomes LIKE '%ARROZ%5KG%', matching text with other words between the two parts;
 * EAN and code searches compare with = so the % is literal there.
 */
public static String  _img_add_porceto_click() throws Exception{
if (mostCurrent._txtpesquisa.getText().equals("") == false) { 
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(mostCurrent._txtpesquisa.getText()+"%"));
 };
mostCurrent._txtpesquisa.setSelectionStart(mostCurrent._txtpesquisa.getText().length());
return "";
}
public static String  _img_clean_click() throws Exception{
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Starts the search state machine; it returns to the caller when it first waits for the HTTP
 * reply.
 */
public static void  _img_pesquisar_click() throws Exception{
ResumableSub_Img_Pesquisar_Click rsub = new ResumableSub_Img_Pesquisar_Click(null);
rsub.resume(processBA, null);
}
/**
 * Search state machine: validate the text, build the query for database and type, post the JSON,
 * wait for jobdone at state 90, then fill the list or show the error. State 88 is the error step
 * and 89 the end.
 */
public static class ResumableSub_Img_Pesquisar_Click extends BA.ResumableSub {
public ResumableSub_Img_Pesquisar_Click(b4a.SoftFacil.frm_pesquisa_prod_db_oline parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_pesquisa_prod_db_oline parent;
int limit60;
int step60;
String _searchtext = "";
String _query = "";
String _selectedgrupo = "";
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
PanelWrapper _pnl = null;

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
this.state = 89;
this.catchState = 88;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 88;
// Trimmed text; an empty result shows a toast and ends before the wait panel appears.
_searchtext = mostCurrent._txtpesquisa.getText().trim();
if (true) break;

case 4:
this.state = 7;
if ((_searchtext).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite algo para pesquisar!"),anywheresoftware.b4a.keywords.Common.True);
return;

case 7:
this.state = 8;
// The wait panel is hidden again in state 86 after a reply or in state 88 after an exception.
mostCurrent._pnlwait.setVisible(true);
_query = "";
_selectedgrupo = mostCurrent._cmb_db_tipo._getselecteditem();
if (true) break;

case 8:
// each online database has its own table layout
this.state = 41;
if ((_selectedgrupo).equals("MECARDO1")) { 
this.state = 10;
}else if((_selectedgrupo).equals("MECARDO2")) { 
this.state = 18;
}else if((_selectedgrupo).equals("PAPELARIA")) { 
this.state = 26;
}else if((_selectedgrupo).equals("MOTOPE\u00c7AS")) { 
this.state = 34;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 16;
// Description searches use LIKE with % on both sides and case folded by UPPER; EAN and code use
// exact equality. Single quotes are doubled, so O'BRIEN becomes O''BRIEN, and every query is
// capped by LIMIT _starter._numeror.
switch (BA.switchObjectToInt(_searchtype,"DESC","EAN","COD")) {
case 0: {
this.state = 13;
if (true) break;
}
case 1: {
this.state = 15;
if (true) break;
}
case 2: {
// MECARDO1 keeps no code of its own: its products are keyed by the barcode
this.state = 15;
if (true) break;
}
}
if (true) break;

case 13:
this.state = 16;
_query = "SELECT cod_barras, descricao, descricao_semacento, peso, ncm, cest_codigo, embalagem, quantidade_embalagem, marca, categoria FROM Produtos WHERE UPPER(descricao) LIKE UPPER('%"+_searchtext.replace("'","''")+"%') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 15:
this.state = 16;
_query = "SELECT cod_barras, descricao, descricao_semacento, peso, ncm, cest_codigo, embalagem, quantidade_embalagem, marca, categoria FROM Produtos WHERE UPPER(cod_barras) = UPPER('"+_searchtext.replace("'","''")+"') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 16:
this.state = 41;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
// MECARDO2 has its own CODIGO column, so a code search goes to state 94.
switch (BA.switchObjectToInt(_searchtype,"DESC","EAN","COD")) {
case 0: {
this.state = 21;
if (true) break;
}
case 1: {
this.state = 23;
if (true) break;
}
case 2: {
this.state = 94;
if (true) break;
}
}
if (true) break;

case 21:
this.state = 24;
_query = "SELECT EAN, Descricao_Normal, Descricao_Upper, Descricao_Acento, Peso, NCM, CEST, MARCA, CATEGORIA, UNIDADE, CODIGO FROM Produtos WHERE UPPER(Descricao_Normal) LIKE UPPER('%"+_searchtext.replace("'","''")+"%') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 23:
this.state = 24;
_query = "SELECT EAN, Descricao_Normal, Descricao_Upper, Descricao_Acento, Peso, NCM, CEST, MARCA, CATEGORIA, UNIDADE, CODIGO FROM Produtos WHERE UPPER(EAN) = UPPER('"+_searchtext.replace("'","''")+"') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 24:
this.state = 41;
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
switch (BA.switchObjectToInt(_searchtype,"DESC","EAN","COD")) {
case 0: {
this.state = 29;
if (true) break;
}
case 1: {
this.state = 31;
if (true) break;
}
case 2: {
this.state = 95;
if (true) break;
}
}
if (true) break;

case 29:
this.state = 32;
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE UPPER(Descricao) LIKE UPPER('%"+_searchtext.replace("'","''")+"%') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 31:
this.state = 32;
// The barcode is trimmed after the quotes are doubled, so spaces typed around it are removed.
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE UPPER(codBarra) = UPPER('"+_searchtext.replace("'","''").trim()+"') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 32:
this.state = 41;
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
switch (BA.switchObjectToInt(_searchtype,"DESC","EAN","COD")) {
case 0: {
this.state = 37;
if (true) break;
}
case 1: {
this.state = 39;
if (true) break;
}
case 2: {
this.state = 96;
if (true) break;
}
}
if (true) break;

case 37:
this.state = 40;
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE UPPER(Descricao) LIKE UPPER('%"+_searchtext.replace("'","''")+"%') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 39:
this.state = 40;
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE UPPER(codBarra) = UPPER('"+_searchtext.replace("'","''").trim()+"') LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 40:
this.state = 41;
if (true) break;

case 94:
this.state = 24;
// Backslashes are doubled before the quotes, inside the SQL text. A typed a\b becomes a\\b here,
// and the JSON step below doubles that again to four, which the JSON decoding on the server turns
// back into two.
_query = "SELECT EAN, Descricao_Normal, Descricao_Upper, Descricao_Acento, Peso, NCM, CEST, MARCA, CATEGORIA, UNIDADE, CODIGO FROM Produtos WHERE CODIGO = '"+_searchtext.replace("\\","\\\\").replace("'","''")+"' LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 95:
this.state = 32;
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE codigo = '"+_searchtext.replace("\\","\\\\").replace("'","''").trim()+"' LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 96:
this.state = 40;
_query = "SELECT codBarra, descricao, descricao, descricao, Peso, NCM, CEST, marca, grupo, undMedida, codigo, CFOP_Venda FROM produtos WHERE codigo = '"+_searchtext.replace("\\","\\\\").replace("'","''").trim()+"' LIMIT "+BA.NumberToString(mostCurrent._starter._numeror /*int*/ );
if (true) break;

case 41:
this.state = 42;
// The server URL is rebuilt from its three parts on each search, so a change to _serverip takes
// effect without reopening the screen.
mostCurrent._starter._onlineurlbase /*String*/  = mostCurrent._starter._urlini /*String*/ +mostCurrent._starter._serverip /*String*/ +mostCurrent._starter._urlfin /*String*/ ;
// the query is sent inside a JSON string
_query = _query.replace("\\","\\\\").replace("\"","\\\"");
if (true) break;

// The four request bodies differ only in the database name taken from `_starter`.
case 42:
this.state = 51;
if ((_selectedgrupo).equals("MECARDO1")) { 
this.state = 44;
}else if((_selectedgrupo).equals("MECARDO2")) { 
this.state = 46;
}else if((_selectedgrupo).equals("PAPELARIA")) { 
this.state = 48;
}else if((_selectedgrupo).equals("MOTOPE\u00c7AS")) { 
this.state = 50;
}if (true) break;

case 44:
this.state = 51;
mostCurrent._httpjob1._poststring(mostCurrent._starter._onlineurlbase /*String*/ ,"{\"dbsenha\":\""+mostCurrent._starter._onlinesenhapw /*String*/ +"\",\"database\":\""+mostCurrent._starter._onlinedatabasename1 /*String*/ +"\", \"query\":\""+_query+"\"}");
if (true) break;

case 46:
this.state = 51;
mostCurrent._httpjob1._poststring(mostCurrent._starter._onlineurlbase /*String*/ ,"{\"dbsenha\":\""+mostCurrent._starter._onlinesenhapw /*String*/ +"\",\"database\":\""+mostCurrent._starter._onlinedatabasename2 /*String*/ +"\", \"query\":\""+_query+"\"}");
if (true) break;

case 48:
this.state = 51;
mostCurrent._httpjob1._poststring(mostCurrent._starter._onlineurlbase /*String*/ ,"{\"dbsenha\":\""+mostCurrent._starter._onlinesenhapw /*String*/ +"\",\"database\":\""+mostCurrent._starter._onlinedatabasename3 /*String*/ +"\", \"query\":\""+_query+"\"}");
if (true) break;

case 50:
this.state = 51;
mostCurrent._httpjob1._poststring(mostCurrent._starter._onlineurlbase /*String*/ ,"{\"dbsenha\":\""+mostCurrent._starter._onlinesenhapw /*String*/ +"\",\"database\":\""+mostCurrent._starter._onlinedatabasename4 /*String*/ +"\", \"query\":\""+_query+"\"}");
if (true) break;

case 51:
this.state = 52;
// _poststring creates the request, so the content type can only be set after it and before the
// wait.
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
// Resumes at state 90 when `_httpjob1` raises jobdone; result[0] is the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, mostCurrent._httpjob1);
this.state = 90;
return;
case 90:
this.state = 52;
_job = (httpjob) result[0];
if (true) break;

case 52:
this.state = 86;
// A failed request goes to state 85 and shows the job's error message.
if (_job._success) { 
this.state = 54;
}else {
this.state = 85;
}if (true) break;

case 54:
this.state = 55;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("221102675","Resposta do servidor: "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 55:
this.state = 83;
// The server replies with an object holding success, data and error. A reply without "success"
// makes this comparison throw, and control moves to state 88.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 57;
}else {
this.state = 82;
}if (true) break;

case 57:
this.state = 58;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
// The list is cleared only on a successful reply; a failed search leaves the old rows visible.
mostCurrent._customlistview1._clear();
if (true) break;

case 58:
this.state = 77;
// A counted loop from 0 to size-1: state 91 tests, state 92 increments. With an empty data list
// the limit is -1, the body never runs, and state 79 shows "no product found".
step60 = 1;
limit60 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 91;
if (true) break;

case 91:
this.state = 77;
if ((step60 > 0 && _i <= limit60) || (step60 < 0 && _i >= limit60)) this.state = 60;
if (true) break;

case 92:
this.state = 91;
_i = ((int)(0 + _i + step60)) ;
if (true) break;

case 60:
this.state = 61;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i))));
_pnl = new PanelWrapper();
// A fresh panel per row; loading the row layout rebinds the label and button fields to this row's
// views.
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("row_layout_produto_db_oline",mostCurrent.activityBA);
if (true) break;

case 61:
this.state = 70;
if ((_selectedgrupo).equals("MECARDO1")) { 
this.state = 63;
}else if((_selectedgrupo).equals("MECARDO2")) { 
this.state = 65;
}else if((_selectedgrupo).equals("PAPELARIA")) { 
this.state = 67;
}else if((_selectedgrupo).equals("MOTOPE\u00c7AS")) { 
this.state = 69;
}if (true) break;

case 63:
this.state = 70;
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("descricao"),(Object)("Sem descrição"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("cod_barras"),(Object)("N/A"))));
if (true) break;

case 65:
this.state = 70;
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("Descricao_Normal"),(Object)("Sem descrição"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("EAN"),(Object)("N/A"))));
if (true) break;

case 67:
this.state = 70;
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("descricao"),(Object)("Sem descrição"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("codBarra"),(Object)("N/A"))));
if (true) break;

case 69:
this.state = 70;
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("descricao"),(Object)("Sem descrição"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.GetDefault((Object)("codBarra"),(Object)("N/A"))));
if (true) break;

case 70:
this.state = 71;
// Rows are 60 dip high and widths are percentages of the activity width; on a 1080 px wide screen,
// 60%x is 648 px.
_pnl.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lblcolumn1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._lblcolumn2.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA));
mostCurrent._btn_pega_produto.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
if (true) break;

case 71:
// alternating row colors
this.state = 76;
// Even indexes get the darker grey (20) and odd ones the lighter grey (40), so rows 0, 2, 4 match.
if (_i%2==0) { 
this.state = 73;
}else {
this.state = 75;
}if (true) break;

case 73:
this.state = 76;
_pnl.setColor(Colors.ARGB((int) (255),(int) (20),(int) (20),(int) (20)));
if (true) break;

case 75:
this.state = 76;
_pnl.setColor(Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
if (true) break;

case 76:
this.state = 92;
// The JSON row map is stored as the row value, and btn_pega_produto_Click reads it back by index.
mostCurrent._customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_pnl.getObject()))),_item.getObject());
if (true) break;

case 77:
this.state = 80;
if (_data.getSize()==0) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 80;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum produto encontrado!"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 80:
this.state = 83;
if (true) break;

case 82:
this.state = 83;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 83:
this.state = 86;
if (true) break;

case 85:
this.state = 86;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 86:
this.state = 89;
// The job is released after both success and failure replies, before the wait panel is hidden.
_job._release();
mostCurrent._pnlwait.setVisible(false);
if (true) break;

// Error step for any exception in the search, including a malformed reply; it hides the wait panel
// and reports the error.
case 88:
this.state = 89;
this.catchState = 0;
mostCurrent._pnlwait.setVisible(false);
anywheresoftware.b4a.keywords.Common.LogImpl("221102731","Erro em Img_Pesquisar_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao pesquisar!"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 89:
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
 * A blank code shows a toast and clears the result list. Otherwise it switches to EAN mode and
 * searches; the text goes in untrimmed, and the search trims it.
 */
public static String  _processscanresult(String _ean) throws Exception{
try {
Common.LogImpl("220840450","ProcessScanResult chamado com EAN: "+_ean,0);
if (!_ean.trim().equals("")) {
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(_ean));
mostCurrent._rb_ean._setchecked(true);
_searchtype = "EAN";
_img_pesquisar_click();
} else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Código de barras vazio"),false);
mostCurrent._customlistview1._clear();
}
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("220840461","Erro em ProcessScanResult: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar código escaneado!"),true);
}
return "";
}
/**
 * The handler reacts only when the button becomes checked; the event from a button becoming
 * unchecked changes nothing.
 */
public static String  _rb_cod_checked() throws Exception{
if (mostCurrent._rb_cod._getchecked()) {
_searchtype = "COD";
mostCurrent._txtpesquisa.RequestFocus();
}
return "";
}
public static String  _rb_desc_checked() throws Exception{
if (mostCurrent._rb_desc._getchecked()) {
_searchtype = "DESC";
mostCurrent._txtpesquisa.RequestFocus();
}
return "";
}
public static String  _rb_ean_checked() throws Exception{
if (mostCurrent._rb_ean._getchecked()) {
_searchtype = "EAN";
mostCurrent._txtpesquisa.RequestFocus();
}
return "";
}
public static void  _complete(String _result) throws Exception{
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the lookup and returns its wrapper at once, so the caller can wait for "complete". The
 * value delivered is the NCM without dots on success, or "" for a blank NCM, no match or an error.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _txtncm_to_alicota(String _ncm) throws Exception{
ResumableSub_TxtNCM_To_Alicota rsub = new ResumableSub_TxtNCM_To_Alicota(null,_ncm);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * This state machine has no try block, so an exception while parsing the reply propagates to
 * whoever resumed it.
 */
public static class ResumableSub_TxtNCM_To_Alicota extends BA.ResumableSub {
public ResumableSub_TxtNCM_To_Alicota(b4a.SoftFacil.frm_pesquisa_prod_db_oline parent,String _ncm) {
this.parent = parent;
this._ncm = _ncm;
}
b4a.SoftFacil.frm_pesquisa_prod_db_oline parent;
String _ncm;
String _cleanedncm = "";
httpjob _httpjob2 = null;
String _query = "";
httpjob _job = null;
String _jsonstring = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _row = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// A blank NCM returns "" at once, with no request.
if ((_ncm.trim()).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 4:
this.state = 5;
_cleanedncm = "";
// Dots are removed, so 1006.30.21 becomes 10063021. The cleaned value is written back to
// `_starter._ncm` even if the lookup then fails.
_cleanedncm = _ncm.replace(".","").trim();
mostCurrent._starter._ncm /*String*/  = _cleanedncm;
// A separate job per lookup keeps it apart from `_httpjob1` and from the list search.
_httpjob2 = new httpjob();
_httpjob2._initialize(processBA,"HttpJob2",frm_pesquisa_prod_db_oline.getObject());
// tax rates for the NCM code
_query = "SELECT NCM, descricao, aliqNac, aliqImp, estadual, municipal FROM fonte_ibpt WHERE NCM = '"+_cleanedncm.replace("'","''")+"'";
mostCurrent._starter._onlineurlbase /*String*/  = mostCurrent._starter._urlini /*String*/ +mostCurrent._starter._serverip /*String*/ +mostCurrent._starter._urlfin /*String*/ ;
// The lookup goes to `_starter._databasename`, not to the product database chosen in the combo.
_httpjob2._poststring(mostCurrent._starter._onlineurlbase /*String*/ ,"{\"dbsenha\":\""+mostCurrent._starter._onlinesenhapw /*String*/ +"\",\"database\":\""+mostCurrent._starter._databasename /*String*/ +"\", \"query\":\""+_query+"\"}");
_httpjob2._getrequest().SetContentType("application/json");
// Resumes at state 53 when this lookup's own job raises jobdone.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _httpjob2);
this.state = 53;
return;
case 53:
this.state = 5;
_job = (httpjob) result[0];
if (true) break;

case 5:
this.state = 52;
if (_job._success) { 
this.state = 7;
}else {
this.state = 51;
}if (true) break;

case 7:
this.state = 8;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("221168157","Resposta do servidor (NCM): "+_jsonstring,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 8:
this.state = 49;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 10;
}else {
this.state = 48;
}if (true) break;

case 10:
this.state = 11;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
if (true) break;

case 11:
this.state = 46;
// Only the first returned row is used; further matches are ignored.
if (_data.getSize()>0) { 
this.state = 13;
}else {
this.state = 45;
}if (true) break;

case 13:
this.state = 14;
_row = new anywheresoftware.b4a.objects.collections.Map();
_row = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
if (true) break;

case 14:
this.state = 19;
// Each rate is copied only when its key is present; a missing key leaves the value from an earlier
// lookup in `_starter`.
if (_row.ContainsKey((Object)("aliqNac"))) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
mostCurrent._starter._aliqnac /*double*/  = BA.ObjectToNumber(_row.Get((Object)("aliqNac")));
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
if (_row.ContainsKey((Object)("aliqImp"))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
mostCurrent._starter._aliqimp /*double*/  = BA.ObjectToNumber(_row.Get((Object)("aliqImp")));
if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 31;
if (_row.ContainsKey((Object)("estadual"))) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
mostCurrent._starter._aliqestadual /*double*/  = BA.ObjectToNumber(_row.Get((Object)("estadual")));
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if (_row.ContainsKey((Object)("municipal"))) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 37;
mostCurrent._starter._aliqmunicipal /*double*/  = BA.ObjectToNumber(_row.Get((Object)("municipal")));
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (_row.ContainsKey((Object)("descricao"))) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 43;
mostCurrent._starter._alidescricao /*String*/  = BA.ObjectToString(_row.Get((Object)("descricao")));
if (true) break;

// Success delivers the cleaned NCM to the waiting caller after the job is released.
case 43:
this.state = 46;
_httpjob2._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _cleanedncm);
return;

// No matching row: a toast is shown and "" is returned, which the caller only logs.
case 45:
this.state = 46;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("NCM não localizado"),anywheresoftware.b4a.keywords.Common.True);
_httpjob2._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 46:
this.state = 49;
if (true) break;

// The server reported failure: its error text is shown and "" is returned.
case 48:
this.state = 49;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
_httpjob2._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 49:
this.state = 52;
if (true) break;

// The request itself failed: the job's error message is shown and "" is returned.
case 51:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_httpjob2._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 52:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
