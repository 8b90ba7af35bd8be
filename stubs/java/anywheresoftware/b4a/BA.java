// Stand-in for the B4A runtime (anywheresoftware.b4a): the BA object of a module (events, process state).
package anywheresoftware.b4a;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static android.content.Context applicationContext;
    public static final java.util.Locale cul = java.util.Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Exception lastException;
    // one-shot Wait For registrations: {module BA, event, rs, sender filter, BA to resume with}
    private static final java.util.List<Object[]> waiters = new java.util.ArrayList<>();

    public final android.content.Context context;
    public final android.app.Activity activity;
    public final BALayout vg;
    public final String packageName, className;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public android.app.Service service;
    private final BA module; // the BA whose subs, pause state and waiters events reach
    private final Object eventsTarget;
    private boolean paused;
    private final java.util.List<Runnable> whenResumed = new java.util.ArrayList<>();

    public BA(android.content.Context context, BALayout vg, BA processBA, String packageName, String className) {
        applicationContext = context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
        this.vg = vg;
        this.packageName = packageName;
        this.className = className;
        this.module = processBA == null ? this : processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? null : processBA.htSubs;
        this.eventsTarget = null;
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.packageName = parent.packageName;
        this.className = className;
        this.module = this;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs;
        this.eventsTarget = eventsTarget;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            String sub = m.getName().substring(1).toLowerCase(cul);
            if (m.getName().startsWith("_") && !htSubs.containsKey(sub)) {
                m.setAccessible(true);
                htSubs.put(sub, m);
            }
        }
    }

    public boolean subExists(String sub) {
        return module.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean value) {
        module.paused = value;
        if (!value) {
            for (Runnable r : module.whenResumed)
                handler.post(r);
            module.whenResumed.clear();
        }
    }

    // as CallSubDelayed does: an event for a paused activity waits until the activity is resumed
    public void raiseEventWhenResumed(final Object sender, final String event, final Object... params) {
        runWhenResumed(() -> raiseEvent(sender, event, params));
    }

    public void runWhenResumed(Runnable r) {
        if (module.paused)
            module.whenResumed.add(r);
        else
            r.run();
    }

    /**
     * This stub always returns false, whereas B4A runs the module's sub for the hook when one
     * exists.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // no module of the app starts an activity for a result
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // a matching Wait For takes the event; otherwise the module's sub "_" + event runs
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (module.paused && !allowDuringPause)
            return null;
        for (Object[] w : waiters) {
            Object filter = w[3];
            if (w[0] == module && w[1].equals(event) && (filter == null || filter == sender
                    || filter instanceof ObjectWrapper && ((ObjectWrapper<?>) filter).getObject() == sender)) {
                waiters.remove(w);
                resume((ResumableSub) w[2], (BA) w[4], sender, params == null ? new Object[0] : params);
                return null;
            }
        }
        Method m = module.htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(module.eventsTarget, params);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
    }

    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        waiters.add(new Object[] {module, event.toLowerCase(cul), rs, senderFilter, this});
    }

    // "complete" of rs goes only to the Wait For whose filter wraps rs, after the current sub has returned
    public static void returnFromResumableSub(final ResumableSub rs, final Object value) {
        handler.post(() -> {
            for (Object[] w : waiters) {
                if (w[1].equals("complete") && w[3] instanceof ObjectWrapper && ((ObjectWrapper<?>) w[3]).getObject() == rs) {
                    waiters.remove(w);
                    resume((ResumableSub) w[2], (BA) w[4], rs, new Object[] {value});
                    return;
                }
            }
        });
    }

    public static void resume(ResumableSub rs, BA ba, Object sender, Object[] params) {
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            rs.resume(ba, params);
        } catch (Exception e) {
            lastException = e;
            LogInfo("Error in resumable sub " + rs.getClass().getName() + ": " + e);
            e.printStackTrace();
        } finally {
            senderHolder.set(previous);
        }
    }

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

    /**
     * This stub prints to standard output, whereas B4A writes to the Android log.
     */
    public static void LogInfo(String message) {
        System.out.println(message);
    }
}
