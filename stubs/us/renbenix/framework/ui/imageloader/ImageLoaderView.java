/*
 * Stand-in for us.renbenix.framework.ui.imageloader.ImageLoaderView, the image view of the maker's UI framework
 * (not in the tree, not served). The editor only uses it as an ImageView (bitmaps, resources, matrix, scale type;
 * Glide loads into it), so it is a plain AppCompatImageView.
 */
package us.renbenix.framework.ui.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageLoaderView extends AppCompatImageView {

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
