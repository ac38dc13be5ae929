package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.util.AttributeSet
import us.renbenix.following_shot.widget.ThumbImageView

/**
 * The thumbnail image view of a camera photo in the camera photo grid (item_camera_photo).
 */
class CMThumbImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ThumbImageView(context, attrs, defStyle)
