/*
 * Runs a point-of-sale sale screen: the sale's items live in a list held on the starter object,
 * appear as rows in a scrolling grid, and are summed into a total shown on screen. Products are
 * looked up by posting SQL text inside a JSON body to a server through one shared HTTP job, and
 * the reply reaches _jobdone, which adds the found product to the list. The Android lifecycle
 * methods create a process-wide BA and, once the first layout has a size, a per-activity BA, then
 * raise globals, activity_create and activity_resume in that order. Other screens are opened with
 * StartActivity, and the value left in the starter's _origem string decides what activity_create
 * and activity_resume do on return. Sending and receiving are split: the Process* and Load methods
 * only send, and every result arrives in _jobdone keyed by job name.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frm_pdv extends Activity implements B4AActivity{
	/**
	 * The running instance. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. Every static event handler below reaches views and the starter through it,
	 * so they expect an activity to be current.
	 */
	public static frm_pdv mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width and run afterFirstLayout. onCreate
	 * resets it, so each new instance waits for its own layout again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime. It is true only for the first instance created in
	 * this process, and afterFirstLayout clears it after the create event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances. Events are raised
	 * and hooks are run through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. onPause stores it so that a
     * later onCreate can finish that older instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked active and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cache of whether an activity_keypress sub exists. It is looked up once, on the first key
     * press, instead of on every key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Discount written as "Desconto" into every product map that _jobdone builds. _process_globals
     * sets it to 0.
     */
    public static double _desconto = 0;
/**
 * Lower bound (1 after _process_globals) for the quantity changed by the minus button; _maxvalue
 * (100) is the upper bound for the plus button.
 */
public static int _minvalue = 0;
public static int _maxvalue = 0;
public Common __c = null;
/**
 * Grid of sale rows. Row index i matches item i of the starter's product list because
 * _atualizagrid clears the grid and re-adds the rows in list order.
 */
public customlistview _gridprodutos = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_cliente = null;
/**
 * The one HTTP job used for every server request. Each send re-initializes it under a new job
 * name, and _jobdone branches on that name.
 */
