// Stand-in for the B4A runtime (anywheresoftware.b4a): the cross-platform view wrapper, XUI and the B4X bitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    public int getWidth() {
        return view().getWidth();
    }

    public int getHeight() {
        return view().getHeight();
    }

    public B4XViewWrapper getParent() {
        return ConvertToWrapper(new B4XViewWrapper(), view().getParent());
    }

    public BA.IterableList GetAllViewsRecursive() {
        final java.util.List<View> views = new java.util.ArrayList<>();
        ViewWrapper.collect(view(), views);
        views.remove(0);
        return new BA.IterableList() {
            public int getSize() {
                return views.size();
            }

            public Object Get(int index) {
                return views.get(index);
            }
        };
    }

    public Object getTag() {
        return view().getTag();
    }

    public void RemoveViewFromParent() {
        ((ViewGroup) view().getParent()).removeView(view());
    }

    public void SetBitmap(Bitmap bitmap) {
        if (view() instanceof android.widget.ImageView)
            ((android.widget.ImageView) view()).setImageBitmap(bitmap);
        else
            view().setBackground(new android.graphics.drawable.BitmapDrawable(view().getResources(), bitmap));
    }

    // places the view at once (also a view without a parent, which then has this size for drawing)
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration argument is not read in this stub, unlike B4A, where SetLayoutAnimated
        // moves and resizes the view gradually over that many milliseconds.
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        if (lp == null)
            lp = new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        }
        view().setLayoutParams(lp);
        view().layout(left, top, left + width, top + height);
    }

    public static class XUI {
        public static final int Color_Gray = 0xFF888888;

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public int Color_RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
