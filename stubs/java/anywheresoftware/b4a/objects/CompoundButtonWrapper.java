// Stand-in for the B4A runtime (anywheresoftware.b4a): checkable views (CheckBox) and their CheckedChange event.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (ba.subExists(eventName + "_checkedchange"))
            getObject().setOnCheckedChangeListener((x, checked) -> ba.raiseEvent(x, eventName + "_checkedchange", checked));
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<android.widget.CheckBox> {
    }
}
