/*
 * Shows the bitmap passed to the secondary constructor in a dialog with three action buttons and a
 * close button. Each action button hands that same bitmap to the SaveClickListener set through
 * onSavePhotoClick. A fragment recreated through the no-argument constructor has a null bitmap, so
 * onViewCreated dismisses it before wiring any button.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class FSShareAlbumFragment(): CMDialogFragment() {

    /**
     * Held only in this instance and never written to the arguments bundle, so it does not survive
     * recreation.
     */
    private var bitmap: Bitmap? = null

    constructor(bitmap: Bitmap) : this() {
        this.bitmap = bitmap
    }

    var mSaveClickListener: SaveClickListener? = null

    /**
     * Must be called before any action button is tapped, since each click handler dereferences the
     * listener directly.
     */
    fun onSavePhotoClick(saveClickListener: SaveClickListener) {
        mSaveClickListener = saveClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog takes window features only before its content is set, which follows this view.
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_share_album, container, false)

    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // A dialog the fragment manager recreates has no bitmap or listener; it closes instead of
        // offering buttons that would throw.
        if (bitmap == null) {
            dismissAllowingStateLoss()
            return
        }
        view.findViewById<ImageView>(R.id.share_album_fragment_iv).setImageBitmap(bitmap)
        view.findViewById<ImageView>(R.id.share_album_save_iv).setOnClickListener {
            // The three action buttons differ only in which listener method receives the bitmap.
            mSaveClickListener!!.saveClick(bitmap!!)
        }
        view.findViewById<ImageView>(R.id.share_album_friend_circle_iv).setOnClickListener {
            mSaveClickListener!!.friendCircle(bitmap!!)
        }
        view.findViewById<ImageView>(R.id.share_album_cloud_iv).setOnClickListener {
            mSaveClickListener!!.friends(bitmap!!)
        }
        // Closing only dismisses the dialog and calls no listener method.
        view.findViewById<ImageView>(R.id.share_close_iv).setOnClickListener {
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    interface SaveClickListener{
        fun saveClick(bitmap: Bitmap)
        fun friendCircle(bitmap: Bitmap)
        fun friends(bitmap: Bitmap)
    }

}
