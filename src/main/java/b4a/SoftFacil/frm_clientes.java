/*
 * Drives a client registration screen: the user fills or edits a client's name, address, CPF or
 * CNPJ and mobile number, and the screen saves or deletes that record through a remote SQL
 * endpoint that takes a JSON POST. It also looks up an address from an eight-digit CEP (postal
 * code) through a web service that returns XML, and it loads city lists and municipality codes per
 * UF (state) from the same endpoint. The Android lifecycle callbacks forward each event to a B4A
 * sub of matching name. Each long operation is a resumable state machine that returns at every
 * WaitFor and continues when the awaited event arrives. The static fields _currentclientid,
 * _cidadesporuf, _isloadingclient and _cod_municipio carry state between these flows.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is meant to be live at a time. Static fields keep their values across
 * recreations of the activity, and every static event sub below reaches the views through
 * mostCurrent, so each sub acts on whichever instance is current.
 */
public class frm_clientes extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout
	 * and ResumeMessage compare against it so that runnables posted for an older instance do
	 * nothing.
	 */
	public static frm_clientes mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout. It is static, so a pending
	 * poll from an earlier instance also stops once this flag is set.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed to
	 * activity_create as its first-time flag, so a recreated screen gets false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, in the first onCreate that finds it null, and shared by all later
	 * instances. Each instance gets its own activityBA in afterFirstLayout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process paused.
     */
    public static boolean dontPause;
    /**
     * Null means not yet checked. The first key press looks up whether activity_keypress exists
     * and caches the answer for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * The order of steps matters. The instance registers itself as current, the process is set up
     * on first use, and a stale paused instance is finished. The process is marked paused until
     * the first layout pass, the window is made full-screen before any content is set, and then
     * the layout poll starts. The runnable is handed to the starter helper, and it is posted here
     * after 5 ms only when that helper returns true.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First instance in the process: creates processBA, loads the sub table from this class
		// and records the screen density that BALayout uses to scale layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_clientes");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frm_clientes).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout or a ResumeMessage clears the flag, once this
        // instance has a measured layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android accepts requestFeature only before content is added, so this call has to stay
		// ahead of setContentView below.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the link to the previous instance's activityBA. afterFirstLayout installs a new
        // one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each new instance so that the poll below calls afterFirstLayout again. Without
		// this reset, a recreated activity would never raise activity_create.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Runs on the main handler. It returns without acting when the first layout pass has already
	 * been handled or no instance is current. Once the layout has a width, it copies the measured
	 * height and width into the layout params, sets the flag and calls afterFirstLayout exactly
	 * once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// keep polling until the layout has been measured
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the callback, so any copy of this runnable that is still
			// queued returns at its first check.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

	/**
	 * Builds this instance's activityBA on the measured layout, publishes it through a weak
	 * reference, resets the view id counter and wraps the activity. It then initializes process
	 * globals and instance globals and raises activity_create, so that _activity_create finds
	 * fresh view wrappers. If the instance is still current, it finally clears the paused flag,
	 * raises activity_resume and refreshes the options menu.
	 */
	private void afterFirstLayout() {
        // A poll that was scheduled for an instance that has since been replaced does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_clientes");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first run, then CREATE with the runtime objects,
        // and rebinds the activity wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_clientes", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the per-instance globals raised through the "globals"
        // event. activity_create on the next lines depends on both.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frm_clientes) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or replaced this one. In that case the
		// resume step is left to the instance that is now current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_clientes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and called only on API 11 or later. A
        // failure there is printed and does not stop the resume.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items are appended in call order, and onCreateOptionsMenu adds them to the menu in that same
	 * order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * If an activity_actionbarhomeclick sub exists, the action-bar home button is enabled through
	 * reflection. A hook that returns true takes over the whole menu. Otherwise each stored item
	 * is added with its title, an optional icon and, on API 11 or later, action-bar placement when
	 * addToBar is set. Each item also gets a click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
			// The event name is lowercased here, and "_click" is appended at click time. For
			// example, an eventName of "mnuSave" raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}

    /**
     * The home or up button is recognized by android.R.id.home. It raises
     * activity_actionbarhomeclick and consumes the selection. Any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the hook adjust the menu, then always returns true so that the menu is displayed.
     */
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

    /**
     * The event is raised with hasFocus only when an activity_windowfocuschanged sub exists.
     * Otherwise focus changes are ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

	/**
	 * Holds the lowercase event name of one menu item. Each click raises "<name>_click" with the
	 * item title as the sender, and returning true consumes the click.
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
	 * Passed as the target class to every httpjob this screen creates.
	 */
	public static Class<?> getObject() {
		return frm_clientes.class;
	}

	/**
	 * Hooks run first. If activity_keypress exists, the back key on API 18 or later is posted to
	 * the handler and reported as handled at once. Other keys are handled synchronously and fall
	 * through to the default behavior when the sub does not consume them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
	 * runDirectly raises activity_keypress. A null result or true counts as handled. A false
	 * result for the back key finishes the activity here. A false result for any other key returns
	 * false, so onKeyDown falls back to the default. _activity_keypress below returns true for
	 * back after finishing, so the finish in this class is not reached for back.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	 * Same pattern as onKeyDown for activity_keyup, but with no deferral. A null result or true
	 * consumes the key, and false passes it to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * setIntent makes later getIntent calls return this newest intent instead of the one that
	 * launched the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	/**
	 * Does nothing for an instance that never finished its first layout or is no longer current.
	 * Otherwise it dismisses any open message box and raises activity_pause, passing isFinishing
	 * as the user-closed flag. Unless dontPause is set, it marks the process paused and clears
	 * mostCurrent, which stops pending ResumeMessage runnables. A pause without finishing records
	 * this instance so that the next onCreate can close it.
	 */
	@Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frm_clientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frm_clientes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clearing previousOne here means a destroyed instance is never targeted by a later onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

	/**
	 * A returning instance already has activityBA, so activity_resume is posted through
	 * ResumeMessage. A brand-new instance has none yet, and afterFirstLayout raises resume
	 * instead, so each resume raises the event once.
	 */
	@Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds a weak reference to the instance that posted it. It does nothing if another instance
     * became current, or none is, before it runs. Otherwise it clears the paused flag and raises
     * activity_resume on that instance's activity wrapper.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            frm_clientes mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frm_clientes) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

	/**
	 * The result goes to processBA first. The hook then receives only the request and result
	 * codes, not the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * Raises the "globals" sub (_globals below), which creates fresh wrappers for this instance's
	 * views.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Raises one activity_permissionresult event per requested permission, carrying the name and
     * whether its grant code is 0 (granted). For example, two permissions produce two events in
     * array order.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Looks up the package's main class by name and calls its static initializeProcessGlobals. Any
 * failure, from a missing class to an exception thrown inside, is rethrown unchecked and aborts
 * afterFirstLayout.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Each ResumableSub class below is a state machine. state picks the next block, and "if (true)
 * break" leaves the switch so the loop runs the next state. A WaitFor records the resume state and
 * returns, and the awaited event later calls resume with its values in result. State -1 ends the
 * sub. This one awaits BuscaCep and only logs whether the lookup succeeded.
 */
public static class ResumableSub_Bt_Cep_Click extends BA.ResumableSub {
public ResumableSub_Bt_Cep_Click(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 3;
if (true) break;

case 3:
this.state = 4;
// state is set to 11 only after WaitFor registers the wait, so the next resume enters case 11 with
// BuscaCep's Boolean in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _buscacep());
this.state = 11;
return;
case 11:
this.state = 4;
// True only when BuscaCep found the webservicecep node and filled the address fields.
_success = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("210682374","CEP encontrado com sucesso",0);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("210682376","Falha ao buscar CEP",0);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Delete flow. With no client selected, it shows a toast and stops. Otherwise it asks for
 * confirmation, and on Sim deletes through ExcluirCliente with the wait panel shown. On success it
 * opens the client search screen. Client 1 is refused with a message. An exception in any state
 * after 1 is logged and shown as a toast through state 23.
 */
public static class ResumableSub_Bt_Excluir_Click extends BA.ResumableSub {
public ResumableSub_Bt_Excluir_Click(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
int _result = 0;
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
this.state = 24;
// From here on, an exception thrown in any state is caught by the handler at the end of this
// class. The handler stores it as the last exception and continues at state 23. Setting catchState
// back to 0 makes exceptions propagate again.
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
if (true) break;

case 4:
this.state = 7;
// An empty id means a client that has not been saved yet, so there is nothing to delete.
if ((_currentclientid).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum cliente selecionado para excluir!"),true);
if (true) return ;
 if (true) break;

case 7:
this.state = 8;
// A non-cancelable dialog with Sim and Não buttons. The WaitFor below resumes with the pressed
// button's DialogResponse value in result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Deseja excluir este cliente?"),BA.ObjectToCharSequence("SoftF\u00e1ci"),"Sim","N\u00e3o","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 8;
_result = (Integer) result[0];
;
if (true) break;

case 8:
this.state = 21;
// Only POSITIVE (Sim) continues. Não leaves through states 21 and 24 without doing anything.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
// the client with code 1 must never be deleted
this.state = 20;
if ((_currentclientid).equals(BA.NumberToString(1)) == false) { 
this.state = 13;
}else {
this.state = 19;
}if (true) break;

// Reached for any id except "1", for example "42". Since the id is the text form of an int, "1" is
// the only spelling that matches the protected client.
case 13:
this.state = 14;
// The panel is shown before the wait and hidden as soon as the result arrives, before success is
// checked, so it disappears on both outcomes.
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _excluircliente());
this.state = 26;
return;
case 26:
this.state = 14;
_success = (Boolean) result[0];
;
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 14:
this.state = 17;
if (_success) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente exclu\u00eddo com sucesso!"),false);
// Opens the search screen after a successful delete. This activity is not finished here.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_pesquisa_cli");
 if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
// Shown for client 1. The dialog is not awaited, and the sub ends right after showing it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Este cliente n\u00e3o pode ser excluido!"),BA.ObjectToCharSequence("SoftF\u00e1ci"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,false);
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 24;
;
if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("210092570","Erro ao excluir cliente: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir cliente"),true);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
// With catchState 0 the exception reaches the caller. Otherwise execution resumes at the catch
// state on the next loop pass.
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Save flow. It requires name, mobile number and CPF or CNPJ, checked in that order, and stops at
 * the first empty one with a toast. It then runs SalvarCliente with the wait panel shown, and on
 * success shows a toast and opens the client search screen.
 */
public static class ResumableSub_Bt_Salvar_Click extends BA.ResumableSub {
public ResumableSub_Bt_Salvar_Click(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// trim makes a name that holds only spaces count as empty.
if ((mostCurrent._txt_nome.getText().trim()).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite o nome do cliente!"),true);
if (true) return ;
 if (true) break;

case 4:
this.state = 7;
if ((mostCurrent._txt_celular.getText().trim()).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite o celular do cliente!"),true);
if (true) return ;
 if (true) break;

case 7:
this.state = 10;
if ((mostCurrent._txt_cpf_cnpj.getText().trim()).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite o CPF ou CNPJ do cliente!"),true);
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _salvarcliente());
this.state = 15;
return;
case 15:
this.state = 11;
_success = (Boolean) result[0];
;
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 11:
this.state = 14;
if (_success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente salvo com sucesso!"),false);
// As with delete, the search screen is started without finishing this activity.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_pesquisa_cli");
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Looks up an address from the CEP field and returns a Boolean through ReturnFromResumableSub.
 * False means a bad length, a failed request, a missing webservicecep node or an exception. True
 * means the street, district, street type, UF and, when possible, city were filled in.
 */
public static class ResumableSub_BuscaCep extends BA.ResumableSub {
public ResumableSub_BuscaCep(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
b4a.SoftFacil.httpjob _job = null;
String _ceplimpo = "";
String _url = "";
File.InputStreamWrapper _input = null;
byte[] _buffer = null;
String _xmlstring = "";
b4a.SoftFacil.xml2map _x2m = null;
anywheresoftware.b4a.objects.collections.Map _rootmap = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _uf = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
// The job is created before catchState is set, so an exception at this step goes to the caller
// instead of reaching state 29.
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"BuscaCep",frm_clientes.getObject());
// The masked text reduced to digits, for example "12345-678" becomes "12345678".
_ceplimpo = _removecaracteresespeciaiseespacos(mostCurrent._txt_cep.getText());
if (true) break;

case 1:
this.state = 30;
this.catchState = 29;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 29;
if (true) break;

case 4:
this.state = 7;
// Any length other than 8 returns False without a request. For example, "1234-567" yields 7
// digits.
if (_ceplimpo.length()!=8) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Digite um CEP v\u00e1lido com 8 d\u00edgitos!"),true);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 7:
this.state = 8;
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The URL carries the eight digits and asks for the XML response format.
_url = "http://cep.republicavirtual.com.br/web_cep.php?cep="+_ceplimpo+"&formato=xml";
_job._download(_url);
// The job is passed as the sender filter for "jobdone". It comes back in result[0] with _success
// and the response body set.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 31;
return;
case 31:
this.state = 8;
_job = (b4a.SoftFacil.httpjob) result[0];
;
// Hidden on every reply, successful or not, before the response is inspected.
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 8:
this.state = 27;
if (_job._success) { 
this.state = 10;
}else {
this.state = 26;
}if (true) break;

case 10:
this.state = 11;
_input = new File.InputStreamWrapper();
_input = _job._getinputstream();
// The whole response is read into memory and decoded as ISO-8859-1, so accented street names come
// out right only when the service sends that encoding. The stream is closed after decoding.
_buffer = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes((java.io.InputStream)(_input.getObject()));
_xmlstring = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"ISO-8859-1");
_input.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("210289176","Resposta XML: "+_xmlstring,0);
_x2m = new b4a.SoftFacil.xml2map();
_x2m._initialize(processBA);
_rootmap = new anywheresoftware.b4a.objects.collections.Map();
// xml2map turns the XML into nested maps keyed by element name, and the address fields sit under
// the root element webservicecep.
_rootmap = _x2m._parse(_xmlstring);
anywheresoftware.b4a.keywords.Common.LogImpl("210289181","rootMap completo: "+BA.ObjectToString(_rootmap),0);
_root = new anywheresoftware.b4a.objects.collections.Map();
// When the root element is missing, Get yields null, and the wrapper around it reports not
// initialized, which leads to state 23.
_root = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_rootmap.Get((Object)("webservicecep"))));
if (true) break;

case 11:
this.state = 24;
// A parsed response without the webservicecep root is logged, shown as an error toast, and returns
// False.
if (_root.IsInitialized()) { 
this.state = 13;
}else {
this.state = 23;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("210289185","root (webservicecep): "+BA.ObjectToString(_root),0);
// GetDefault with "" means a missing tag blanks the field instead of failing.
mostCurrent._txt_logradouro.setText(BA.ObjectToCharSequence(_root.GetDefault((Object)("logradouro"),(Object)(""))));
mostCurrent._txt_bairro.setText(BA.ObjectToCharSequence(_root.GetDefault((Object)("bairro"),(Object)(""))));
mostCurrent._txt_tipo.setText(BA.ObjectToCharSequence(_root.GetDefault((Object)("tipo_logradouro"),(Object)(""))));
_uf = BA.ObjectToString(_root.GetDefault((Object)("uf"),(Object)("")));
if (true) break;

case 14:
this.state = 21;
// An empty UF skips both the UF and city selection and goes straight to state 21, which still
// returns True.
if ((_uf).equals("") == false) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// Selects the UF by its position in the fixed 27-entry list, then awaits the city load for that
// UF.
mostCurrent._cb_uf._setselectedindex(mostCurrent._cb_uf._cmbbox.IndexOf(_uf));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregarcidadesporuf(_uf));
this.state = 32;
return;
case 32:
this.state = 17;
_success = (Boolean) result[0];
;
if (true) break;

case 17:
this.state = 20;
if (_success) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// Runs only after the city list was loaded into the combo box, so IndexOf can find the returned
// city name.
mostCurrent._cb_cidade._setselectedindex(mostCurrent._cb_cidade._cmbbox.IndexOf(BA.ObjectToString(_root.GetDefault((Object)("cidade"),(Object)("")))));
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 24;
// Releases the job and moves focus to the number field, the one address part this lookup does not
// fill.
_job._release();
// RequestFocus on the number field happens only on the success path, after the address fields are
// filled.
mostCurrent._txt_numero.RequestFocus();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.LogImpl("210289204","Erro: N\u00f3 'webservicecep' n\u00e3o encontrado no XML",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta do CEP"),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("210289210","Erro na requisi\u00e7\u00e3o: "+_job._errormessage,0);
// A failed request, for example a network error, logs the job's error message, releases the job
// and returns False.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CEP n\u00e3o localizado, tente novamente..."),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 27:
this.state = 30;
;
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
// The panel may still be visible if the exception came between showing it and the reply, so it is
// hidden here before the error toast.
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("210289217","Erro ao processar CEP: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CEP n\u00e3o localizado, tente novamente..."),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 30:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Fetches the cities of one UF from the SQL endpoint and expects a JSON object with success, data
 * and error keys. On success it caches the list in _cidadesporuf, replaces the city combo box
 * contents and returns True. Otherwise it shows the error and returns False.
 */
public static class ResumableSub_CarregarCidadesPorUF extends BA.ResumableSub {
public ResumableSub_CarregarCidadesPorUF(b4a.SoftFacil.frm_clientes parent,String _uf) {
this.parent = parent;
this._uf = _uf;
}
b4a.SoftFacil.frm_clientes parent;
String _uf;
/**
 * Loop bounds kept as fields so the for loop over data survives across the state jumps of this
 * machine.
 */
int limit17;
int step17;
b4a.SoftFacil.httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.List _cidades = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 22;
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"CarregarCidades",frm_clientes.getObject());
// Single quotes in the UF are doubled so they stay inside the SQL literal. "SP" gives "SELECT
// cidade FROM cidades WHERE uf = 'SP' ORDER BY cidade".
mostCurrent._starter._str_sql = "SELECT cidade FROM cidades WHERE uf = '"+_uf.replace("'","''")+"' ORDER BY cidade";
// request body for the remote SQL endpoint
mostCurrent._starter._post_query = "{"+"\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\""+", \"query\":\""+mostCurrent._starter._str_sql+"\"}";
// The same JSON body is used for every query this screen sends: the password and database name
// from Starter plus the SQL text, posted to Starter's base URL.
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 23;
return;
case 23:
this.state = 4;
_job = (b4a.SoftFacil.httpjob) result[0];
;
if (true) break;

case 4:
this.state = 19;
if (_job._success) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 16;
// If the reply has no success key, Get returns null and the equals call throws. That exception is
// handled at state 21 with a toast and False.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data"))));
_cidades = new anywheresoftware.b4a.objects.collections.List();
_cidades.Initialize();
if (true) break;

case 10:
this.state = 13;
this.step17 = 1;
// Walks indices 0 to size-1 with step 1. With three rows, limit is 2 and indices 0, 1 and 2 are
// read. An empty data list gives limit -1, so no row is read and an empty list is cached.
this.limit17 = (int) (_data.getSize()-1);
_i = (int) (0) ;
this.state = 24;
if (true) break;

case 24:
this.state = 13;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 12;
if (true) break;

case 25:
this.state = 24;
_i = ((int)(0 + _i + step17)) ;
if (true) break;

case 12:
this.state = 25;
_item = new anywheresoftware.b4a.objects.collections.Map();
_item = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get(_i)));
// Each row is a map, and only its cidade value is kept. A row without that key adds null.
_cidades.Add(_item.Get((Object)("cidade")));
 if (true) break;

case 13:
this.state = 16;
;
// Cached under the UF, so the next time that UF is picked, _cb_uf_selectedindexchanged fills the
// combo box without a request.
_cidadesporuf.Put((Object)(_uf),(Object)(_cidades.getObject()));
// Clear comes before AddAll so that the "Carregando cidades..." placeholder is replaced instead of
// kept at the top.
mostCurrent._cb_cidade._cmbbox.Clear();
mostCurrent._cb_cidade._cmbbox.AddAll(_cidades);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cidades: "+BA.ObjectToString(_root.Get((Object)("error")))),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 16:
this.state = 19;
;
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "+_job._errormessage),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("29830439","Erro ao processar CarregarCidadesPorUF: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cidades"),true);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 22:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * When a city is picked, the server is asked for its municipality code, and the result goes into
 * the static _cod_municipio, which SalvarCliente later writes. A server error, an empty result, a
 * failed request or an exception sets the code to 0. This sub returns no value and nothing waits
 * for it, so a save started before the reply arrives writes the previous code.
 */
public static class ResumableSub_CB_Cidade_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_CB_Cidade_SelectedIndexChanged(b4a.SoftFacil.frm_clientes parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4a.SoftFacil.frm_clientes parent;
int _index;
String _cidade = "";
String _uf = "";
b4a.SoftFacil.httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _records = null;
anywheresoftware.b4a.objects.collections.Map _record = null;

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
this.state = 28;
this.catchState = 27;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 27;
if (true) break;

case 4:
this.state = 25;
// A negative index, meaning no selection, skips the whole query.
if (_index>=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_cidade = mostCurrent._cb_cidade._getselecteditem();
_uf = mostCurrent._cb_uf._getselecteditem();
// The city name has its quotes doubled. The UF is inserted as it is, and it comes from the combo
// box's fixed list of codes.
mostCurrent._starter._str_sql = "SELECT cod_municipio FROM cidades WHERE cidade = '"+_cidade.replace("'","''")+"' AND uf = '"+_uf+"'";
mostCurrent._starter._post_query = "{"+"\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\""+", \"query\":\""+mostCurrent._starter._str_sql+"\"}";
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"GetCodMunicipio",frm_clientes.getObject());
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 29;
return;
case 29:
this.state = 7;
_job = (b4a.SoftFacil.httpjob) result[0];
;
if (true) break;

case 7:
this.state = 24;
if (_job._success) { 
this.state = 9;
}else {
this.state = 23;
}if (true) break;

case 9:
this.state = 10;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 10:
this.state = 21;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 12;
}else {
this.state = 20;
}if (true) break;

case 12:
this.state = 13;
_records = new anywheresoftware.b4a.objects.collections.List();
_records = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data"))));
if (true) break;

case 13:
this.state = 18;
if (_records.getSize()>0) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_record = new anywheresoftware.b4a.objects.collections.Map();
_record = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_records.Get((int) (0))));
// The first matching row wins, and its value is converted to a number and then to int. For
// example, a value of 1234567 is stored as 1234567.
_cod_municipio = (int) (BA.ObjectToNumber(_record.Get((Object)("cod_municipio"))));
anywheresoftware.b4a.keywords.Common.LogImpl("210747930","C\u00f3digo do munic\u00edpio: "+BA.NumberToString(_cod_municipio),0);
 if (true) break;

case 17:
this.state = 18;
// The all-zero string parses to 0, the same value _globals starts with.
_cod_municipio = (int) (Double.parseDouble("0000000"));
anywheresoftware.b4a.keywords.Common.LogImpl("210747933","C\u00f3digo do munic\u00edpio n\u00e3o encontrado",0);
 if (true) break;

case 18:
this.state = 21;
;
 if (true) break;

case 20:
this.state = 21;
_cod_municipio = (int) (Double.parseDouble("0000000"));
anywheresoftware.b4a.keywords.Common.LogImpl("210747937","Erro na consulta: "+BA.ObjectToString(_root.Get((Object)("error"))),0);
 if (true) break;

case 21:
this.state = 24;
;
 if (true) break;

case 23:
this.state = 24;
_cod_municipio = (int) (Double.parseDouble("0000000"));
anywheresoftware.b4a.keywords.Common.LogImpl("210747941","Falha na requisi\u00e7\u00e3o: "+_job._errormessage,0);
 if (true) break;

case 24:
this.state = 25;
;
// The job is released at the join of the success and failure branches. The exception path at state
// 27 does not release it.
_job._release();
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("210747947","Erro ao processar cidade: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar c\u00f3digo do munic\u00edpio"),true);
// An exception also resets the code to 0, so the save does not keep a code belonging to another
// city.
_cod_municipio = (int) (Double.parseDouble("0000000"));
 if (true) break;

case 28:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Deletes the current client on the server and returns True only when the server reports success.
 * Otherwise it shows the server's error or the request error as a toast and returns False.
 */
public static class ResumableSub_ExcluirCliente extends BA.ResumableSub {
public ResumableSub_ExcluirCliente(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
b4a.SoftFacil.httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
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
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"ExcluirCliente",frm_clientes.getObject());
// The id is appended without quotes, as a number. It is always the text of an int from
// _activity_create.
mostCurrent._starter._str_sql = "DELETE FROM cadcliente WHERE codigo = "+_currentclientid;
mostCurrent._starter._post_query = "{"+"\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\""+", \"query\":\""+mostCurrent._starter._str_sql+"\"}";
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 19;
return;
case 19:
this.state = 4;
_job = (b4a.SoftFacil.httpjob) result[0];
;
if (true) break;

case 4:
this.state = 15;
if (_job._success) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 12;
// A missing success key makes equals throw, and that exception ends at state 17 with a toast and
// False.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir: "+BA.ObjectToString(_root.Get((Object)("error")))),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "+_job._errormessage),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("210158108","Erro ao excluir cliente: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir cliente"),true);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Handles finished jobs that no WaitFor consumed. It parses the JSON reply and branches on the job
 * name. Only CarregarCliente does work here: it fills the form from the first returned row, picks
 * the document type and loads the UF's cities. The other four known names return at once.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(b4a.SoftFacil.frm_clientes parent,b4a.SoftFacil.httpjob _job) {
this.parent = parent;
this._job = _job;
}
b4a.SoftFacil.frm_clientes parent;
b4a.SoftFacil.httpjob _job;
String _jsonstring = "";
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.objects.collections.Map _cliente = null;
String _uf = "";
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
this.state = 54;
this.catchState = 53;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 53;
if (true) break;

case 4:
this.state = 51;
// A failed request goes to state 50 with a toast. A reply whose success flag is not true goes to
// state 47.
if (_job._success) { 
this.state = 6;
}else {
this.state = 50;
}if (true) break;

case 6:
this.state = 7;
_jsonstring = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("210551300","Resposta do servidor ("+_job._jobname+"): "+_jsonstring,0);
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 7:
this.state = 48;
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 9;
}else {
this.state = 47;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 45;
// The name is mapped to its position in the list: "CarregarCliente" is 0 and goes to state 12, and
// "ExcluirCliente" is 2 and goes to state 40. A name not in the list matches no case and continues
// at state 45.
switch (BA.switchObjectToInt(_job._jobname,"CarregarCliente","SalvarCliente","ExcluirCliente","CarregarCidades","BuscaCep")) {
case 0: {
this.state = 12;
if (true) break;
}
case 1: {
this.state = 38;
if (true) break;
}
case 2: {
this.state = 40;
if (true) break;
}
case 3: {
this.state = 42;
if (true) break;
}
case 4: {
this.state = 44;
if (true) break;
}
}
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 36;
// The form is filled only while _isloadingclient is set and the id is neither "" nor "0", so a
// reply that arrives after loading has finished is ignored.
if (_isloadingclient && (_currentclientid).equals("") == false && (_currentclientid).equals("0") == false) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_data = new anywheresoftware.b4a.objects.collections.List();
_data = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_root.Get((Object)("data"))));
if (true) break;

case 16:
this.state = 35;
if (_data.getSize()>0) { 
this.state = 18;
}else {
this.state = 34;
}if (true) break;

case 18:
this.state = 19;
_cliente = new anywheresoftware.b4a.objects.collections.Map();
_cliente = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_data.Get((int) (0))));
// GetDefault fills missing columns with "", or with "0" for numero, the same default
// _activity_create puts in that field.
mostCurrent._txt_nome.setText(BA.ObjectToCharSequence(_cliente.GetDefault((Object)("nome"),(Object)(""))));
mostCurrent._txt_tipo.setText(BA.ObjectToCharSequence(_cliente.GetDefault((Object)("tipo"),(Object)(""))));
mostCurrent._txt_cep.setText(_cliente.GetDefault((Object)("cep"),(Object)("")));
mostCurrent._txt_logradouro.setText(BA.ObjectToCharSequence(_cliente.GetDefault((Object)("logradouro"),(Object)(""))));
mostCurrent._txt_numero.setText(BA.ObjectToCharSequence(_cliente.GetDefault((Object)("numero"),(Object)("0"))));
mostCurrent._txt_bairro.setText(BA.ObjectToCharSequence(_cliente.GetDefault((Object)("bairro"),(Object)(""))));
mostCurrent._txt_celular.setText(_cliente.GetDefault((Object)("celular"),(Object)("")));
if (true) break;

