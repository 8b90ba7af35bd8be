// Stand-in for the B4A runtime (anywheresoftware.b4a): service plumbing and the start-up order of the starter service.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        // nothing to prepare: no notification channel is used without a foreground service
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final java.util.List<Runnable> waiting = new java.util.ArrayList<>();

        // true when the starter service already exists; otherwise starts it and runs whenReady after its creation
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable whenReady, boolean dontStart) {
            if (starterCreated)
                return true;
            waiting.add(whenReady);
            activity.startService(new Intent().setClassName(activity, processBA.packageName + ".starter"));
            return false;
        }

        // called by the starter at the end of its creation; false when nobody waited for it
        public static boolean runWaitForLayouts() {
            starterCreated = true;
            if (waiting.isEmpty())
                return false;
            for (Runnable r : new java.util.ArrayList<>(waiting))
                r.run();
            waiting.clear();
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
            waiting.clear();
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foregroundAllowed, Class<?> baClass) {
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}
