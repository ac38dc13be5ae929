package imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads [url] into this view through Glide; [placeholder] shows until the image arrives and stays
 * when there is no url or the load fails.
 */
fun ImageView.loadImage(@DrawableRes placeholder: Int, url: String?) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** A user's head portrait: as [loadImage], cropped to a circle. */
fun ImageView.loadHead(@DrawableRes placeholder: Int, url: String?) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(this)
}

object ImageLoader2 {
    fun load(view: ImageView, @DrawableRes placeholder: Int, url: String?) {
        view.loadImage(placeholder, url)
    }

    fun loadImage(view: ImageView, @DrawableRes loadingImg: Int, url: String?) = load(view, loadingImg, url)
}