public b4a.SoftFacil.httpjob _httpjob1 = null;
/**
 * LoadLayout rebinds this and the other row labels to the views of the row loaded last, so
 * _atualizagrid fills each row right after loading it.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_cliente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_receber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_total_itens = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_pesquisar = null;
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _txtpesquisa = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_menos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_mais = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_qtd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_scan_cam = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_total = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_preco = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_delete = null;
/**
 * Quantity entry. Its TextChanged handler copies the typed value into the starter's quantity,
 * which is the value later stored in new items.
 */
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _lbl_quantidade = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _formatadoreal = null;
/**
 * When checked, a camera scan result is looked up in the internal barcode column instead of the
 * regular barcode column.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _rb_ean2 = null;
public dateutils _dateutils = null;
public b4a.SoftFacil.main _main = null;
public b4a.SoftFacil.scanbar _scanbar = null;
public b4a.SoftFacil.frm_print _frm_print = null;
public b4a.SoftFacil.frm_pesquisa_vendas_pdv _frm_pesquisa_vendas_pdv = null;
public b4a.SoftFacil.frm_cad_produtos _frm_cad_produtos = null;
public b4a.SoftFacil.frm_clientes _frm_clientes = null;
public b4a.SoftFacil.frm_config _frm_config = null;
public b4a.SoftFacil.frm_menu _frm_menu = null;
public b4a.SoftFacil.frm_orcamento _frm_orcamento = null;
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

/**
 * The first instance builds processBA and sets the device scale. A later instance instead finishes
 * the older instance kept in previousOne, unless that is this same object.
 */
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_pdv");
		processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
        
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (frm_pdv).");
			p.finish();
		}
	}
    // The activity counts as paused until afterFirstLayout has raised activity_create and clears
    // the flag.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
	// The no-title feature and fullscreen flags must be requested before setContentView below, or
	// the window rejects them.
	if (!includeTitle) {
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    }
    if (fullScreen) {
    	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
    			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
        // Drops the old activity BA so that nothing uses a BA from a previous instance until
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout check is scheduled 5 ms later only when startFromActivity returns true;
        // wl is also passed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
        
    }
	/**
	 * Polls until the root layout has a size, then pins its layout params to the measured height
	 * and width and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The activity may have paused and cleared mostCurrent before the poll ran.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the same runnable is
			// posted again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and wrapper, then raises the globals, create and resume events in
	 * that order.
	 */
	private void afterFirstLayout() {
        // A stale instance that was replaced before its layout finished does nothing here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_pdv");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_pdv", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up first, then _globals creates fresh view wrappers, and only
        // then does activity_create load the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frm_pdv) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent no longer points here after activity_create (for example because onPause
		// cleared it), resume is not raised from this path.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_pdv) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that the menu is rebuilt with any items
        // added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
try {
                    android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
	/**
	 * Items collected here become real menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive the click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes in the
				        // action bar when it fits.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			// The event name is lower-cased with BA.cul, and a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A press of the home button becomes the activity_actionbarhomeclick event; other items go to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return frm_pdv.class;
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling order: a hook returning true wins; otherwise activity_keypress decides;
        // otherwise the default Activity handling runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, the back key is posted to run after onKeyDown returns, and it
			// is reported as handled at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously, and a key the sub does not consume falls
				// through to the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result means the sub consumed the key. A false result for back
			// finishes the activity. _activity_keypress returns True for back, so back leaves
			// through its own navigation.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: null or true from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before then does nothing
        // beyond super.onPause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_pdv) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_pdv) Pause event (activity is not paused). **");
        // The pause event gets UserClosed = isFinishing, which is true when the activity is being
        // closed rather than sent to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a re-created instance can
        // finish it in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume goes through afterFirstLayout; later resumes raise activity_resume
        // through a posted ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the resume when another instance became current, or this one paused again,
			// between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_pdv) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, then the onactivityresult hook receives the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    // grantResults[i] == 0 is PackageManager.PERMISSION_GRANTED, so one activity_permissionresult
    // event is raised per permission with a name and granted pair.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
    
    public static void initializeProcessGlobals() {
             try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown as a RuntimeException, which stops the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading "pdv" binds the named views to the wrappers made by _globals, so it must come before any
// use of those views below.
mostCurrent._activity.LoadLayout("pdv",mostCurrent.activityBA);
// HttpJob1 is given this class as its target so that replies reach _jobdone here.
mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_pdv.getObject());
mostCurrent._formatadoreal.Initialize(mostCurrent.activityBA,BA.ObjectToString(frm_pdv.getObject()));
mostCurrent._formatadoreal.setFormat("R$ #.###.###.###,##");
// Gives the search box a dark grey rounded background (ARGB 255,50,50,50) with a 6 dip corner
// radius.
_arredondaredittext((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtpesquisa.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
// On the first create the product list is initialized, and the quantity defaults to 1 only when it
// is 0; a nonzero quantity kept on the starter is left as is.
if (_firsttime) { 
mostCurrent._starter._pdv_productlist.Initialize();
if (mostCurrent._starter._pdv_quantidade==0) { 
mostCurrent._starter._pdv_quantidade = (int) (1);};
 };
// EDIT_VENDA_PDV requests the stored sale and NEW_PDV starts an empty sale; any other _origem
// loads neither and keeps the current list.
if ((mostCurrent._starter._origem).equals("EDIT_VENDA_PDV")) { 
_carregavendaexistente(mostCurrent._starter._pdv_selectedid_vendas_nfce);
 }else if((mostCurrent._starter._origem).equals("NEW_PDV")) { 
_load_nova_venda();
 };
// Shows the starter's quantity and puts the cursor in an empty search box.
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence(mostCurrent._starter._pdv_quantidade));
if ((mostCurrent._txtpesquisa.getText()).equals("")) { 
mostCurrent._txtpesquisa.RequestFocus();};
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back sets _origem to MENU, opens the sales search screen and finishes this one. Returning True
// consumes the key, so the default back handling does not also run.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._starter._origem = "MENU";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_vendas_pdv"));
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Acts on the _origem value the other screen left, then resets it so the next resume does not
 * repeat the same action.
 */
public static String  _activity_resume() throws Exception{
try { 
// A product was added elsewhere: the grid and total are rebuilt from the list, and the screen
// returns to NEW_PDV.
if ((mostCurrent._starter._origem).equals("PRODUCT_ADDED")) { 
_atualizagrid();
mostCurrent._starter._origem = "NEW_PDV";
 }else if((mostCurrent._starter._origem).equals("SCAN_PRODUCT_PDV")) { 
// An empty scan result leaves _origem at SCAN_PRODUCT_PDV and sends no request.
if ((mostCurrent._starter._resultado_scan).equals("") == false) { 
if (mostCurrent._rb_ean2.getChecked()) { 
_processscanresult2(mostCurrent._starter._resultado_scan);
mostCurrent._starter._resultado_scan = "";
 }else {
_processscanresult(mostCurrent._starter._resultado_scan);
mostCurrent._starter._resultado_scan = "";
 };
// Moving to SCAN_PRODUCT keeps a later resume from looking up the same code again.
mostCurrent._starter._origem = "SCAN_PRODUCT";
 };
 }else if((mostCurrent._starter._origem).equals("CLIENT_SELECTED")) { 
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(mostCurrent._starter._pdv_selectedclientname));
mostCurrent._starter._origem = "NEW_PDV";
 }else if((mostCurrent._starter._origem).equals("NEW_PDV_PAG")) { 
_load_nova_venda();
 };
if ((mostCurrent._txtpesquisa.getText()).equals("")) { 
mostCurrent._txtpesquisa.RequestFocus();};
 } 
       catch (Exception e24) {
			// Any exception in resume is logged and shown as a toast, so the screen stays open.
			processBA.setLastException(e24);
anywheresoftware.b4a.keywords.Common.LogImpl("21048603","Erro em Activity_Resume: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao retomar a tela!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Builds an Android GradientDrawable through JavaObject calls and sets it as the view's
 * background. On failure the error is only logged, and the view keeps its old background.
 */
public static String  _arredondaredittext(anywheresoftware.b4a.objects.EditTextWrapper _target,int _colorfundo,float _raio) throws Exception{
anywheresoftware.b4j.object.JavaObject _jjava = null;
anywheresoftware.b4j.object.JavaObject _jview = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
try { 
_jjava = new anywheresoftware.b4j.object.JavaObject();
_jview = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _target.getObject()));
_jo = new anywheresoftware.b4j.object.JavaObject();
// rounded background: a GradientDrawable with the given color and corner radius
_jo.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_jo.RunMethod("setColor",new Object[]{(Object)(_colorfundo)});
_jo.RunMethod("setCornerRadius",new Object[]{(Object)(_raio)});
_jview.RunMethod("setBackground",new Object[]{(Object)(_jo.getObject())});
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("2983049","Erro em ArredondarEditText: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Rebuilds every grid row from the starter's product list, then recomputes the total and resets
 * the quantity.
 */
public static String  _atualizagrid() throws Exception{
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.PanelWrapper _row_item = null;
String _campo_preco = "";
double _preco = 0;
int _quantidade = 0;
mostCurrent._gridprodutos._clear();
{
final int step4 = 1;
// An empty list gives a limit of -1, so the loop does not run and only the cleared grid remains.
final int limit4 = (int) (mostCurrent._starter._pdv_productlist.getSize()-1);
for (int _i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._starter._pdv_productlist.Get(_i))));
_row_item = new anywheresoftware.b4a.objects.PanelWrapper();
_row_item.Initialize(mostCurrent.activityBA,"");
// Each row gets its own panel loaded with "row_layout_itens_pdv"; the label fields now point at
// this row's views.
_row_item.LoadLayout("row_layout_itens_pdv",mostCurrent.activityBA);
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.Get((Object)("codcurto"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(_item.Get((Object)("descricao"))));
// price column depends on the wholesale level
_campo_preco = "";
// Price tier: _atacado 0 reads PrecoVenda, 1 reads PrecoVenda2, and any other value (such as 2 or
// -1) reads PrecoVenda3.
if (mostCurrent._starter._atacado==0) { 
_campo_preco = "PrecoVenda";
 }else {
_campo_preco = BA.ObjectToString(((mostCurrent._starter._atacado==1) ? ((Object)("PrecoVenda2")) : ((Object)("PrecoVenda3"))));
 };
// A missing or non-numeric price reads as 0 through _parsedouble.
_preco = _parsedouble(_item.Get((Object)(_campo_preco)));
mostCurrent._lbl_preco.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_preco,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
// A missing or non-numeric quantity reads as 1 through _parseint.
_quantidade = _parseint(_item.Get((Object)("Quantidade")));
mostCurrent._lbl_qtd.setText(BA.ObjectToCharSequence(_quantidade));
// The row total is quantity × price without the item discount: 3 × 12.5 = 37.5 shows as "R$
// 37,50". _somatotal subtracts Desconto, so the rows and the grand total differ when a discount is
// set.
mostCurrent._lbl_total.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2((_quantidade*_preco),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
_row_item.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// Column widths are 10%, 45% and 30% of the screen width.
mostCurrent._lblcolumn1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._lblcolumn2.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA));
mostCurrent._lbl_preco.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA));
// Even rows are darker (20,20,20) than odd rows (40,40,40).
if (_i%2==0) { 
_row_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (20),(int) (20),(int) (20)));
 }else {
_row_item.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
 };
// The row's value is the item's own map, which lets the delete handler read the description back
// from the grid.
mostCurrent._gridprodutos._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_row_item.getObject()))),(Object)(_item.getObject()));
 }
};
// After the rows are rebuilt, the total is recalculated and the quantity goes back to 1 for the
// next product.
_somatotal();
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence("1"));
mostCurrent._starter._pdv_quantidade = (int) (1);
return "";
}
public static String  _bt_cancela_click() throws Exception{
// Discards the sale and the selected customer before leaving for the sales search screen.
mostCurrent._starter._pdv_productlist.Clear();
mostCurrent._starter._pdv_selectedclientid = (int) (0);
mostCurrent._starter._pdv_selectedclientname = "";
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_vendas_pdv"));
return "";
}
public static String  _bt_cliente_click() throws Exception{
// The customer search screen is opened with _origem CLIENTES_PDV; CLIENT_SELECTED on return makes
// activity_resume show the chosen name.
mostCurrent._starter._origem = "CLIENTES_PDV";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_cli"));
return "";
}
public static String  _bt_mais_click() throws Exception{
// The quantity grows only while below _maxvalue: at 100, a press changes nothing.
if (mostCurrent._starter._pdv_quantidade<_maxvalue) { 
mostCurrent._starter._pdv_quantidade = (int) (mostCurrent._starter._pdv_quantidade+1);
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence(mostCurrent._starter._pdv_quantidade));
 };
