// Stand-in for the kankan wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters): text items.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** No layout (the item is a TextView made in code) or no text view id (the item itself is the TextView). */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            if (itemResource == NO_RESOURCE) {
                // This styling is the stub's own; the library's default text items use its own
                // color, a larger size and a bold typeface.
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(Color.DKGRAY);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                text.setPadding(0, pad, 0, pad);
                view = text;
            } else {
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            }
        }
        TextView text = itemTextResource == NO_RESOURCE ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        text.setText(getItemText(index));
        return view;
    }
}
