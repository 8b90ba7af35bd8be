// Stand-in for the B4A runtime (anywheresoftware.b4a): the base of the B4A classes compiled into the app.
package anywheresoftware.b4a;

public interface B4AClass {
    boolean IsInitialized();

    abstract class ImplB4AClass implements B4AClass {
        protected BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
