package us.renbenix.following_shot.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import us.renbenix.following_shot.R

@SuppressLint("ValidFragment")
class FSShareAlbumFragment() : FSDialogBoxFragment() {

    private var bitmap: Bitmap? = null

    constructor(bitmap: Bitmap) : this() {
        this.bitmap = bitmap
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_share_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has no bitmap or listener; it closes instead of
        // offering buttons that would throw. The platform dialog fragment still needs its dialog
        // until it has started, so the close waits for the view to be attached.
        if (bitmap == null) {
            view.post { dismissAllowingStateLoss() }
            return
        }
        view.findViewById<ImageView>(R.id.share_album_fragment_iv).setImageBitmap(bitmap)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        view.findViewById<ImageView>(R.id.share_album_save_iv).setOnClickListener {
            // onSavePhotoClick must run before any of these three buttons is tapped. None of them
            // dismisses the dialog; only the close button does.
            mSaveClickListener!!.saveClick(bitmap!!)
        }
        view.findViewById<ImageView>(R.id.share_album_friend_circle_iv).setOnClickListener {
            mSaveClickListener!!.friendCircle(bitmap!!)
        }
        view.findViewById<ImageView>(R.id.share_album_cloud_iv).setOnClickListener {
            mSaveClickListener!!.friends(bitmap!!)
        }
        view.findViewById<ImageView>(R.id.share_close_iv).setOnClickListener {
            dismiss()
        }
    }

    var mSaveClickListener: SaveClickListener? = null
    interface SaveClickListener {
        fun saveClick(image: Bitmap)
        fun friendCircle(image: Bitmap)
        fun friends(image: Bitmap)
    }

   /**
    * Holds one listener; a later call replaces the earlier one.
    */
   public fun onSavePhotoClick(saveClickListener: SaveClickListener) {
        this.mSaveClickListener = saveClickListener
    }
}
