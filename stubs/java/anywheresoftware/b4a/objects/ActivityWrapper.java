// Stand-in for the B4A runtime (anywheresoftware.b4a): the Activity object of a module (its root layout).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
        innerInitialize(ba, eventName);
    }

    public void LoadLayout(String layout, BA ba) {
        loadLayout(getObject(), layout, ba);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
