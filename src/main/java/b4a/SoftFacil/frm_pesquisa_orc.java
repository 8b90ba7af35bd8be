/*
 * Shows a searchable list of budget records from the remote table orc_pdv_vendas and opens
 * frm_orcamento to create or edit one. Startup runs through processBA in a fixed order: onCreate
 * builds an empty layout, WaitForLayout waits until that layout has a size, and afterFirstLayout
 * raises globals, activity_create and activity_resume. activity_resume calls _carregalista, which
 * posts an HTTP job. _jobdone parses the reply into the static _lista, and _mostralista rebuilds
 * the visible rows from _lista using the search box as a filter, again after every text change.
 * Static event subs reach views only through mostCurrent, the instance currently in front.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class frm_pesquisa_orc extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Static subs
	 * and the queued runnables compare against it so they do nothing for an instance that is no
	 * longer current.
	 */
	public static frm_pesquisa_orc mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout on its first success, so later
	 * polls of that runnable return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and reused by every later instance; event
	 * dispatch, hooks and the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it still exists and is a different object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the activity paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Latest rows received from the server, replaced in _jobdone and read by _mostralista.
     */
    public static anywheresoftware.b4a.objects.collections.List _lista = null;

	public static void initializeProcessGlobals() {
		try {
			// Finds the main class by package name and calls its static initializeProcessGlobals
			// by reflection; any failure, such as a missing class or method, is rethrown as an
			// unchecked exception.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Passes the result to processBA first and then to hooks; the hooks receive only the two
	 * codes, not the Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates processBA, registers this class's event subs
		// and stores the display density for layout scaling. A later instance instead finishes a
		// stale paused instance, so only one stays alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_orc");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frm_pesquisa_orc).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, so these calls come ahead of
		// the layout setup.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// Cleared so that nothing uses an older instance's activity BA before afterFirstLayout
		// stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to startFromActivity; the 5 ms poll is posted here only when that call
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout reports a non-zero width. It then fixes the layout
	 * params to the measured height and width and runs afterFirstLayout once, on whichever
	 * instance is current at that moment.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the root is not measured yet, so the runnable reposts itself
			// instead of loading layouts into a zero-sized view.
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
	 * Builds the activity-level BA and ActivityWrapper, then raises globals, activity_create and,
	 * if this is still the current instance, activity_resume. The order matters: _globals creates
	 * the view wrappers that the layout loaded in activity_create fills, and resume reads the
	 * search box.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_pesquisa_orc");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events hand the objects to the shell before normal
        // initialization continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_pesquisa_orc", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process-level globals are set up before the per-instance globals, and both must exist
        // before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frm_pesquisa_orc) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, resume is not raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_pesquisa_orc) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated by reflection, so items added during
        // create are shown; older versions skip this step.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	/**
	 * Only collects items. They become real menu entries in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem menuItem) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                // Enables the action bar home button only when an activity_actionbarhomeclick sub
                // exists; reflection errors are printed and otherwise ignored.
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A hook that returns true takes over the menu, and the collected items are not added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;		
		// With no items collected, returning false means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM: an item flagged addToBar goes on
				        // the action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each entry raises its lowercased event name plus _click, with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other id goes to the default handling.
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
       // The event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the matching <event>_click event and always reports the click as
	 * consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class; _carregalista gives it to the HTTP job as its target.
     */
    public static Class<?> getObject() {
		return frm_pesquisa_orc.class;
	}
    /**
     * Results of subExists, looked up on the first key event and reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks see the key first; a true result consumes it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is reported as consumed at once and its keypress event
			// runs on a later handler turn. If the sub returns false at that point, runDirectly
			// finishes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the event right away, so its result decides whether the system
				// also handles the key.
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
		/**
		 * A null or true result consumes the key. A false result on Back finishes the activity and
		 * still returns true; on any other key it returns false, so onKeyDown falls through to the
		 * default handling.
		 */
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as for keypress: a null or true result consumes the key, and false passes
			// it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // If the pause comes before afterFirstLayout, nothing has been created yet and no event is
        // raised.
        if (_activity == null)
            return;
		// A pause from an instance that is no longer current is ignored.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_pesquisa_orc) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_pesquisa_orc) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its userclosed flag: true when the activity is
        // closing, false when it only goes to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		// Once mostCurrent is cleared, queued runnables and static subs that check it stop acting
		// on this instance.
		if (!dontPause) {
			processBA.setActivityPaused(true);
			mostCurrent = null;
		}

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Its trimmed, lowercased text is the filter in _mostralista, and every change triggers a rebuild.
 */
public anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper _txtpesquisa = null;
/**
 * Each row stores its record map as its value, and that value comes back to itemclick.
 */
public b4a.example3.customlistview _customlistview1 = null;
/**
 * Loading each row layout rebinds these three fields to that row's labels, so afterwards they
 * refer to the last row built.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcolumn3 = null;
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
public b4a.SoftFacil.frm_orcamento _frm_orcamento = null;
public b4a.SoftFacil.frm_pagamento _frm_pagamento = null;
public b4a.SoftFacil.frm_pesquisa_cli _frm_pesquisa_cli = null;
public b4a.SoftFacil.frm_pesquisa_prod _frm_pesquisa_prod = null;
public b4a.SoftFacil.frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
public b4a.SoftFacil.frm_qrcode _frm_qrcode = null;
public b4a.SoftFacil.starter _starter = null;
public b4a.SoftFacil.b4xcollections _b4xcollections = null;
public b4a.SoftFacil.xuiviewsutils _xuiviewsutils = null;
public b4a.SoftFacil.httputils2service _httputils2service = null;

	@Override
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises activity_resume
        // itself; later resumes post the event through ResumeMessage.
        if (activityBA != null) { //will be null during activity create
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler turn. It does so only if the instance it was
     * created for is still current both before and after the paused flag is cleared.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			frm_pesquisa_orc mc = mostCurrent;
			// A null mostCurrent or a different instance means this activity paused or was
			// replaced before the message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_pesquisa_orc) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the stale-instance reference so the next onCreate has nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with true when the grant
        // result is 0, which is Android's PERMISSION_GRANTED. grantResults needs at least as many
        // entries as permissions.
        for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
	}

/**
 * The globals event runs _globals, which gives this instance fresh view wrappers.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/**
 * Loads the pesquisa_orc layout on every creation, binding the search box, list and labels
 * declared above.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("pesquisa_orc",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The list is fetched from the server again each time the screen returns to the front.
_carregalista();
return "";
}
public static String  _bt_novo_click() throws Exception{
// Leaves NEW_ORCAMENTO in _starter._origem and then starts frm_orcamento.
mostCurrent._starter._origem = "NEW_ORCAMENTO";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_orcamento"));
return "";
}
/**
 * Posts a JSON body with the stored password, database name and query to _starter._urlbase. The
 * reply arrives later in _jobdone. The query returns every row with the highest ID first, and
 * COALESCE turns null names and dates into '' and null totals into 0. The query is placed between
 * quotes without escaping, so it must not contain double quotes or backslashes.
 */
public static String  _carregalista() throws Exception{
b4a.SoftFacil.httpjob _job = null;
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"CarregaOrcamentos",frm_pesquisa_orc.getObject());
mostCurrent._starter._str_sql = "SELECT ID, COALESCE(nomecliente, '') AS nomecliente, COALESCE(ValorTotal_Produtos, 0) AS ValorTotal_Produtos, COALESCE(DataOrc, '') AS DataOrc FROM orc_pdv_vendas ORDER BY ID DESC";
mostCurrent._starter._post_query = ("{\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\", \"query\":\""+mostCurrent._starter._str_sql+"\"}");
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
return "";
}
/**
 * _value is the record map stored with the row. Its ID goes through ObjectToNumber and a cast to
 * int, so a numeric 57 and a string "57" both give 57. That value is stored together with origem
 * EDIT_ORCAMENTO before frm_orcamento starts.
 */
