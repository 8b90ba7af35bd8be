// Stand-in for the B4A runtime (anywheresoftware.b4a): the exception object given by LastException.
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }
}