case 19:
// no CNPJ stored means the client was registered with a CPF
this.state = 24;
if (_isnullorempty(BA.ObjectToString(_cliente.GetDefault((Object)("cnpj"),(Object)(""))))) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
// The mask is set before the text so that the stored digits are formatted: the CPF mask holds 11
// digits, and the CNPJ mask 14. The text is set last because the radio button handlers clear the
// field when they run.
mostCurrent._txt_cpf_cnpj.setFormat("###.###.###-##");
mostCurrent._rb_cpf._setchecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_cpf_cnpj.setText(_cliente.GetDefault((Object)("cpf"),(Object)("")));
 if (true) break;

case 23:
this.state = 24;
mostCurrent._txt_cpf_cnpj.setFormat("##.###.###/####-##");
mostCurrent._rb_cnpj._setchecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_cpf_cnpj.setText(_cliente.GetDefault((Object)("cnpj"),(Object)("")));
 if (true) break;

case 24:
this.state = 25;
;
// Both branches end with a numeric, single-line input, the same settings _activity_create gives
// the field.
mostCurrent._txt_cpf_cnpj.setInputType(InputType.TYPE_CLASS_NUMBER);
mostCurrent._txt_cpf_cnpj.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_uf = BA.ObjectToString(_cliente.GetDefault((Object)("uf"),(Object)("")));
if (true) break;

