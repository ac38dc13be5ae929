package app.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import us.renbenix.pat360.basemodule.bean.CMPhoto

private const val THUMB_SIZE = 300

/**
 * Shows the photo's preview: the filtered preview once its filter state is OK, the original preview
 * before. [errorRes] stands in when the file can't be read; [isThumb] loads a small copy for the
 * thumbnail strips; [fitCenter] shows the whole picture (the big pager) instead of cropping it.
 * The file's modification time keys the cache, so a rewritten preview is loaded again.
 */
fun ImageView.load(
    photo: CMPhoto,
    @DrawableRes errorRes: Int,
    isThumb: Boolean = false,
    fitCenter: Boolean = false,
) {
    val path = if (photo.filterStatePreview == CMPhoto.FilterState.OK) photo.previewPath else photo.previewOrgPathCompat
    val file = File(path)
    var options = RequestOptions()
        .error(errorRes)
        .signature(ObjectKey(file.lastModified()))
    options = if (fitCenter) options.fitCenter() else options.centerCrop()
    if (isThumb) options = options.override(THUMB_SIZE)
    Glide.with(context).load(file).apply(options).into(this)
}