return "";
}
public static String  _bt_menos_click() throws Exception{
// The quantity shrinks only while above _minvalue: at 1, a press changes nothing.
if (mostCurrent._starter._pdv_quantidade>_minvalue) { 
mostCurrent._starter._pdv_quantidade = (int) (mostCurrent._starter._pdv_quantidade-1);
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence(mostCurrent._starter._pdv_quantidade));
 };
return "";
}
/**
 * Checks run in order (customer chosen, at least one item, positive total) and the first failing
 * check shows a toast and stops.
 */
public static String  _bt_receber_click() throws Exception{
if (mostCurrent._starter._pdv_selectedclientid==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Selecione um cliente antes de finalizar a venda"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
if (mostCurrent._starter._pdv_productlist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Adicione pelo menos um produto"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// The total is recomputed before the check so that it reflects the current list, including item
// discounts.
_somatotal();
if (mostCurrent._starter._pdv_totalgeralpagar<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("O total da venda deve ser maior que zero"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Only a sale that passes every check moves to the payment screen, with _origem set to
// PAGAMENTO_PDV.
mostCurrent._starter._origem = "PAGAMENTO_PDV";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pagamento"));
return "";
}
public static String  _bt_scan_cam_click() throws Exception{
// activity_resume later reads the scanned text from the starter's _resultado_scan when _origem is
// still SCAN_PRODUCT_PDV.
mostCurrent._starter._origem = "SCAN_PRODUCT_PDV";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("ScanBar"));
return "";
}
public static void  _btn_delete_click() throws Exception{
// parent is null here. parent.mostCurrent and parent.processBA are static fields, so Java resolves
// them through the class without dereferencing parent.
ResumableSub_btn_delete_Click rsub = new ResumableSub_btn_delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Confirms and removes one sale item across an asynchronous message box, as a state machine that
 * resume re-enters after the box returns.
 */
public static class ResumableSub_btn_delete_Click extends BA.ResumableSub {
public ResumableSub_btn_delete_Click(b4a.SoftFacil.frm_pdv parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_pdv parent;
int _selectedindex = 0;
anywheresoftware.b4a.objects.collections.Map _selecteditem = null;
String _desc = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back to the loop; a return suspends the sub until
    // WaitFor calls resume again.
    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
// While catchState is 9, an exception thrown in states 3, 11, 4, 6 or 7 jumps to state 9 through
// the catch below.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
// Sender is the pressed delete button inside a row. getitemfromview gives that row's index, which
// is also the item's index in the product list.
_selectedindex = parent.mostCurrent._gridprodutos._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)))));
_selecteditem = new anywheresoftware.b4a.objects.collections.Map();
_selecteditem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(parent.mostCurrent._gridprodutos._getvalue(_selectedindex))));
_desc = BA.ObjectToString(_selecteditem.Get((Object)("descricao")));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Remover: "+_desc+"?"),BA.ObjectToCharSequence("Confirmação"),"Sim","Não","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
// WaitFor registers this sub for msgbox_result and the method returns. The box's answer arrives
// later in result[0] at state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 11;
return;
case 11:
//C
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
// Only Sim (POSITIVE) removes the item. Não or closing the box skips to state 7 and leaves the
// list unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// The item is removed from the list first, then the grid is rebuilt so that row indexes match the
// list again.
parent.mostCurrent._starter._pdv_productlist.RemoveAt(_selectedindex);
_atualizagrid();
 if (true) break;

