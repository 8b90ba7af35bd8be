// Stand-in for the B4A runtime (anywheresoftware.b4a): the Panel view, a container that layouts load into.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        setObject(new BALayout(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    public void LoadLayout(String layout, BA ba) {
        loadLayout(getObject(), layout, ba);
    }

    // the index-th view of the panel, or of the layout loaded into it
    public ViewWrapper<View> GetView(int index) {
        ViewGroup g = getObject();
        if (g.getChildCount() == 1 && layoutRoots.contains(g.getChildAt(0)) && g.getChildAt(0) instanceof ViewGroup)
            g = (ViewGroup) g.getChildAt(0);
        return ConvertToWrapper(new ViewWrapper<View>(), g.getChildAt(index));
    }
}
