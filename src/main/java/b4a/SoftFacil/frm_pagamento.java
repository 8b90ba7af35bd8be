/*
 * Runs the payment screen of a point-of-sale sale whose totals and products sit in static fields
 * of starter. The user may set a discount, adds partial payments by method into _pagamentoslist
 * and the rows of _gridpagamentos, and confirms to save the sale over HTTP. Android lifecycle
 * calls become BA events on processBA, and the static handlers reach the views through
 * mostCurrent. Finalizing runs SaveVendaPDV, which awaits in turn GetAbreCaixaID,
 * GetNextNumeroNFCe, InsertVenda, InsertItens, InsertPagamentos and BaixaEstoque, and deletes the
 * stored sale if items or payments fail. Each async step is a ResumableSub: a switch on state that
 * suspends at WaitFor and continues with result[0].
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * All screen state is either static or reached through mostCurrent, the instance now shown. The
 * event handlers below are static and act on mostCurrent, so they assume afterFirstLayout has
 * already bound the views of that instance.
 */
public class frm_pagamento extends Activity implements B4AActivity {
    /**
     * Set to 1 on the first activity_create and after a failed GetLastID job in _jobdone;
     * _process_globals starts it at 0.
     */
    public static int _lastnfcenumber;
    public static B4XViewWrapper.XUI _xui;
    /**
     * Set by WaitForLayout once the layout has a size and reset by onCreate, so afterFirstLayout
     * runs once per created instance even if the poll was posted more than once.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * True until the first activity_create of the process has been raised; it is passed to that
     * event as FirstTime and decides whether the SHELL event is raised.
     */
    static boolean isFirst = true;
    public static frm_pagamento mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * older instance if it still exists, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime shared by every instance. It is built on the first onCreate and kept
     * afterwards, so only activityBA is rebuilt for each new instance.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answers to whether activity_keypress and activity_keyup subs exist; null until the
     * first key event looks them up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * One Map per payment, with keys Forma (the method label) and Valor (the amount as a double,
     * already capped at what was due). Entry i matches row i of _gridpagamentos; both are added
     * and removed together, so the indexes stay aligned.
     */
    public List _pagamentoslist = null;
    public LabelWrapper _lbl_total_venda = null;
    public ButtonWrapper _bt_cash = null;
    public ButtonWrapper _bt_pix_pos = null;
    public ButtonWrapper _bt_pix_qr = null;
    public ButtonWrapper _bt_fiado = null;
    public ButtonWrapper _bt_pay_card = null;
    public MaskedEditTextWrapper _txt_desconto_cash = null;
    public MaskedEditTextWrapper _txt_desconto_porcentagem = null;
    public ButtonWrapper _bt_finaliza = null;
    public ButtonWrapper _btn_del_item_pag = null;
    public LabelWrapper _lblcolumn_valor = null;
    public LabelWrapper _lblcolumn_forma_pag = null;
    public LabelWrapper _lblcolumn1_num_item = null;
    /**
     * Holds the amount of the next partial payment as text such as R$ 12,50. It is also rewritten
     * with what is still due after payments or discount changes.
     */
    public MaskedEditTextWrapper _txt_pag_parcial_total = null;
    public customlistview _gridpagamentos = null;
    public httpjob _httpjob1 = null;
    public LabelWrapper _lbl_troco = null;
    public ButtonWrapper _bt_close = null;
    /**
     * Method labels: grey means not chosen, and the green one marks the method of the last payment
     * button pressed.
     */
    public LabelWrapper _label_cash = null;
    public LabelWrapper _label_pix_pos = null;
    public LabelWrapper _label_pix_qr = null;
    public LabelWrapper _label_fiado = null;
    public LabelWrapper _label_pay_card = null;
    public PanelWrapper _pnlwait = null;
    public LabelWrapper _lblwait = null;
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
        mostCurrent = this;
        // The first creation in the process builds processBA and sets the device scale. Later
        // creations reuse it and finish any older instance held in previousOne, so only one
        // payment screen stays alive.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_pagamento"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (frm_pagamento).");
                    activity.finish();
                }
            }
        }
        // The process counts as paused until afterFirstLayout raises activity_resume, so events
        // arriving in between are handled as for a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Both window settings must come before setContentView, because Android rejects
        // requestFeature once content has been added. The screen runs without a title bar and in
        // fullscreen, matching the fullScreen and includeTitle constants.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Dropped here and published again in afterFirstLayout, so nothing uses the activity
        // context of an instance that is being replaced.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // The layout has no size yet inside onCreate. WaitForLayout polls every 5 ms until it
        // does, and it is posted here only when the starter helper returns true.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while the poll was pending; the stale instance then
        // does nothing.
        if (this != mostCurrent) {
            return;
        }
        // Builds the per-instance runtime over the sized layout and publishes it through a weak
        // reference, so process-level code can reach the current activity without keeping it
        // alive.
        activityBA = new BA(this, layout, processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_pagamento");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart from 0 for the views this instance is about to load.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity before any user event is
        // raised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_pagamento", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here. Process globals come first, then _globals creates the empty view
        // wrappers, and then activity_create runs, whose LoadLayout fills those wrappers.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (frm_pagamento) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can start another activity or be superseded, so resume is raised only if
        // this instance is still current.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_pagamento) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later, so the menu is
        // rebuilt with items added during activity_create; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Menu items may be added before Android asks for the menu. They are kept here and turned
        // into real items in onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation. Without stored items, no menu is
        // shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu})) {
            return true;
        }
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
                    // Items flagged addToBar are placed on the action bar through reflection on
                    // API 11 and later.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Click event names are lowercased with BA.cul so they match the runtime's lowercase
            // sub names.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home presses become activity_actionbarhomeclick; every other item falls back to the
        // platform's handling.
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
        return frm_pagamento.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled in this order: a hook first, then the activity_keypress sub. If neither
        // consumes the key, the platform handles it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and handled on a later message, so the
            // sub runs outside the key dispatch. Other keys ask the sub directly and fall through
            // to the platform when it returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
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
            // A null result, as from a sub that returns nothing, or a true result consumes the
            // key-up; false passes it on to the platform.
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
        // setIntent makes later getIntent calls see the new intent instead of the one that
        // launched the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to do if the instance paused before afterFirstLayout created _activity,
        // or if a newer instance is current.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before the pause event, so none outlives the paused
        // view.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (frm_pagamento) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (frm_pagamento) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // activity_pause receives UserClosed as isFinishing, which is true when the screen is
            // closing rather than just being covered.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Unless dontPause is set, events stop reaching this instance: the process is marked
        // paused and mostCurrent is cleared until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Kept so that a later onCreate can finish this instance if it is still around.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null while the activity is still being created
            // Posted rather than raised here, so activity_resume runs after onResume returns;
            // ResumeMessage checks again that this instance is still current.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first, so a call waiting on this request code receives them;
        // only the codes are passed to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission. A result code of 0, which is PERMISSION_GRANTED,
            // becomes true, and anything else becomes false.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals live in the package's main class and are initialized by reflection.
            // Any failure there is rethrown as a RuntimeException and ends the creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Escapes a text value placed inside a quoted SQL literal.
    private static String escapeSql(String s) {
        // Backslashes are doubled before quotes are doubled, so the quote pass adds no backslashes
        // that would need doubling later. Example: a\'b becomes a\\'b and then a\\''b. A null
        // input becomes the text null through String.valueOf.
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
    }

    // Escapes a text value placed inside a JSON string.
    private static String escapeJson(String s) {
        // Backslashes go first here for the same reason. Each statement is escaped for SQL first
        // and then as a whole for JSON, so a value a\b reaches the JSON body as a\\\\b, which JSON
        // decoding turns back into a\\b for the SQL text.
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\t", "\\t");
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loads the payment layout, then the wait overlay on top of it. The overlay covers the
        // screen while the fields are being prepared and is hidden by the last step.
        mostCurrent._activity.setColor(Colors.ARGB(255, 68, 68, 68));
        mostCurrent._activity.LoadLayout("pagamento", mostCurrent.activityBA);
        // This module is passed as the job's target, so the job's completion event comes back to
        // this module.
        mostCurrent._httpjob1._initialize(processBA, "HttpJob1", getObject());
        mostCurrent._activity.LoadLayout("laywait", mostCurrent.activityBA);
        mostCurrent._pnlwait.setVisible(true);
        mostCurrent._pnlwait.setColor(Colors.ARGB(200, 30, 30, 30));
        // The payment list starts empty on every creation, so payments are not kept when the
        // screen is recreated.
        mostCurrent._pagamentoslist.Initialize();
        if (_firsttime) {
            _lastnfcenumber = 1;
        }
        // Amounts are shown with at least one integer digit, exactly two decimals and no grouping,
        // with the point turned into a comma. Example: 1234.5 is shown as Total da venda: R$
        // 1234,50.
        mostCurrent._lbl_total_venda.setText(BA.ObjectToCharSequence("Total da venda: R$ "
                + Common.NumberFormat2(starter._pdv_totalgeral_ini, 1, 2, 2, false).replace(".", ",")));
        mostCurrent._lbl_total_venda.setTextColor(Colors.White);
        // The cash discount is preloaded from starter._pdv_desconto, but the percentage field
        // starts at 0% whatever that discount is; the percentage is only recomputed when a
        // discount field loses focus.
        mostCurrent._txt_desconto_cash.setText((Object) ("R$ "
                + Common.NumberFormat2(starter._pdv_desconto, 1, 2, 2, false).replace(".", ",")));
        mostCurrent._txt_desconto_cash.setTextColor(Colors.White);
        mostCurrent._txt_desconto_porcentagem.setText((Object) "0%");
        mostCurrent._txt_desconto_porcentagem.setTextColor(Colors.White);
        // Preloaded with the full amount due, so tapping a payment button straight away pays
        // everything with that one method.
        mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                + Common.NumberFormat2(starter._pdv_totalgeralpagar, 1, 2, 2, false).replace(".", ",")));
        mostCurrent._txt_pag_parcial_total.setTextColor(Colors.White);
        mostCurrent._lbl_troco.setText(BA.ObjectToCharSequence("R$ 0,00"));
        mostCurrent._lbl_troco.setTextColor(Colors.White);
        // Each masked field is wrapped as a plain EditTextWrapper over the same native view, so
        // _arredondaredittext can give it a dark, rounded background with a 10 dip corner radius.
        _arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._txt_desconto_cash.getObject()), Colors.ARGB(255, 40, 40, 40),
                Common.DipToCurrent(10));
        _arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._txt_desconto_porcentagem.getObject()), Colors.ARGB(255, 40, 40, 40),
                Common.DipToCurrent(10));
        _arredondaredittext((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._txt_pag_parcial_total.getObject()), Colors.ARGB(255, 40, 40, 40),
                Common.DipToCurrent(10));
        // Both start values are taken once here, in the yyyy-MM-dd HH:mm:ss format; the inserts
        // below take fresh timestamps of their own.
        starter._pdv_dataemissao = _getcurrentdatetime();
        starter._pdv_hora_xml = _getcurrentdatetime();
        // Grey method labels mean no method has been picked yet; the click handlers paint the
        // chosen label green.
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        // Finaliza starts disabled, and _atualizarestadobotaofinaliza(0) then checks it again.
        // With no payments and an amount due above 0 it stays off, while an amount due of 0 passes
        // 0 >= 0 and turns it on.
        mostCurrent._bt_finaliza.setEnabled(false);
        mostCurrent._bt_finaliza.setColor(Colors.ARGB(255, 60, 60, 60));
        mostCurrent._bt_finaliza.setTextColor(Colors.White);
        _atualizarestadobotaofinaliza(0);
        mostCurrent._txt_pag_parcial_total.RequestFocus();
        mostCurrent._pnlwait.setVisible(false);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            // Back leaves without a sale, so _origem is cleared, unlike a successful finish, which
            // sets it. Returning true marks the key as handled, so HandleKeyDelayed does not
            // finish the activity a second time.
            starter._origem = "";
            mostCurrent._activity.Finish();
            return true;
        }
        return false;
    }

    public static String _activity_resume() throws Exception {
        try {
            // Back from the PIX QR screen
            if (starter._pixqr_origem.equals("PIX_QR_CONFIRMADO")) {
                if (starter._pixqr_confirmado) {
                    // The amount added is read again from _txt_pag_parcial_total and capped inside
                    // _adicionarpagamentoparcial; _pixqr_valor is not used for it.
                    _adicionarpagamentoparcial("PIX QR");
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento PIX QR confirmado!"), false);
                } else {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento PIX QR n\u00e3o confirmado."), false);
                }
                // The handshake fields are reset in both outcomes, so a later resume cannot add
                // the same PIX payment twice.
                starter._pixqr_origem = "";
                starter._pixqr_valor = 0;
                starter._pixqr_confirmado = false;
            }
            // Runs on every resume, including the one that comes right after creation.
            mostCurrent._txt_pag_parcial_total.RequestFocus();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("214352399",
                    "Erro em Activity_Resume: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar retorno do Pix QR!"), true);
        }
        return "";
    }

    public static String _adicionarpagamentoparcial(String _forma) throws Exception {
        try {
            // Change is previewed before the amount is validated. With 100 due, 60 paid and R$ 50
            // typed, 50 + 60 = 110 > 100, so the change label blinks R$ 10.00.
            double _totalpago = _calculartotalpago();
            double _total_com_valor = _parsedouble(mostCurrent._txt_pag_parcial_total.getText().replace("R$", "").trim())
                    + _totalpago;
            if (_total_com_valor > starter._pdv_totalgeralpagar) {
                String _troco_calc = "R$ "
                        + Common.NumberFormat2(_total_com_valor - starter._pdv_totalgeralpagar, 1, 2, 2, true);
                _piscarlabel(mostCurrent._lbl_troco, _troco_calc);
            }
            double _valor = _parsedouble(mostCurrent._txt_pag_parcial_total.getText().replace("R$", "").trim());
            // Blank, zero, negative or unparseable text gives 0 or less, and then nothing is
            // added.
            if (_valor <= 0) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Informe um valor v\u00e1lido"), true);
                return "";
            }
            double _totalpago2 = _calculartotalpago();
            // the payment is capped at the amount still due
            double _valor_para_adicionar = starter._pdv_totalgeralpagar - _totalpago2;
            // Example: with 100 due and 60 paid, 40 is left. Typing 50 adds 40, and typing 30 adds
            // 30.
            if (!(_valor > _valor_para_adicionar)) {
                _valor_para_adicionar = _valor;
            }
            Map _pagamento_item = new Map();
            _pagamento_item.Initialize();
            _pagamento_item.Put("Forma", _forma);
            _pagamento_item.Put("Valor", _valor_para_adicionar);
            mostCurrent._pagamentoslist.Add(_pagamento_item.getObject());
            // Each row gets its own panel loaded from row_layout_pagamento. The _lblcolumn fields
            // are then used to fill the labels of the row just loaded, so afterwards they refer to
            // the newest row.
            PanelWrapper _row_panel = new PanelWrapper();
            _row_panel.Initialize(mostCurrent.activityBA, "");
            _row_panel.LoadLayout("row_layout_pagamento", mostCurrent.activityBA);
            // The row number is the list size after the add, so rows are numbered from 1.
            mostCurrent._lblcolumn1_num_item.setText(BA.ObjectToCharSequence(mostCurrent._pagamentoslist.getSize()));
            mostCurrent._lblcolumn_forma_pag.setText(BA.ObjectToCharSequence(_forma));
            mostCurrent._lblcolumn_valor.setText(BA.ObjectToCharSequence("R$ "
                    + Common.NumberFormat2(_valor_para_adicionar, 1, 2, 2, false).replace(".", ",")));
            mostCurrent._lblcolumn1_num_item.setTextColor(Colors.White);
            mostCurrent._lblcolumn_forma_pag.setTextColor(Colors.White);
            mostCurrent._lblcolumn_valor.setTextColor(Colors.White);
            // The columns take 10, 45 and 30 percent of the screen width, 85 percent in all,
            // inside a 35 dip row.
            _row_panel.setHeight(Common.DipToCurrent(35));
            mostCurrent._lblcolumn1_num_item.setWidth(Common.PerXToCurrent(10.0F, mostCurrent.activityBA));
            mostCurrent._lblcolumn_forma_pag.setWidth(Common.PerXToCurrent(45.0F, mostCurrent.activityBA));
            mostCurrent._lblcolumn_valor.setWidth(Common.PerXToCurrent(30.0F, mostCurrent.activityBA));
            // Rows alternate shades by count: the 2nd, 4th and other even-numbered rows are
            // darker.
            if (mostCurrent._pagamentoslist.getSize() % 2 == 0) {
                _row_panel.setColor(Colors.ARGB(255, 20, 20, 20));
            } else {
                _row_panel.setColor(Colors.ARGB(255, 40, 40, 40));
            }
            // The payment map is stored as the row's value, and the row is appended at the same
            // index as the list entry.
            mostCurrent._gridpagamentos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _row_panel.getObject()), _pagamento_item.getObject());
            // Checks Finaliza again and refills the amount field with what is still due.
            _atualizarestadobotaofinaliza(0);
            mostCurrent._txt_pag_parcial_total.RequestFocus();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("215138871", "Erro em AdicionarPagamentoParcial: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao adicionar pagamento"), true);
        }
        return "";
    }

    public static String _arredondaredittext(EditTextWrapper _edt, int _cor, float _raio) throws Exception {
        try {
            // Works on the native view by reflection: a GradientDrawable with the given color and
            // corner radius in pixels replaces the field's background. A failure is logged and
            // leaves the old background in place.
            JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _edt.getObject());
            // rounded background drawable
            JavaObject _bg = new JavaObject();
            _bg.InitializeNewInstance("android.graphics.drawable.GradientDrawable", (Object[]) Common.Null);
            _bg.RunMethod("setColor", new Object[] {_cor});
            _bg.RunMethod("setCornerRadius", new Object[] {_raio});
            _jo.RunMethod("setBackground", new Object[] {_bg.getObject()});
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("214417929",
                    "Erro em ArredondarEditText: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * _valorextra counts an amount that is not yet in the list; every caller shown passes 0.
     */
    public static String _atualizarestadobotaofinaliza(double _valorextra) throws Exception {
        try {
            double _totalpago = _calculartotalpago();
            double _total_acompanhado = _totalpago + _valorextra;
            // If the amount paid is at least the amount due, Finaliza is enabled and the amount
            // field is cleared; change is shown, blinking, only when paid exceeds due. Example:
            // 100 due and 100 paid enable it with R$ 0,00 change.
            if (_total_acompanhado >= starter._pdv_totalgeralpagar) {
                mostCurrent._bt_finaliza.setEnabled(true);
                mostCurrent._bt_finaliza.setColor(Colors.ARGB(255, 80, 120, 80));
                if (_total_acompanhado > starter._pdv_totalgeralpagar) {
                    String _troco_calc = "R$ "
                            + Common.NumberFormat2(_total_acompanhado - starter._pdv_totalgeralpagar, 1, 2, 2, true);
                    _piscarlabel(mostCurrent._lbl_troco, _troco_calc);
                } else {
                    mostCurrent._lbl_troco.setText(BA.ObjectToCharSequence("R$ 0,00"));
                }
                mostCurrent._txt_pag_parcial_total.setText((Object) "R$ 0,00");
            } else {
                // When paid is below due, the field shows what is missing and a toast says so, but
                // only once a payment exists, so an empty list keeps the typed text. Example: 100
                // due and 60 paid give 40. These texts skip the point-to-comma replace used
                // elsewhere; _parsedouble reads either form.
                double _falta = starter._pdv_totalgeralpagar - _totalpago;
                if (mostCurrent._pagamentoslist.getSize() > 0) {
                    mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                            + Common.NumberFormat2(_falta, 1, 2, 2, false)));
                }
                mostCurrent._lbl_troco.setText(BA.ObjectToCharSequence("R$ 0,00"));
                mostCurrent._bt_finaliza.setEnabled(false);
                mostCurrent._bt_finaliza.setColor(Colors.ARGB(255, 60, 60, 60));
                if (mostCurrent._pagamentoslist.getSize() > 0) {
                    String _mensagem = "Falta R$ " + Common.NumberFormat2(_falta, 1, 2, 2, true)
                            + " para completar o pagamento";
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_mensagem), false);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("215204381", "Erro em AtualizarEstadoBotaoFinaliza: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao atualizar estado do bot\u00e3o Finalizar"), true);
        }
        return "";
    }

    public static Common.ResumableSubWrapper _baixaestoque() throws Exception {
        // Starts the sub, which runs until its first WaitFor, and returns its wrapper so a caller
        // can WaitFor complete and receive the boolean it returns.
        ResumableSub_BaixaEstoque rsub = new ResumableSub_BaixaEstoque(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _bt_cash_click() throws Exception {
        // Paints the cash label green and the others grey, then adds a payment labeled DINHEIRO.
        // InsertPagamentos matches this exact label when choosing the stored payment code.
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 106, 148, 37));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        _adicionarpagamentoparcial("DINHEIRO");
        return "";
    }

    public static String _bt_close_click() throws Exception {
        // Discards the payments and their rows and leaves without a sale, clearing _origem just as
        // Back does.
        if (mostCurrent._pagamentoslist.getSize() > 0) {
            mostCurrent._pagamentoslist.Clear();
            mostCurrent._gridpagamentos._clear();
        }
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        starter._origem = "";
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _bt_fiado_click() throws Exception {
        // Adds a payment labeled NÃO PAGO; like the other labels, this text must match what
        // InsertPagamentos looks for.
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 106, 148, 37));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        _adicionarpagamentoparcial("N\u00c3O PAGO");
        return "";
    }

    public static void _bt_finaliza_click() throws Exception {
        // Starts the confirmation flow. Nothing waits for it, so the click returns as soon as the
        // dialog is shown or a check fails.
        ResumableSub_Bt_Finaliza_Click rsub = new ResumableSub_Bt_Finaliza_Click(null);
        rsub.resume(processBA, null);
    }

    public static String _bt_pay_card_click() throws Exception {
        // Highlights the card label and adds a payment labeled CARTÃO POS.
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 106, 148, 37));
        _adicionarpagamentoparcial("CART\u00c3O POS");
        return "";
    }

    public static String _bt_pix_pos_click() throws Exception {
        // Adds a payment labeled PIX POS, which is stored with the same payment code as PIX QR.
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 106, 148, 37));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        _adicionarpagamentoparcial("PIX POS");
        return "";
    }

    public static String _bt_pix_qr_click() throws Exception {
        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 106, 148, 37));
        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
        // Unlike the other methods, PIX QR adds nothing yet. The amount is validated and capped as
        // for a partial payment (100 due, 60 paid and 50 typed send 40), handed to the QR screen,
        // and added in _activity_resume once that screen reports confirmation.
        double _valorpagamento = _parsedouble(mostCurrent._txt_pag_parcial_total.getText().replace("R$", "").trim());
        if (_valorpagamento <= 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Informe um valor v\u00e1lido para o QR Code"), true);
            return "";
        }
        double _totalpago = _calculartotalpago();
        double _faltapagar = starter._pdv_totalgeralpagar - _totalpago;
        if (_valorpagamento > _faltapagar) {
            _valorpagamento = _faltapagar;
        }
        // The handshake starts as open and unconfirmed; _activity_resume acts only after these
        // fields read PIX_QR_CONFIRMADO.
        starter._pixqr_origem = "PIX_QR_ABERTO";
        starter._pixqr_valor = _valorpagamento;
        starter._pixqr_confirmado = false;
        IntentWrapper _intent = new IntentWrapper();
        _intent.Initialize("", "");
        // The component is the package name followed by the short class form /.frm_qrcode, which
        // resolves to a class inside this package.
        _intent.SetComponent(B4AApplication.getPackageName() + "/.frm_qrcode");
        // The PIX key comes from starter; the receiver name and city are fixed strings.
        _intent.PutExtra("ChavePix", starter._chavepix);
        _intent.PutExtra("ValorPagar", _valorpagamento);
        _intent.PutExtra("NomeRecebedor", "CLIENTE");
        _intent.PutExtra("CidadeRecebedor", "NATAL-RN");
        Common.StartActivity(processBA, _intent.getObject());
        return "";
    }

    public static void _btn_del_item_pag_click() throws Exception {
        // Runs the delete confirmation. Sender still refers to the tapped button, because the sub
        // reads it before its first wait.
        ResumableSub_btn_del_item_pag_Click rsub = new ResumableSub_btn_del_item_pag_Click(null);
        rsub.resume(processBA, null);
    }

    public static double _calculartotalpago() throws Exception {
        try {
            // Each Valor goes through _parsedouble, which rounds a stored double to two decimals,
            // so 33.333 counts as 33.33. On any error this shows a toast and returns 0, as if
            // nothing had been paid.
            double _totalpago = 0;
            int size = mostCurrent._pagamentoslist.getSize();
            for (int _i = 0; _i < size; _i++) {
                Map _pag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) mostCurrent._pagamentoslist.Get(_i));
                _totalpago += _parsedouble(_pag.Get("Valor"));
            }
            return _totalpago;
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("215269896",
                    "Erro em CalcularTotalPago: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao calcular total pago"), true);
            return 0;
        }
    }

    public static Common.ResumableSubWrapper _getabrecaixaid() throws Exception {
        ResumableSub_GetAbreCaixaID rsub = new ResumableSub_GetAbreCaixaID(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _getcurrentdatetime() throws Exception {
        long _now = DateTime.getNow();
        // Changes the process-wide DateTime date and time formats as a side effect, so later
        // DateTime.Date or DateTime.Time calls anywhere use yyyy-MM-dd and HH:mm:ss.
        DateTime.setDateFormat("yyyy-MM-dd");
        DateTime.setTimeFormat("HH:mm:ss");
        return DateTime.Date(_now) + " " + DateTime.Time(_now);
    }

    public static Common.ResumableSubWrapper _getnextnumeronfce() throws Exception {
        ResumableSub_GetNextNumeroNFCe rsub = new ResumableSub_GetNextNumeroNFCe(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _globals() throws Exception {
        // Raised through the globals event before activity_create. It creates empty wrappers that
        // LoadLayout binds later; the List is created uninitialized and is initialized in
        // _activity_create.
        mostCurrent._pagamentoslist = new List();
        mostCurrent._lbl_total_venda = new LabelWrapper();
        mostCurrent._bt_cash = new ButtonWrapper();
        mostCurrent._bt_pix_pos = new ButtonWrapper();
        mostCurrent._bt_pix_qr = new ButtonWrapper();
        mostCurrent._bt_fiado = new ButtonWrapper();
        mostCurrent._bt_pay_card = new ButtonWrapper();
        mostCurrent._txt_desconto_cash = new MaskedEditTextWrapper();
        mostCurrent._txt_desconto_porcentagem = new MaskedEditTextWrapper();
        mostCurrent._bt_finaliza = new ButtonWrapper();
        mostCurrent._btn_del_item_pag = new ButtonWrapper();
        mostCurrent._lblcolumn_valor = new LabelWrapper();
        mostCurrent._lblcolumn_forma_pag = new LabelWrapper();
        mostCurrent._lblcolumn1_num_item = new LabelWrapper();
        mostCurrent._txt_pag_parcial_total = new MaskedEditTextWrapper();
        mostCurrent._gridpagamentos = new customlistview();
        mostCurrent._httpjob1 = new httpjob();
        mostCurrent._lbl_troco = new LabelWrapper();
        mostCurrent._bt_close = new ButtonWrapper();
        mostCurrent._label_cash = new LabelWrapper();
        mostCurrent._label_pix_pos = new LabelWrapper();
        mostCurrent._label_pix_qr = new LabelWrapper();
        mostCurrent._label_fiado = new LabelWrapper();
        mostCurrent._label_pay_card = new LabelWrapper();
        mostCurrent._pnlwait = new PanelWrapper();
        mostCurrent._lblwait = new LabelWrapper();
        return "";
    }

    public static Common.ResumableSubWrapper _insertitens() throws Exception {
        ResumableSub_InsertItens rsub = new ResumableSub_InsertItens(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _insertpagamentos() throws Exception {
        ResumableSub_InsertPagamentos rsub = new ResumableSub_InsertPagamentos(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _insertvenda() throws Exception {
        ResumableSub_InsertVenda rsub = new ResumableSub_InsertVenda(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _jobdone(httpjob _job) throws Exception {
        try {
            // Logs and toasts the outcome of jobs by name. Each job is released at the end,
            // whatever happened before.
            Common.LogImpl("215466498", "JobDone chamado para: " + _job._jobname, 0);
            if (_job._success) {
                String _response = _job._getstring();
                Common.LogImpl("215466501", "Resposta do servidor (" + _job._jobname + "): " + _response, 0);
                JSONParser _parser = new JSONParser();
                _parser.Initialize(_response);
                Map _root = _parser.NextObject();
                if (_root.ContainsKey("success")) {
                    if (_root.Get("success").equals(true)) {
                        // switchObjectToInt gives 0 when the name is InsertVenda and -1 for any
                        // other name, so the nonzero branch sorts the other names by their prefix.
                        if (BA.switchObjectToInt(_job._jobname, "InsertVenda") != 0) {
                            if (_job._jobname.startsWith("InsertItens_")) {
                                Common.LogImpl("215466513", "Item " + _job._jobname + " inserido com sucesso", 0);
                            } else if (_job._jobname.startsWith("InsertPagamentos_")) {
                                Common.LogImpl("215466515", "Pagamento " + _job._jobname + " inserido com sucesso", 0);
                            }
                        } else {
                            Common.LogImpl("215466510", "Venda inserida com sucesso", 0);
                        }
                    } else {
                        Common.LogImpl("215466519",
                                "Erro na resposta (" + _job._jobname + "): " + BA.ObjectToString(_root.Get("error")), 0);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Erro: " + BA.ObjectToString(_root.Get("error"))),
                                true);
                        // A failed GetLastID job resets _lastnfcenumber to 1, here and in each of
                        // the other failure branches.
                        if (_job._jobname.equals("GetLastID")) {
                            _lastnfcenumber = 1;
                        }
                    }
                } else {
                    Common.LogImpl("215466524",
                            "Resposta inv\u00e1lida (" + _job._jobname + "): JSON sem 'success'", 0);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Resposta inv\u00e1lida do servidor!"), true);
                    if (_job._jobname.equals("GetLastID")) {
                        _lastnfcenumber = 1;
                    }
                }
            } else {
                Common.LogImpl("215466529",
                        "Erro na requisi\u00e7\u00e3o (" + _job._jobname + "): " + _job._errormessage, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "
                        + _job._errormessage), true);
                if (_job._jobname.equals("GetLastID")) {
                    _lastnfcenumber = 1;
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("215466534", "Erro em JobDone (" + _job._jobname + "): "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao processar resposta: "
                    + Common.LastException(mostCurrent.activityBA).getMessage()), true);
            if (_job._jobname.equals("GetLastID")) {
                _lastnfcenumber = 1;
            }
        }
        _job._release();
        return "";
    }

    // True when the request went through and the server reports that the statement ran.
    public static boolean _respostaok(httpjob _job) throws Exception {
        // Only a Boolean true under success counts. Example: a body with success true gives true.
        // success false, success given as 1 or as the text true, or a body that is not JSON all
        // give false. A missing key yields null, whose equals call throws, and the exception is
        // caught as false.
        if (!_job._success) {
            return false;
        }
        try {
            JSONParser _parser = new JSONParser();
            _parser.Initialize(_job._getstring());
            return _parser.NextObject().Get("success").equals(true);
        } catch (Exception e) {
            processBA.setLastException(e);
            return false;
        }
    }

    public static double _parsedouble(Object _valor) throws Exception {
        try {
            // Null and empty give 0. A number is first formatted with two decimals and no
            // grouping. Text has R$, % and spaces removed, and its comma turned into a point.
            // Examples: R$ 12,50 gives 12.5, 15% gives 15 and abc gives 0. A value with both a
            // thousands point and a decimal comma, such as 1.234,56, becomes 1.234.56 and gives 0.
            if (_valor != null && !_valor.equals("")) {
                String _valorstr;
                if (Common.IsNumber(BA.ObjectToString(_valor))) {
                    _valorstr = Common.NumberFormat2(BA.ObjectToNumber(_valor), 0, 2, 2, false);
                } else {
                    _valorstr = BA.ObjectToString(_valor) + "";
                }
                _valorstr = _valorstr.replace("R$", "").replace("%", "").replace(",", ".").trim();
                if (Common.IsNumber(_valorstr)) {
                    return Double.parseDouble(_valorstr);
                }
                return 0;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("216056333",
                    "Erro em ParseDouble: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return 0;
    }

    public static int _parseint(Object _valor) throws Exception {
        try {
            // Defaults to 1, not 0: null, empty or non-numeric input gives 1, so a product without
            // a Quantidade counts as one unit. A numeric value is formatted without decimals and
            // then floored, so 3 gives 3.
            if (_valor != null && !_valor.equals("")) {
                String _valorstr;
                if (Common.IsNumber(BA.ObjectToString(_valor))) {
                    _valorstr = Common.NumberFormat2(BA.ObjectToNumber(_valor), 0, 0, 0, false);
                } else {
                    _valorstr = BA.ObjectToString(_valor) + "";
                }
                _valorstr = _valorstr.trim();
                if (Common.IsNumber(_valorstr)) {
                    return (int) Common.Floor(Double.parseDouble(_valorstr));
                }
                return 1;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("216121869",
                    "Erro em ParseInt: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return 1;
    }

    public static void _piscarlabel(LabelWrapper _lbl, String _valor) throws Exception {
        // Fire and forget: the caller continues at once while the label blinks in the background.
        ResumableSub_PiscarLabel rsub = new ResumableSub_PiscarLabel(null, _lbl, _valor);
        rsub.resume(processBA, null);
    }

    public static String _process_globals() throws Exception {
        _lastnfcenumber = 0;
        _xui = new B4XViewWrapper.XUI();
        return "";
    }

    public static Common.ResumableSubWrapper _savevendapdv() throws Exception {
        ResumableSub_SaveVendaPDV rsub = new ResumableSub_SaveVendaPDV(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _txt_desconto_cash_click() throws Exception {
        mostCurrent._txt_desconto_cash.RequestFocus();
        return "";
    }

    public static String _txt_desconto_cash_focuschanged(boolean _hasfocus) throws Exception {
        // Acts when the field loses focus. Example: a total of 200 before discount and R$ 20 typed
        // give 180 due, 10.0%, and an amount field of 180 minus what is already paid. A discount
        // above the total clamps the amount due to 0, while the percentage still goes above 100:
        // 250 gives 125.0%.
        if (Common.Not(_hasfocus)) {
            try {
                double _desconto_valor = _parsedouble(mostCurrent._txt_desconto_cash.getText().replace("R$", "").trim());
                starter._pdv_desconto = _desconto_valor;
                double _total_novo = starter._pdv_totalgeral_ini - _desconto_valor;
                if (_total_novo < 0) {
                    _total_novo = 0;
                }
                starter._pdv_totalgeralpagar = _total_novo;
                mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                        + Common.NumberFormat2(_total_novo - _calculartotalpago(), 1, 2, 2, false)));
                // Without a positive starting total, the percentage is shown as 0% instead of
                // dividing by zero.
                if (starter._pdv_totalgeral_ini > 0) {
                    double _percentual = _desconto_valor / starter._pdv_totalgeral_ini * 100;
                    mostCurrent._txt_desconto_porcentagem.setText((Object) (Common.NumberFormat2(_percentual, 1, 1, 1, false)
                            + "%"));
                } else {
                    mostCurrent._txt_desconto_porcentagem.setText((Object) "0%");
                }
                mostCurrent._txt_desconto_cash.setText((Object) ("R$ "
                        + Common.NumberFormat2(_desconto_valor, 1, 2, 2, false)));
                _atualizarestadobotaofinaliza(0);
                // Focus goes back to the amount field, ready for the next payment.
                mostCurrent._txt_pag_parcial_total.RequestFocus();
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("214680083", "Erro em Txt_Desconto_Cash_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao calcular desconto"), true);
            }
        }
        return "";
    }

    public static String _txt_desconto_porcentagem_click() throws Exception {
        mostCurrent._txt_desconto_porcentagem.RequestFocus();
        return "";
    }

    public static String _txt_desconto_porcentagem_focuschanged(boolean _hasfocus) throws Exception {
        if (Common.Not(_hasfocus)) {
            try {
                double _percentual = _parsedouble(mostCurrent._txt_desconto_porcentagem.getText().replace("%", "").trim());
                // Example: 10% of 200 gives a discount of 20 and 180 due, and the percentage is
                // rewritten with one decimal as 10.0%.
                double _desconto_valor = _percentual / 100 * starter._pdv_totalgeral_ini;
                starter._pdv_desconto = _desconto_valor;
                double _total_novo = starter._pdv_totalgeral_ini - _desconto_valor;
                if (_total_novo < 0) {
                    _total_novo = 0;
                }
                starter._pdv_totalgeralpagar = _total_novo;
                mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                        + Common.NumberFormat2(_total_novo - _calculartotalpago(), 1, 2, 2, false)));
                mostCurrent._txt_desconto_cash.setText((Object) ("R$ "
                        + Common.NumberFormat2(_desconto_valor, 1, 2, 2, false)));
                mostCurrent._txt_desconto_porcentagem.setText((Object) (Common.NumberFormat2(_percentual, 1, 1, 1, false)
                        + "%"));
                _atualizarestadobotaofinaliza(0);
                mostCurrent._txt_pag_parcial_total.RequestFocus();
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.LogImpl("214745615", "Erro em Txt_Desconto_Porcentagem_FocusChanged: "
                        + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao calcular desconto em porcentagem"), true);
            }
        }
        return "";
    }

    public static String _txt_pag_parcial_total_click() throws Exception {
        mostCurrent._txt_pag_parcial_total.RequestFocus();
        return "";
    }

    /**
     * Empty; the WaitFor calls in this file wait on events named complete and msgbox_result.
     */
    public static void _complete(boolean success) throws Exception {
    }

    public static void _msgbox_result(int result) throws Exception {
    }

    // Polls until the layout has a size, then finishes creating the activity.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once afterFirstLayout has run or when no instance is current.
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check is retried in
            // 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written into the layout params, which fixes the root layout at
            // this size for the layouts loaded afterwards.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu item's title is passed as the sender of the event named after the item plus
            // _click.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when the key is handled. A null or true result from activity_keypress
         * counts as handled. A false result lets the key fall through, except Back, which then
         * finishes the activity.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false,
                    "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            frm_pagamento current = mostCurrent;
            // The weak reference keeps a pending message from holding a finished activity alive.
            // The resume is raised only if that same instance is still current when the message
            // runs.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (frm_pagamento) Resume **");
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    // Subtracts the sold quantities from the stock, one request per product.
    public static class ResumableSub_BaixaEstoque extends BA.ResumableSub {
        /**
         * Loop bounds: step3 is 1 and limit3 is the last index of the product list.
         */
        int limit3;
        int step3;
        boolean _sucesso = false;
        int _i = 0;
        Map _item = null;
        String _codcurto = "";
        int _quantidade = 0;
        String _querybaixa = "";
        httpjob _job = null;
        frm_pagamento parent;

        public ResumableSub_BaixaEstoque(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Runs as a switch on state inside a loop. Each case sets the next state, and
            // returning suspends the sub until Common.WaitFor calls resume again with the awaited
            // result in result[0]. catchState is the state that takes over when an exception is
            // thrown in the try region; 0 means none, and the exception is then rethrown.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            _sucesso = true;
                            break;
                        case 1:
                            state = 10;
                            catchState = 9;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 9;
                            break;
                        case 4:
                            state = 7;
                            step3 = 1;
                            // Walks starter._pdv_productlist from 0 to size - 1. An empty list
                            // gives a limit of -1, which skips the loop and returns true.
                            limit3 = starter._pdv_productlist.getSize() - 1;
                            _i = 0;
                            state = 11;
                            break;
                        case 6:
                            state = 12;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) starter._pdv_productlist.Get(_i));
                            _codcurto = BA.ObjectToString(_item.Get("codcurto"));
                            _quantidade = _parseint(_item.Get("Quantidade"));
                            // Example: codcurto A1 with Quantidade 2 gives UPDATE produtos SET
                            // qtdEstoque = qtdEstoque - 2 WHERE codcurto = 'A1'. A missing
                            // quantity counts as 1 through _parseint.
                            _querybaixa = "UPDATE produtos SET qtdEstoque = qtdEstoque - "
                                    + BA.NumberToString(_quantidade) + " WHERE codcurto = '" + escapeSql(_codcurto) + "'";
                            _job = new httpjob();
                            _job._initialize(processBA, "BaixaEstoque_" + BA.NumberToString(_i), getObject());
                            // The JSON body carries the database password and name from starter
                            // together with the statement.
                            _job._poststring(starter._urlbase,
                                    "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(_querybaixa)
                                    + "\"}");
                            _job._getrequest().SetContentType("application/json");
                            // Each request may take up to 10 seconds, and one product is sent at a
                            // time, each after the previous reply.
                            _job._getrequest().setTimeout(10000);
                            Common.WaitFor("jobdone", processBA, this, _job);
                            state = 13;
                            return;
                        case 7:
                            state = 10;
                            _sucesso = true;
                            break;
                        case 9:
                            state = 10;
                            catchState = 0;
                            Common.LogImpl("215859732", "Erro em BaixaEstoque: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            _sucesso = false;
                            break;
                        case 10:
                            state = -1;
                            catchState = 0;
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 11:
                            state = 7;
                            // The loop continues while _i has not passed limit3 in the direction
                            // of step3.
                            if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                                state = 6;
                            }
                            break;
                        case 12:
                            state = 11;
                            _i += step3;
                            break;
                        case 13:
                            state = 12;
                            // result[0] is the finished job. Updates already applied for earlier
                            // products stay applied when a later one fails.
                            _job = (httpjob) result[0];
                            // a statement that did not run ends the loop as a failure
                            if (!_respostaok(_job)) {
                                _sucesso = false;
                                state = 10;
                            }
                            _job._release();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Checks, in order, that a payment exists, that products exist and that the amount due is
     * covered, then asks for confirmation and saves. Each failing check shows a toast and ends the
     * sub.
     */
    public static class ResumableSub_Bt_Finaliza_Click extends BA.ResumableSub {
        double _totalpago = 0;
        double _troco = 0;
        String _mensagem = "";
        int _resposta = 0;
        boolean _sucesso = false;
        frm_pagamento parent;

        public ResumableSub_Bt_Finaliza_Click(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        if (mostCurrent._pagamentoslist.getSize() == 0) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Adicione pelo menos uma forma de pagamento"),
                                true);
                        return;
                    case 4:
                        state = 7;
                        if (starter._pdv_productlist.getSize() == 0) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum produto adicionado \u00e0 venda!"), true);
                        return;
                    case 7:
                        state = 8;
                        _totalpago = _calculartotalpago();
                        break;
                    case 8:
                        state = 11;
                        // Example: 90 paid against 100 due stops here. 100 paid goes on with no
                        // change line, and 120 paid adds Troco: R$ 20,00 to the question.
                        if (_totalpago < starter._pdv_totalgeralpagar) {
                            state = 10;
                        }
                        break;
                    case 10:
                        state = 11;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("O total pago \u00e9 inferior ao valor da venda"),
                                true);
                        return;
                    case 11:
                        state = 12;
                        _troco = _totalpago - starter._pdv_totalgeralpagar;
                        _mensagem = "Deseja finalizar o pagamento?";
                        break;
                    case 12:
                        state = 17;
                        if (_troco > 0) {
                            state = 14;
                        }
                        break;
                    case 14:
                        state = 17;
                        _mensagem = _mensagem + "\nTroco: R$ "
                                + Common.NumberFormat2(_troco, 1, 2, 2, false).replace(".", ",");
                        break;
                    case 17:
                        state = 18;
                        // The dialog is asynchronous; WaitFor suspends the sub until msgbox_result
                        // delivers the button code through state 28.
                        Common.Msgbox2Async(BA.ObjectToCharSequence(_mensagem),
                                BA.ObjectToCharSequence("Confirma\u00e7\u00e3o"), "Sim", "N\u00e3o", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 28;
                        return;
                    case 18:
                        state = 27;
                        // Only Sim, DialogResponse.POSITIVE, saves; Não or cancelling ends the sub
                        // and leaves the screen unchanged.
                        if (_resposta == DialogResponse.POSITIVE) {
                            state = 20;
                        }
                        break;
                    case 20:
                        state = 21;
                        // Waits for SaveVendaPDV to finish; its boolean arrives through state 29.
                        Common.WaitFor("complete", processBA, this, _savevendapdv());
                        state = 29;
                        return;
                    case 21:
                        state = 26;
                        if (_sucesso) {
                            state = 23;
                        } else {
                            state = 25;
                        }
                        break;
                    case 23:
                        state = 26;
                        // tells the PDV screen that a sale was just closed
                        starter._origem = "NEW_PDV_PAG";
                        // After a saved sale, every field is reset to zero before the activity
                        // finishes.
                        mostCurrent._pagamentoslist.Clear();
                        mostCurrent._gridpagamentos._clear();
                        mostCurrent._lbl_total_venda.setText(BA.ObjectToCharSequence("Total da venda: R$ "
                                + Common.NumberFormat2(0, 1, 2, 2, false).replace(".", ",")));
                        mostCurrent._txt_desconto_cash.setText((Object) ("R$ "
                                + Common.NumberFormat2(0, 1, 2, 2, false).replace(".", ",")));
                        mostCurrent._txt_desconto_porcentagem.setText((Object) "0%");
                        mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                                + Common.NumberFormat2(0, 1, 2, 2, false).replace(".", ",")));
                        mostCurrent._lbl_troco.setText(BA.ObjectToCharSequence("R$ 0,00"));
                        mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
                        mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
                        mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
                        mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
                        mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
                        mostCurrent._activity.Finish();
                        break;
                    case 25:
                        state = 26;
                        // On failure the screen stays open with its payments, so the user can
                        // confirm again.
                        Common.LogImpl("215401003", "Falha ao finalizar venda", 0);
                        break;
                    case 26:
                        state = 27;
                        break;
                    case 27:
                        state = -1;
                        break;
                    case 28:
                        state = 18;
                        _resposta = (Integer) result[0];
                        break;
                    case 29:
                        state = 21;
                        _sucesso = (Boolean) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Deletes the payment whose row button was tapped, after confirmation, and keeps
     * _pagamentoslist and the grid aligned.
     */
    public static class ResumableSub_btn_del_item_pag_Click extends BA.ResumableSub {
        int _index = 0;
        Map _pag = null;
        int _resposta = 0;
        double _totalpago = 0;
        frm_pagamento parent;

        public ResumableSub_btn_del_item_pag_Click(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 20;
                            catchState = 19;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 19;
                            break;
                        case 4:
                            state = 17;
                            // With no rows there is nothing to delete, and the sub ends.
                            if (mostCurrent._gridpagamentos._getsize() > 0) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            // Sender is the tapped delete button inside a row. _getitemfromview
                            // gives that row's index, which is also the payment's index in
                            // _pagamentoslist.
                            _index = mostCurrent._gridpagamentos._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                    Common.Sender(mostCurrent.activityBA)));
                            _pag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) mostCurrent._pagamentoslist.Get(_index));
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Deseja excluir o pagamento '"
                                    + BA.ObjectToString(_pag.Get("Forma")) + "' no valor de R$ "
                                    + Common.NumberFormat2(BA.ObjectToNumber(_pag.Get("Valor")), 1, 2, 2, true) + "?"),
                                    BA.ObjectToCharSequence("Confirma\u00e7\u00e3o"), "Sim", "N\u00e3o", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                            (Bitmap) Common.Null), processBA, false);
                            Common.WaitFor("msgbox_result", processBA, this, null);
                            state = 21;
                            return;
                        case 7:
                            state = 16;
                            if (_resposta == DialogResponse.POSITIVE) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 10;
                            // Both are removed at the same index, so later deletions still match
                            // list entries to rows.
                            mostCurrent._pagamentoslist.RemoveAt(_index);
                            mostCurrent._gridpagamentos._removeat(_index);
                            _totalpago = _calculartotalpago();
                            break;
                        case 10:
                            state = 15;
                            // If payments remain, the usual check refills what is missing. If none
                            // remain, the full amount due returns to the amount field, change is
                            // cleared, Finaliza is disabled and every method label turns grey.
                            if (_totalpago > 0) {
                                state = 12;
                            } else {
                                state = 14;
                            }
                            break;
                        case 12:
                            state = 15;
                            _atualizarestadobotaofinaliza(0);
                            break;
                        case 14:
                            state = 15;
                            mostCurrent._txt_pag_parcial_total.setText((Object) ("R$ "
                                    + Common.NumberFormat2(starter._pdv_totalgeralpagar, 1, 2, 2, false)));
                            mostCurrent._lbl_troco.setText(BA.ObjectToCharSequence("R$ 0,00"));
                            mostCurrent._bt_finaliza.setEnabled(false);
                            mostCurrent._label_cash.setTextColor(Colors.ARGB(255, 127, 114, 114));
                            mostCurrent._label_pix_pos.setTextColor(Colors.ARGB(255, 127, 114, 114));
                            mostCurrent._label_pix_qr.setTextColor(Colors.ARGB(255, 127, 114, 114));
                            mostCurrent._label_fiado.setTextColor(Colors.ARGB(255, 127, 114, 114));
                            mostCurrent._label_pay_card.setTextColor(Colors.ARGB(255, 127, 114, 114));
                            break;
                        case 15:
                            state = 16;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Pagamento exclu\u00eddo com sucesso!"), false);
                            mostCurrent._txt_pag_parcial_total.RequestFocus();
                            break;
                        case 16:
                            state = 17;
                            break;
                        case 17:
                            state = 20;
                            break;
                        case 19:
                            state = 20;
                            catchState = 0;
                            Common.LogImpl("215925280", "Erro em btn_del_item_pag_Click: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao excluir pagamento"), true);
                            break;
                        case 20:
                            state = -1;
                            catchState = 0;
                            break;
                        case 21:
                            state = 7;
                            // The button code from the dialog arrives here and leads to state 7.
                            _resposta = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    // Fetches the id of the open cash register session.
    public static class ResumableSub_GetAbreCaixaID extends BA.ResumableSub {
        httpjob _job = null;
        int _resultid = 0;
        JSONParser _parser = null;
        Map _root = null;
        List _data = null;
        frm_pagamento parent;

        public ResumableSub_GetAbreCaixaID(frm_pagamento parent) {
            this.parent = parent;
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
                        _job = new httpjob();
                        _job._initialize(processBA, "GetAbreCaixaID", getObject());
                        // The query and the JSON body are kept in starter._str_sql and
                        // starter._post_query, which later steps overwrite.
                        starter._str_sql = "SELECT PDV_ID_AbreCaixa FROM pdv_abrecaixa WHERE PDV_StatusCx = 1 LIMIT 1";
                        starter._post_query = "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(starter._str_sql)
                                + "\"}";
                        _job._poststring(starter._urlbase, starter._post_query);
                        _job._getrequest().SetContentType("application/json");
                        Common.WaitFor("jobdone", processBA, this, _job);
                        state = 13;
                        return;
                    case 1:
                        state = 12;
                        // _respostaok has already checked the transport and the success flag
                        // before the body is parsed.
                        if (_respostaok(_job)) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _parser = new JSONParser();
                        _parser.Initialize(_job._getstring());
                        _root = _parser.NextObject();
                        break;
                    case 4:
                        state = 11;
                        if (_root.Get("success").equals(true)) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        _data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
                        break;
                    case 7:
                        state = 10;
                        // An empty result keeps the 0 set in state 13, so a missing open session
                        // returns 0.
                        if (_data.getSize() > 0) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        // The id is the PDV_ID_AbreCaixa column of the first row, truncated to an
                        // int.
                        _resultid = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _data.Get(0))).Get("PDV_ID_AbreCaixa"));
                        break;
                    case 10:
                        state = 11;
                        break;
                    case 11:
                        state = 12;
                        break;
                    case 12:
                        state = -1;
                        _job._release();
                        Common.ReturnFromResumableSub(this, _resultid);
                        return;
                    case 13:
                        state = 1;
                        _job = (httpjob) result[0];
                        // Defaults to 0, which is returned after any failure, because every path
                        // ends in state 12.
                        _resultid = 0;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Returns the next NFC-e number, or 1 when it cannot be determined.
    public static class ResumableSub_GetNextNumeroNFCe extends BA.ResumableSub {
        httpjob _job = null;
        JSONParser _parser = null;
        Map _root = null;
        List _data = null;
        Map _result = null;
        Object _lastid = null;
        int _nextid = 0;
        frm_pagamento parent;

        public ResumableSub_GetNextNumeroNFCe(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 40;
                            catchState = 39;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 39;
                            break;
                        case 4:
                            state = 37;
                            // The server is queried only when starter._selectedorcamentoid is 0;
                            // otherwise the sub goes to state 37 and returns 1.
                            if (starter._selectedorcamentoid == 0) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            _job = new httpjob();
                            _job._initialize(processBA, "GetLastID", getObject());
                            // The next number is one more than the highest stored Pdv_NumeroNFCe.
                            starter._str_sql = "SELECT MAX(Pdv_NumeroNFCe) AS lastID FROM pdv_vendas_nfce_fim";
                            starter._post_query = "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(starter._str_sql)
                                    + "\"}";
                            _job._poststring(starter._urlbase, starter._post_query);
                            _job._getrequest().SetContentType("application/json");
                            _job._getrequest().setTimeout(10000);
                            Common.WaitFor("jobdone", processBA, this, _job);
                            state = 41;
                            return;
                        case 7:
                            state = 36;
                            if (_job._success) {
                                state = 9;
                            } else {
                                state = 35;
                            }
                            break;
                        case 9:
                            state = 10;
                            _parser = new JSONParser();
                            _parser.Initialize(_job._getstring());
                            _root = _parser.NextObject();
                            break;
                        case 10:
                            state = 33;
                            if (_root.Get("success").equals(true)) {
                                state = 12;
                            } else {
                                state = 32;
                            }
                            break;
                        case 12:
                            state = 13;
                            _data = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                    (java.util.List) _root.Get("data"));
                            break;
                        case 13:
                            state = 30;
                            if (_data.getSize() > 0) {
                                state = 15;
                            } else {
                                state = 29;
                            }
                            break;
                        case 15:
                            state = 16;
                            _result = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(0));
                            _lastid = _result.Get("lastID");
                            break;
                        case 16:
                            state = 27;
                            // A null lastID or the text null gives 1. Example: a lastID of 41
                            // gives 42.
                            if (_lastid != null && !_lastid.equals("null")) {
                                state = 20;
                            } else {
                                state = 18;
                            }
                            break;
                        case 18:
                            state = 27;
                            _job._release();
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 20:
                            state = 21;
                            _nextid = 0;
                            break;
                        case 21:
                            state = 26;
                            // A non-numeric value gives 1; numbers are floored before 1 is added.
                            if (Common.IsNumber(BA.ObjectToString(_lastid))) {
                                state = 23;
                            } else {
                                state = 25;
                            }
                            break;
                        case 23:
                            state = 26;
                            _nextid = (int) (Common.Floor(BA.ObjectToNumber(_lastid)) + 1);
                            break;
                        case 25:
                            state = 26;
                            _nextid = 1;
                            break;
                        case 26:
                            state = 27;
                            _job._release();
                            Common.ReturnFromResumableSub(this, _nextid);
                            return;
                        case 27:
                            state = 30;
                            break;
                        case 29:
                            state = 30;
                            _job._release();
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 30:
                            state = 33;
                            break;
                        case 32:
                            state = 33;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao obter n\u00famero NFC-e: "
                                    + BA.ObjectToString(_root.Get("error"))), true);
                            _job._release();
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 33:
                            state = 36;
                            break;
                        case 35:
                            state = 36;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro na requisi\u00e7\u00e3o: "
                                    + _job._errormessage), true);
                            _job._release();
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 36:
                            state = 37;
                            break;
                        case 37:
                            state = 40;
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 39:
                            state = 40;
                            catchState = 0;
                            Common.LogImpl("215532084", "Erro em GetNextNumeroNFCe: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao obter pr\u00f3ximo n\u00famero NFC-e: "
                                    + Common.LastException(mostCurrent.activityBA).getMessage()), true);
                            // Any exception is logged and shown in a toast, and the sub still
                            // returns 1.
                            Common.ReturnFromResumableSub(this, 1);
                            return;
                        case 40:
                            state = -1;
                            catchState = 0;
                            break;
                        case 41:
                            state = 7;
                            _job = (httpjob) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Inserts one pdv_itens_nfce_fim row per product, in list order, awaiting each request before
     * sending the next. Returns true when every row reports success or when the list is empty.
     */
    public static class ResumableSub_InsertItens extends BA.ResumableSub {
        int limit3;
        int step3;
        boolean _sucesso = false;
        int _i = 0;
        Map _item = null;
        double _preco = 0;
        String _queryitens = "";
        httpjob _job = null;
        frm_pagamento parent;

        public ResumableSub_InsertItens(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            _sucesso = true;
                            break;
                        case 1:
                            state = 10;
                            catchState = 9;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 9;
                            break;
                        case 4:
                            state = 7;
                            step3 = 1;
                            limit3 = starter._pdv_productlist.getSize() - 1;
                            _i = 0;
                            state = 11;
                            break;
                        case 6: {
                            state = 12;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) starter._pdv_productlist.Get(_i));
                            // price column depends on the wholesale level
                            String _campopreco;
                            // _atacado 0 uses PrecoVenda, 1 uses PrecoVenda2, and any other value
                            // uses PrecoVenda3.
                            if (starter._atacado == 0) {
                                _campopreco = "PrecoVenda";
                            } else if (starter._atacado == 1) {
                                _campopreco = "PrecoVenda2";
                            } else {
                                _campopreco = "PrecoVenda3";
                            }
                            _preco = _parsedouble(_item.Get(_campopreco));
                            // Example: the first product, priced 2.5 with Quantidade 4, gets
                            // Pdv_N_Item 1, Pdv_VlrUnitario 2.5 and Pdv_SubTotal 10. The fiscal
                            // codes and terminal come from starter and are the same on every row,
                            // and both date columns get a fresh timestamp for each item.
                            _queryitens = "INSERT INTO pdv_itens_nfce_fim (Pdv_N_Item, Pdv_NumeroNFCe, Pdv_CodCurto, Pdv_Descricao, Pdv_Quantidade, Pdv_VlrUnitario, Pdv_SubTotal, Pdv_UndMedida, Pdv_Cfop, Pdv_Cst_CSOSN, Pdv_Cst_Ipi, Pdv_Cst_Pis_Saida, Pdv_Cst_Cofins_Saida, Pdv_Sit_Tributaria, Pdv_Origem, pdv_terminal, Pdv_DataEmissao, Pdv_Hora_xml) VALUES ('"
                                    + BA.NumberToString(_i + 1) + "', '"
                                    + BA.NumberToString(starter._pdv_numeronfce) + "', '"
                                    + escapeSql(BA.ObjectToString(_item.Get("codcurto"))) + "', '"
                                    + escapeSql(BA.ObjectToString(_item.Get("descricao"))) + "', '"
                                    + BA.NumberToString(_parseint(_item.Get("Quantidade"))) + "', '"
                                    + BA.NumberToString(_preco) + "', '"
                                    + BA.NumberToString(_preco * _parseint(_item.Get("Quantidade"))) + "', '"
                                    + escapeSql(starter._pdv_undmedida) + "', '"
                                    + escapeSql(starter._pdv_cfop) + "', '"
                                    + escapeSql(starter._pdv_cst_csosn) + "', '"
                                    + escapeSql(starter._pdv_cst_ipi) + "', '"
                                    + escapeSql(starter._pdv_cst_pis_saida) + "', '"
                                    + escapeSql(starter._pdv_cst_cofins_saida) + "', '"
                                    + escapeSql(starter._pdv_sit_tributaria) + "', '"
                                    + escapeSql(starter._pdv_origem) + "', '"
                                    + escapeSql(starter._pdv_terminal) + "', '"
                                    + _getcurrentdatetime() + "', '"
                                    + _getcurrentdatetime() + "')";
                            _job = new httpjob();
                            // The job name carries the zero-based index, such as InsertItens_0,
                            // which _jobdone matches by prefix.
                            _job._initialize(processBA, "InsertItens_" + BA.NumberToString(_i), getObject());
                            _job._poststring(starter._urlbase,
                                    "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(_queryitens)
                                    + "\"}");
                            _job._getrequest().SetContentType("application/json");
                            _job._getrequest().setTimeout(10000);
                            Common.WaitFor("jobdone", processBA, this, _job);
                            state = 13;
                            return;
                        }
                        case 7:
                            state = 10;
                            _sucesso = true;
                            break;
                        case 9:
                            state = 10;
                            catchState = 0;
                            Common.LogImpl("215728665", "Erro em InsertItens: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            _sucesso = false;
                            break;
                        case 10:
                            state = -1;
                            catchState = 0;
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 11:
                            state = 7;
                            if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                                state = 6;
                            }
                            break;
                        case 12:
                            state = 11;
                            _i += step3;
                            break;
                        case 13:
                            state = 12;
                            // result[0] is the finished job. Items inserted before a failure are
                            // removed later by the delete step of SaveVendaPDV.
                            _job = (httpjob) result[0];
                            // a statement that did not run ends the loop as a failure
                            if (!_respostaok(_job)) {
                                _sucesso = false;
                                state = 10;
                            }
                            _job._release();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Inserts one pdv_pag_fim row per entry of _pagamentoslist, awaited one by one. Returns true
     * when every row reports success.
     */
    public static class ResumableSub_InsertPagamentos extends BA.ResumableSub {
        int limit3;
        int step3;
        boolean _sucesso = false;
        int _i = 0;
        Map _pag = null;
        String _formapagto = "";
        String _querypag = "";
        httpjob _job = null;
        frm_pagamento parent;

        public ResumableSub_InsertPagamentos(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            _sucesso = true;
                            break;
                        case 1:
                            state = 20;
                            catchState = 19;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 19;
                            break;
                        case 4:
                            state = 17;
                            step3 = 1;
                            // Walks the payments of the current screen; an empty list skips the
                            // loop and returns true.
                            limit3 = mostCurrent._pagamentoslist.getSize() - 1;
                            _i = 0;
                            state = 21;
                            break;
                        case 6:
                            state = 7;
                            _pag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) mostCurrent._pagamentoslist.Get(_i));
                            _formapagto = "";
                            break;
                        case 7:
                            // NFC-e payment type code
                            state = 16;
                            // switchObjectToInt gives the index of the matching label: DINHEIRO
                            // maps to 01, CARTÃO POS to 03, PIX POS and PIX QR both to 17, and NÃO
                            // PAGO to 90. A label that matches none leaves Pgto_tPag empty.
                            switch (BA.switchObjectToInt(_pag.Get("Forma"), "DINHEIRO", "CART\u00c3O POS", "PIX POS",
                                    "PIX QR", "N\u00c3O PAGO")) {
                                case 0:
                                    state = 9;
                                    break;
                                case 1:
                                    state = 11;
                                    break;
                                case 2:
                                case 3:
                                    state = 13;
                                    break;
                                case 4:
                                    state = 15;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 9:
                            state = 16;
                            _formapagto = "01";
                            break;
                        case 11:
                            state = 16;
                            _formapagto = "03";
                            break;
                        case 13:
                            state = 16;
                            _formapagto = "17";
                            break;
                        case 15:
                            state = 16;
                            _formapagto = "90";
                            break;
                        case 16:
                            state = 22;
                            // Example: a second payment of 40.0 by PIX POS becomes Pgto_Item 2,
                            // Pgto_FormaNome PIX POS, Pgto_vPag 40.0 and Pgto_tPag 17, together
                            // with the cash session id that SaveVendaPDV stored in starter.
                            _querypag = "INSERT INTO pdv_pag_fim (Pgto_Item, Pdv_NumeroNFCe, Pgto_FormaNome, Pgto_vPag, Pgto_tPag, Pgto_IndPag, pdv_terminal, pdv_id_AbreCaixa, Pgto_cAut) VALUES ('"
                                    + BA.NumberToString(_i + 1) + "', '"
                                    + BA.NumberToString(starter._pdv_numeronfce) + "', '"
                                    + escapeSql(BA.ObjectToString(_pag.Get("Forma"))) + "', '"
                                    + escapeSql(BA.ObjectToString(_pag.Get("Valor"))) + "', '"
                                    + _formapagto + "', '"
                                    + escapeSql(starter._pdv_indpag) + "', '"
                                    + escapeSql(starter._pdv_terminal) + "', '"
                                    + BA.NumberToString(starter._pdv_id_abrecaixa) + "', '"
                                    + escapeSql(starter._pgto_caut) + "')";
                            _job = new httpjob();
                            _job._initialize(processBA, "InsertPagamentos_" + BA.NumberToString(_i), getObject());
                            _job._poststring(starter._urlbase,
                                    "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(_querypag)
                                    + "\"}");
                            _job._getrequest().SetContentType("application/json");
                            _job._getrequest().setTimeout(10000);
                            Common.WaitFor("jobdone", processBA, this, _job);
                            state = 23;
                            return;
                        case 17:
                            state = 20;
                            _sucesso = true;
                            break;
                        case 19:
                            state = 20;
                            catchState = 0;
                            Common.LogImpl("215794207", "Erro em InsertPagamentos: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            _sucesso = false;
                            break;
                        case 20:
                            state = -1;
                            catchState = 0;
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 21:
                            state = 17;
                            if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                                state = 6;
                            }
                            break;
                        case 22:
                            state = 21;
                            _i += step3;
                            break;
                        case 23:
                            state = 22;
                            _job = (httpjob) result[0];
                            // a statement that did not run ends the loop as a failure
                            if (!_respostaok(_job)) {
                                _sucesso = false;
                                state = 20;
                            }
                            _job._release();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Inserts the sale header row. Its result is the server's success flag, or false after a
     * transport error or an exception.
     */
    public static class ResumableSub_InsertVenda extends BA.ResumableSub {
        boolean _sucesso = false;
        String _queryvenda = "";
        httpjob _job = null;
        frm_pagamento parent;

        public ResumableSub_InsertVenda(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            _sucesso = false;
                            break;
                        case 1:
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            catchState = 5;
                            // Totals, ids and fiscal fields come from starter, where SaveVendaPDV
                            // stored the cash session id and NFC-e number just before.
                            // Pdv_formaPagto is the fixed '99', and both date columns get the
                            // current time.
                            _queryvenda = "INSERT INTO pdv_vendas_nfce_fim (pdv_id_Cliente, Pdv_DataEmissao, Pdv_TotalGeral_INI, Pdv_Desconto, Pdv_Acrescimo, Pdv_TotalGeralPAgar, Pdv_NumeroNFCe, pdv_id_Emitente, pdv_Id_Vendedor, pdv_id_AbreCaixa, Pdv_modelo, Pdv_serie, Pdv_formaPagto, pdv_IndPag, pdv_terminal, Pdv_Ambiente, pdv_cUF, Pdv_ChaveNFCe, Pdv_CStat, Pdv_Hora_xml, pdv_id_Parametro_Relatorio, pdv_Xjust, Pdv_motivo, Pdv_Documento, Pdv_protocolo) VALUES ('"
                                    + BA.NumberToString(starter._pdv_selectedclientid) + "', '"
                                    + _getcurrentdatetime() + "', '"
                                    + BA.NumberToString(starter._pdv_totalgeral_ini) + "', '"
                                    + BA.NumberToString(starter._pdv_desconto) + "', '"
                                    + BA.NumberToString(starter._pdv_acrescimo) + "', '"
                                    + BA.NumberToString(starter._pdv_totalgeralpagar) + "', '"
                                    + BA.NumberToString(starter._pdv_numeronfce) + "', '"
                                    + BA.NumberToString(starter._em_id_emitente) + "', '"
                                    + BA.NumberToString(starter._pdv_id_vendedor) + "', '"
                                    + BA.NumberToString(starter._pdv_id_abrecaixa) + "', '"
                                    + escapeSql(starter._pdv_modelo) + "', '"
                                    + escapeSql(starter._pdv_serie) + "', '99', '"
                                    + escapeSql(starter._pdv_indpag) + "', '"
                                    + escapeSql(starter._pdv_terminal) + "', '"
                                    + escapeSql(starter._pdv_ambiente) + "', '"
                                    + escapeSql(starter._pdv_cuf) + "', '"
                                    + escapeSql(starter._pdv_chavenfce) + "', '"
                                    + escapeSql(starter._pdv_cstat) + "', '"
                                    + _getcurrentdatetime() + "', '"
                                    + BA.NumberToString(starter._idparametrorelatorio) + "', '"
                                    + escapeSql(starter._xjust) + "', '"
                                    + escapeSql(starter._pdv_motivo) + "', '"
                                    + escapeSql(starter._pdv_documento) + "', '"
                                    + escapeSql(starter._pdv_protocolo) + "')";
                            _job = new httpjob();
                            _job._initialize(processBA, "InsertVenda", getObject());
                            _job._poststring(starter._urlbase,
                                    "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(_queryvenda)
                                    + "\"}");
                            _job._getrequest().SetContentType("application/json");
                            _job._getrequest().setTimeout(10000);
                            Common.WaitFor("jobdone", processBA, this, _job);
                            state = 7;
                            return;
                        case 5:
                            state = 6;
                            catchState = 0;
                            Common.LogImpl("215663124", "Erro em InsertVenda: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            _sucesso = false;
                            break;
                        case 6:
                            state = -1;
                            catchState = 0;
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 7:
                            state = 6;
                            _job = (httpjob) result[0];
                            // Success comes only from the reply: a true success flag in a
                            // successful job.
                            _sucesso = _respostaok(_job);
                            _job._release();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    // Blinks the label 30 times, 200 ms apart, then leaves it visible.
    public static class ResumableSub_PiscarLabel extends BA.ResumableSub {
        int limit1;
        int step1;
        int _i = 0;
        frm_pagamento parent;
        LabelWrapper _lbl;
        String _valor;

        public ResumableSub_PiscarLabel(frm_pagamento parent, LabelWrapper _lbl, String _valor) {
            this.parent = parent;
            this._lbl = _lbl;
            this._valor = _valor;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 4;
                        step1 = 1;
                        // Thirty visibility toggles with a 200 ms Sleep each take about 6 seconds.
                        // The text is rewritten on every pass, and the label is made visible at
                        // the end whatever the last toggle left.
                        limit1 = 30;
                        _i = 1;
                        state = 5;
                        break;
                    case 3:
                        state = 6;
                        _lbl.setText(BA.ObjectToCharSequence(_valor));
                        _lbl.setVisible(Common.Not(_lbl.getVisible()));
                        // Sleep suspends the sub, and resume comes back in at state 7 to continue
                        // the loop.
                        Common.Sleep(mostCurrent.activityBA, this, 200);
                        state = 7;
                        return;
                    case 4:
                        state = -1;
                        _lbl.setVisible(true);
                        break;
                    case 5:
                        state = 4;
                        if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) {
                            state = 3;
                        }
                        break;
                    case 6:
                        state = 5;
                        _i += step1;
                        break;
                    case 7:
                        state = 6;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Saves the sale: header, items, payments and stock, in that order.
    public static class ResumableSub_SaveVendaPDV extends BA.ResumableSub {
        boolean _sucesso = false;
        int _resultid = 0;
        int _numeronfce = 0;
        boolean _vendasucesso = false;
        boolean _itenssucesso = false;
        boolean _pagamentossucesso = false;
        boolean _baixasucesso = false;
        httpjob _job = null;
        frm_pagamento parent;

        public ResumableSub_SaveVendaPDV(frm_pagamento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            state = 1;
                            // Starts as false, so every early return reports failure.
                            _sucesso = false;
                            break;
                        case 1:
                            state = 26;
                            catchState = 25;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 25;
                            break;
                        case 4:
                            state = 7;
                            // With no products, a toast is shown and false is returned before
                            // anything is sent.
                            if (starter._pdv_productlist.getSize() == 0) {
                                state = 6;
                            }
                            break;
                        case 6:
                            state = 7;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum produto para salvar!"), true);
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 7:
                            state = 8;
                            // The wait overlay stays visible from here until a return path hides
                            // it.
                            mostCurrent._pnlwait.setVisible(true);
                            // The three header steps chain through states 27, 28 and 29: the cash
                            // session id, then the next NFC-e number, each stored in starter
                            // before the header insert that reads them.
                            Common.WaitFor("complete", processBA, this, _getabrecaixaid());
                            state = 27;
                            return;
                        case 8:
                            state = 11;
                            if (Common.Not(_vendasucesso)) {
                                state = 10;
                            }
                            break;
                        case 10:
                            // A failed header insert returns false with nothing stored, so no
                            // delete step is needed.
                            state = 11;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar a venda!"), true);
                            mostCurrent._pnlwait.setVisible(false);
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 11:
                            state = 12;
                            Common.WaitFor("complete", processBA, this, _insertitens());
                            state = 30;
                            return;
                        case 12:
                            state = 15;
                            if (Common.Not(_itenssucesso)) {
                                state = 14;
                            }
                            break;
                        case 14:
                            // Failed items or payments go to state 33, which deletes what was
                            // stored under this NFC-e number.
                            state = 33;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar os itens!"), true);
                            break;
                        case 15:
                            state = 16;
                            Common.WaitFor("complete", processBA, this, _insertpagamentos());
                            state = 31;
                            return;
                        case 16:
                            state = 19;
                            if (Common.Not(_pagamentossucesso)) {
                                state = 18;
                            }
                            break;
                        case 18:
                            state = 33;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar os pagamentos!"), true);
                            break;
                        case 19:
                            state = 20;
                            Common.WaitFor("complete", processBA, this, _baixaestoque());
                            state = 32;
                            return;
                        case 20:
                            state = 23;
                            // A failed stock update returns false without the delete step, so the
                            // header, items and payments stay stored.
                            if (Common.Not(_baixasucesso)) {
                                state = 22;
                            }
                            break;
                        case 22:
                            state = 23;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao atualizar o estoque!"), true);
                            mostCurrent._pnlwait.setVisible(false);
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 23:
                            state = 26;
                            // On the success path, a toast is shown, the result is logged, the
                            // overlay is hidden, and true is returned through state 26.
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Venda salva com sucesso!"), false);
                            Common.LogImpl("215597611", "Venda finalizada com sucesso", 0);
                            _sucesso = true;
                            mostCurrent._pnlwait.setVisible(false);
                            break;
                        case 25:
                            state = 26;
                            catchState = 0;
                            // Any exception in the try region lands here: the overlay is hidden
                            // and false is returned.
                            mostCurrent._pnlwait.setVisible(false);
                            Common.LogImpl("215597619", "Erro em SaveVendaPDV: "
                                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Erro ao salvar venda: "
                                    + Common.LastException(mostCurrent.activityBA).getMessage()), true);
                            _sucesso = false;
                            break;
                        case 26:
                            state = -1;
                            catchState = 0;
                            Common.ReturnFromResumableSub(this, _sucesso);
                            return;
                        case 27:
                            state = 8;
                            // The session id is stored in starter, where InsertVenda and
                            // InsertPagamentos read it.
                            _resultid = (Integer) result[0];
                            starter._pdv_id_abrecaixa = _resultid;
                            Common.WaitFor("complete", processBA, this, _getnextnumeronfce());
                            state = 28;
                            return;
                        case 28:
                            state = 8;
                            // The NFC-e number is stored in starter for the header, item and
                            // payment inserts, and kept locally for the delete step.
                            _numeronfce = (Integer) result[0];
                            starter._pdv_numeronfce = _numeronfce;
                            Common.WaitFor("complete", processBA, this, _insertvenda());
                            state = 29;
                            return;
                        case 29:
                            state = 8;
                            _vendasucesso = (Boolean) result[0];
                            break;
                        case 30:
                            state = 12;
                            _itenssucesso = (Boolean) result[0];
                            break;
                        case 31:
                            state = 16;
                            _pagamentossucesso = (Boolean) result[0];
                            break;
                        case 32:
                            state = 20;
                            _baixasucesso = (Boolean) result[0];
                            break;
                        case 33:
                            // the header is stored already: the sale comes out again, so that a new try saves it once
                            state = 34;
                            _job = new httpjob();
                            _job._initialize(processBA, "DesfazVenda", getObject());
                            // Deletes the header and any item and payment rows sharing its number
                            // in one statement; the LEFT JOINs let the header go even when it has
                            // no items or payments. Example: number 42 gives WHERE
                            // v.Pdv_NumeroNFCe = 42.
                            starter._str_sql = "DELETE v, i, p FROM pdv_vendas_nfce_fim v"
                                    + " LEFT JOIN pdv_itens_nfce_fim i ON i.Pdv_NumeroNFCe = v.Pdv_NumeroNFCe"
                                    + " LEFT JOIN pdv_pag_fim p ON p.Pdv_NumeroNFCe = v.Pdv_NumeroNFCe"
                                    + " WHERE v.Pdv_NumeroNFCe = " + BA.NumberToString(_numeronfce);
                            _job._poststring(starter._urlbase, "{\"dbsenha\":\"" + escapeJson(starter._senhapw) + "\",\"database\":\""
                                    + escapeJson(starter._databasename) + "\", \"query\":\"" + escapeJson(starter._str_sql) + "\"}");
                            _job._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", processBA, this, _job);
                            return;
                        case 34:
                            state = 26;
                            // The reply is only released. _sucesso is still false, so the sub
                            // returns false through state 26 after hiding the overlay.
                            _job = (httpjob) result[0];
                            _job._release();
                            mostCurrent._pnlwait.setVisible(false);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
}
