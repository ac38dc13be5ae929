/*
 * Shows the signed-in user's orders in two tabs, in progress and completed, and sends taps on an
 * order to its detail, transfer, shooting-start, live-share or end-shot flow. The activity is the
 * view for FSMainPresenter: onCreate attaches it, and the presenter calls back into showOrderList,
 * showUserInfo, the refresh indicator methods, onCameraConnect and jump2Login. Before a shoot
 * starts or continues, several paths check free storage and offer to delete photos of ended
 * orders. They go on once the deletion completes, or at once if the user declines. enterOrder
 * loads an order's photos into the shared FSOrderPhotoModel and FSUserPreferenceModel instances
 * before opening the next screen, and results from the login, guide and order screens return
 * through onActivityResult.
 */
package us.renbenix.following_shot.ui

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Menu
import android.view.View

import dmax.dialog.SpotsDialog

import java.util.ArrayList


import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.appframwork.VerifyUtil
import us.renbenix.following_shot.FSConfig
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.LauncherHelper.FSRequestCode
import us.renbenix.following_shot.LauncherHelper.toOrderActivity
import us.renbenix.following_shot.LauncherHelper.toTransferActivity
import us.renbenix.following_shot.LauncherHelper.toWebActivity
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.PgUser
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.growingIo.MainGrowingIo
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.FSUserPreferenceModel
import us.renbenix.following_shot.model.bean.FSOrderBean
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.PhotoEntityResponse
import us.renbenix.following_shot.presenter.FSMainPresenter
import us.renbenix.following_shot.ui.adapter.QuickAdapter
import us.renbenix.following_shot.ui.fragment.FSLogoutLoginFragment
import us.renbenix.following_shot.ui.fragment.FSPhoneFragment
import us.renbenix.following_shot.ui.fragment.FSSDCardFragment
import us.renbenix.following_shot.view.FSMainLinearLayoutManager
import us.renbenix.pat360.basemodule.utils.BSLog

/**
 * Extends the presenter's view base class, so the presenter can drive this screen only through the
 * overridden callbacks below.
 */
class FSMainActivity : FSMainPresenter.IPresenterMainView(){
    enum class SHARE_TYPE{    /**分享会话*/
        Type_WXSceneSession,
        /**分享朋友圈*/
        Type_WXSceneTimeline
    }

    /**
     * Created and attached in onCreate. Being lateinit, any use before onCreate throws instead of
     * returning null.
     */
    private lateinit var mPrestener: FSMainPresenter

    /**
     * The result comes back in onActivityResult under REQUEST_LOGIN. There, any result other than
     * a successful login finishes this activity.
     */
    override fun jump2Login() {
        startActivityForResult(Intent(this@FSMainActivity,PGUserLoginActivity::class.java), PGUserLoginActivity.REQUEST_LOGIN)
    }

