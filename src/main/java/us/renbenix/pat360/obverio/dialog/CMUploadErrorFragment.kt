/*
 * Help-request dialog shown after an upload error, with two text states chosen by
 * errorUploadState. In the first state the main button opens a help screen for the current duty
 * sheet; in the second it dials support and closes. viewAnimator plays a collapse animation, and
 * when it ends it captures the host activity's screen, saves it to the album, passes the saved
 * path to CMErrorLog.uploadToken and dismisses. setBaseActivity must be called first, because both
 * the button and the capture return early without an activity.
 */
package us.renbenix.pat360.obverio.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMUploadErrorFragment : CMDialogFragment() {
    private lateinit var stateButton: Button
    private lateinit var closeButton: Button
    private lateinit var backgroundLayout: LinearLayout
    private lateinit var buttonLayout: LinearLayout
    private lateinit var titleText: TextView
    private lateinit var uploadOK: ImageView
    private lateinit var uploadOkLayout: LinearLayout
    /**
     * True selects the help-request texts and action, false selects the dial texts and action;
     * onViewCreated resets it to true.
     */
    var errorUploadState = true

    private var mBaseActivity: CMBaseActivity? = null
    private var mActivityName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_upload_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundLayout = view.findViewById(R.id.upload_error_animator_front_ll) as LinearLayout
        buttonLayout = view.findViewById(R.id.upload_error_button_ll) as LinearLayout
        titleText = view.findViewById(R.id.upload_error_text) as TextView
        uploadOK = view.findViewById(R.id.upload_error_image_view) as ImageView
        uploadOkLayout = view.findViewById(R.id.upload_error_ok_ll) as LinearLayout
        closeButton = view.findViewById(R.id.upload_cancel_button) as Button
        // Any value set before the view exists is overwritten here, so callers choose the dial
        // state by calling errorUploadState(false) after the view is created.
        errorUploadState = true
        stateButton = view.findViewById(R.id.upload_start_button) as Button
        stateButton.setOnClickListener {
            if (mBaseActivity == null) {
                return@setOnClickListener
            }

            if (errorUploadState){
                // Unlike the dial branch, this branch leaves the dialog open.
                CMLaunchManager.toHelpIntent(it.context!!, CMPref.getDutySheet())
            }else {
                CMLaunchManager.toDialIntent(mBaseActivity!!)
                dismiss()
            }

        }
        closeButton.setOnClickListener { dismiss() }
        // This runs only after every lateinit view is bound, because errorUploadState writes to
        // three of them; calling it earlier would throw UninitializedPropertyAccessException.
        errorUploadState(errorUploadState)
        super.onViewCreated(view, savedInstanceState)
    }

    fun viewAnimator() {
        titleText.text = ""
        stateButton.text = ""
        closeButton.text = ""
        val buttonLayoutInvisible = ObjectAnimator.ofFloat(buttonLayout, "alpha", 1f, 0f)
        val titleAnimator = ObjectAnimator.ofFloat(titleText, "alpha", 1F, 0F)
        val okLayoutAnimator = ObjectAnimator.ofFloat(uploadOkLayout, "alpha", 0F, 1F)
        // Animates a plain int from the layout's current width to its current height and writes it
        // to the width on each frame; for example, an 800 by 300 layout narrows to 300 wide.
        val frontLayoutAnimator = ObjectAnimator.ofInt(backgroundLayout.width, backgroundLayout.height)
        frontLayoutAnimator.duration = 400
        frontLayoutAnimator.addUpdateListener {
            anim ->
            val currentValue = anim.animatedValue as Int
            backgroundLayout.layoutParams.width = currentValue
            backgroundLayout.requestLayout()
        }
        val set = AnimatorSet()
        set.play(frontLayoutAnimator).with(buttonLayoutInvisible).with(titleAnimator).before(okLayoutAnimator)
        // Replaces the 400 ms set above and gives every child 400 ms, so the first three
        // animations run together for 400 ms and the ok layout fades in over the next 400 ms.
        set.duration = 400
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {

                if (mBaseActivity == null) {
                    return
                }
                var mBitmap: Bitmap = CMUtils.captureBitmap(mBaseActivity!!)
                // Only captures wider or taller than 1080 pixels are scaled, and a null result
                // from scaleBitmap keeps the original capture.
                if (mBitmap.width > 1080 || mBitmap.height > 1080) {
                    mBitmap = CMUtils.scaleBitmap(mBitmap, 1080, 0) ?: mBitmap
                }
                var path: String = CMUtils.localPhotoToAlbum(mBitmap, mBaseActivity!!)
                CMErrorLog.uploadToken(path)
                // Allowing state loss lets the dismiss go through even if the activity has already
                // saved its state by the time the animation ends.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    fun setBaseActivity(baseActivity: CMBaseActivity, activityName: String) {
        this.mBaseActivity = baseActivity
        this.mActivityName = activityName
    }

    fun errorUploadState(uploadState: Boolean) {
        errorUploadState = uploadState
        if (uploadState) {
            closeButton.text = "取消求助"
            stateButton.text = "确定求助"
            titleText.text = "立即电话联系客服?"
        } else {
            closeButton.text = "取消求助"
            stateButton.text = "拨打电话"
            titleText.text = "网络条件差，无法发送求助．\n请联系客服：100-0000-0000"
        }
    }
}
