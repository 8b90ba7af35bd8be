// Stand-in for the B4A runtime (anywheresoftware.b4a): the AutoCompleteEditText view.
package anywheresoftware.b4a.objects;

public class AutoCompleteEditTextWrapper extends EditTextWrapper {
    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }
}
