// Stand-in for the B4A runtime (anywheresoftware.b4a): the Intent object.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        Intent i = new Intent();
        if (action.length() > 0)
            i.setAction(action);
        if (uri.length() > 0)
            i.setData(android.net.Uri.parse(uri));
        setObject(i);
    }

    // "package/.Class" or "package/full.Class"
    public void SetComponent(String component) {
        getObject().setComponent(android.content.ComponentName.unflattenFromString(component));
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Double)
            getObject().putExtra(name, (double) (Double) value);
        else
            getObject().putExtra(name, value == null ? null : value.toString());
    }
}
