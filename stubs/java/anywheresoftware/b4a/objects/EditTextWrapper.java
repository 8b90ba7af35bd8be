// Stand-in for the B4A runtime (anywheresoftware.b4a): the EditText view and its TextChanged / EnterPressed events.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        final EditText v = getObject();
        final boolean textChanged = ba.subExists(eventName + "_textchanged");
        v.addTextChangedListener(new TextWatcher() {
            String old = "";
            boolean formatting;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!formatting)
                    old = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (formatting)
                    return;
                // B4A's EditText has no format hook: it raises TextChanged without rewriting the
                // text, whereas this stub rewrites it whenever a subclass's format returns
                // something different, with the key filters lifted for that one replace.
                String shown = format(s.toString());
                if (!shown.equals(s.toString())) {
                    formatting = true;
                    android.text.InputFilter[] filters = s.getFilters();
                    s.setFilters(new android.text.InputFilter[0]); // the field's own format passes its key filter (digits only)
                    s.replace(0, s.length(), shown);
                    s.setFilters(filters);
                    formatting = false;
                }
                if (textChanged)
                    ba.raiseEvent(v, eventName + "_textchanged", old, s.toString());
            }
        });
        if (ba.subExists(eventName + "_enterpressed")) {
            v.setOnEditorActionListener((x, actionId, event) -> {
                ba.raiseEvent(x, eventName + "_enterpressed");
                return true;
            });
            v.setOnKeyListener((x, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_ENTER)
                    return false;
                if (event.getAction() == KeyEvent.ACTION_UP)
                    ba.raiseEvent(x, eventName + "_enterpressed");
                return true;
            });
        }
    }

    // the text as the field shows it (a masked field formats it)
    protected String format(String text) {
        return text;
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setSingleLine(boolean singleLine) {
        getObject().setSingleLine(singleLine);
    }
}
