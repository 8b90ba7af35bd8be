// Stand-in for the B4A runtime (anywheresoftware.b4a): the Label view (a TextView).
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
