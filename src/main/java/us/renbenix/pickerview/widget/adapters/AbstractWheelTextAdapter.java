package us.renbenix.pickerview.widget.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Makes the text item views of a wheel from an item layout and the id of its text view. The item
 * at the current index starts at the large size in the selected colour, the others at the small
 * size in the unselected colour. Each index's view is made once and kept ({@link #getTextViews()}).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int currentIndex;
    protected int maxsize;
    protected int minsize;
    protected int selectedColor;
    protected int unselectedColor;

    private final SparseArray<View> items = new SparseArray<>();
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxsize, int minsize, int selectedColor, int unselectedColor) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /** The item view of [index], or null outside the items. */
    public View getItem(int index, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = items.get(index);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(itemResourceId, parent, false);
            TextView text = view.findViewById(itemTextResourceId);
            if (text == null && view instanceof TextView) {
                text = (TextView) view;
            }
            if (text != null) {
                text.setText(getItemText(index));
                boolean current = index == currentIndex;
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? maxsize : minsize);
                text.setTextColor(current ? selectedColor : unselectedColor);
                textViews.add(text);
            }
            items.put(index, view);
        }
        return view;
    }

    /** The text views made so far. */
    public ArrayList<View> getTextViews() {
        return textViews;
    }
}
