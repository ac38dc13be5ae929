/*
 * Shows a single layout, activity_jnphoto, and carries a set of string constants for other code to
 * use as keys.
 */
package us.renbenix.pat360.obverio.business.orderGallery

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import us.renbenix.pat360.obverio.mix.R

class JNPhotoActivity : AppCompatActivity() {
    /**
     * None of these constants is read inside this class. Its onCreate only inflates the layout and
     * does nothing with its Intent.
     */
    companion object {
        //相册 跳入来源标识
        val GALLERY_ENTRANCE = "GALLERY_ENTRANCE"
        val IS_FROM_MAIN_EDIT = "is_from_main_edit"
        val IS_FROM_MAIN_LOCAL = "is_from_main_local"
        val IS_FROM_MAIN_TEXT = "is_from_main_text"
        val IS_FROM_BATCH_PRO = "is_from_batch_pro"
        val IS_FROM_WATERMARK = "is_from_watermark"
        val IS_FROM_REGISTER_CHANGE_AVATAR = "is_from_register_change_avatar"
        val PHOTO_PATH = "photo_path"
        val EDIT_COMPOSITE_JSON = "edit_composite_json"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jnphoto)
    }
}
