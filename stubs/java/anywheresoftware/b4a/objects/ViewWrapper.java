// Stand-in for the B4A runtime (anywheresoftware.b4a): the wrapper of any view, its events and the layout loader.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    // roots of layouts loaded into a panel (a row's GetView indexes into them)
    static final java.util.Set<View> layoutRoots = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());

    // wires the events whose subs "<eventName>_<event>" exist in the module of ba
    protected void innerInitialize(final BA ba, final String eventName) {
        View v = getObject();
        if (ba.subExists(eventName + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(x, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(x, eventName + "_longclick");
                return true;
            });
        if (ba.subExists(eventName + "_focuschanged"))
            v.setOnFocusChangeListener((x, hasFocus) -> ba.raiseEvent(x, eventName + "_focuschanged", hasFocus));
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = layoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    private ViewGroup.LayoutParams layoutParams() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp : new FrameLayout.LayoutParams(-1, -2);
    }

    // inflates res/layout/<name>.xml into parent and binds its views to the fields and subs of ba's module
    static void loadLayout(ViewGroup parent, String name, BA ba) {
        // Real B4A LoadLayout reads the designer's .bal file from the assets; this stub instead
        // inflates an Android XML layout resource, found by the lowercased name.
        int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
        int first = parent.getChildCount();
        android.view.LayoutInflater.from(ba.context).inflate(id, parent, true);
        if (parent.getChildCount() == first + 1)
            layoutRoots.add(parent.getChildAt(first));
        java.util.List<View> views = new java.util.ArrayList<>();
        for (int i = first; i < parent.getChildCount(); i++)
            collect(parent.getChildAt(i), views);
        try {
            Class<?> module = Class.forName(ba.className);
            for (View v : views) {
                if (v.getId() != View.NO_ID)
                    bind(v, ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul), ba, module);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void collect(View v, java.util.List<View> views) {
        views.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), views);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, String name, BA ba, Class<?> module) throws ReflectiveOperationException {
        Field f = null;
        try {
            f = module.getDeclaredField("_" + name);
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // a view with events only
        }
        Object owner = f == null || Modifier.isStatic(f.getModifiers()) ? null : ba.activity;
        if (f != null && !ObjectWrapper.class.isAssignableFrom(f.getType())) {
            f.set(owner, createCustomView(f.getType(), v, name, ba, module));
            return;
        }
        ObjectWrapper w = f == null ? null : (ObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
        ViewWrapper events = w instanceof ViewWrapper ? (ViewWrapper) w : v instanceof android.widget.CompoundButton
                ? new CompoundButtonWrapper() : v instanceof android.widget.EditText ? new EditTextWrapper() : new ViewWrapper();
        events.setObject(v);
        events.innerInitialize(ba, name);
        if (w != null) {
            w.setObject(v);
            f.set(owner, w);
        }
    }

    // a B4X custom view takes the place of its placeholder TextView, in a panel with the same id and size
    private static Object createCustomView(Class<?> type, View placeholder, String name, BA ba, Class<?> module)
            throws ReflectiveOperationException {
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        FrameLayout base = new FrameLayout(placeholder.getContext());
        base.setId(placeholder.getId());
        int index = parent.indexOfChild(placeholder);
        parent.removeViewAt(index);
        parent.addView(base, index, placeholder.getLayoutParams());
        Object view = type.getDeclaredConstructor().newInstance();
        type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(view, ba, module, name);
        // B4A hands DesignerCreateView the custom properties set in the designer; this stub always
        // passes an empty Map.
        Map props = new Map();
        props.Initialize();
        type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class)
                .invoke(view, base, ConvertToWrapper(new LabelWrapper(), placeholder), props);
        return view;
    }
}
