// Stand-in for the B4A runtime (anywheresoftware.b4a): an options-menu item added by a module.
package anywheresoftware.b4a;

public class B4AMenuItem {
    public CharSequence title;
    public android.graphics.drawable.Drawable drawable;
    public String eventName;
    public boolean addToBar;
}
