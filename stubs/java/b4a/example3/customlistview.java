// Stand-in for the B4X library custom view CustomListView (xCustomListView): row panels stacked in a vertical scrolling list.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
    private BA ba;
    private String eventName;
    private LinearLayout rows;
    private final java.util.ArrayList<Object> values = new java.util.ArrayList<>();

    public boolean IsInitialized() {
        return ba != null;
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup b = (ViewGroup) base;
        ScrollView scroll = new ScrollView(b.getContext());
        rows = new LinearLayout(b.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new ViewGroup.LayoutParams(-1, -2));
        b.addView(scroll, new ViewGroup.LayoutParams(-1, -1));
        return "";
    }

    // the row keeps the height its panel was given
    public String _add(B4XViewWrapper pnl, Object value) {
        View row = (View) pnl.getObject();
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        rows.addView(row, new LinearLayout.LayoutParams(-1, lp == null ? -2 : lp.height));
        values.add(value);
        row.setOnClickListener(v -> {
            int index = rows.indexOfChild(v);
            ba.raiseEvent(this, eventName + "_itemclick", index, values.get(index));
        });
        return "";
    }

    public String _clear() {
        rows.removeAllViews();
        values.clear();
        return "";
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }

    public int _getsize() {
        return values.size();
    }

    public String _removeat(int index) {
        rows.removeViewAt(index);
        values.remove(index);
        return "";
    }

    // index of the row holding the view (the view itself or one of its ancestors), -1 if none
    public int _getitemfromview(B4XViewWrapper view) {
        Object v = view.getObject();
        while (v instanceof View && ((View) v).getParent() != rows)
            v = ((View) v).getParent();
        return v instanceof View ? rows.indexOfChild((View) v) : -1;
    }
}