    /**
     * Starts as an empty adapter with a completed count of 0 and is replaced on every
     * showOrderList call. Later notifications always go to the adapter that is current at that
     * moment.
     */
    private var mAdapter = QuickAdapter(ArrayList(0), 0)
    /**
     * The most recently tapped order, set by both list listeners before they act. onCameraConnect
     * starts this order, and onActivityResult writes a returned status into it. It stays null
     * until the first tap.
     */
    private var mClickOrder: FSOrderBean? = null
    /**
     * True while the in-progress tab is selected and false for the completed tab. choiceOrder
     * keeps it in step with the tab highlight, and the tab click handlers use it to ignore taps on
     * the tab already shown.
     */
    private var mMainTitleBar:Boolean ? = true
    /**
     * When true, the next successful enterOrder opens the transfer screen instead of the order
     * screen and then resets the flag to false.
     */
    var mPhotoJump: Boolean? = false


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsmain)
        // The order id from the launching intent is handed to the presenter as endOrderId,
        // together with this view, before create runs.
        val orderId = intent.getStringExtra(LauncherHelper.KEY_ORDER_ID)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))
        mPrestener = FSMainPresenter()
        mPrestener.endOrderId = orderId
        mPrestener.attachView(this)
        mPrestener.create(savedInstanceState)
        // Pull-to-refresh only asks the presenter to reload. The spinner is cleared only through
        // hideRefreshView.
        findViewById<SwipeRefreshLayout>(R.id.main_refresh_layout).setOnRefreshListener (object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                mPrestener.refreshOrderList()
            }
        })
        // mMainTitleBar starts true, so the screen opens with the in-progress tab highlighted.
        choiceOrder(mMainTitleBar!!)
        // Acts only when the completed tab is showing. It loads the in-progress list first and
        // then moves the highlight.
        findViewById<LinearLayout>(R.id.main_choice_order_ll).setOnClickListener(View.OnClickListener {
            if (!mMainTitleBar!!) {
                mPrestener.showDoingList()
                choiceOrder(true)
            }
        })
        // The mirror case: it acts only when the in-progress tab is showing, moving the highlight
        // before loading the completed list.
        findViewById<LinearLayout>(R.id.main_finish_ll).setOnClickListener(View.OnClickListener {
            if(mMainTitleBar!!){
                choiceOrder(false)
                mPrestener.showCompleteList()
            }
        })

        // The button label is the string form of the stored transfer mode. onRestart sets it again
        // so that a change made on another screen shows on return.
        findViewById<Button>(R.id.main_link_pattern_bt).text = FSUserPreferenceModel.instance.getTransferMode().toString()

        findViewById<RelativeLayout>(R.id.main_help_info_rl).setOnClickListener(View.OnClickListener {
            toWebActivity(this@FSMainActivity, LauncherHelper.FSGuideUrl.MAIN.url)
        })

        // The avatar opens a logout dialog. Logging out clears the user, opens the login screen
        // and closes the dialog, while the close button only dismisses it.
        findViewById<ImageView>(R.id.order_item_avatar_civ).setOnClickListener(View.OnClickListener {
            val fragment : FSLogoutLoginFragment= FSLogoutLoginFragment()
            fragment.show(fragmentManager,"logoutLoginFragment")
            fragment.setOnLogoutListener(object : FSLogoutLoginFragment.OnLogCloseClick{
                override fun logoutClick() {
                    if ("mk" != "beta") {
                        PgUserManager.instance.logOut()
                        jump2Login()
                        fragment.dismiss()
                    }
                }

                override fun logoutCloseClick() {
                    fragment.dismiss()
                }

            })
        })
    }

    override fun onStart() {
        super.onStart()
        // The version label is refreshed each time the activity becomes visible.
        findViewById<TextView>(R.id.main_version_name_text).text = "当前版本号：${VerifyUtil.getVersionName(this@FSMainActivity)}"
    }

    override fun onRestart() {
        super.onRestart()
        findViewById<Button>(R.id.main_link_pattern_bt).text = FSUserPreferenceModel.instance.getTransferMode().toString()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate钩子中的菜单；这会将项目添加到动作栏（如果存在）。
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        BSLog.i("requestCode: $requestCode")
        // Dispatches on the request code. Request codes not listed here are ignored.
        when (requestCode) {
            FSRequestCode.RC_JUMP_TO_GUIDE.code ->
                mPrestener.backFromGuide()


            // A successful login shows the nickname and tells the presenter. Any other result,
            // such as backing out, finishes the activity, so this screen is never left open
            // without a login.
            PGUserLoginActivity.REQUEST_LOGIN -> when (resultCode) {
                PGUserLoginActivity.RESULT_LOGIN_SUCCESS -> {
                    findViewById<TextView>(R.id.main_user_name).text = "${PgUserManager.instance.user.getNickName()}"
                    mPrestener.onUserLogin()
                }
                else -> finish()
            }
            // The order screen reports a new status with ORDER_STATUS and a "status" extra. The
            // extra is copied into the tapped order, defaulting to 0 when absent, and the list is
            // redrawn only if it has items.
            FSRequestCode.ORDER_ACTIVITY.code -> {
                if(resultCode == FSRequestCode.ORDER_STATUS.code){
                    mClickOrder?.status = data!!.getIntExtra("status",0)
                    if(mAdapter.itemCount > 0){
                        mAdapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    /**
     * Starts the tapped order only when the presenter reports that the connect view is showing. It
     * relies on a row having been tapped first.
     */
    override fun onCameraConnect(showingConnectView: Boolean) {
        if (showingConnectView) {
            mPrestener.startOrder(mClickOrder!!)
        }
    }

    /**
     * Rebuilds the layout manager and adapter on each call and passes the completed count to the
     * adapter. With 3 completed orders, for example, the header shows 3. Both listeners capture
     * this list, so the positions they get index into it.
     */
    override fun showOrderList(list: List<FSOrderBean>) {
        //设置用户信息
        findViewById<TextView>(R.id.main_user_info).text = "已拍摄${mPrestener.orderCompleted().size}场"
        findViewById<RecyclerView>(R.id.main_list).layoutManager = FSMainLinearLayoutManager(this@FSMainActivity, LinearLayoutManager.VERTICAL, false)
        mAdapter = QuickAdapter(list,mPrestener.orderCompleted().size)
        findViewById<RecyclerView>(R.id.main_list).adapter = mAdapter
        // Routes taps on child views by view id. Every branch first records the tapped order.
        mAdapter.setOnItemChildClickListener({ _, view, i ->
            mClickOrder = list[i]
            when (view.getId()) {
                // Both live-share views take this path. It runs only when isFastClick returns true
                // and the network is up, then asks the presenter to create the applet for the
                // order and shows the loading dialog.
                R.id.main_shooting_share_live_broadcast_rl,R.id.shooting_share_live_broadcast_button  -> {
                    // 防止多次点击
                    if (FSUtils.isFastClick()) {
                        if(FSUtils.isNetworkConnected(this@FSMainActivity)) {
                            mPrestener.appletCreate(list[i].orderId!!)
                            showLoadingDialog()
                        }else{
                            showToast(resources.getString(R.string.no_network))
                        }
                    }
                }
                // Opens a dialog for the order's mobile number.
                R.id.main_phone_ll -> {
                    var mPhone: String? = list[i].mobile
                    var fragment : FSPhoneFragment = FSPhoneFragment(mPhone!!)
                    fragment.show(fragmentManager,"phoneFragment")
                }
                R.id.details_button -> {
                    enterOrder(list[i])
                }
                // Needs the network, then goes through startOrder, which adds the storage check.
                R.id.jump_button -> {
                    // 防止多次点击
                    if (FSUtils.isFastClick()) {
                        if(FSUtils.isNetworkConnected(this@FSMainActivity)) {
                                startOrder(list[i])
                        }else{
                            showToast(resources.getString(R.string.no_network))
                        }
                    }
                }
                // When storage is low, both choices end in enterOrder. The cleaning path waits
                // until the deletion stream completes and runs nothing on an error, while
                // declining opens the order at once.
                R.id.continue_shooting_button -> {
                    if (FSUtils.isSdcardSpaceNotEnough(FSConfig.SD_CARD_START_ORDER_SPACE)) {
                        showSDCardFragment("您的手机剩余空间不足，点击清理过期照片(只会清理已经结束的订单)","清理").clickPost(object : FSSDCardFragment.FSDialogClickListener {
                            override fun onClick() {
                                showLoadingDialog()
                                FSUtils
                                        .deleteCompletedOrderPhotos()
                                        .doOnCompleted {
                                            dismissLoadingDialog()
                                            enterOrder(list[i])
                                        }
                                        .subscribe()

                            }
                        })
                                .clickNegative(object : FSSDCardFragment.FSDialogClickListener {
                                    override fun onClick() {
                                        enterOrder(list[i])
                                    }
                                })
                    } else {
                        enterOrder(list[i])
                    }
                }
                // Ending a shot needs the network; otherwise only a toast is shown.
                R.id.end_shot_button -> {
                    if(FSUtils.isNetworkConnected(this@FSMainActivity)){
                        mPrestener.orderEndShot(list[i])
                    }else{
                        showToast(resources.getString(R.string.no_network))
                    }

                }
            }
        })

        // For order rows, a waiting or in-progress status goes through the storage check and
        // autoJump, and any other status opens the detail flow. Rows of any other item type open
        // the create-order guide page.
        mAdapter.setOnItemClickListener({ _, _, i ->
            val order = list[i]
            mClickOrder = order
            if (mAdapter.data[i].itemType == QuickAdapter.TYPE_ORDER) {
                when (order.status) {
                    FSRequestCode.ORDER_WAITING.code,FSRequestCode.ORDER_DOING.code -> {
                        checkStateAndJump(order)
                    }
                    else -> {
                        enterOrder(order)
                    }
                }
            } else {
                toWebActivity(this@FSMainActivity, LauncherHelper.FSGuideUrl.CREATE_ORDER.url)
            }
        })
    }

    /**
     * Applies the same low-storage dialog as the continue-shooting button. Both the cleaning path
     * and the declining path end in autoJump.
     */
    private fun checkStateAndJump(order: FSOrderBean) {
        if (FSUtils.isSdcardSpaceNotEnough(FSConfig.SD_CARD_START_ORDER_SPACE)) {
            showSDCardFragment("您的手机剩余空间不足，点击清理过期照片(只会清理已经结束的订单)","清理")
                    .clickPost(object : FSSDCardFragment.FSDialogClickListener {
                        override fun onClick() {
                            showLoadingDialog()
                            FSUtils
                                    .deleteCompletedOrderPhotos()
                                    .doOnCompleted {
                                        dismissLoadingDialog()
                                        autoJump(order)
                                    }
                                    .subscribe()
                        }
                    })
                    .clickNegative(object : FSSDCardFragment.FSDialogClickListener {
                        override fun onClick() {
                            autoJump(order)
                        }
                    })
        }else{
            autoJump(order)
        }
    }

    /**
     * An in-progress order is opened with enterOrder. Any other status, in practice a waiting
     * order from checkStateAndJump, is started fresh through the presenter.
     */
    private fun autoJump(order: FSOrderBean){
        when (order.status) {
            FSRequestCode.ORDER_DOING.code -> {
                enterOrder(order)
            }
            else -> {
                mPrestener.startShooting(order, true)
            }
        }
    }

    /**
     * Whatever the order's status, every path ends in startShooting(order, true). Only the storage
     * dialog in front of it differs.
     */
    private fun startOrder(order: FSOrderBean){
        if (FSUtils.isSdcardSpaceNotEnough(FSConfig.SD_CARD_START_ORDER_SPACE)) {
            showSDCardFragment("您的手机剩余空间不足，点击清理过期照片(只会清理已经结束的订单)","清理")
                    .clickNegative(object : FSSDCardFragment.FSDialogClickListener {
                        override fun onClick() {
                            mPrestener.startShooting(order, true)
                        }
                    })
                    .clickPost (object : FSSDCardFragment.FSDialogClickListener {
                        override fun onClick() {
                            showLoadingDialog()
                            FSUtils
                                    .deleteCompletedOrderPhotos()
                                    .doOnCompleted {
                                        dismissLoadingDialog()
                                        mPrestener.startShooting(order, true)
                                    }
                                    .subscribe()
                        }
                    })
        } else {
                            mPrestener.startShooting(order, true)
        }
    }

    //跳转至订单详情页
    fun enterOrder(order: FSOrderBean) {
        // The spinner must be shown first, because both error paths and the success path dismiss
        // mAlertDialog with !!. The photo list is requested on the io scheduler, and the results
        // are handled on the main thread.
        loadingDialog()
        MainGrowingIo.order_click()
        //获取照片列表
        FSApi
                .mService
                .GetPhotosByOrderId(order.orderId!!,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // A failed request shows a network toast and closes the spinner.
                    showToast("获取失败,请检查网络")
                    mAlertDialog!!.dismiss()
                }
                .subscribe(object : NetworkSubscriber<PhotoEntityResponse>(){
                    override fun onSuccess(t: PhotoEntityResponse) {
                        // Sets up the photo model for this order's tags and selects the first tag.
                        // Because it reads index 0, it expects the tag list to have at least one
                        // entry.
                        FSOrderPhotoModel
                                .instance
                                .init(order.orderId!!, t.data.tagList)
                        FSUserPreferenceModel
                                .instance.mSelectedTag = FSOrderPhotoModel
                                .instance.getCurrentOrderTagList()[0]
                        mAlertDialog!!.dismiss()
                        // Before opening the transfer screen, this path resets the photo position
                        // to 0, sets the current order id and subscribes to listCurrentPhotoRx
                        // with an empty handler. It clears mPhotoJump afterwards, so later taps
                        // open the order screen.
                        if (mPhotoJump!!) {
                            FSOrderPhotoModel
                                    .instance
                                    .photoPosition = 0
                            FSOrderPhotoModel
                                    .instance
                                    .mOrderId = order.orderId
                            FSOrderPhotoModel
                                    .instance
                                    .listCurrentPhotoRx()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                    }
                            toTransferActivity(this@FSMainActivity,
                                    t.data.tagList,
                                    order.orderId!!,
                                    -1,
                                    true,
                                    true,
                                    REQUEST_CODE_FROM_MAIN,
                                    order.status)
                            mPhotoJump = false
                        } else {
                            // Uses the ORDER_ACTIVITY request code, so a status returned from the
                            // order screen is applied in onActivityResult.
                            toOrderActivity(this@FSMainActivity,order.orderId!!,FSRequestCode.ORDER_ACTIVITY.code,order.status,order.getRaw())
                        }
                    }

                    // Server-side failures close the spinner and show the message the subscriber
                    // received.
                    override fun onError(msg: String, status: Int) {
                        mAlertDialog!!.dismiss()
                        showToast(msg)
                    }
                })
    }

    /**
     * true highlights the in-progress tab and shows its indicator, while false does the same for
     * the completed tab. The other tab turns black and its indicator is hidden. The flag is set
     * here so it never drifts from the visuals.
     */
    private fun choiceOrder(status:Boolean) {
        if(status){
            findViewById<TextView>(R.id.main_choice_tv).setTextColor(Color.parseColor("#2CB6F8"))
            findViewById<ImageView>(R.id.main_choice_iv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.main_finish_iv).visibility = View.GONE
            findViewById<TextView>(R.id.main_finish_tv).setTextColor(Color.parseColor("#000000"))
            mMainTitleBar = true
        }else{
            findViewById<TextView>(R.id.main_finish_tv).setTextColor(Color.parseColor("#2CB6F8"))
            findViewById<ImageView>(R.id.main_choice_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.main_finish_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.main_choice_tv).setTextColor(Color.parseColor("#000000"))
            mMainTitleBar = false
        }
    }


    /**
     * Called by the presenter to show the pull-to-refresh spinner.
     */
    override fun showRefreshView() {
        findViewById<SwipeRefreshLayout>(R.id.main_refresh_layout).isRefreshing = true
    }

    /**
     * Clears the spinner started either by the user's pull or by showRefreshView.
     */
    override fun hideRefreshView() {
        findViewById<SwipeRefreshLayout>(R.id.main_refresh_layout).isRefreshing = false
    }

    /**
     * Holds the latest spinner. Each loadingDialog call creates a new one and replaces the
     * reference, and the spinner can be cancelled with back.
     */
    private var mAlertDialog : AlertDialog ? = null
    private fun loadingDialog() {
        mAlertDialog = SpotsDialog(this@FSMainActivity, R.style.Loading)
        mAlertDialog!!.setCancelable(true)
        mAlertDialog!!.show()
    }

    /**
     * Loads the avatar from its URL when the pic is non-null and non-empty, and otherwise shows
     * the default drawable. The nickname is set in both cases.
     */
    override fun showUserInfo(host: PgUser) {
        if (host.pic != null && host.pic.length!=0) {
            ImagePool.loadUrl(host.pic, findViewById<ImageView>(R.id.order_item_avatar_civ))
            findViewById<TextView>(R.id.main_user_name).text = host.getNickName()
        } else {
            ImagePool.loadRes(R.drawable.avatar_default, findViewById<ImageView>(R.id.order_item_avatar_civ))
            findViewById<TextView>(R.id.main_user_name).text = host.getNickName()
        }
    }

    /**
     * Redraws the current adapter after the presenter changes its data.
     */
    override fun notifyAdapter() {
        mAdapter.notifyDataSetChanged()
    }


    companion object {

        /**
         * The request code passed to the transfer screen when enterOrder takes the mPhotoJump
         * path.
         */
        val REQUEST_CODE_FROM_MAIN = 0x101

    }
}
