// Stand-in for the B4A runtime (anywheresoftware.b4a): the BA object of a module (events, process state).
package anywheresoftware.b4a;

import android.os.Handler;
import android.os.Looper;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static android.content.Context applicationContext;
    public static final java.util.Locale cul = java.util.Locale.US;

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static class SharedProcessBA {
        public java.lang.ref.WeakReference<BA> activityBA;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    // ---- conversions used by the generated code ----
    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (cases[i] != null && cases[i].equals(value))
                return i;
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean clazz) {
        return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static void LogInfo(String message) {
        System.out.println(message);
    }
}
