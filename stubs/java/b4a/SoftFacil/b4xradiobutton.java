// Stand-in for the B4X library custom view B4XRadioButton: a radio button that unchecks its sibling radio buttons.
package b4a.SoftFacil;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xradiobutton {
    // defaults for the dark screens: a bright checked circle, a dim unchecked one
    public int _oncolor = 0xFF4CAF50;
    public int _offcolor = 0xFF404040;
    private BA ba;
    private String eventName;
    private View base;
    private RadioButton button;
    private boolean checked;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        this.base = (View) base;
        this.base.setTag(this);
        TextView label = (TextView) lbl.getObject();
        button = new RadioButton(this.base.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                // the caller may set the colours after checking: use the current ones
                int color = checked ? _oncolor : _offcolor;
                ColorStateList tint = getButtonTintList();
                if (tint == null || tint.getDefaultColor() != color)
                    setButtonTintList(ColorStateList.valueOf(color));
                super.onDraw(canvas);
            }
        };
        button.setText(label.getText());
        button.setTextColor(label.getTextColors());
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
        button.setOnClickListener(v -> {
            if (!checked) {
                _setchecked(true);
                ba.raiseEvent(this, eventName + "_checked");
            }
        });
        ((ViewGroup) base).addView(button, new ViewGroup.LayoutParams(-1, -1));
        return "";
    }

    public String _setchecked(boolean value) {
        checked = value;
        button.setChecked(value);
        button.jumpDrawablesToCurrentState(); // drawn at once in its new state, as the library's own drawing does
        ViewGroup parent = (ViewGroup) base.getParent();
        for (int i = 0; value && i < parent.getChildCount(); i++) {
            Object other = parent.getChildAt(i).getTag();
            if (other instanceof b4xradiobutton && other != this)
                ((b4xradiobutton) other)._setchecked(false);
        }
        return "";
    }

    public boolean _getchecked() {
        return checked;
    }
}
