// Stand-in for the B4A runtime (anywheresoftware.b4j.object.JavaObject): reflective calls on a Java object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            if (fits(c.getParameterTypes(), a)) {
                setObject(c.newInstance(a));
                return;
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : getObject().getClass().getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
                return m.invoke(getObject(), a);
        }
        throw new NoSuchMethodException(name);
    }

    // boxed arguments match primitive parameters; others by assignability
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] != null ? !t.isInstance(args[i]) : types[i].isPrimitive())
                return false;
        }
        return true;
    }
}
