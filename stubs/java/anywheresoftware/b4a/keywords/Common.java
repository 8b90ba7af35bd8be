// Stand-in for the B4A runtime (anywheresoftware.b4a): the core keywords (Wait For, Sleep, StartActivity, dialogs, numbers).
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    // reached only for their static members
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final DateTime DateTime = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
    public static final Regex Regex = null;
    public static final Bit Bit = null;
    public static final anywheresoftware.b4a.BA BA = null;

    public static class ResumableSubWrapper extends AbsObjectWrapper<anywheresoftware.b4a.BA.ResumableSub> {
    }

    public static void WaitFor(String event, anywheresoftware.b4a.BA ba, anywheresoftware.b4a.BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(anywheresoftware.b4a.BA.ResumableSub rs, Object value) {
        anywheresoftware.b4a.BA.returnFromResumableSub(rs, value);
    }

    public static void Sleep(final anywheresoftware.b4a.BA ba, final anywheresoftware.b4a.BA.ResumableSub rs, int milliseconds) {
        anywheresoftware.b4a.BA.handler.postDelayed(() -> ba.runWhenResumed(() -> anywheresoftware.b4a.BA.resume(rs, ba, null, new Object[0])), milliseconds);
    }

    public static Object Sender(anywheresoftware.b4a.BA ba) {
        return anywheresoftware.b4a.BA.senderHolder.get();
    }

    public static B4AException LastException(anywheresoftware.b4a.BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), anywheresoftware.b4a.BA.lastException);
    }

    /**
     * The logId and color arguments are not used in this stub, which only passes the message to
     * LogInfo; in B4A, LogColor shows the message in the given color in the IDE log.
     */
    public static void LogImpl(String logId, String message, int color) {
        anywheresoftware.b4a.BA.LogInfo(message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        android.widget.Toast.makeText(anywheresoftware.b4a.BA.applicationContext, message,
                longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    // target: a module name (any case), a module class or an Intent
    public static void StartActivity(anywheresoftware.b4a.BA ba, Object target) {
        android.content.Context from = anywheresoftware.b4a.BA.applicationContext;
        anywheresoftware.b4a.BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        if (current != null && current.activity != null)
            from = current.activity;
        Intent intent;
        if (target instanceof Intent)
            intent = (Intent) target;
        else if (target instanceof Class)
            intent = new Intent(from, (Class<?>) target);
        else
            intent = new Intent().setClassName(from, ba.packageName + "." + ((String) target).toLowerCase(anywheresoftware.b4a.BA.cul));
        if (!(from instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, anywheresoftware.b4a.BA ba, boolean cancelable) {
        Msgbox.show(message, title, positive, cancel, negative, icon == null ? null : (android.graphics.Bitmap) icon.getObjectOrNull(), ba, cancelable);
    }

    public static int DipToCurrent(int length) {
        return Math.round(length * Density);
    }

    public static int PerXToCurrent(float percentage, anywheresoftware.b4a.BA ba) {
        int width = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(percentage / 100 * width);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.DecimalFormat f = new java.text.DecimalFormat("#,##0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        f.setRoundingMode(java.math.RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static boolean IsNumber(String text) {
        return text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), new java.util.ArrayList<Object>(java.util.Arrays.asList(array)));
    }

    public static String BytesToString(byte[] data, int offset, int length, String charset) {
        return new String(data, offset, length, java.nio.charset.Charset.forName(charset));
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double SinD(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }
}
