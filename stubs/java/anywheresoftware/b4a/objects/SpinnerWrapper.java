// Stand-in for the B4A runtime (anywheresoftware.b4a): the Spinner view (a drop-down list of strings).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private Adapter adapter;

    private static class Adapter extends ArrayAdapter<String> {
        Integer textColor, dropdownTextColor, dropdownBackground;

        Adapter(android.content.Context context) {
            super(context, android.R.layout.simple_spinner_item);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            if (textColor != null)
                v.setTextColor(textColor);
            return v;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getDropDownView(position, convertView, parent);
            if (dropdownTextColor != null)
                v.setTextColor(dropdownTextColor);
            if (dropdownBackground != null)
                v.setBackgroundColor(dropdownBackground);
            return v;
        }
    }

    // remembers the last position set through setSelection, which is also how the drop-down applies a user's pick
    public static class PickSpinner extends Spinner {
        public int picked = -1;

        PickSpinner(android.content.Context context) {
            super(context, Spinner.MODE_DROPDOWN);
        }

        @Override
        public void setSelection(int position) {
            picked = position;
            super.setSelection(position);
        }
    }

    public void Initialize(BA ba, String eventName) {
        setObject(new PickSpinner(ba.context));
        adapter = new Adapter(ba.context);
        getObject().setAdapter(adapter);
        // Real B4A raises a Spinner's ItemClick event when the user picks an item; this stub wires
        // only ViewWrapper's click, long-click and focus events, so an _itemclick sub is never
        // called.
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    public void Add(String item) {
        adapter.add(item);
    }

    public void AddAll(List items) {
        for (Object o : items.getObject())
            adapter.add(String.valueOf(o));
    }

    public void Clear() {
        adapter.clear();
    }

    public int IndexOf(String item) {
        return adapter.getPosition(item);
    }

    public String getSelectedItem() {
        Object item = getObject().getSelectedItem();
        return item == null ? "" : item.toString();
    }

    public void setTextColor(int color) {
        adapter.textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setDropdownTextColor(int color) {
        adapter.dropdownTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setDropdownBackgroundColor(int color) {
        adapter.dropdownBackground = color;
        getObject().setPopupBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
    }
}
