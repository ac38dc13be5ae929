package imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import java.io.File
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMPhoto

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

    /** The photo's original preview (before any filter), or null when it can't be read. */
    fun loadPreviewBitmap(photo: CMPhoto): Bitmap? = BitmapFactory.decodeFile(photo.previewOrgPathCompat)

    fun loadImage(view: ImageView, @DrawableRes loadingImg: Int, url: String?) = load(view, loadingImg, url)

    /** The picture at [url] (or a local path) as a file of Glide's cache, or null when it can't be had. Blocks. */
    fun loadImageFile(url: String): File? =
        runCatching { Glide.with(FwApp.sApp).asFile().load(url).submit().get() }.getOrNull()
}
