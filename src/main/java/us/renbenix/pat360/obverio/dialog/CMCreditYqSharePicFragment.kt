/*
 * Shows a bitmap in a dialog that spans the screen width, and passes the bitmap to a callback on
 * long press. The bitmap and callback arrive only through the secondary constructor or
 * newInstance. An instance built with the no-argument constructor has neither, and onViewCreated
 * dismisses it straight away. onStart sizes the window to the display width and full height, sets
 * a background colour and lets an outside touch cancel the dialog. Tapping the close button or the
 * root view dismisses the dialog.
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

class CMCreditYqSharePicFragment() : CMDialogFragment() {
    private var mBitmap: Bitmap? = null

    private var mCallBack: CallBack? = null

    /**
     * Both values are kept only in fields, not in the fragment's arguments Bundle.
     */
    constructor(bitmap: Bitmap, callBack: CallBack?) : this() {
        mBitmap = bitmap
        mCallBack = callBack
    }

    companion object {

        /**
         * Unlike the constructor, this requires a non-null callback.
         */
        fun newInstance(bitmap: Bitmap, callBack: CallBack): CMCreditYqSharePicFragment {
            return CMCreditYqSharePicFragment(bitmap, callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_credit_share_pic_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has no bitmap; it closes instead of drawing.
        if (mBitmap == null) {
            dismissAllowingStateLoss()
            return
        }
        view!!.findViewById<ImageView>(R.id.credit_share_pic_img).setImageBitmap(mBitmap)
        view!!.findViewById<ImageView>(R.id.credit_share_pic_img).setOnLongClickListener {
            // The null check above has already returned when mBitmap was null, so the !! holds
            // here. Returning true consumes the long press.
            mCallBack?.longClickSave(mBitmap!!)
            true
        }

        view!!.findViewById<ImageView>(R.id.credit_yq_share_close_btn).setOnClickListener {
            dismiss()
        }

        // A tap on the layout that no child view handles also closes the dialog.
        view!!.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val dm = DisplayMetrics()
        // This fills dm with the size of the hosting activity's default display.
        activity?.windowManager?.defaultDisplay.let {
            it?.getMetrics(dm)
        }
        val width = dm.widthPixels
        // The window width is set to the display's pixel width, and the height fills the parent.
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.color_credit_yq_share)
        dialog?.setCanceledOnTouchOutside(true)

    }

    override fun onStop() {
        super.onStop()
    }

    interface CallBack {
        fun longClickSave(bitmap: Bitmap)
    }
}
