// Stand-in for the B4X library custom view B4XComboBox (XUI Views): a Spinner the callers fill through _cmbbox.
package b4a.SoftFacil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xcombobox {
    public SpinnerWrapper _cmbbox;
    public Object _tag;
    private BA ba;
    private String eventName;
    private int shown = -1;

    /**
     * The callback argument is ignored, and events are raised through ba with this combo box as
     * sender; the B4X B4XComboBox keeps the callback and raises SelectedIndexChanged on that
     * object.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _cmbbox = new SpinnerWrapper();
        _cmbbox.Initialize(ba, "");
        ((ViewGroup) base).addView(spinner(), new ViewGroup.LayoutParams(-1, -1));
        // a pick applied through setSelection, not made by _setselectedindex, is the user's (Android's own selection of a filled list is not)
        spinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerWrapper.PickSpinner s = (SpinnerWrapper.PickSpinner) spinner();
                boolean picked = position != shown && position == s.picked;
                s.picked = -1;
                shown = position;
                if (picked)
                    ba.raiseEvent(b4xcombobox.this, eventName + "_selectedindexchanged", position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                shown = -1;
            }
        });
        return "";
    }

    private Spinner spinner() {
        return (Spinner) _cmbbox.getObject();
    }

    public String _setselectedindex(int index) {
        shown = index;
        spinner().setSelection(index);
        return "";
    }

    public int _getselectedindex() {
        return spinner().getSelectedItemPosition();
    }

    public String _getselecteditem() {
        int i = _getselectedindex();
        return i < 0 ? "" : _getitem(i);
    }

    public int _getsize() {
        return spinner().getCount();
    }

    public String _getitem(int index) {
        return String.valueOf(spinner().getItemAtPosition(index));
    }
}