public static String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _item = null;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_value)));
mostCurrent._starter._origem = "EDIT_ORCAMENTO";
mostCurrent._starter._selectedorcamentoid = (int) (BA.ObjectToNumber(_item.Get((Object)("ID"))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("frm_orcamento"));
return "";
}
/**
 * Reorders text that starts with YYYY-MM-DD into DD/MM/YYYY using fixed character positions,
 * dropping anything after the tenth character, such as a time. Text shorter than 10 characters,
 * including null-replaced '' dates, is returned unchanged. The positions are not checked, so
 * longer text in another format is cut at the same offsets.
 */
public static String  _databr(String _data) throws Exception{
if (_data.length()>=10) { 
if (true) return _data.substring((int) (8),(int) (10))+"/"+_data.substring((int) (5),(int) (7))+"/"+_data.substring((int) (0),(int) (4));
 };
if (true) return _data;
return "";
}
/**
 * Creates empty wrappers for each instance; loading the layout later attaches them to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._txtpesquisa = new anywheresoftware.b4a.objects.AutoCompleteEditTextWrapper();
mostCurrent._customlistview1 = new b4a.example3.customlistview();
mostCurrent._lblcolumn1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcolumn3 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Expects a JSON object with a boolean success field. When it is true, data must be an array of
 * row objects; it replaces _lista and the list is redrawn. A false success shows the server's
 * error text in a toast, and a failed request shows the job's error message. Any exception, such
 * as a reply that is not an object or has no success key, is logged and shown as a generic toast.
 * The job is released in every case.
 */
