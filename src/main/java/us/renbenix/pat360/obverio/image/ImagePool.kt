package us.renbenix.pat360.obverio.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The screens' image loads, through Glide: a url, file, bitmap or drawable id into an image view,
 * cached or not, with a placeholder, rounded corners or as a gif.
 */
object ImagePool {

    /** Corner radius of [loadImgWithCorner], in dp. */
    private const val CORNER_DP = 8

    fun loadImg(context: Context, imageView: ImageView, model: Any?) {
        Glide.with(context).load(model).into(imageView)
    }

    fun loadImgAutomatic(context: Context, imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        Glide.with(context).load(url)
                .apply(RequestOptions().placeholder(placeholder).error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView)
    }

    fun loadImgWithoutCache(context: Context, imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(context).load(resId)
                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView)
    }

    fun loadImgWithoutCacheDefault(context: Context, imageView: ImageView, url: String?, @DrawableRes default: Int) {
        Glide.with(context).load(url)
                .apply(RequestOptions().placeholder(default).error(default)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView)
    }

    fun loadImgWithCorner(context: Context, imageView: ImageView, model: Any?) {
        val radius = (CORNER_DP * context.resources.displayMetrics.density).toInt()
        Glide.with(context).load(model)
                .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(radius)))
                .into(imageView)
    }

    fun loadGif(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView.context).asGif().load(resId).into(imageView)
    }
}
