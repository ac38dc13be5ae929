/*
 * Stand-in for the city picker library's text adapter (us.renbenix.pickerview.widget.adapters, not served): each
 * item is the given item layout with its text view set to getItemText(index); the item that is current when the
 * adapter is made gets the big size and the selected colour, the others the small size and the other colour.
 * getTextViews lists the text views made so far, so the caller can restyle them as the wheel turns.
 */
package us.renbenix.pickerview.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemResourceId;
    private final int itemTextResourceId;
    private final int currentItem;
    private final int maxSize;
    private final int minSize;
    private final int selectedColor;
    private final int unselectedColor;
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxSize, int minSize, int selectedColor, int unselectedColor) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxSize = maxSize;
        this.minSize = minSize;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public abstract CharSequence getItemText(int index);

    public ArrayList<View> getTextViews() {
        return textViews;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context != null ? context : parent.getContext()).inflate(itemResourceId, parent, false);
        TextView text = view.findViewById(itemTextResourceId);
        if (!textViews.contains(text)) {
            textViews.add(text);
        }
        text.setText(getItemText(index));
        text.setTextSize(index == currentItem ? maxSize : minSize);
        text.setTextColor(index == currentItem ? selectedColor : unselectedColor);
        return view;
    }
}