public static String  _jobdone(b4a.SoftFacil.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
try {
if (_job._success) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
// The comparison is with Boolean true, so a success sent as the string "true" takes the error
// branch.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_lista = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data")))));
_mostralista();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisição: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("27471201","Erro em JobDone: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar a lista!"),anywheresoftware.b4a.keywords.Common.True);
 };
_job._release();
return "";
}
/**
 * Clears the list and adds back every row of _lista whose ID, client name and formatted date,
 * joined by spaces and lowercased, contain the filter. An empty filter matches every row. A filter
 * of " ana " becomes "ana" and matches a row "12 Mariana ...". Nothing happens while _lista is
 * uninitialized, which is the case before the first reply.
 */
public static String  _mostralista() throws Exception{
String _filtro = "";
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
if (_lista.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
_filtro = mostCurrent._txtpesquisa.getText().trim().toLowerCase();
mostCurrent._customlistview1._clear();
{
final int step6 = 1;
// The limit is size minus one, so an empty list gives -1 and the loop body never runs.
final int limit6 = (int) (_lista.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_lista.Get(_i))));
if ((BA.ObjectToString(_item.Get((Object)("ID")))+" "+BA.ObjectToString(_item.Get((Object)("nomecliente")))+" "+_databr(BA.ObjectToString(_item.Get((Object)("DataOrc"))))).toLowerCase().contains(_filtro)) { 
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
// This LoadLayout rebinds _lblcolumn1..3 to the new row's labels, which is why they are filled
// right after it.
_pnl.LoadLayout("row_layout_orc",mostCurrent.activityBA);
mostCurrent._lblcolumn1.setText(BA.ObjectToCharSequence(_item.Get((Object)("ID"))));
mostCurrent._lblcolumn2.setText(BA.ObjectToCharSequence(BA.ObjectToString(_item.Get((Object)("nomecliente")))+anywheresoftware.b4a.keywords.Common.CRLF+_databr(BA.ObjectToString(_item.Get((Object)("DataOrc"))))));
// Formats the total with at least one integer digit, exactly two decimals and no grouping, then
// swaps the point for a comma: 1234.5 becomes "R$ 1234,50".
mostCurrent._lblcolumn3.setText(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_item.Get((Object)("ValorTotal_Produtos"))),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",",")));
_pnl.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// The colour alternates with the number of rows already added, counting only rows that passed the
// filter. The first row (size 0) gets the darker 20,20,20 grey, the second gets 40,40,40.
if (mostCurrent._customlistview1._getsize()%2==0) { 
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (20),(int) (20),(int) (20)));
 }else {
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
 };
mostCurrent._customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject())),(Object)(_item.getObject()));
 };
 }
};
return "";
}
/**
 * Only creates the List object and leaves it uninitialized, so _mostralista draws nothing until
 * _jobdone assigns real data.
 */
public static String  _process_globals() throws Exception{
_lista = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Each text change refilters the rows already held in _lista without sending a new request.
 */
public static String  _txtpesquisa_textchanged(String _old,String _new) throws Exception{
_mostralista();
return "";
}
}
