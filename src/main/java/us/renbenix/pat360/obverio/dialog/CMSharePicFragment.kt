/*
 * Shows a bitmap in a full-width dialog that closes on a tap and hands the bitmap to
 * CallBack.longClickSave on a long press. newInstance keeps the bitmap and callback only in
 * fields, and onStart sizes the window to the display width.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMSharePicFragment() : CMDialogFragment() {
    private var bitmap: Bitmap? = null
    private var callBack: CallBack? = null

    constructor(bitmap: Bitmap, callBack: CallBack?) : this() {
        this.bitmap = bitmap
        this.callBack = callBack
    }

    companion object {
        fun newInstance(bitmap: Bitmap,callBack: CallBack): CMSharePicFragment {
            return CMSharePicFragment(bitmap, callBack)
        }
    }

    interface CallBack {
        fun longClickSave(bitmap:Bitmap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_share_pic_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has no bitmap; it closes instead of drawing.
        if (bitmap == null) {
            dismissAllowingStateLoss()
            return
        }
        requireView().findViewById<ImageView>(R.id.share_pic_img).setImageBitmap(bitmap)
        requireView().findViewById<ImageView>(R.id.share_pic_img).setOnClickListener {
            dismiss()
        }
        // Returning true marks the long press as consumed, so the click listener above does not
        // also fire and close the dialog; the !! depends on the early return when bitmap is null.
        requireView().findViewById<ImageView>(R.id.share_pic_img).setOnLongClickListener {
            callBack?.longClickSave(bitmap!!)
            true
        }
        // Taps on the root view around the image close the dialog as well.
        view.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        // After super.onStart() shows the dialog, its window takes the display's pixel width and
        // full height over the share_pic_bg background, and touches outside it cancel.
        super.onStart()
        val dw = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dw)
        dialog?.window?.setLayout(dw.widthPixels, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        super.onStop()
    }

}
