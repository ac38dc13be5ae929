/*
 * Stand-in for the city picker library's wheel adapters (us.renbenix.pickerview.widget.adapters, not served): the
 * items a WheelView shows.
 */
package us.renbenix.pickerview.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
