/*
 * Squashes ViewPager pages vertically: scaleY is 1 at the centre and falls as 1 - |position| but
 * never below 0.9, so it hits that floor at |position| = 0.1. Width is never changed.
 */
package app.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class VerticalScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        //极小
        if (position < -1) {
            page.setScaleY(0.9f);
        }//其他
        else if (position <= 1) {
            page.setScaleY(Math.max(0.9f, 1 - Math.abs(position)));
        }//极大
        else {
            page.setScaleY(0.9f);
        }
    }
}
