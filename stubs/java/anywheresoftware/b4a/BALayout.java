// Stand-in for the B4A runtime (anywheresoftware.b4a): the root view of an activity, where layouts are loaded.
package anywheresoftware.b4a;

public class BALayout extends android.widget.FrameLayout {
    public BALayout(android.content.Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }
}
