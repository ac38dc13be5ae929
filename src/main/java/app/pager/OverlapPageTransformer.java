/*
 * Styles ViewPager pages as an overlapping carousel. A page is full size at the centre and shrinks
 * to minScale one page away. It is shifted toward the centre to close the gap the shrink leaves,
 * and dimmed to 0.7 once it is half a page or more off-centre. The padding ratio and the first
 * page's width are read lazily, then reused for every later call.
 */
package app.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

//通用型
public class OverlapPageTransformer implements ViewPager.PageTransformer {

    //前后页显示的偏移量
    private int pageOffset;
    //缩放后前后页的偏移量
    private float peekOffset = 0;
    //内边距比率
    private float paddingRatio = 0;
    //页面宽度
    private float pageWidth = 0;
    private float maxScale = 1.0f;
    private float minScale = 0.9f;
    private ViewPager viewPager;

    public OverlapPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (paddingRatio == 0) {
            //设置了内边距的viewpager，position会包含内边距所占的比例，这里要减去这个paddingRatio
            float dim1 = (float) viewPager.getPaddingLeft();
            float dim2 = (float) viewPager.getPaddingRight();
            // Example: a pager 1080 px wide with 90 px padding on each side gives 90 / 900 = 0.1,
            // which is the position a centred page reports before the subtraction below brings it
            // to 0.
            paddingRatio = dim1 / (viewPager.getMeasuredWidth() - dim1 - dim2);
        }
        position = position - paddingRatio;
        if (pageWidth == 0) {
            pageWidth = page.getWidth();
            // With the defaults 1.0 and 0.9 and a 900 px page, this is 900 * 0.1 / 2 = 45 px. That
            // is the half-width lost by a max-scaled page plus the half-width lost by a min-scaled
            // one, i.e. the gap opened between neighbours.
            peekOffset = pageWidth * (2 - maxScale - minScale) / 2.0f;
        }

        //左侧屏幕外的页面
        if (position <= -1.0f) {
            page.setTranslationX(pageOffset + peekOffset);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1.0f) {
            // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = (maxScale - minScale)
                    * Math.abs(1 - Math.abs(position));
            //按position反向平移，抵消缩放留出的空隙
            float horzMargin = -peekOffset * position;
            // Alpha is reset to 1 first so that the (0, 0.5) band, which sets no alpha of its own,
            // does not keep 0.7 from an earlier frame.
            page.setAlpha(1.0f);
            // The bands meet without jumps: at -1 this gives pageOffset + peekOffset, like the
            // left branch, and at -0.5 it gives only horzMargin. The right side mirrors this.
            if (position <= -0.5) {
                page.setTranslationX(pageOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f + horzMargin);
                page.setAlpha(0.7f);
            } else if (position <= 0) {
                page.setTranslationX(horzMargin);
                page.setAlpha(1.0f);
            } else if (position >= 0.5) {
                page.setTranslationX(horzMargin - pageOffset * Math.abs(Math.abs(position) - 0.5f) / 0.5f);
                page.setAlpha(0.7f);
            } else {
                page.setTranslationX(horzMargin);
            }
            page.setScaleX(minScale + scaleFactor);
            page.setScaleY(minScale + scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX((-peekOffset) - pageOffset);
        }
    }
}
