// Stand-in for com.hisham.jazzyviewpagerlib (JazzyViewPager, not served by a registry): the members this app calls.
package com.hisham.jazzyviewpagerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that keeps each page's object by position and can fade pages while they scroll.
 * Only the Standard transition (the plain slide) is drawn.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect { Standard }

    private final SparseArray<Object> objects = new SparseArray<>();
    private boolean fadeEnabled;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!fadeEnabled) return;
                View left = viewAt(position);
                View right = viewAt(position + 1);
                if (left != null) left.setAlpha(1f - offset);
                if (right != null) right.setAlpha(offset);
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    private View viewAt(int position) {
        Object o = objects.get(position);
        return o instanceof View ? (View) o : null;
    }
}
