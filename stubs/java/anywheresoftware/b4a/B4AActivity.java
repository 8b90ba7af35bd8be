// Stand-in for the B4A runtime (anywheresoftware.b4a): what every generated activity implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
