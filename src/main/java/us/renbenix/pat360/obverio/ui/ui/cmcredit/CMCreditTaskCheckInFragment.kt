/*
 * Drives a daily check-in credit task. The user picks an order, the fragment builds a share card
 * for it, and a snapshot of that card is shared to the WeChat timeline, which also reports the
 * task as done at most once per day. A selected order arriving through presenter.commonViewModel
 * starts sharePicWithType. That method chains getShareInfo, then appletCreate, then a background
 * banner download, and sets isBitmapReadyShare only once both images are on the card. Separately,
 * userData fills the avatar and statistics on a worker thread. The state of the points button
 * follows the isFinishListener, points and isClicked LiveData values of the fragment-scoped view
 * model.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.presenter.toSharePic
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.InviteData
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMCreditActivity

/**
 * Supplies the three members the credit activity's base fragment needs: a view model, a presenter
 * and a layout id. All wiring is done in onViewCreated.
 */
class CMCreditTaskCheckInFragment : CMCreditActivity.CMBaseCreditFragment() {

    companion object {
        fun newInstance() = CMCreditTaskCheckInFragment()
    }

    /**
     * Scoped to this fragment through ViewModelProviders.of(this). The selected order is not kept
     * here; it is read from presenter.commonViewModel.
     */
    override val viewModel: CMCreditTaskCheckInViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditTaskCheckInViewModel::class.java)
    }

    override val presenter: CMCreditTaskCheckInPresenter by lazy {
        CMCreditTaskCheckInPresenter(viewModel)
    }

    override val layoutId = R.layout.cmcredit_task_check_in_fragment

    /**
     * Gates sharing. It becomes true only in sharePicWithType, after the banner and code images
     * are both on the card. It returns to false when the user goes to change the case, so a card
     * for the previous order cannot be shared.
     */
    var isBitmapReadyShare = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.cmcredit_check_in_top_bar).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.credit_daka_share_btn).setOnClickListener {
            // Ignores rapid repeat taps before any check or tip is posted.
            if (MonkeyUtils.isFastClick()) return@setOnClickListener
            // The order check comes first, so with no order the user sees that tip rather than the
            // image-not-ready tip.
            if (presenter.commonViewModel.selectedOrder.value == null) {
                viewModel.tipMsg.postValue("还没选择案例哟！")
                return@setOnClickListener
            }
            if (!isBitmapReadyShare) {
                viewModel.tipMsg.postValue("分享图还没加载好,别着急！")
                return@setOnClickListener
            }
            //分享逻辑
            val weixinAPI = (activity as CMCreditActivity).mWeiXin
            // If WeChat is missing, only a tip is shown and finishShareTask is not reached, so the
            // day's check-in is not recorded.
            if (!weixinAPI.isWeixinAvilible(CMApp.getInstance().applicationContext)) {
                viewModel.tipMsg.postValue("没有安装微信")
            } else {
                // Takes a snapshot of the whole card through the drawing cache. The bitmap is
                // handed to toSharePic before the cache is disabled and destroyed, because
                // destroying the cache releases the bitmap it produced.
                requireView().findViewById<CardView>(R.id.credit_daka_cardview).isDrawingCacheEnabled = true
                requireView().findViewById<CardView>(R.id.credit_daka_cardview).buildDrawingCache(false)
                val bmp = requireView().findViewById<CardView>(R.id.credit_daka_cardview).getDrawingCache(false)
                (activity as CMCreditActivity).mWeiXin.toSharePic(CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline, bmp)
                requireView().findViewById<CardView>(R.id.credit_daka_cardview).isDrawingCacheEnabled = false
                requireView().findViewById<CardView>(R.id.credit_daka_cardview).destroyDrawingCache()
                // Runs right after the share call returns, with no share-result callback. The
                // check-in therefore counts once sharing has been launched.
                finishShareTask()
            }


        }
        // Clears the readiness flag before leaving. A new selection must rebuild the card before
        // the share button accepts taps again.
        requireView().findViewById<TextView>(R.id.credit_daka_change_case_btn).setOnClickListener {
            isBitmapReadyShare = false
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskCheckInFragment_to_CMCreditOrderListFragment)
        }

        requireView().findViewById<TextView>(R.id.credit_daka_points_btn).setOnClickListener {
            // Claims points only when all three conditions hold. For example, finished true,
            // points 5 and isClicked false leads to receivePoints. A null isClicked fails the ==
            // false test, while a null points value passes the != 0 test.
            if (viewModel.isFinishListener.value == true && viewModel.points.value != 0 && viewModel.isClicked.value == false) {
                viewModel.receivePoints()
            }
        }

        // Sets the empty-state layout when no order is chosen yet. The selectedOrder observer
        // below reverses these three visibilities once an order arrives.
        if (presenter.commonViewModel.selectedOrder.value == null) {
            requireView().findViewById<CardView>(R.id.credit_daka_cardview_bottom).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.credit_daka_order_bottom).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.credit_daka_order_title_lay).visibility = View.GONE

        }
        // A null value is ignored. False uses INVISIBLE rather than GONE, so the overlay keeps its
        // place in the layout.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it) requireView().findViewById<FrameLayout>(R.id.cm_common_process_layer).visibility = View.VISIBLE
                else requireView().findViewById<FrameLayout>(R.id.cm_common_process_layer).visibility = View.INVISIBLE
            }
        }

        // Each non-null order switches to the order layout, relabels the change button with a
        // refresh icon and rebuilds the share card. This includes a value already held when the
        // observer attaches, such as after returning from the order list.
        presenter.commonViewModel.selectedOrder.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().findViewById<CardView>(R.id.credit_daka_cardview_bottom).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.credit_daka_order_bottom).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.credit_daka_order_title_lay).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.credit_daka_change_case_btn).text = "替换案例"
                val drawable: Drawable = CMApp.getInstance().applicationContext.resources.getDrawable(R.drawable.credit_icon_refresh)
                requireView().findViewById<TextView>(R.id.credit_daka_change_case_btn).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null) //设置左图标
                sharePicWithType(it, CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline)

            }
        }

        // Only restyles the button. It has no else branch, so the highlight is never undone here,
        // and clicks are still filtered by the points click listener.
        viewModel.isFinishListener.observe(viewLifecycleOwner) {
            if (it == true && viewModel.points.value != 0) {
                requireView().findViewById<TextView>(R.id.credit_daka_points_btn).background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_on)
                requireView().findViewById<TextView>(R.id.credit_daka_points_btn).setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // Once points are claimed, the button shows the claimed text and the done colours.
        viewModel.isClicked.observe(viewLifecycleOwner) {
            if (it == true) {
                requireView().findViewById<TextView>(R.id.credit_daka_points_btn).text = "已领取"
                requireView().findViewById<TextView>(R.id.credit_daka_points_btn).background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_done)
                requireView().findViewById<TextView>(R.id.credit_daka_points_btn).setTextColor(Color.parseColor("#FF444872"))
            }
        }

        // Network and decoding run on a plain thread because getBitmapFromURL downloads
        // synchronously. If the avatar download returns null, nothing on screen changes.
        viewModel.userData.observe(viewLifecycleOwner) {
            if (it != null) {
                Thread(Runnable {
                    val avatarUrl = it.userFigure
                    // An empty userFigure falls back to a fixed default image. Otherwise a fixed
                    // query suffix is appended to the user's image URL.
                    val bitmapAvatar = if (avatarUrl.isEmpty()) {
                        CMUtils.getBitmapFromURL("https://cdn.example/figure-default")
                    } else {
                        CMUtils.getBitmapFromURL("${it.userFigure}?imageView2/2/w/332")

                    }
                    if (bitmapAvatar != null) {
                        // Decodes the card's background, frame, logo, camera, title and
                        // empty-state images into fields of the user data object. This fragment
                        // does not read those fields itself.
                        it.bitmapBg = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.img_credit_daka_bg)
                        it.bitmapAvatar = bitmapAvatar
                        it.bitmapAvatarBg = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.img_credit_daka_avatar)
                        it.bitmapLogo = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.img_credit_logo)
                        it.bitmapCamera = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.icon_credit_camera)
                        it.bitmapTitle = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.img_credit_label)
                        it.bitmapEmpty = BitmapFactory.decodeResource(CMApp.getInstance().resources, R.drawable.img_credit_norecord)
                        // Every view the stats block writes to first is probed through the
                        // nullable getView(). The requireView() calls below would throw if the
                        // view were gone.
                        activity?.runOnUiThread {
                            // The fragment view may already be gone when the download finishes
                            if (getView()?.findViewById<View>(R.id.credit_daka_avatar) == null) {
                                return@runOnUiThread
                            } else if (getView()?.findViewById<View>(R.id.credit_daka_name) == null) {
                                return@runOnUiThread
                            } else if (getView()?.findViewById<View>(R.id.credit_daka_pic_num) == null) {
                                return@runOnUiThread
                            } else if (getView()?.findViewById<View>(R.id.credit_daka_liulan) == null) {
                                return@runOnUiThread
                            } else if (getView()?.findViewById<View>(R.id.credit_daka_dianzan) == null) {
                                return@runOnUiThread
                            }

                            requireView().findViewById<ImageView>(R.id.credit_daka_avatar).setImageBitmap(bitmapAvatar)
                            requireView().findViewById<TextView>(R.id.credit_daka_name).text = it.nickname
                            // Counts of 10000 or more are shown as the count divided by 10000
                            // followed by "w+". With integer counts, 25300 shows as 2w+ and 9999
                            // shows as 9999. The text is HTML with font colours, rendered by
                            // Html.fromHtml.
                            if (it.shotCount / 10000 >= 1) {
                                val str = "<b><font color='#bfcdd8'>用一拍即传拍摄了 </font><font color='#ffffff'>" + it.shotCount / 10000 + "w+</font><font color='#bfcdd8'> 张照片</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_pic_num).text = Html.fromHtml(str)
                            } else {
                                val str = "<b><font color='#bfcdd8'>用一拍即传拍摄了 </font><font color='#ffffff'>" + it.shotCount + "</font><font color='#bfcdd8'> 张照片</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_pic_num).text = Html.fromHtml(str)
                            }
                            // Applies the same 10000 threshold and "w+" format to the view count.
                            if (it.viewCount / 10000 >= 1) {
                                val str = "<b><font color='#bfcdd8'>获得了 </font><font color='#ffffff'>" + it.viewCount / 10000 + "w+</font><font color='#bfcdd8'> 次浏览</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_liulan).text = Html.fromHtml(str)
                            } else {
                                val str = "<b><font color='#bfcdd8'>获得了 </font><font color='#ffffff'>" + it.viewCount + "</font><font color='#bfcdd8'> 次浏览</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_liulan).text = Html.fromHtml(str)
                            }
                            // Applies the same threshold and format to the like count.
                            if (it.starCount / 10000 >= 1) {
                                val str = "<b><font color='#bfcdd8'>获得了 </font><font color='#ffffff'>" + it.starCount / 10000 + "w+</font><font color='#bfcdd8'> 次观众点赞</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_dianzan).text = Html.fromHtml(str)
                            } else {
                                val str = "<b><font color='#bfcdd8'>获得了 </font><font color='#ffffff'>" + it.starCount + "</font><font color='#bfcdd8'> 次观众点赞</font></b>"
                                requireView().findViewById<TextView>(R.id.credit_daka_dianzan).text = Html.fromHtml(str)
                            }

                            // The hotline number is the current user's mobile from CMUserManager,
                            // not a field of userData.
                            val mobile = CMUserManager.getInstance().user.mobile
                            requireView().findViewById<TextView>(R.id.credit_daka_tips_mobile).text = "照片直播预约热线: " + mobile
                        }
                    }


                }).start()
            }
        }
    }

    /**
     * Reports the check-in task at most once per day. A stored timestamp on the same day as now
     * makes this return before any request is made.
     */
    private fun finishShareTask() {
        val lastCheckInTimeStamp = CMPref.getCreditCheckInTime()
        if (CMUtils.isSameDay(lastCheckInTimeStamp, System.currentTimeMillis())) {
            return
        }

        // The request runs on the io scheduler and its result is delivered on the main thread.
        CMApi.api.finishTask(CMUserManager.getInstance().user.token, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                    override fun onSuccess(response: CMBaseResponse<Boolean>) {
                        // The timestamp is saved only on success, so a failed report is retried on
                        // the next share.
                        CMPref.setCreditCheckInTime(System.currentTimeMillis())
                        // Uses safe calls because the fragment's view may be gone when the
                        // response arrives. getPointsStatus then refreshes the points LiveData
                        // that the observers above react to.
                        view?.findViewById<TextView>(R.id.credit_daka_points_btn)?.background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_on)
                        view?.findViewById<TextView>(R.id.credit_daka_points_btn)?.setTextColor(Color.parseColor("#FFFFFF"))
                        viewModel.getPointsStatus()
                    }

                    // A failed report shows the server message and status, and leaves the stored
                    // time unchanged.
                    override fun onError(msg: String, status: Int) {
                        viewModel.tipMsg.postValue("打卡失败：$msg $status")
                    }

                })
    }

    /**
     * Loads the order banner and its mini-program code into the share card.
     */
    private fun sharePicWithType(cmOrder: CMOrder, type: CMAppInitHelper.SHARE_TYPE) {
        // When offline, only a tip is posted. The loading overlay is never shown, and the
        // readiness flag keeps its current value.
        if (CMUtils.isNetworkConnected(activity)) {
            viewModel.loading.postValue(true)
            // Picks the query suffix that tags the share page URL with its scene, either timeline
            // or single message.
            val channelFrom = when (type) {
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline -> "&channel=android&origin=qrcode&from=timeline"
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession -> "&channel=android&origin=qrcode&from=singlemessage"
            }
            // Builds the page URL from H5_HOST, the order id, the current time in milliseconds and
            // the scene suffix. For example, order 42 on the timeline gives H5_HOST followed by
            // "orderId=42&time=<now ms>&channel=android&origin=qrcode&from=timeline".
            val sharePageUrl = CMApi.H5_HOST + "orderId=" + cmOrder.orderId + "&time=" + System.currentTimeMillis() + channelFrom
            // Only the success of this call matters. Its ShareInfo payload is not read, and
            // success starts the code-image request.
            CMApi.api.getShareInfo(cmOrder.orderId, CMUserManager.getInstance().user.token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : CMBObserver<CMBaseResponse<ShareInfo>, ShareInfo>() {
                        override fun onSuccess(response: CMBaseResponse<ShareInfo>) {
                            // Requests a code image for the page URL. The body stream is decoded
                            // into a bitmap on the main thread, and a null result from undecodable
                            // data is handled after the banner download.
                            CMApi.api.appletCreate(sharePageUrl, 800)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(Consumer<ResponseBody> {
                                        val inputStream = it.source().inputStream()
                                        val bitmap = BitmapFactory.decodeStream(inputStream)

                                        // The banner is fetched synchronously on a worker thread,
                                        // and the card is then filled on the UI thread.
                                        Thread(Runnable {
                                            val bitmapBg = CMUtils.getBitmapFromURL("${cmOrder.banner}?imageView2/2/h/449")
                                            activity?.runOnUiThread {
                                                // The card is filled only when both images are
                                                // present. If either is null, the overlay is cleared
                                                // and the no-network tip is shown.
                                                if (bitmapBg != null && bitmap != null) {
                                                    if (getView()?.findViewById<View>(R.id.credit_daka_banner_img) == null) {
                                                        return@runOnUiThread
                                                    } else {
                                                        requireView().findViewById<ImageView>(R.id.credit_daka_banner_img).setImageBitmap(bitmapBg)
                                                        requireView().findViewById<TextView>(R.id.credit_daka_order_title).text = cmOrder.theme
                                                        requireView().findViewById<ImageView>(R.id.credit_daka_code).setImageBitmap(bitmap)
                                                        // This is the only place that marks the card ready.
                                                        // It happens after the banner, title and code are
                                                        // all set, just before the overlay is cleared.
                                                        isBitmapReadyShare = true
                                                        viewModel.loading.postValue(false)
                                                    }

                                                } else {
                                                    viewModel.loading.postValue(false)
                                                    viewModel.tipMsg.postValue(CMApp.getInstance().resources.getString(R.string.no_network))
                                                }
                                            }

                                        }).start()
                                    }, Consumer {
                                        // A failure in the code-image request clears the overlay
                                        // and shows the no-network tip.
                                        viewModel.loading.postValue(false)
                                        viewModel.tipMsg.postValue(CMApp.getInstance().resources.getString(R.string.no_network))
                                    }, Action {

                                    })

                        }

                        // A getShareInfo failure clears the overlay and shows the status and
                        // message, and the code-image step is never attempted.
                        override fun onError(msg: String, status: Int) {
                            viewModel.loading.postValue(false)
                            viewModel.tipMsg.postValue("status: $status msg: $msg")
                        }
                    })

        } else {
            // Offline path. The tip is posted without changing the loading state.
            viewModel.tipMsg.postValue(activity!!.resources.getString(R.string.no_network))
        }
    }
}
