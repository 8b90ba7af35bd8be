// Stand-in for the MaskedEditText library: an EditText whose text follows a mask ('#' a digit, any other char literal).
package flm.b4a.maskededittext;

import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;

public class MaskedEditTextWrapper extends EditTextWrapper {
    private String mask;

    public void Initialize(BA ba, String eventName) {
        setObject(new EditText(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    public void setFormat(String mask) {
        this.mask = mask;
        String shown = format(getText());
        if (!shown.equals(getText()))
            getObject().setText(shown);
    }

    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }

    // the digits of the text placed in the mask's '#' slots, literals up to the last digit placed
    @Override
    protected String format(String text) {
        if (mask == null)
            return text;
        String digits = text.replaceAll("\\D", "");
        StringBuilder shown = new StringBuilder();
        for (int i = 0, d = 0; i < mask.length() && d < digits.length(); i++)
            shown.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
        return shown.toString();
    }
}
