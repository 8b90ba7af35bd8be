// Stand-in for the B4A runtime (anywheresoftware.b4a): what every wrapper of a native object is.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T object);
}
