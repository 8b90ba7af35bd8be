/*
 * Shows a receipt image full screen and sends it to a receipt printer, as an Android activity run
 * by the B4A runtime. onCreate sets up the process-wide BA and a BALayout root, then starts a
 * WaitForLayout poller. Once the layout has a width, afterFirstLayout builds the activity BA, runs
 * the process and activity globals, and raises activity_create and activity_resume, which reach
 * the underscore handlers such as _activity_create. The static mostCurrent, processBA and
 * previousOne fields are shared by every instance, and most callbacks do nothing unless this
 * instance is mostCurrent. Display and printing both use the bitmap held in
 * starter._imageview_para_print.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import receiptprinter.PrinterW;

public class frm_print extends Activity implements B4AActivity {
    /**
     * Each onCreate sets this to false, and WaitForLayout sets it to true when it hands off, so a
     * poller that is still queued stops instead of running afterFirstLayout a second time.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause, but it leaves the process unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * True until the first activity_create has been raised, and that event receives it as its
     * first-time flag; because it is static, it stays false for later instances in the same
     * process.
     */
    static boolean isFirst = true;
    /**
     * The instance that the lifecycle callbacks and the static event handlers act on; onCreate and
     * onResume set it, and a real pause clears it.
     */
    public static frm_print mostCurrent;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate and reused by every later instance; event names are resolved
     * against this class through it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the activity_keypress lookup, filled on the first key press so later
     * presses skip the lookup; null means it has not been checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _img_recibo = null;
    public PrinterW _impressora = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public frm_pdv _frm_pdv = null;
    public scanbar _scanbar = null;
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
    public frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
    public frm_qrcode _frm_qrcode = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must be set before WaitForLayout runs, because the poller and afterFirstLayout only
        // act on mostCurrent.
        mostCurrent = this;
        // For the first instance in the process, this builds the process BA, registers this
        // class's subs with it and records the display density used for scaling.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_print"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // For a later instance, this finishes an earlier one that paused without finishing,
            // unless it is this same object.
            WeakReference<Activity> previousOne = frm_print.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (frm_print).");
                    activity.finish();
                }
            }
        }
        // The process stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // Cleared so that nothing sees the activity BA of an earlier instance before
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The poller is posted here, 5 ms out, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the poller waited; in that case this one
        // builds nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, frm_print.processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_print");
        frm_print.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity and the wrapper is rebuilt
        // against it; isFirst limits the SHELL event to the first creation.
        if (BA.isShellModeRuntimeCheck(frm_print.processBA)) {
            if (isFirst) {
                frm_print.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = frm_print.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_print", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals first, then _globals so the view and printer wrappers
        // exist, then activity_create, which uses them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (frm_print) Create " + (isFirst ? "(first time)" : "") + " **");
        frm_print.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Something raised during activity_create may make another instance current, and resuming
        // is then left to that instance.
        if (this != mostCurrent) {
            return;
        }
        frm_print.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_print) Resume **");
        frm_print.processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Called through reflection so the options menu is rebuilt from the items added
                // during create; a failure is only printed.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first add, so a null list means no item was ever added and
        // onCreateOptionsMenu shows no menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook returns true, the hook takes over building the menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem mi = menu.add(item.title);
            if (item.drawable != null) {
                mi.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased, so an item whose event name is "Print" raises
            // "print_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; every other item uses its own click listener.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return frm_print.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the hook returns true, the key is consumed before the activity sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and above, the back key is consumed at once and its handler runs later
            // from the handler queue; if that handler returns false, HandleKeyDelayed finishes the
            // activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // Other keys, and back on older systems, run the handler now; a key the handler does
            // not consume falls through to the default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null or true result consumes the key; only an explicit false passes it on.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the intent that
        // started the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // No pause event is raised before afterFirstLayout has created the wrapper, or for an
        // instance that is no longer current.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (frm_print) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (frm_print) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The pause event receives whether the activity is finishing, which is the same value
            // logged as UserClosed.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // A real pause marks the process paused and clears mostCurrent; with dontPause set, both
        // are left unchanged.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that pauses without finishing is remembered, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying any instance drops the link, so the next onCreate finds no earlier instance
        // to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null while the activity is still being created
            // On a resume after a pause, the resume event is posted instead of raised inline, so
            // it runs after onResume returns. On the first creation, afterFirstLayout raises it
            // instead.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the BA first; the hook receives only the two codes and not the data
        // intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises "globals", which reaches _globals and creates fresh wrappers for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one event per permission, with granted set when the result code is 0
        // (PackageManager.PERMISSION_GRANTED). For example, two permissions with the second one
        // denied give (first, true) and then (second, false).
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // The main class is found through the package name. Any failure, including a missing
            // class or method, is rethrown as a RuntimeException and stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.setColor(Colors.ARGB(255, 68, 68, 68));
        mostCurrent._activity.LoadLayout("print_recibo", mostCurrent.activityBA);
        // Shows the same bitmap that the print button later sends.
        mostCurrent._img_recibo.setBitmap((Bitmap) starter._imageview_para_print.getObject());
        return "";
    }

    public static String _bt_imprimir_click() throws Exception {
        try {
            // On success a short toast is shown. Any exception is stored as the last exception,
            // logged with its text and shown in a long toast, and the method still returns
            // normally.
            mostCurrent._impressora.PrintBitmap((Bitmap) starter._imageview_para_print.getObject());
            Common.ToastMessageShow(BA.ObjectToCharSequence("Comprovante enviado para a impressora"), false);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("27208966", "Erro ao imprimir: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao imprimir o comprovante!"), true);
        }
        return "";
    }

    public static String _globals() throws Exception {
        // New wrappers are made every time globals runs, which afterFirstLayout does before
        // activity_create.
        mostCurrent._img_recibo = new ImageViewWrapper();
        mostCurrent._impressora = new PrinterW();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    // Polls until the layout has a size, then finishes creating the activity.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Once the hand-off has happened, leftover posts do nothing. A null mostCurrent,
            // meaning the activity paused in the meantime, also stops the polling.
            if (frm_print.afterFirstLayout) {
                return;
            }
            if (frm_print.mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check is retried
            // every 5 ms.
            if (frm_print.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the measured size into the layout params before the activity's views are
            // built.
            frm_print.mostCurrent.layout.getLayoutParams().height = frm_print.mostCurrent.layout.getHeight();
            frm_print.mostCurrent.layout.getLayoutParams().width = frm_print.mostCurrent.layout.getWidth();
            frm_print.afterFirstLayout = true;
            frm_print.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the sender of the "<event>_click" event.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress either inline through runDirectly or later from the queue with the
     * stored key code kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(frm_print.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false leaves the key unconsumed; for the back key, this class then
            // finishes the activity itself and reports the key as handled.
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    frm_print.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a queued message does not keep a destroyed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            frm_print current = frm_print.mostCurrent;
            // The resume event is raised only if the activity this message was made for is still
            // current when the message runs.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (frm_print) Resume **");
                if (current != frm_print.mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