case 7:
//C
this.state = 10;
;
 if (true) break;

case 9:
//C
this.state = 10;
// The error branch resets catchState to 0, so an exception raised while handling it is rethrown
// instead of looping.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("21900558","Erro ao remover item: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao remover o produto"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
        // With catchState 0 the exception leaves the sub; otherwise the state machine continues in
        // the error state.
        if (catchState == 0)
            throw e;
        this.state = catchState;
        processBA.setLastException(e);
    }
    }
}
}
/**
 * Sends a request for the stored sale whose Pdv_NumeroNFCe equals the given number. The reply
 * arrives in _jobdone under LoadVendaJob, and that branch logs it.
 */
public static String  _carregavendaexistente(int _vendanfceid) throws Exception{
try { 
mostCurrent._httpjob1._initialize(processBA,"LoadVendaJob",frm_pdv.getObject());
mostCurrent._starter._str_sql = "SELECT * FROM pdv_vendas_nfce_fim WHERE Pdv_NumeroNFCe = "+BA.NumberToString(_vendanfceid);
// The JSON body carries the starter's connection fields and database name, with the SQL text
// placed inside the "query" string.
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
// The request times out after 10000 ms; a timeout reaches _jobdone as an unsuccessful job.
mostCurrent._httpjob1._getrequest().setTimeout((int) (10000));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("21179657","Erro em CarregaVendaExistente: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar venda existente!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Returns the current moment as date and time joined by a space, in the yyyy-MM-dd HH:mm:ss shape.
 * Setting the formats changes them for every later DateTime.Date and Time call in the process.
 */
public static String  _getcurrentdatetime() throws Exception{
long _currentdatetime = 0L;
_currentdatetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
return anywheresoftware.b4a.keywords.Common.DateTime.Date(_currentdatetime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_currentdatetime);
}
/**
 * Creates fresh wrappers for each view field. The LoadLayout calls in activity_create and
 * _atualizagrid then bind them to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._gridprodutos = new b4a.example3.customlistview();
mostCurrent._lbl_cliente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._httpjob1 = new b4a.SoftFacil.httpjob();
mostCurrent._lblcolumn1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bt_cliente = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_receber = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_total_itens = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_pesquisar = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtpesquisa = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._bt_menos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_mais = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_qtd = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bt_scan_cam = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_preco = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_delete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_quantidade = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._formatadoreal = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._rb_ean2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static String  _gridprodutos_itemclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _img_pesquisar_click() throws Exception{
// An empty box opens the product search screen with _origem ADD_PRODUCT_PDV; typed text is looked
// up just as when Enter is pressed.
if ((mostCurrent._txtpesquisa.getText().trim()).equals("")) { 
mostCurrent._starter._origem = "ADD_PRODUCT_PDV";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_pesquisa_prod"));
 }else {
_txtpesquisa_enterpressed();
 };
return "";
}
/**
 * Handles every server reply: it parses the JSON, checks "success", and branches on the job name.
 * The job is released in every outcome.
 */
public static String  _jobdone(b4a.SoftFacil.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jsonp = null;
anywheresoftware.b4a.objects.collections.Map _map_result = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _lastitem = null;
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("21441794","JobDone chamado para: "+_job._jobname,0);
if (_job._success) { 
String _result = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("21441797","Resposta do servidor: "+_result,0);
_jsonp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonp.Initialize(_result);
_map_result = new anywheresoftware.b4a.objects.collections.Map();
_map_result = _jsonp.NextObject();
// "success" must equal Boolean True; a missing key or any other value takes the error toast
// branch.
if (_map_result.ContainsKey((Object)("success")) && (_map_result.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_map_result.Get((Object)("data")))));
// Job names map to cases 0 to 3 by position. A name not in the list matches no case and does
// nothing.
switch (BA.switchObjectToInt(_job._jobname,"VendaAvulsa","LoadVendaJob","ScanJob","CodJob")) {
case 0:
// default customer of a new sale
if (_data.getSize()>0) { 
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
mostCurrent._starter._pdv_selectedclientid = _parseint(_item.Get((Object)("codigo")));
// The customer's code and name are stored on the starter; a null name becomes "Cliente Padrão".
mostCurrent._starter._pdv_selectedclientname = BA.ObjectToString(((_item.Get((Object)("nome")) == null) ? ((Object)("Cliente Padrão")) : (_item.Get((Object)("nome")))));
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence(mostCurrent._starter._pdv_selectedclientname));
 }else {
mostCurrent._lbl_cliente.setText(BA.ObjectToCharSequence("Selecione um cliente"));
 };
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("21441816","Venda existente carregada: "+_result,0);
 break;
// ScanJob is sent by both the barcode and the internal barcode lookups, so a single branch serves
// both.
case 2:
if (_data.getSize()>0) { 
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
_lastitem = new anywheresoftware.b4a.objects.collections.Map();
_lastitem.Initialize();
_lastitem.Put((Object)("codcurto"),_item.Get((Object)("codcurto")));
_lastitem.Put((Object)("descricao"),_item.Get((Object)("descricao")));
// Prices are stored as numbers through _parsedouble, so a missing price becomes 0 instead of null.
_lastitem.Put((Object)("PrecoVenda"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda")))));
_lastitem.Put((Object)("PrecoVenda2"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda2")))));
_lastitem.Put((Object)("PrecoVenda3"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda3")))));
// The quantity is read from the starter when the reply arrives, not when the request was sent.
_lastitem.Put((Object)("Quantidade"),(Object)(mostCurrent._starter._pdv_quantidade));
_lastitem.Put((Object)("Atacado"),(Object)(mostCurrent._starter._atacado));
_lastitem.Put((Object)("Desconto"),(Object)(_desconto));
mostCurrent._starter._pdv_productlist.Add(_lastitem.getObject());
// _atualizagrid already resets the quantity to 1; the next two lines set the same value again.
_atualizagrid();
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence("1"));
mostCurrent._starter._pdv_quantidade = (int) (1);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Produto não encontrado!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break;
// A code lookup builds the same item map as a scan lookup.
case 3:
if (_data.getSize()>0) { 
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0)))));
_lastitem = new anywheresoftware.b4a.objects.collections.Map();
_lastitem.Initialize();
_lastitem.Put((Object)("codcurto"),_item.Get((Object)("codcurto")));
_lastitem.Put((Object)("descricao"),_item.Get((Object)("descricao")));
_lastitem.Put((Object)("PrecoVenda"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda")))));
_lastitem.Put((Object)("PrecoVenda2"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda2")))));
_lastitem.Put((Object)("PrecoVenda3"),(Object)(_parsedouble(_item.Get((Object)("PrecoVenda3")))));
_lastitem.Put((Object)("Quantidade"),(Object)(mostCurrent._starter._pdv_quantidade));
_lastitem.Put((Object)("Atacado"),(Object)(mostCurrent._starter._atacado));
_lastitem.Put((Object)("Desconto"),(Object)(_desconto));
mostCurrent._starter._pdv_productlist.Add(_lastitem.getObject());
_atualizagrid();
mostCurrent._lbl_quantidade.setText(BA.ObjectToCharSequence("1"));
mostCurrent._starter._pdv_quantidade = (int) (1);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Produto não encontrado!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break;
}
;
 } else {
// A reply without "success" true shows the server's "error" text, or "Erro desconhecido" when
// there is none.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString((_map_result.ContainsKey((Object)("error")) ? (_map_result.Get((Object)("error"))) : ((Object)("Erro desconhecido"))))),anywheresoftware.b4a.keywords.Common.True);
 };
 } else {
// A failed request (network error or timeout) shows the job's error message.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.LogImpl("21441865","Erro em JobDone ("+_job._jobname+"): "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
// Release runs after the success, error and exception paths alike.
_job._release();
return "";
}
public static String  _lbl_quantidade_textchanged(String _old,String _new) throws Exception{
// The text is parsed as a double and truncated toward zero: "2.7" stores 2. Empty text leaves the
// quantity unchanged.
if ((mostCurrent._lbl_quantidade.getText()).equals("") == false) { 
mostCurrent._starter._pdv_quantidade = (int) (Double.parseDouble(mostCurrent._lbl_quantidade.getText()));};
return "";
}
/**
 * Starts an empty sale: it clears the grid, list, sale id and totals, stamps the emission time,
 * then requests the default customer.
 */
public static String  _load_nova_venda() throws Exception{
mostCurrent._gridprodutos._clear();
// Both fields get the full date and time text from _getcurrentdatetime.
mostCurrent._starter._pdv_dataemissao = _getcurrentdatetime();
mostCurrent._starter._pdv_hora_xml = _getcurrentdatetime();
mostCurrent._starter._pdv_productlist.Clear();
mostCurrent._starter._pdv_selectedid_vendas_nfce = (int) (0);
mostCurrent._starter._pdv_totalgeral_ini = 0;
mostCurrent._starter._pdv_desconto = 0;
mostCurrent._starter._pdv_totalgeralpagar = 0;
mostCurrent._lbl_total_itens.setText(BA.ObjectToCharSequence("R$ 0,00"));
try { 
mostCurrent._httpjob1._initialize(processBA,"VendaAvulsa",frm_pdv.getObject());
// Customer codigo 1 is requested as the default; the VendaAvulsa branch of _jobdone fills in the
// customer id and name, or asks for a customer when no row returns.
mostCurrent._starter._str_sql = "SELECT codigo, nome FROM cadcliente WHERE codigo = 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
mostCurrent._httpjob1._getrequest().setTimeout((int) (10000));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("21245203","Erro em Load_nova_venda: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cliente padrão!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Null or "" gives 0, and text that IsNumber rejects such as "abc" also gives 0; "12.5" gives
 * 12.5. Errors are logged and give 0.
 */
public static double  _parsedouble(Object _value) throws Exception{
try { 
if (_value== null || (_value).equals((Object)(""))) { 
return 0;};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_value))) { 
return BA.ObjectToNumber(_value);
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("22490374","Erro em ParseDouble: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return 0;
}
/**
 * Null, "" and non-numeric text give 1; a number is floored, so "3.9" gives 3. Errors are logged
 * and give 1.
 */
public static int  _parseint(Object _value) throws Exception{
try { 
// missing or non-numeric values count as 1
if (_value== null || (_value).equals((Object)(""))) { 
return (int) (1);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_value))) { 
return (int) (anywheresoftware.b4a.keywords.Common.Floor(BA.ObjectToNumber(_value)));
 };
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("22555910","Erro em ParseInt: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return (int) (1);
}
/**
 * Sets the discount to 0 and the quantity bounds to 1 and 100.
 */
public static String  _process_globals() throws Exception{
_desconto = 0;
_minvalue = (int) (1);
_maxvalue = (int) (100);
return "";
}
/**
 * Looks a product up by its short code. Blank input shows a toast and sends nothing; the reply
 * arrives in _jobdone as CodJob.
 */
public static String  _processcodresult(String _codcurto) throws Exception{
try { 
if (_codcurto.trim().equals("") == false) { 
mostCurrent._httpjob1._initialize(processBA,"CodJob",frm_pdv.getObject());
// keep the code inside the SQL literal and the JSON body
String _codseguro = _codcurto.replace("\\", "").replace("\"", "").replace("'", "''");
// LIKE '%…%' with LIMIT 1 adds whichever single row the server returns first: "12" matches any
// code containing "12", such as "120" or "312".
mostCurrent._starter._str_sql = "SELECT codcurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3 FROM produtos WHERE LOWER(codcurto) LIKE LOWER('%"+_codseguro+"%') LIMIT 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
mostCurrent._httpjob1._getrequest().setTimeout((int) (10000));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Código curto vazio"),anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("21769488","Erro em ProcessCodResult: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar código curto!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Same lookup as _processscanresult2, but against the codBarra column; the reply is handled as
 * ScanJob.
 */
public static String  _processscanresult(String _codbarra) throws Exception{
try { 
if (_codbarra.trim().equals("") == false) { 
mostCurrent._httpjob1._initialize(processBA,"ScanJob",frm_pdv.getObject());
// keep the code inside the SQL literal and the JSON body
String _codseguro = _codbarra.replace("\\", "").replace("\"", "").replace("'", "''");
mostCurrent._starter._str_sql = "SELECT codcurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3 FROM produtos WHERE LOWER(codBarra) LIKE LOWER('%"+_codseguro+"%') LIMIT 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
mostCurrent._httpjob1._getrequest().setTimeout((int) (10000));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Código de barras vazio"),anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("21638413","Erro em ProcessScanResult: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar código escaneado!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Used when the internal-barcode check box is on; it searches codBarraInterno and also replies as
 * ScanJob.
 */
public static String  _processscanresult2(String _codinterno) throws Exception{
try { 
if (_codinterno.trim().equals("") == false) { 
mostCurrent._httpjob1._initialize(processBA,"ScanJob",frm_pdv.getObject());
// keep the code inside the SQL literal and the JSON body
String _codseguro = _codinterno.replace("\\", "").replace("\"", "").replace("'", "''");
mostCurrent._starter._str_sql = "SELECT codcurto, descricao, PrecoVenda, PrecoVenda2, PrecoVenda3 FROM produtos WHERE LOWER(codBarraInterno) LIKE LOWER('%"+_codseguro+"%') LIMIT 1";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
mostCurrent._httpjob1._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
mostCurrent._httpjob1._getrequest().SetContentType("application/json");
mostCurrent._httpjob1._getrequest().setTimeout((int) (10000));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Código de barras vazio"),anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("21703949","Erro em ProcessScanResult: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar código escaneado!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sums price × quantity − discount over all items, shows the sum, and stores it as both the
 * initial and the payable total.
 */
public static String  _somatotal() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _campoprecoproduto = "";
double _precoproduto = 0;
int _quantidade = 0;
// This local _desconto hides the static field of the same name inside this method.
double _desconto = 0;
double _totalitem = 0;
double _totalgeral = 0;
try { 
_totalgeral = 0;
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._starter._pdv_productlist.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(mostCurrent._starter._pdv_productlist.Get(_i))));
_campoprecoproduto = "";
// Same price tier rule as _atualizagrid: 0 reads PrecoVenda, 1 reads PrecoVenda2, and any other
// value reads PrecoVenda3.
if (mostCurrent._starter._atacado==0) { 
_campoprecoproduto = "PrecoVenda";
 }else {
_campoprecoproduto = BA.ObjectToString(((mostCurrent._starter._atacado==1) ? ((Object)("PrecoVenda2")) : ((Object)("PrecoVenda3"))));
 };
_precoproduto = _parsedouble(_item.Get((Object)(_campoprecoproduto)));
_quantidade = _parseint(_item.Get((Object)("Quantidade")));
_desconto = _parsedouble(_item.Get((Object)("Desconto")));
// Example: price 10, quantity 2 and discount 1.5 give 10 × 2 − 1.5 = 18.5.
_totalitem = (_precoproduto*_quantidade)-_desconto;
_totalgeral = _totalgeral+_totalitem;
// The wrapper holds the list's own map, so Total_Item is written into the item stored in the
// starter's list.
_item.Put((Object)("Total_Item"),(Object)(_totalitem));
 }
};
mostCurrent._lbl_total_itens.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalgeral,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
// Both totals get the same sum; an exception before this point leaves the previous totals
// unchanged.
mostCurrent._starter._pdv_totalgeral_ini = _totalgeral;
mostCurrent._starter._pdv_totalgeralpagar = _totalgeral;
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("21572884","Erro em SomaTotal: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao calcular total: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sends a lookup for the typed code, then clears the box for the next entry.
 */
public static String  _txtpesquisa_enterpressed() throws Exception{
String _codigo = "";
try { 
_codigo = mostCurrent._txtpesquisa.getText().trim();
// After trimming, an empty entry shows a toast, keeps the focus, and sends nothing.
if (_codigo.length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite um código!"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtpesquisa.RequestFocus();
return "";
 };
// short entries are searched as codcurto, longer ones as barcodes
if (_codigo.length()<6) { 
_processcodresult(_codigo);
 }else {
_processscanresult(_codigo);
 };
// The box is cleared right after sending, before the reply arrives in _jobdone.
mostCurrent._txtpesquisa.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpesquisa.RequestFocus();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("22097171","Erro em txtPesquisa_EnterPressed: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar entrada!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _txtpesquisa_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static void _msgbox_result(int res) throws Exception
    {
    }
}
