/*
 * Shows a PIX payment QR code and its amount, and records whether the user confirmed or cancelled,
 * as an Android activity run by the B4A runtime. onCreate sets up the process BA and a layout
 * poller. afterFirstLayout runs the globals and then raises activity_create and activity_resume.
 * The static mostCurrent is the instance that every handler acts on. _activity_create reads the
 * charge from the start intent, builds the BR Code text with _montapayloadpix, _campoemv and
 * crc16, stores that text in starter and draws it as a ZXing QR code through qrCodeBitmap. The two
 * buttons write the outcome into starter fields and close the activity.
 */
package b4a.SoftFacil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import b4a.example.dateutils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class frm_qrcode extends Activity implements B4AActivity {
    /**
     * Reset by each onCreate and set by WaitForLayout when it hands off, so afterFirstLayout runs
     * once per creation even if several polls are queued.
     */
    static boolean afterFirstLayout;
    /**
     * With this set, onPause raises the pause event but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Passed to activity_create as the first-time flag; because it is static, only the first
     * creation in the process sees true.
     */
    static boolean isFirst = true;
    /**
     * The instance that the static handlers such as _activity_create and the button clicks use
     * through mostCurrent._activity and mostCurrent.activityBA.
     */
    public static frm_qrcode mostCurrent;
    /**
     * Set when an instance pauses without finishing, and read by the next onCreate, which finishes
     * that instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * One BA per process, built by the first onCreate and shared by all later instances of this
     * activity.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Filled lazily on the first key down; null means activity_keypress has not been looked up
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _img_qrcode = null;
    public LabelWrapper _lbl_valor = null;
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
    public frm_pesquisa_prod_db_oline _frm_pesquisa_prod_db_oline = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public xuiviewsutils _xuiviewsutils = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // Only the first instance builds the process BA, loads this class's subs into it and sets
        // the device scale.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "b4a.SoftFacil", "b4a.SoftFacil.frm_qrcode"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A previous instance that is still alive and is not this one is finished, so at most
            // one instance stays in use.
            WeakReference<Activity> previousOne = frm_qrcode.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (frm_qrcode).");
                    activity.finish();
                }
            }
        }
        // Marked paused until afterFirstLayout raises the first resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // Clears the shared activity BA until afterFirstLayout sets this instance's one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true, the layout poller starts 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A stale instance that is no longer mostCurrent stops here and builds no BA or wrapper.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, frm_qrcode.processBA, "b4a.SoftFacil", "b4a.SoftFacil.frm_qrcode");
        frm_qrcode.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode announces the activity to the runtime, with SHELL only on the first creation,
        // and rebinds the wrapper.
        if (BA.isShellModeRuntimeCheck(frm_qrcode.processBA)) {
            if (isFirst) {
                frm_qrcode.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = frm_qrcode.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SoftFacil.frm_qrcode", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // _globals must run before activity_create, because it creates the image and label
        // wrappers that activity_create fills.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (frm_qrcode) Create " + (isFirst ? "(first time)" : "") + " **");
        frm_qrcode.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance became current during create, that instance does its own resume.
        if (this != mostCurrent) {
            return;
        }
        frm_qrcode.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frm_qrcode) Resume **");
        frm_qrcode.processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection on API 11 and above; errors are printed and
        // ignored.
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
        // No item added means a null list, and the options menu then returns false.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is turned on only when an activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the hook returns true, it has built the menu, and the items below are not added.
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
                        // An item marked addToBar is asked through reflection to show in the
                        // action bar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<lower-cased event name>_click" through its listener.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick; every other id goes to the default
        // handling.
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
        return frm_qrcode.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the onkeydown hook returns true, the key stops there.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is handled asynchronously on API 18 and above and reported as consumed
            // right away.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // If runDirectly returns false, the key is handed to the default onKeyDown.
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
            // Only a false result from activity_keyup lets the default handling run.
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
        // getIntent then returns this intent, but _activity_create, which reads the payment
        // extras, is not run again here.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips instances that are not yet laid out or are no longer current.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (frm_qrcode) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (frm_qrcode) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // Raised with the finishing flag, so handlers can tell closing from backgrounding.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Unless dontPause is set, the process is marked paused and mostCurrent becomes null,
        // which also stops any pending layout poller.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Remembered so that the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the link means a later onCreate has nothing to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null while the activity is still being created
            // Posted so that activity_resume runs after onResume completes; skipped on the first
            // start, where afterFirstLayout raises resume.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result data goes to the BA; the hook receives only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Reaches _globals, which recreates the image and label wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions and results are paired by index, and each raises a separate event; a result
        // of 0 (PackageManager.PERMISSION_GRANTED) is reported as granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Runs initializeProcessGlobals of the package's main class; any reflection error is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // CRC16-CCITT (polynomial 0x1021, initial 0xFFFF) of the text, as 4 upper-case hex digits.
    private static String crc16(String text) {
        // Each byte is XORed into the high 8 bits, then eight shifts feed bit 15 back through the
        // polynomial. For example, "123456789" gives "29B1", and empty text gives "FFFF".
        int crc = 0xFFFF;
        // Works on UTF-8 bytes, so an accented letter in a name or city contributes two bytes.
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // Bits pushed above bit 15 never reach the bit-15 test, so masking once per byte is
            // enough.
            crc &= 0xFFFF;
        }
        // Zero-padded to four digits, so 0xA3 becomes "00A3".
        return String.format("%04X", crc);
    }

    // Draws the text as a black-on-white QR code of at least size x size pixels.
    private static Bitmap qrCodeBitmap(String text, int size) throws WriterException {
        // The bitmap's width and height come from the matrix, not from size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major indexing: with w of 500, the module at x 3 and y 2 lands at index 2 *
                // 500 + 3 = 1003.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return bmp;
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.setColor(Colors.ARGB(255, 68, 68, 68));
        mostCurrent._activity.LoadLayout("qrcode_pix", mostCurrent.activityBA);
        Intent _in = mostCurrent.getIntent();
        // A missing ValorPagar extra gives 0, which becomes "0.00" in the payload and "R$ 0,00" on
        // screen.
        double _valor = _in.getDoubleExtra("ValorPagar", 0);
        // ChavePix, NomeRecebedor and CidadeRecebedor must all be present; a null one makes the
        // length checks or _campoemv throw. The same text is stored in starter and drawn as the QR
        // code.
        starter._pixqr_copia_e_cola = _montapayloadpix(_in.getStringExtra("ChavePix"), _valor,
                _in.getStringExtra("NomeRecebedor"), _in.getStringExtra("CidadeRecebedor"));
        // 250 dip is converted to device pixels, for example 500 at density 2.
        mostCurrent._img_qrcode.setBitmap(qrCodeBitmap(starter._pixqr_copia_e_cola, Common.DipToCurrent(250)));
        // The amount has two decimals, no grouping, and a comma for the dot, so 1234.5 shows as
        // "R$ 1234,50".
        mostCurrent._lbl_valor.setText(BA.ObjectToCharSequence("R$ "
                + Common.NumberFormat2(_valor, 1, 2, 2, false).replace(".", ",")));
        return "";
    }

    public static String _bt_cancelar_click() throws Exception {
        // Both buttons set the same origin marker; only _pixqr_confirmado tells confirm from
        // cancel.
        starter._pixqr_origem = "PIX_QR_CONFIRMADO";
        starter._pixqr_confirmado = false;
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _bt_confirmar_click() throws Exception {
        starter._pixqr_origem = "PIX_QR_CONFIRMADO";
        starter._pixqr_confirmado = true;
        mostCurrent._activity.Finish();
        return "";
    }

    // One EMV field: id, value length in 2 digits, value.
    public static String _campoemv(String _id, String _valor) throws Exception {
        // The value's length is zero-padded to two digits, so _campoemv("53", "986") gives
        // "5303986". Nesting works because the whole inner string is counted, so _campoemv("62",
        // _campoemv("05", "***")) gives "62070503***".
        return _id + Common.NumberFormat2(_valor.length(), 2, 0, 0, false) + _valor;
    }

    public static String _globals() throws Exception {
        // Created before activity_create sets the bitmap and the text on them.
        mostCurrent._img_qrcode = new ImageViewWrapper();
        mostCurrent._lbl_valor = new LabelWrapper();
        return "";
    }

    // PIX "copia e cola" (BR Code) of a static charge: key, amount, receiver name and city, then its CRC16.
    public static String _montapayloadpix(String _chave, double _valor, String _nome, String _cidade)
            throws Exception {
        // The name is cut to its first 25 characters and the city to its first 15 before the
        // fields are built; a 30-character name keeps 25.
        if (_nome.length() > 25) {
            _nome = _nome.substring(0, 25);
        }
        if (_cidade.length() > 15) {
            _cidade = _cidade.substring(0, 15);
        }
        // Fields are concatenated in fixed id order 00, 26, 52, 53, 54, 58, 59, 60, 62; id 26
        // nests the BR.GOV.BCB.PIX identifier and the key. The amount uses a dot and two decimals,
        // so 10.5 gives "540510.50". The text ends with the CRC field's id and length, "6304".
        String _payload = _campoemv("00", "01")
                + _campoemv("26", _campoemv("00", "BR.GOV.BCB.PIX") + _campoemv("01", _chave))
                + _campoemv("52", "0000") + _campoemv("53", "986")
                + _campoemv("54", Common.NumberFormat2(_valor, 1, 2, 2, false))
                + _campoemv("58", "BR") + _campoemv("59", _nome) + _campoemv("60", _cidade)
                + _campoemv("62", _campoemv("05", "***")) + "6304";
        // The CRC is computed over everything, including "6304", and its four hex digits become
        // the last field's value.
        return _payload + crc16(_payload);
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    // Polls until the layout has a size, then finishes creating the activity.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once afterFirstLayout has been reached, or when a pause has cleared
            // mostCurrent.
            if (frm_qrcode.afterFirstLayout) {
                return;
            }
            if (frm_qrcode.mostCurrent == null) {
                return;
            }
            // Polls every 5 ms until the root layout has been measured.
            if (frm_qrcode.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the measured height and width into the layout params before handing off.
            frm_qrcode.mostCurrent.layout.getLayoutParams().height = frm_qrcode.mostCurrent.layout.getHeight();
            frm_qrcode.mostCurrent.layout.getLayoutParams().width = frm_qrcode.mostCurrent.layout.getWidth();
            frm_qrcode.afterFirstLayout = true;
            frm_qrcode.mostCurrent.afterFirstLayout();
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The clicked item's title is the event sender.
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

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(frm_qrcode.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A false result from activity_keypress finishes the activity for the back key and
            // leaves other keys unconsumed; a null or true result consumes the key.
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    frm_qrcode.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Holds the activity weakly so a pending message cannot keep it in memory.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            frm_qrcode current = frm_qrcode.mostCurrent;
            // Resumes only the activity that was current when the message was posted; if another
            // instance has taken over, nothing happens.
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (frm_qrcode) Resume **");
                if (current != frm_qrcode.mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
