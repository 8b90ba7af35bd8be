// Stand-in for the B4A runtime (anywheresoftware.b4a): the Button view.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
