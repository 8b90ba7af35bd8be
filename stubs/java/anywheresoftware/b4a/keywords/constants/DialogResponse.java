// Stand-in for the B4A runtime (anywheresoftware.b4a): the DialogResponse constants (the platform's dialog button ids).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE;
}