case 25:
this.state = 32;
if ((_uf).equals("") == false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// Same UF-then-city sequence as in BuscaCep. The city is selected only when the city load returned
// True.
mostCurrent._cb_uf._setselectedindex(mostCurrent._cb_uf._cmbbox.IndexOf(_uf));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _carregarcidadesporuf(_uf));
this.state = 55;
return;
case 55:
this.state = 28;
_success = (Boolean) result[0];
;
if (true) break;

case 28:
this.state = 31;
if (_success) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
mostCurrent._cb_cidade._setselectedindex(mostCurrent._cb_cidade._cmbbox.IndexOf(BA.ObjectToString(_cliente.GetDefault((Object)("cidade"),(Object)("")))));
 if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("210551342","Cliente carregado com sucesso: "+BA.ObjectToString(_cliente),0);
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.LogImpl("210551344","Nenhum dado retornado para o cliente com codigo: "+_currentclientid,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cliente n\u00e3o encontrado!"),true);
 if (true) break;

case 35:
this.state = 36;
;
// Cleared whether or not a row came back, which ends the loading phase for this screen.
_isloadingclient = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 36:
this.state = 45;
;
 if (true) break;

case 38:
this.state = 45;
// Each of the four other job names returns here before state 54, so this sub does not release
// those jobs.
if (true) {
if (true) return ;};
 if (true) break;

case 40:
this.state = 45;
if (true) {
if (true) return ;};
 if (true) break;

case 42:
this.state = 45;
if (true) {
if (true) return ;};
 if (true) break;

case 44:
this.state = 45;
if (true) {
if (true) return ;};
 if (true) break;

case 45:
this.state = 48;
;
 if (true) break;

case 47:
this.state = 48;
anywheresoftware.b4a.keywords.Common.LogImpl("210551359","Erro na resposta ("+_job._jobname+"): "+BA.ObjectToString(_root.Get((Object)("error"))),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: "+BA.ObjectToString(_root.Get((Object)("error")))),true);
 if (true) break;

case 48:
this.state = 51;
;
 if (true) break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.LogImpl("210551363","Erro na requisi\u00e7\u00e3o ("+_job._jobname+"): "+_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "+_job._errormessage),true);
 if (true) break;

case 51:
this.state = 54;
;
 if (true) break;

case 53:
this.state = 54;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("210551367","Erro em JobDone ("+_job._jobname+"): "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
// The message of the stored exception is shown to the user, and the full text goes to the log.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),true);
 if (true) break;

case 54:
this.state = -1;
this.catchState = 0;
;
// The common end state. Every path that reaches it, including the exception path through state 53,
// releases the job.
_job._release();
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Builds and posts the save statement and returns True when the server reports success. An empty
 * or "0" id inserts a new row, and any other id updates that row. The CNPJ radio button decides
 * which document column gets the digits. Free-text fields have backslashes and single quotes
 * doubled, and the SQL is then escaped again for the JSON body.
 */
public static class ResumableSub_SalvarCliente extends BA.ResumableSub {
public ResumableSub_SalvarCliente(b4a.SoftFacil.frm_clientes parent) {
this.parent = parent;
}
b4a.SoftFacil.frm_clientes parent;
String _cepsemmascara = "";
String _celularsemmascara = "";
String _currentdatetime = "";
b4a.SoftFacil.httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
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
// CEP and mobile number are stored as digits only. For example, "(12) 34567-8901" is stored as
// "12345678901".
_cepsemmascara = _removecaracteresespeciaiseespacos(mostCurrent._txt_cep.getText());
_celularsemmascara = _removecaracteresespeciaiseespacos(mostCurrent._txt_celular.getText());
// Formatted as "yyyy-MM-dd HH:mm:ss" in 24-hour time. The same value goes into the data column for
// both insert and update.
_currentdatetime = _getcurrentdatetime();
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"SalvarCliente",frm_clientes.getObject());
if (true) break;

case 4:
// no current client: insert, otherwise update
this.state = 21;
if ((_currentclientid).equals("") || (_currentclientid).equals("0")) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// The CNPJ radio button is checked: the digits go into the cnpj column. Otherwise they go into
// cpf.
if (mostCurrent._rb_cnpj._getchecked()) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// The user-typed fields nome, tipo, logradouro, numero, bairro and cidade have each backslash and
// single quote doubled, so a'b\c becomes a''b\\c. The UF comes from the fixed list, the digit
// fields hold digits only, and cod_municipio is the last value set by the city selection.
mostCurrent._starter._str_sql = "INSERT INTO cadcliente (nome, tipo, cep, logradouro, numero, bairro, uf, cidade, cnpj, celular, data, cod_Pais, nome_Pais, id_Parametro_Relatorio, inscEstadual, cod_municipio, serial_equipamento, modelo_equipamento, SyncVersao) VALUES ('"+mostCurrent._txt_nome.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_tipo.getText().replace("\\","\\\\").replace("'","''")+"', '"+_cepsemmascara+"', '"+mostCurrent._txt_logradouro.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_numero.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_bairro.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._cb_uf._getselecteditem()+"', '"+mostCurrent._cb_cidade._getselecteditem().replace("\\","\\\\").replace("'","''")+"','"+_removecaracteresespeciaiseespacos(mostCurrent._txt_cpf_cnpj.getText())+"', '"+_celularsemmascara+"', '"+_currentdatetime+"', '55', 'BRASIL', '1', '000000000', '"+BA.NumberToString(_cod_municipio)+"', '***', '***', '0')";
 if (true) break;

case 11:
this.state = 12;
mostCurrent._starter._str_sql = "INSERT INTO cadcliente (nome, tipo, cep, logradouro, numero, bairro, uf, cidade, cpf, celular, data, cod_Pais, nome_Pais, id_Parametro_Relatorio, inscEstadual, cod_municipio, serial_equipamento, modelo_equipamento, SyncVersao) VALUES ('"+mostCurrent._txt_nome.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_tipo.getText().replace("\\","\\\\").replace("'","''")+"', '"+_cepsemmascara+"', '"+mostCurrent._txt_logradouro.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_numero.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._txt_bairro.getText().replace("\\","\\\\").replace("'","''")+"', '"+mostCurrent._cb_uf._getselecteditem()+"', '"+mostCurrent._cb_cidade._getselecteditem().replace("\\","\\\\").replace("'","''")+"', '"+_removecaracteresespeciaiseespacos(mostCurrent._txt_cpf_cnpj.getText())+"','"+_celularsemmascara+"', '"+_currentdatetime+"', '55', 'BRASIL', '1', '000000000', '"+BA.NumberToString(_cod_municipio)+"', '***', '***', '0')";
 if (true) break;

case 12:
this.state = 21;
;
 if (true) break;

case 14:
this.state = 15;
;
if (true) break;

case 15:
this.state = 20;
if (mostCurrent._rb_cnpj._getchecked()) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 20;
// The update writes cpf = '' when saving a CNPJ and, in the other branch, cnpj = ''. Only one
// document column is filled, which is what JobDone relies on when it treats an empty cnpj as a CPF
// client.
mostCurrent._starter._str_sql = "UPDATE cadcliente SET nome = '"+mostCurrent._txt_nome.getText().replace("\\","\\\\").replace("'","''")+"', tipo = '"+mostCurrent._txt_tipo.getText().replace("\\","\\\\").replace("'","''")+"', cep = '"+_cepsemmascara+"', logradouro = '"+mostCurrent._txt_logradouro.getText().replace("\\","\\\\").replace("'","''")+"', numero = '"+mostCurrent._txt_numero.getText().replace("\\","\\\\").replace("'","''")+"', bairro = '"+mostCurrent._txt_bairro.getText().replace("\\","\\\\").replace("'","''")+"', uf = '"+mostCurrent._cb_uf._getselecteditem()+"', cidade = '"+mostCurrent._cb_cidade._getselecteditem().replace("\\","\\\\").replace("'","''")+"', cnpj = '"+_removecaracteresespeciaiseespacos(mostCurrent._txt_cpf_cnpj.getText())+"', cpf = '', celular = '"+_celularsemmascara+"', data = '"+_currentdatetime+"', cod_Pais = '55', nome_Pais = 'BRASIL', id_Parametro_Relatorio = '1', inscEstadual = '000000000', cod_municipio = '"+BA.NumberToString(_cod_municipio)+"', serial_equipamento = '***', modelo_equipamento = '***', SyncVersao = '0' WHERE codigo = "+_currentclientid;
 if (true) break;

case 19:
this.state = 20;
// Same statement as the CNPJ update, with the document digits moved into cpf and cnpj cleared.
mostCurrent._starter._str_sql = "UPDATE cadcliente SET nome = '"+mostCurrent._txt_nome.getText().replace("\\","\\\\").replace("'","''")+"', tipo = '"+mostCurrent._txt_tipo.getText().replace("\\","\\\\").replace("'","''")+"', cep = '"+_cepsemmascara+"', logradouro = '"+mostCurrent._txt_logradouro.getText().replace("\\","\\\\").replace("'","''")+"', numero = '"+mostCurrent._txt_numero.getText().replace("\\","\\\\").replace("'","''")+"', bairro = '"+mostCurrent._txt_bairro.getText().replace("\\","\\\\").replace("'","''")+"', uf = '"+mostCurrent._cb_uf._getselecteditem()+"', cidade = '"+mostCurrent._cb_cidade._getselecteditem().replace("\\","\\\\").replace("'","''")+"', cnpj = '', cpf = '"+_removecaracteresespeciaiseespacos(mostCurrent._txt_cpf_cnpj.getText())+"', celular = '"+_celularsemmascara+"', data = '"+_currentdatetime+"', cod_Pais = '55', nome_Pais = 'BRASIL', id_Parametro_Relatorio = '1', inscEstadual = '000000000', cod_municipio = '"+BA.NumberToString(_cod_municipio)+"', serial_equipamento = '***', modelo_equipamento = '***', SyncVersao = '0' WHERE codigo = "+_currentclientid;
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 22;
;
// the query is escaped so that quotes and backslashes keep the JSON body valid
mostCurrent._starter._post_query = "{"+"\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\""+", \"query\":\""+mostCurrent._starter._str_sql.replace("\\","\\\\").replace("\"","\\\"")+"\"}";
// Example of the double escaping: a name a"b\c becomes a"b\\c in the SQL and a\"b\\\\c inside the
// JSON body.
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 37;
return;
case 37:
this.state = 22;
_job = (b4a.SoftFacil.httpjob) result[0];
;
if (true) break;

case 22:
this.state = 33;
if (_job._success) { 
this.state = 24;
}else {
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
if (true) break;

case 25:
this.state = 30;
// A missing success key makes equals throw, and that exception ends at state 35 with a toast and
// False.
if ((_root.Get((Object)("success"))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar: "+BA.ObjectToString(_root.Get((Object)("error")))),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 30:
this.state = 33;
;
 if (true) break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "+_job._errormessage),true);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 33:
this.state = 36;
;
 if (true) break;

case 35:
this.state = 36;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("210027106","Erro ao salvar cliente: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar cliente"),true);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 36:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
if (catchState == 0)
    throw e;
else {
    state = catchState;
    processBA.setLastException(e);
}
}
    }
}
}
/**
 * Runs on every change of the CEP text. It reads the field again instead of using the passed
 * values. When the digits reach exactly 8, it awaits BuscaCep and logs the outcome. Editing a
 * digit in place keeps the count at 8 and triggers another lookup.
 */
public static class ResumableSub_Txt_CEP_TextChanged extends BA.ResumableSub {
public ResumableSub_Txt_CEP_TextChanged(b4a.SoftFacil.frm_clientes parent,String _old,String _new) {
this.parent = parent;
this._old = _old;
this._new = _new;
}
b4a.SoftFacil.frm_clientes parent;
String _old;
String _new;
String _ceplimpo = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Example: "12345-6" has 6 digits, so no lookup runs until two more are typed.
_ceplimpo = _removecaracteresespeciaiseespacos(mostCurrent._txt_cep.getText());
if (true) break;

case 1:
this.state = 10;
// Fewer or more than 8 digits skip the lookup and go straight to the end state.
if (_ceplimpo.length()==8) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _buscacep());
this.state = 11;
return;
case 11:
this.state = 4;
_success = (Boolean) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("210354694","CEP encontrado com sucesso",0);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("210354696","Falha ao buscar CEP",0);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Text form of the selected client's id. "" or "0" means a new client: save inserts, delete is
 * refused and no load happens.
 */
public static String _currentclientid = "";
/**
 * Maps each UF code to a java List of city names. It is filled by CarregarCidadesPorUF and read by
 * _cb_uf_selectedindexchanged.
 */
public static anywheresoftware.b4a.objects.collections.Map _cidadesporuf = null;
/**
 * Set by _activity_create when an existing client is opened, and cleared by JobDone once the load
 * reply has been handled.
 */
public static boolean _isloadingclient = false;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_excluir = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_salvar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_fechar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_nome = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_tipo = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_cep = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_logradouro = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_numero = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_bairro = null;
public b4a.SoftFacil.b4xcombobox _cb_uf = null;
public b4a.SoftFacil.b4xcombobox _cb_cidade = null;
public b4a.SoftFacil.b4xradiobutton _rb_cnpj = null;
public b4a.SoftFacil.b4xradiobutton _rb_cpf = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_cpf_cnpj = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _txt_celular = null;
public b4a.SoftFacil.httpjob _httpjob1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_cep = null;
/**
 * Overlay shown during delete, save and CEP lookup. It comes from the second layout loaded in
 * _activity_create.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlwait = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwait = null;
/**
 * Municipality code of the selected city, written into every INSERT and UPDATE. It starts at 0 in
 * _globals.
 */
public static int _cod_municipio = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_magic_cep = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_magic_cpf = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Resets the three static fields when process globals are initialized. The city cache gets a new,
 * uninitialized map here and is initialized in _activity_create.
 */
public static String _process_globals() throws Exception{
_currentclientid = "";
_cidadesporuf = new anywheresoftware.b4a.objects.collections.Map();
_isloadingclient = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public b4a.SoftFacil.main _main = null;
public b4a.SoftFacil.starter _starter = null;
public b4a.SoftFacil.frm_pdv _frm_pdv = null;
public b4a.SoftFacil.scanbar _scanbar = null;
public b4a.SoftFacil.frm_cad_produtos _frm_cad_produtos = null;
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
/**
 * Loads the form layout and then the wait overlay, and initializes the cache. It seeds four UFs
 * with city lists, fills the UF combo box and preselects RN and Natal, then clears the cache. It
 * sets masks, colors and rounded backgrounds, then reads Starter's selected client id. A nonzero
 * id shows the delete button and requests that client. Zero hides the button and leaves a blank
 * form.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.List _cidadesSP = null;
anywheresoftware.b4a.objects.collections.List _cidadesRJ = null;
anywheresoftware.b4a.objects.collections.List _cidadesMG = null;
anywheresoftware.b4a.objects.collections.List _cidadesRN = null;
anywheresoftware.b4a.objects.collections.List _uf = null;
// The wait layout is loaded second, so its panel is added on top of the form.
mostCurrent._activity.LoadLayout("Cad_cliente",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("laywait",mostCurrent.activityBA);
mostCurrent._httpjob1._initialize(processBA,"HttpJob1",frm_clientes.getObject());
mostCurrent._pnlwait.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The map from _process_globals is initialized only here, before the seed lists are put into it.
_cidadesporuf.Initialize();
mostCurrent._txt_numero.setText(BA.ObjectToCharSequence("0"));
mostCurrent._txt_nome.RequestFocus();
_cidadesSP = new anywheresoftware.b4a.objects.collections.List();
_cidadesSP.Initialize();
_cidadesSP.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"S\u00e3o Paulo","Campinas","Santos","Sorocaba"}));
_cidadesporuf.Put((Object)("SP"),(Object)(_cidadesSP.getObject()));
_cidadesRJ = new anywheresoftware.b4a.objects.collections.List();
_cidadesRJ.Initialize();
_cidadesRJ.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Rio de Janeiro","Niter\u00f3i","Petr\u00f3polis","Volta Redonda"}));
_cidadesporuf.Put((Object)("RJ"),(Object)(_cidadesRJ.getObject()));
_cidadesMG = new anywheresoftware.b4a.objects.collections.List();
_cidadesMG.Initialize();
_cidadesMG.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Belo Horizonte","Uberl\u00e2ndia","Juiz de Fora","Contagem"}));
_cidadesporuf.Put((Object)("MG"),(Object)(_cidadesMG.getObject()));
_cidadesRN = new anywheresoftware.b4a.objects.collections.List();
_cidadesRN.Initialize();
_cidadesRN.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Natal","Mossor\u00f3","Parnamirim","Caic\u00f3"}));
_cidadesporuf.Put((Object)("RN"),(Object)(_cidadesRN.getObject()));
_uf = new anywheresoftware.b4a.objects.collections.List();
_uf = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AC","AL","AM","AP","BA","CE","DF","ES","GO","MA","MG","MS","MT","PA","PB","PE","PI","PR","RJ","RN","RO","RR","RS","SC","SE","SP","TO"});
mostCurrent._cb_uf._cmbbox.AddAll(_uf);
// RN sits at index 19 of the 27 codes, counted from AC at 0. Natal is index 0 of the RN seed list.
mostCurrent._cb_uf._setselectedindex(mostCurrent._cb_uf._cmbbox.IndexOf("RN"));
mostCurrent._cb_cidade._cmbbox.AddAll((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cidadesporuf.Get((Object)("RN")))));
mostCurrent._cb_cidade._setselectedindex(mostCurrent._cb_cidade._cmbbox.IndexOf("Natal"));
// the seeded lists only fill the first screen: a UF the user picks loads its full list from the server
_cidadesporuf.Clear();
// New clients start as CNPJ, and the field gets the 14-digit CNPJ mask a few lines below.
mostCurrent._rb_cnpj._setchecked(anywheresoftware.b4a.keywords.Common.True);
// Five # positions, a dash and three more: the eight digits BuscaCep and the text-change handler
// count.
mostCurrent._txt_cep.setFormat("#####-###");
mostCurrent._txt_cep.setInputType(InputType.TYPE_CLASS_NUMBER);
mostCurrent._txt_cep.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_celular.setFormat("(##) #####-####");
mostCurrent._txt_celular.setInputType(InputType.TYPE_CLASS_NUMBER);
mostCurrent._txt_celular.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_cpf_cnpj.setFormat("##.###.###/####-##");
mostCurrent._txt_cpf_cnpj.setInputType(InputType.TYPE_CLASS_NUMBER);
mostCurrent._txt_cpf_cnpj.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txt_nome.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_tipo.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_cep.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_logradouro.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_numero.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_bairro.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_cpf_cnpj.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._txt_celular.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)));
mostCurrent._rb_cnpj._offcolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50));
mostCurrent._rb_cnpj._oncolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (102),(int) (106),(int) (83));
mostCurrent._cb_uf._cmbbox.setDropdownTextColor(mostCurrent._xui.Color_Gray);
mostCurrent._cb_uf._cmbbox.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (65),(int) (65),(int) (65)));
mostCurrent._cb_uf._cmbbox.setTextColor(mostCurrent._xui.Color_Gray);
mostCurrent._cb_cidade._cmbbox.setDropdownTextColor(mostCurrent._xui.Color_Gray);
mostCurrent._cb_cidade._cmbbox.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (65),(int) (65),(int) (65)));
mostCurrent._cb_cidade._cmbbox.setTextColor(mostCurrent._xui.Color_Gray);
// Every field gets the same dark fill and a corner radius of 6 dp converted to pixels.
_arredondaredittext(mostCurrent._txt_nome,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext(mostCurrent._txt_tipo,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
// The masked fields are wrapped again as plain edit texts around the same view, so the same
// rounding helper applies to them.
_arredondaredittext((anywheresoftware.b4a.objects.EditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txt_cep.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext(mostCurrent._txt_logradouro,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext(mostCurrent._txt_numero,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext(mostCurrent._txt_bairro,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext((anywheresoftware.b4a.objects.EditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txt_celular.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_arredondaredittext((anywheresoftware.b4a.objects.EditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txt_cpf_cnpj.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (50),(int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
anywheresoftware.b4a.keywords.Common.LogImpl("29633878","Starter.SelectedClientID: "+BA.NumberToString(mostCurrent._starter._selectedclientid),0);
// NumberToString of the int id, so 42 becomes "42" and 0 becomes "0". The empty-string check is
// for ids set elsewhere, such as by _bt_fechar_click.
_currentclientid = BA.NumberToString(mostCurrent._starter._selectedclientid);
if ((_currentclientid).equals("") == false && (_currentclientid).equals("0") == false) { 
mostCurrent._bt_excluir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_isloadingclient = anywheresoftware.b4a.keywords.Common.True;
_carregarcliente();
 }else {
mostCurrent._bt_excluir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_isloadingclient = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Back clears Starter's origem and finishes the screen, returning True so HandleKeyDelayed does
 * not finish it again. Any other key returns False and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._starter._origem = "";
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Replaces the field's background with a GradientDrawable filled with the given color and rounded
 * by the radius in pixels. Because the whole background is replaced, the default underline is no
 * longer drawn.
 */
public static String  _arredondaredittext(anywheresoftware.b4a.objects.EditTextWrapper _editText,int _color,float _radius) throws Exception{
anywheresoftware.b4j.object.JavaObject _cd = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_cd = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _editText.getObject());
// rounded background drawable
_cd.InitializeNewInstance("android.graphics.drawable.GradientDrawable",(java.lang.Object[])(anywheresoftware.b4a.keywords.Common.Null));
_cd.RunMethod("setColor",new Object[]{(Object)(_color)});
_cd.RunMethod("setCornerRadius",new Object[]{(Object)(_radius)});
// setBackground is called by name through reflection on the wrapped view.
_jo.RunMethod("setBackground",new Object[]{_cd.getObject()});
return "";
}
/**
 * Each click creates a new state machine and runs it up to its first WaitFor. The handler then
 * returns while the flow continues later, so two quick clicks run two flows side by side.
 */
public static void  _bt_cep_click() throws Exception{
ResumableSub_Bt_Cep_Click rsub = new ResumableSub_Bt_Cep_Click(null);
rsub.resume(processBA, null);
}
public static void  _bt_excluir_click() throws Exception{
ResumableSub_Bt_Excluir_Click rsub = new ResumableSub_Bt_Excluir_Click(null);
rsub.resume(processBA, null);
}
/**
 * Resets Starter's selected id and the current id, so the next opening of this screen starts with
 * a blank form. It then closes this screen and opens the client search.
 */
public static String  _bt_fechar_click() throws Exception{
mostCurrent._starter._selectedclientid = (int) (0);
_currentclientid = "";
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"frm_pesquisa_cli");
return "";
}
/**
 * Copies Starter's _em_cep value into the CEP field, which can in turn trigger the text-change
 * lookup.
 */
public static String  _bt_magic_cep_click() throws Exception{
mostCurrent._txt_cep.setText((Object)(mostCurrent._starter._em_cep));
return "";
}
/**
 * Fills the document field with one of two fixed digit strings: 11 digits when CPF is checked and
 * 14 otherwise, matching the active mask.
 */
public static String  _bt_magic_cpf_click() throws Exception{
if (mostCurrent._rb_cpf._getchecked()) { 
mostCurrent._txt_cpf_cnpj.setText((Object)("94243607008"));
 }else {
mostCurrent._txt_cpf_cnpj.setText((Object)("73859461000147"));
 };
return "";
}
public static void  _bt_salvar_click() throws Exception{
ResumableSub_Bt_Salvar_Click rsub = new ResumableSub_Bt_Salvar_Click(null);
rsub.resume(processBA, null);
}
/**
 * Returns the running machine as a wrapper that callers pass to WaitFor("complete"), receiving
 * BuscaCep's Boolean.
 */
public static Common.ResumableSubWrapper  _buscacep() throws Exception{
ResumableSub_BuscaCep rsub = new ResumableSub_BuscaCep(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _carregarcidadesporuf(String _uf) throws Exception{
ResumableSub_CarregarCidadesPorUF rsub = new ResumableSub_CarregarCidadesPorUF(null,_uf);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Sends the load request and returns at once. The reply is handled in JobDone's CarregarCliente
 * branch, since nothing waits on this job. An empty or "0" id only logs a message.
 */
public static String  _carregarcliente() throws Exception{
b4a.SoftFacil.httpjob _job = null;
if ((_currentclientid).equals("") == false && (_currentclientid).equals("0") == false) { 
_job = new b4a.SoftFacil.httpjob();
_job._initialize(processBA,"CarregarCliente",frm_clientes.getObject());
mostCurrent._starter._str_sql = "SELECT * FROM cadcliente WHERE codigo = "+_currentclientid;
mostCurrent._starter._post_query = "{"+"\"dbsenha\":\""+mostCurrent._starter._senhapw+"\",\"database\":\""+mostCurrent._starter._databasename+"\""+", \"query\":\""+mostCurrent._starter._str_sql+"\"}";
anywheresoftware.b4a.keywords.Common.LogImpl("210485766","Carregando cliente com query: "+mostCurrent._starter._str_sql,0);
_job._poststring(mostCurrent._starter._urlbase,mostCurrent._starter._post_query);
_job._getrequest().SetContentType("application/json");
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("210485770","CurrentClientID inv\u00e1lido: "+_currentclientid,0);
 };
return "";
}
public static void  _cb_cidade_selectedindexchanged(int _index) throws Exception{
ResumableSub_CB_Cidade_SelectedIndexChanged rsub = new ResumableSub_CB_Cidade_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Replaces the city list when the UF changes and ignores negative indices. It fills the list from
 * the cache or starts a city load without waiting for it. Exceptions are stored, logged and shown
 * as a toast, not rethrown.
 */
public static String  _cb_uf_selectedindexchanged(int _index) throws Exception{
String _uf = "";
anywheresoftware.b4a.objects.collections.List _cidades = null;
try {
if (_index>=0) { 
_uf = mostCurrent._cb_uf._getselecteditem();
mostCurrent._cb_cidade._cmbbox.Clear();
// cities of this UF already cached, otherwise load them from the server
if (_cidadesporuf.ContainsKey((Object)(_uf))) { 
_cidades = new anywheresoftware.b4a.objects.collections.List();
_cidades = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_cidadesporuf.Get((Object)(_uf))));
mostCurrent._cb_cidade._cmbbox.AddAll(_cidades);
 }else {
// The placeholder stays until CarregarCidadesPorUF clears the combo box on success. On failure the
// placeholder remains.
mostCurrent._cb_cidade._cmbbox.Add("Carregando cidades...");
_carregarcidadesporuf(_uf);
 };
 };
 } 
       catch (Exception e) {
			// The exception is stored first, so the LastException call on the next line can report
			// it.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("29764878","Erro ao processar UF: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao carregar cidades"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static Common.ResumableSubWrapper  _excluircliente() throws Exception{
ResumableSub_ExcluirCliente rsub = new ResumableSub_ExcluirCliente(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" in 24-hour time.
 */
public static String  _getcurrentdatetime() throws Exception{
long _ticks = 0L;
String _currentdate = "";
String _currenttime = "";
_ticks = DateTime.getNow();
// These setters change the date and time format of the shared DateTime keyword, so any later
// DateTime.Date call in the app also uses them.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
_currentdate = DateTime.Date(_ticks);
_currenttime = DateTime.Time(_ticks);
if (true) return _currentdate+" "+_currenttime;
return "";
}
/**
 * Creates a fresh wrapper for each view field before the layout is loaded and resets
 * _cod_municipio. It runs once per instance from afterFirstLayout, before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._bt_excluir = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_salvar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_fechar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txt_nome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_tipo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_cep = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._txt_logradouro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_numero = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_bairro = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cb_uf = new b4a.SoftFacil.b4xcombobox();
mostCurrent._cb_cidade = new b4a.SoftFacil.b4xcombobox();
mostCurrent._rb_cnpj = new b4a.SoftFacil.b4xradiobutton();
mostCurrent._rb_cpf = new b4a.SoftFacil.b4xradiobutton();
mostCurrent._txt_cpf_cnpj = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._txt_celular = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._httpjob1 = new b4a.SoftFacil.httpjob();
mostCurrent._bt_cep = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlwait = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblwait = new anywheresoftware.b4a.objects.LabelWrapper();
// The all-zero string parses to 0.
_cod_municipio = (int) (Double.parseDouble("0000000"));
mostCurrent._bt_magic_cep = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bt_magic_cpf = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * True for null or for text that is empty after trim. For example, "  " gives true and " a " gives
 * false.
 */
public static boolean  _isnullorempty(String _s) throws Exception{
if (true) return _s== null || (_s.trim()).equals("");
return false;
}
public static void  _jobdone(b4a.SoftFacil.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(null,_job);
rsub.resume(processBA, null);
}
public static void  _complete(boolean _success) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Runs only when CNPJ became checked. It switches to the 14-digit mask and clears the field, since
 * digits typed for the other mask would not fit, then focuses the field.
 */
public static String  _rb_cnpj_checked() throws Exception{
if (mostCurrent._rb_cnpj._getchecked()) { 
mostCurrent._txt_cpf_cnpj.setFormat("##.###.###/####-##");
mostCurrent._txt_cpf_cnpj.setText((Object)(""));
mostCurrent._txt_cpf_cnpj.RequestFocus();
 };
return "";
}
/**
 * The CPF counterpart: an 11-digit mask, with the field cleared and focused.
 */
public static String  _rb_cpf_checked() throws Exception{
if (mostCurrent._rb_cpf._getchecked()) { 
mostCurrent._txt_cpf_cnpj.setFormat("###.###.###-##");
mostCurrent._txt_cpf_cnpj.setText((Object)(""));
mostCurrent._txt_cpf_cnpj.RequestFocus();
 };
return "";
}
/**
 * A null input throws at length(). Each character is tested as a one-character string, so
 * separators such as ".", "-", "/" and spaces are dropped.
 */
public static String  _removecaracteresespeciaiseespacos(String _input) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
char _c = '\0';
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// keeps only the digits
{
final int step5 = 1;
// Empty input gives a limit of -1, the loop does not run, and "" is returned.
final int limit5 = (int) (_input.length()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_c = _input.charAt(_i);
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_c))) { 
_sb.Append(BA.ObjectToString(_c));
 };
 }
};
if (true) return _sb.ToString();
return "";
}
public static Common.ResumableSubWrapper  _salvarcliente() throws Exception{
ResumableSub_SalvarCliente rsub = new ResumableSub_SalvarCliente(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Starts the text-change machine for each change. A lookup it starts runs alongside any lookup
 * already in progress.
 */
public static void  _txt_cep_textchanged(String _old,String _new) throws Exception{
ResumableSub_Txt_CEP_TextChanged rsub = new ResumableSub_Txt_CEP_TextChanged(null,_old,_new);
rsub.resume(processBA, null);
}
}
