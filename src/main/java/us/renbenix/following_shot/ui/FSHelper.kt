/*
 * Shows one-time onboarding tips and an order-end dialog for the camera screens, all driven from
 * static methods on a singleton. Each tip method inflates a tip layout, wraps it in an
 * FSCustomPopWindow with a dimmed, half-transparent background, and anchors it to a known view
 * with pixel offsets derived from the popup size and dipToPx. Most tips check an FSPreference flag
 * before showing and call its setter right after showing, so a tip shown once is skipped on the
 * next call while the flag reads true. The filter tip forwards its tap to a FilterClick listener,
 * which must be registered through onUploadClick beforehand.
 */
package us.renbenix.following_shot.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.growingio.android.sdk.agent.VdsAgent
import us.renbenix.following_shot.FSPreference
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.event.ShareTipsEvent
import us.renbenix.following_shot.ui.fragment.FSOrderOverDialogFragment
import us.renbenix.pat360.basemodule.otto.BusAny

/**
 * Holds shared state across calls: the pending order dialog and the filter tap listener live as
 * long as the process, not one activity.
 */
object FSHelper {
    /**
     * Cleared when the dialog's button is tapped, so the null check only blocks calls while an
     * order-end dialog is still pending.
     */
    private var orderOverDialog: FSOrderOverDialogFragment? = null

    /**
     * Shows a blocking dialog whose single button sends the user back to FSMainActivity with the
     * finished order id.
     */
    fun showOrderEndDialog(activity: FSViewActivity, orderId: String) {
        // Skips the call if a dialog is already pending or the activity is finishing, paused or
        // destroyed, so repeated calls create at most one dialog.
        if (orderOverDialog == null && !activity.isFinishing() && !activity.isPaused() && !activity.isDestroyed()) {
            orderOverDialog = FSOrderOverDialogFragment()
            VdsAgent.showDialogFragment(orderOverDialog, activity.fragmentManager, javaClass.name)
            // The listener is attached after showing, so it must be set before the user can tap; a
            // tap clears the field and allows the next call to show again.
            orderOverDialog!!.setOrderOverClickListener(object : FSOrderOverDialogFragment.OrderOverClickListener {
                override fun onClick() {
                    orderOverDialog!!.dismiss()
                    orderOverDialog = null
                    val intent = Intent(activity, FSMainActivity::class.java)
                    // With FLAG_ACTIVITY_CLEAR_TOP, activities stacked above an existing
                    // FSMainActivity are finished, then this activity also finishes itself.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra(LauncherHelper.KEY_ORDER_ID, orderId)
                    activity.startActivity(intent)
                    activity.finish()
                }
            })
        }
    }

