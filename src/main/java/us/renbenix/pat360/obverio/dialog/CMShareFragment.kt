/*
 * Shows a full-width share dialog where the user switches between a code-image mode and a link
 * mode, then passes the chosen target to an OnConfirmListener. newInstance stores the order
 * bitmap, optional logo bitmap, ShareInfo and listener in fields; onViewCreated fills the views
 * and wires the clicks, and onStart sizes the window. The selected flag of share_type_code is the
 * only record of the current mode, and both share buttons read it when tapped to choose sharePic
 * or shareWeb. Each share action calls the listener and then dismisses.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMShareFragment() : CMDialogFragment() {
    private var bitmapOrder: Bitmap? = null
    private var bitmapLogo: Bitmap? = null
    private var shareInfo = ShareInfo()

    companion object {
        fun newInstance(bitmapOrder: Bitmap?,
                        bitmapLogo: Bitmap?,
                        shareInfo: ShareInfo,
                        callBack: OnConfirmListener): CMShareFragment {
            return CMShareFragment(bitmapOrder, bitmapLogo, shareInfo, callBack)
        }
    }

    private var listener: OnConfirmListener? = null

    /**
     * The values go into fields, not the arguments bundle, so only an instance built here has
     * them; one rebuilt through the no-argument constructor keeps null bitmaps and the default
     * ShareInfo.
     */
    constructor(bitmapOrder: Bitmap?,
                bitmapLogo: Bitmap?,
                shareInfo: ShareInfo,
                callBack: OnConfirmListener) : this() {
        this.bitmapOrder = bitmapOrder
        this.bitmapLogo = bitmapLogo
        this.shareInfo = shareInfo
        listener = callBack
    }

    public interface OnConfirmListener {
        fun sharePic(type: CMAppInitHelper.SHARE_TYPE)
        fun shareWeb(type: CMAppInitHelper.SHARE_TYPE)
        fun showPic()
        fun cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_share_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning true consumes every touch on share_empty, so the first event, the finger going
        // down, already closes the dialog.
        requireView().findViewById<View>(R.id.share_empty).setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        bitmapOrder?.apply {
            ImagePool.loadImg(view.context, requireView().findViewById<ImageView>(R.id.share_code_img), this)
        }
        // Without an order bitmap there is nothing to share as a picture, so the dialog closes
        // before any click handler is wired; so does one the fragment manager recreates, which has
        // none. The state-loss variant still dismisses even if state was already saved.
        if (bitmapOrder == null) {
            dismissAllowingStateLoss()
            return
        }
        bitmapLogo?.apply { requireView().findViewById<ImageView>(R.id.share_web_img).setImageBitmap(bitmapLogo) }
        requireView().findViewById<ImageView>(R.id.share_close_img).setOnClickListener {
            dismiss()
        }
        // A title of up to 8 characters shows whole; a longer one shows its first 7 characters
        // plus "...", so a 12-character title becomes 7 characters and the ellipsis.
        if (shareInfo.shareTitle.length <= 8){
            requireView().findViewById<TextView>(R.id.share_web_title).text = shareInfo.shareTitle
        } else {
            requireView().findViewById<TextView>(R.id.share_web_title).text = shareInfo.shareTitle.substring(0, 7) + "..."
        }

        // Starts in code mode; INVISIBLE rather than GONE keeps the hidden panel's space, so the
        // layout does not shift when the mode changes.
        requireView().findViewById<TextView>(R.id.share_type_code).isSelected = true
        requireView().findViewById<ImageView>(R.id.share_code_img).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.share_link_rl).visibility = View.INVISIBLE
        // Each tab sets both selected flags and both visibilities, keeping the shown panel and
        // share_type_code's flag in step.
        requireView().findViewById<TextView>(R.id.share_type_code).setOnClickListener {
            requireView().findViewById<TextView>(R.id.share_type_code).isSelected = true
            requireView().findViewById<TextView>(R.id.share_type_link).isSelected = false
            requireView().findViewById<ImageView>(R.id.share_code_img).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.share_link_rl).visibility = View.INVISIBLE
        }
        requireView().findViewById<TextView>(R.id.share_type_link).setOnClickListener {
            requireView().findViewById<TextView>(R.id.share_type_code).isSelected = false
            requireView().findViewById<TextView>(R.id.share_type_link).isSelected = true
            requireView().findViewById<ImageView>(R.id.share_code_img).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.share_link_rl).visibility = View.VISIBLE
        }
        // Code mode calls sharePic and link mode calls shareWeb, both with Type_WXSceneTimeline;
        // with no listener the tap only dismisses.
        requireView().findViewById<ImageView>(R.id.share_to_friend).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.share_type_code).isSelected) {
                listener?.sharePic(CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline)
            } else {
                listener?.shareWeb(CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline)
            }
            dismiss()
        }
        // Same choice as share_to_friend, but with Type_WXSceneSession.
        requireView().findViewById<ImageView>(R.id.share_to_wechat).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.share_type_code).isSelected) {
                listener?.sharePic(CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession)
            } else {
                listener?.shareWeb(CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession)
            }
            dismiss()
        }
        // Asks the listener to show the picture and leaves this dialog open.
        requireView().findViewById<ImageView>(R.id.share_code_img).setOnClickListener {
            listener!!.showPic()
        }
        // The limit here is 9 while the cut is still 7: a 9-character subtitle shows whole, a
        // 10-character one as 7 characters plus "...".
        if (shareInfo.shareInfo.length <= 9){
            requireView().findViewById<TextView>(R.id.share_web_subtitle).text = shareInfo.shareInfo
        } else {
            requireView().findViewById<TextView>(R.id.share_web_subtitle).text = shareInfo.shareInfo.substring(0, 7) + "..."
        }
    }

    override fun onStart() {
        // super.onStart() shows the dialog; its window is then stretched to the display's pixel
        // width and full height, given the share_pic_bg background, and set to cancel on outside
        // touches.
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