    /**
     * Shows the upload tip above the upload layout in FSPhotoActivity.
     */
    @SuppressLint("InflateParams")
    fun showUploadTips(activity: FSPhotoActivity) {
        if (!FSPreference.hasClickUploadBtn()) {
            activity.runOnUiThread {
                // Posting to the anchor defers the work to a later pass of the UI queue, and the
                // activity state is checked again there because it may have changed meanwhile.
                activity.findViewById<FrameLayout>(R.id.photo_uploading_jpg_lay).post {
                    if (!activity.isFinishing && !activity.isPaused() && !activity.isDestroyed) {
                        val uploadView = LayoutInflater.from(activity).inflate(R.layout.layout_tips_upload, null)
                        uploadView.findViewById<ImageView>(R.id.tips_upload_img_top).setImageResource(R.drawable.pic_tips_uploads)
                        uploadView.findViewById<ImageView>(R.id.tips_upload_img_bottom).setImageResource(R.drawable.photo_upload_jpg)
                        val popWindow = FSCustomPopWindow.PopupWindowBuilder(activity).setView(uploadView)
                                .enableBackgroundDark(true).enableOutsideTouchableDissmiss(false).setBgDarkAlpha(0.5f).create()

                        val width = popWindow.width
                        val screenWidth = FSUtils.dipToPx(activity, -10.0f)
                        // Lifts the popup so most of it sits above the anchor: with a height of
                        // 700 and dipToPx returning 45, yOff is -(600 + 45) = -645, where 700 * 6
                        // / 7 uses integer division.
                        val yOff = -(popWindow.height * 6 / 7 + FSUtils.dipToPx(activity, 15.0f))

                        popWindow.showAsDropDown(activity.findViewById<FrameLayout>(R.id.photo_uploading_jpg_lay), 0, yOff)
                        // The flag is set only after the popup is shown, so a run that bails out
                        // on the lifecycle checks leaves the tip pending.
                        FSPreference.clickUploadBtn()
                        uploadView.findViewById<ImageView>(R.id.tips_upload_img_top).setOnClickListener {
                            popWindow.dissmiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the share tip beside the live broadcast button, only while that view exists in the
     * current layout.
     */
    @SuppressLint("InflateParams")
    fun showShareTips(activity: FSMainActivity) {
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isPaused() && !activity.isDestroyed) {
                if (!FSPreference.hasClickTipsShare() && activity.findViewById<TextView>(R.id.shooting_share_live_broadcast_button) != null) {
                    activity.findViewById<TextView>(R.id.shooting_share_live_broadcast_button).post {
                        if (!activity.isFinishing && !activity.isPaused() && !activity.isDestroyed) {
                            val tipsView = LayoutInflater.from(activity).inflate(R.layout.layout_tips_share, null)
                            tipsView.findViewById<ImageView>(R.id.tips_share_up_img_top).setImageResource(R.drawable.pic_tips_share)
                            tipsView.findViewById<ImageView>(R.id.tips_share_up_img_bottom).setImageResource(R.drawable.pic_tips_btn_share)
                            val popWindow = FSCustomPopWindow.PopupWindowBuilder(activity).setView(tipsView)
                                    .enableBackgroundDark(true).enableOutsideTouchableDissmiss(false)
                                    .setBgDarkAlpha(0.5f).create()
                            // Centres the popup near the button: width 400 and dipToPx(20) of 60
                            // give xOff = -200 + 60 = -140.
                            val xOff = -popWindow.width / 2 + FSUtils.dipToPx(activity, 20.0f)
                            // Raises the popup by its height minus a small overlap: height 300 and
                            // dipToPx(9) of 27 give yOff = -273.
                            val yOff = -(popWindow.height - FSUtils.dipToPx(activity, 9.0f))
                            popWindow.showAsDropDown(activity.findViewById<TextView>(R.id.shooting_share_live_broadcast_button), xOff, yOff)
                            FSPreference.clickTipsShare()
                            tipsView.findViewById<ImageView>(R.id.tips_share_up_img_top).setOnClickListener { popWindow.dissmiss() }
                        }
                    }
                }
            }
        }
    }

    /**
     * context must be an Activity, since the delayed block casts it and would throw
     * ClassCastException otherwise.
     */
    @SuppressLint("InflateParams")
    fun showStartTips(parentView: View, context: Context) {
        if (!FSPreference.hasClickTipsStart()) {
            // The 500 ms delay runs on parentView's queue, and only isFinishing is checked before
            // showing, unlike the tips above.
            parentView.postDelayed({
                if (!(context as Activity).isFinishing) {
                    val mTipsView = LayoutInflater.from(context).inflate(R.layout.layout_tips_start, null)
                    mTipsView.findViewById<ImageView>(R.id.tips_start_img_top).setImageResource(R.drawable.pic_tips_start)
                    mTipsView.findViewById<ImageView>(R.id.tips_start_img_bottom).setImageResource(R.drawable.pic_tips_btn_start_shot)
                    val mPopTipsStartWindow = FSCustomPopWindow.PopupWindowBuilder(context).setView(mTipsView)
                            .enableOutsideTouchableDissmiss(false).enableBackgroundDark(true).setBgDarkAlpha(0.5f).create()
                    // Shifts left by a quarter of the width plus a margin: width 400 and
                    // dipToPx(23) of 69 give xOff = -(100 + 69) = -169.
                    val xOff = -(mPopTipsStartWindow.width / 4 + FSUtils.dipToPx(context, 23.0f))
                    val yOff = -(mPopTipsStartWindow.height - FSUtils.dipToPx(context, 9.0f))
                    mPopTipsStartWindow.showAsDropDown(parentView, xOff, yOff)
                    FSPreference.clickTipsStart()
                    mTipsView.findViewById<ImageView>(R.id.tips_start_img_top).setOnClickListener {
                        mPopTipsStartWindow.dissmiss()
                        // The event is posted only after the user dismisses this tip, so whatever
                        // listens on BusAny runs after the start tip is gone.
                        BusAny.getInstance().post(ShareTipsEvent())
                    }
                }
            }, 500)
        }
    }

    /**
     * Shows the photo-look tip on every call, with no preference flag guarding or recording it.
     */
    fun showPhotoLook(parentView: View, activity: Context) {
        parentView.postDelayed({
            if (!(activity as Activity).isFinishing) {
                val mTipsLongView = LayoutInflater.from(activity).inflate(R.layout.layout_tips_look, null)
                mTipsLongView.findViewById<ImageView>(R.id.tips_long_img_bottom).setImageResource(R.drawable.pic_tips_look)
                val mPopTipsLongWindow = FSCustomPopWindow.PopupWindowBuilder(activity).setView(mTipsLongView).enableOutsideTouchableDissmiss(false)
                        .enableBackgroundDark(true).setBgDarkAlpha(0.5f).create()
                // Offsets depend on both sizes: popup width 600 and parent height 90 give xOff =
                // 200 - 30 = 170.
                val xOff = mPopTipsLongWindow.width / 3 - parentView.height / 3
                // With popup height 500, dipToPx(80) of 240 and parent height 90, yOff = -(500 -
                // 240 - 90) = -170.
                val yOff = -(mPopTipsLongWindow.height - FSUtils.dipToPx(activity, 80.0f) - parentView.height)
                mPopTipsLongWindow.showAsDropDown(parentView, xOff, yOff)
                mTipsLongView.findViewById<ImageView>(R.id.tips_long_img_bottom).setOnClickListener { mPopTipsLongWindow.dissmiss() }
            }
        }, 500)
    }

    /**
     * Receives the filter tip tap; it is set only through onUploadClick and kept until replaced.
     */
    private var mFilterClick: FilterClick? = null
    fun showPhotoFilter(activity: FSPhotoActivity) {
        if (!FSPreference.hasClickFilter()) {
            activity.runOnUiThread {
                activity.findViewById<ImageView>(R.id.photo_filter_iv).post {
                    if (!activity.isFinishing && !activity.isPaused() && !activity.isDestroyed) {
                        val tipsFilterView = LayoutInflater.from(activity).inflate(R.layout.layout_tips_filter, null)
                        tipsFilterView.findViewById<ImageView>(R.id.tips_filter_img_top).setImageResource(R.drawable.pic_tips_filter)
                        tipsFilterView.findViewById<ImageView>(R.id.tips_filter_img_bottom).setImageResource(R.drawable.btn_transfer_filter)
                        val popFilterWindow = FSCustomPopWindow.PopupWindowBuilder(activity).setView(tipsFilterView)
                                .enableBackgroundDark(true).enableOutsideTouchableDissmiss(false).setBgDarkAlpha(0.5f).create()

                        // Width 400 and dipToPx(78) of 234 give xOff = 100 - 234 = -134.
                        val xOff = popFilterWindow.width / 4 - FSUtils.dipToPx(activity, 78.0f)
                        // The negative dp value shrinks the lift: height 300 and dipToPx(-23) of
                        // -69 give yOff = -(300 - 69) = -231.
                        val yOff = -((popFilterWindow.height + FSUtils.dipToPx(activity, -23.0f)))

                        popFilterWindow.showAsDropDown(activity.findViewById<ImageView>(R.id.photo_filter_iv), xOff, yOff)
                        FSPreference.clickFilter()
                        tipsFilterView.findViewById<ImageView>(R.id.tips_filter_img_top).setOnClickListener {
                            // Requires onUploadClick to have run before this tap, because the !!
                            // operator throws if no listener was registered; the listener runs
                            // before the popup is dismissed.
                            mFilterClick!!.filterTips()
                            popFilterWindow.dissmiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the listener the filter tip calls; a later call replaces the earlier one.
     */
    fun onUploadClick(filterClick: FilterClick) {
        mFilterClick = filterClick
    }

    /**
     * Implemented by callers that must react when the user taps the filter tip.
     */
    interface FilterClick {
        fun filterTips()
    }
}
