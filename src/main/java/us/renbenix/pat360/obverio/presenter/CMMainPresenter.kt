/*
 * Drives the main screen. On create it either restores a logged-in session (token refresh, account
 * info, order list, crash and analytics user ids) or opens the guide or login screen, then sets
 * starting LiveData values and may offer a photo clean-up. Click handlers switch bottom tabs by
 * closing the fragment at viewModel.mBottomTabPosition before showing the new index, open dialogs,
 * or launch screens through CMLaunchManager. dialogClick remembers which prompt was opened last,
 * so the shared CMAlertDialog confirm callback knows what to do. Long-lived subscriptions are the
 * location permission request, registered with addDisposable, and orderFlowDisposable over the
 * orders table.
 */
package us.renbenix.pat360.obverio.presenter

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.growingio.android.sdk.collection.GrowingIO
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport

import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMAIFixMainTipsFragment
import us.renbenix.pat360.obverio.dialog.CMClearDialogFragment
import us.renbenix.pat360.obverio.dialog.CMCreateOrderFragment
import us.renbenix.pat360.obverio.dialog.CMExtensionFragment
import us.renbenix.pat360.obverio.helper.CMDialogHelper
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.utils.NetworkUtils
import us.renbenix.pat360.obverio.viewmodel.CMMainViewModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog

private const val MAIN_RECHARGE = 1
private const val MAIN_WEI_DIAN = 2
private const val MAIN_LJZ = 3
private const val MAIN_NEW_ORDER = 4
private const val MAIN_INSTALL_WX = 5

private const val MAIN_FRAGMENT = "main_fragment"

class CMMainPresenter(
        viewModel: CMMainViewModel,
        var orderModel: CMMainOrderModel,
        activity: CMMainActivity
) : CMBasePresenter<CMMainViewModel, CMMainActivity>(viewModel, activity),
        CMAlertDialog.CMDialogClickListener {
    /**
     * Created with every presenter, but its create and release are only called when
     * isWeixinAvilible reports true, in create and onDestroy.
     */
    val mWeiXin = CMWeiXin()
    /**
     * userOpenVipClick sets this to 1 and userWeidian sets it to 2, on both of their branches, so
     * it changes even when no prompt was shown. clickCMDialogPost switches on it.
     */
    private var dialogClick = 0

    /**
     * Holds the current subscription to the orders Flow. renewOrderListDao disposes it before
     * replacing it, and onDestroy disposes it last.
     */
    private var orderFlowDisposable: Disposable? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)

        if (mWeiXin.isWeixinAvilible(activity)) {
            mWeiXin.create(activity)
        }
        if (CMUtils.toStorage(this, activity)) {
            CMPhotoHelper.clearCache()
        }

        // For a stored login, the token refresh and info requests start before userInfo is set.
        // onUserLogin then loads the order list and binds the uid to the crash reporter and
        // GrowingIO. Clearing the new-guide flag here means a later start without a login goes to
        // the login screen, not the guide.
        if (CMUserManager.getInstance().isLogin()) {
            CMApp.getInstance().isLogin = true
            updateUserToken()
            updateInfo()
            val user = CMUserManager.getInstance().user
            viewModel.userInfo.setValue(user)
            showPwdSetDialog()
            onUserLogin()
            activity.setBannerHeight()

            CMPref.setNewGuide(false)
        } else {
            // Without a login, the guide page opens while the new-guide flag is still set;
            // otherwise the login screen opens. The rest of create runs in both cases.
            if (CMPref.getNewGuide()) {
                CMLaunchManager.toNewGuidePageActivity(activity)
            } else {
                CMLaunchManager.login(activity)
            }

        }
        // Resets order-update, news-check and the bottom tab to 0 (the page bottomHomePage shows)
        // each time the screen is created.
        viewModel.orderUpdate.setValue(false)
        viewModel.mBottomTabPosition.setValue(0)
        viewModel.newsCheck.setValue(false)
        if (NetworkUtils.isNetworkConnected()) {
            CMApi.updateHost()
        }
        CMPref.getApkVresion()
        // CMUtils.toStorage is called again here rather than reusing its first result. The
        // clean-up dialog appears only when more than 1000 photo records are in the NORMAL state.
        // With 1001 such records the dialog shows and shownClearTipInMain keeps it from showing
        // again. With exactly 1000 nothing shows and the flag stays unset, so the records are read
        // and counted again on the next create.
        if (CMUtils.toStorage(this, activity) && !CMPref.hasShowClearTipInMain()) {
            var count = 0
            val listAllRecord = CMDataBase.getInstance().photoDao().listAllRecord()
            for (listAllRecord in listAllRecord) {
                if (listAllRecord.state == CMPhoto.State.NORMAL) count++
            }
            if (count > 1000) {
                CMClearDialogFragment().show(activity.supportFragmentManager, "cmClearDialogFragment")
                CMPref.shownClearTipInMain()
            }
        }
        viewModel.getDutySheet()
    }

    /**
     * Reuses a fragment already added under the same tag and shows it again only when it is not
     * visible, so repeated calls do not stack dialogs. setAIFixMainFragmentShow runs on every
     * call, even when nothing new was shown.
     */
    fun showAIFixDialog() {
        var fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("ai_fix_main_fragment")
        if (fragment == null) {
            fragment = CMAIFixMainTipsFragment(object : CMAIFixMainTipsFragment.OnConfirmListener {
                override fun goUse() {
                    CMLaunchManager.toCaseBrowser(activity, "https://mp.weixin.qq.com/s/kssby4IvdJAJRZgsEIBRcg")
                }
            })
            fragment.show(activity.supportFragmentManager, "ai_fix_main_fragment")
        } else {
            if (!fragment.isVisible) {
                (fragment as CMAIFixMainTipsFragment).
                show(activity.supportFragmentManager, "ai_fix_main_fragment")
            }

        }
        CMPref.setAIFixMainFragmentShow()
    }

    private fun showPwdSetDialog() {
        activity.showPwdDialog()
    }


    /**
     * Refreshes everything shown for the account: the order-click flag, tabs, banner, user info,
     * prices, news check and extension. It does not reload the order list; updateAll adds that.
     */
    fun updateInfo() {
        newOrderClick()
        viewModel.initTab()
        viewModel.updateBanner(activity)
        viewModel.mineUserInfo(activity)
        viewModel.userInfo(activity)
        viewModel.updatePrice(activity)
        viewModel.updateNewsCheck()
        viewModel.getNewExtension(activity)
    }

    /**
     * The flag is read from CMPref keyed by the current user's uid.
     */
    fun newOrderClick() {
        orderModel.mMainOrderClick.setValue(
                CMPref.getNewMainOrderClick(CMUserManager.getInstance().user.uid)
        )
    }

    fun updateAll() {
        updateInfo()
        viewModel.updateOrderList(activity, orderModel, true)
    }

    /**
     * Clears orderUpdate and stores the tab before calling updateOrderList.
     */
    fun tabClickToUpdate(tab: String) {
        viewModel.orderUpdate.setValue(false)
        viewModel.mOrderListTab.setValue(tab)
        viewModel.updateOrderList(activity, orderModel, true)
    }

    /**
     * The server is asked only when at least ONE_DAY has passed since the stored token time. For
     * example, a token time 23 hours old skips the request and logs nothing. Offline, nothing is
     * sent and the failure is only written to CMErrorLog.updateToken.
     */
    fun updateUserToken() {
        val time: Long = System.currentTimeMillis()
        val user = CMUserManager.getInstance().user
        val userTokenTime = CMUserManager.getInstance().getUserTokenTime()
        if (CMHelper.isNetworkConnected(activity)) {
            if (time - userTokenTime >= ONE_DAY) {
                // Work runs on io and callbacks arrive on the main thread, which is why onError
                // can set tokenIsExpired.value directly.
                rxSingle { CMApi.getApi().isLogin(user.token) as CMBaseResponse<LogInData> }.toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
                            override fun onSuccess(response: CMBaseResponse<LogInData>) {
                                BSLog.`is`(response.message)
                                // An empty token in the reply leaves the stored user as it is.
                                // Otherwise a new CMUser copies every field of the user read
                                // before the request, swaps in only the new token, and is handed
                                // to userLogin.
                                if (response.datas.token.isNotEmpty()) {
                                    val user2 = CMUser(user.uid, user.mobile,
                                            user.nickName, user.pic,
                                            user.num, user.isVIP, response.datas.token,
                                            user.pwd, user.loginType, user.isPwd,
                                            user.fixFace, user.fixFaceExpireTime, user.faceNum,
                                            user.amount, user.points, user.freeOrderCount)
                                    CMUserManager.getInstance().userLogin(user2)
                                }
                            }

                            override fun onError(msg: String, status: Int) {
                                // Status 10054 sets activity.tokenIsExpired. Every error, that one
                                // included, is also written to CMErrorLog.updateToken.
                                if (10054 == status) {
                                    activity.tokenIsExpired.value = true
                                }
                                CMErrorLog.updateToken =
                                        CMErrorLog.getLogInSendCodes(
                                                "更新用户Token :", "错误码" + status + " === " + msg
                                        )
                            }
                        })
            }
        } else {
            CMErrorLog.updateToken =
                    CMErrorLog.getLogInSendCodes(
                            "更新用户Token :", activity.resources.getString(R.string.no_network)
                    )
        }
    }

    /**
     * As in the other click handlers here, the fast-click check runs before any tracking or
     * navigation, so a dropped click leaves no tracking event.
     */
    fun bannerClick(banner: CMBanner) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        CMGrowingIOHelper.trackMainBannerItemClick(banner)
        CMLaunchManager.toWebActivity(activity, banner.url)
    }

    /**
     * Both strings must be non-empty. A fragment already added under extension_fragment is shown
     * again only when it is not visible, and it keeps the arguments it was created with. The new
     * imgUrl and url are used only when no such fragment exists.
     */
    fun onExtensionShow(imgUrl: String, url: String) {
        if (imgUrl != "" && url != "") {
            val cmExtensionFragment = activity.supportFragmentManager
                    .findFragmentByTag("extension_fragment")
            if (cmExtensionFragment == null) {
                CMExtensionFragment.newInstance(imgUrl, url)
                        .show(activity.supportFragmentManager, "extension_fragment")
            } else {
                if (!cmExtensionFragment.isVisible) {
                    (cmExtensionFragment as CMExtensionFragment)
                            .show(activity.supportFragmentManager, "extension_fragment")
                }
            }
        }
    }

    fun clickCreateOrder() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // The container is made visible before the fragment is placed in it. It is hidden again
        // only after a non-empty name is confirmed.
        activity.findViewById<FrameLayout>(R.id.cm_main_create_fragment).visibility = View.VISIBLE

        // viewModel.mineInfo must already hold a MineInfo; a null value makes the cast throw.
        CMCreateOrderFragment.newInstance(
                viewModel.mineInfo.value as MineInfo,
                object : CMCreateOrderFragment.OnConfirmListener {
                    override fun create(type: Int, orderName: String, aiFixOn: Boolean) {
                        if (orderName.isEmpty()) {
                            activity.showMsg("请输入相册名称")
                        } else {
                            // The AI-fix choice is saved as 1 or 0 before the order request
                            // starts.
                            CMPref.setPurchaseGoodsType(if (aiFixOn) 1 else 0)
                            activity.findViewById<FrameLayout>(R.id.cm_main_create_fragment).visibility = View.GONE
                            viewModel.createOrder(activity, type, orderName, aiFixOn)
                        }
                    }

                    override fun knowMore() {
                        CMLaunchManager.toCaseBrowser(activity, "https://help.example/permission/")
                    }

                    override fun clickPay() {
                        // Runs clickPurchase through runOnUiThread, because clickPurchase changes
                        // fragments and sets LiveData with setValue.
                        activity.runOnUiThread(Runnable {
                            clickPurchase()
                        })
                    }
                }
        ).also {
            // replace together with addToBackStack lets back navigation remove the fragment again.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.cm_main_create_fragment, it)
                    .addToBackStack("CMCreateOrderFragment_back")
                    .commit()
        }
    }

    /**
     * Releases mWeiXin under the same availability check that create used.
     */
    override fun onDestroy() {
        orderFlowDisposable?.dispose()
        if (mWeiXin.isWeixinAvilible(activity)) {
            mWeiXin.release()
        }
    }

    /**
     * The location dialog is offered only when the location was neither uploaded nor requested
     * before. requsetLocaiont marks it as requested first, so the dialog is not offered again. The
     * order tab is then posted as all and the list reloads. User prefs, CrashReport and GrowingIO
     * are bound to the current uid.
     */
    fun onUserLogin() {
        if (!CMPref.isUploadLocation() && !CMPref.hasRequestLocation()) {
            CMPref.requsetLocaiont()
            activity.showLocationDialog()
        }
        viewModel.mOrderListTab.postValue("all")
        viewModel.updateOrderList(activity, orderModel, true)

        // bugly 跟定用户 uid
        val user = CMUserManager.getInstance().user
        CMPref.initUserPref(user.uid)
        CrashReport.setUserId(user.uid)
        GrowingIO.getInstance().setUserId(user.uid)
        // growio 跟定用户uid
    }

    /**
     * A location is observed only when both location permissions are granted. The first non-null
     * location is sent with the user's token, and the observer then removes itself, so each
     * granted call uploads at most once. A successful upload sets CMPref.uploadLocation; a failure
     * is posted to CrashReport.
     */
    fun initLocation() {
        val rxPermissions = RxPermissions(activity)
        val disposable = rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe {
                    if (it) {
                        val locationLiveData = viewModel.locationLiveData
                        locationLiveData.observe(activity, Observer { location ->
                            if (location == null) {
                                return@Observer
                            }
                            CMApi.getApi().updatePosByLocation(location.longitude.toString(),
                                    location.latitude.toString(), CMUserManager.getInstance().user.token)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({
                                        CMPref.uploadLocation()
                                    }, {
                                        CrashReport.postCatchedException(it)
                                    })
                            locationLiveData.removeObservers(activity)
                        })
                    }
                }
        addDisposable(disposable)
    }

    /**
     * viewModel.mineInfo must be loaded, since the !! throws otherwise. Renewal is attempted only
     * when setMeal.num is above 0. On success, loading is raised and the order list reloads. Of
     * the errors, only status 10014 shows a message.
     */
    fun orderRenew(order: CMOrder) {
        val mineInfo = viewModel.mineInfo.value!!
        // 账户有专业版相册
        if (mineInfo.setMeal.num > 0) {
            val user = CMUserManager.getInstance().user
            rxSingle { CMApi.getApi().renew(user.token, order.orderId) }.toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                                override fun onError(msg: String, status: Int) {
                                    if (status == 10014) {
                                        activity.showMsg("该相册不属于您，请联系创建者激活相册。")
                                    }
                                }

                                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                                    activity.showMsg("相册已激活")
                                    // 刷新订单
                                    viewModel.loading.postValue(true)
                                    viewModel.updateOrderList(activity, orderModel, true)
                                }
                            }
                    )
        } else {
            activity.showMsg("你的账户没有专业版相册，无法激活相册，请先充值！")
        }

    }

    /**
     * 用户点击开通按钮
     */
    fun userOpenVipClick() {
        // CMPref.openVip chooses between showing the purchase prompt (calling setOpenVip first)
        // and going straight to showChargePage. dialogClick is set to 1 afterwards, ready for the
        // prompt's confirm.
        if (CMPref.openVip()) {
            CMPref.setOpenVip()
            val cmMainFragment = CMAlertDialog.newInstance(
                    "专业版相册享有更多特权，需要进行购买",
                    "去购买",
                    "取消", this
            )
            cmMainFragment.show(activity.supportFragmentManager, "main_fragment")

        } else {
            showChargePage("开通")
        }
        dialogClick = 1
    }


    /**
     * 用户点击vip权益
     */
    fun userVipClick() {
        showVip()
    }

    /**
     * 用户点击充值
     */
    fun userRechargeClick() {
        showChargePage("充值")
    }

    /**
     * 用户点击续费按钮
     */
    fun userRenewClick() {
        showChargePage("续费")
    }

    /**
     * Follows the same pattern as userOpenVipClick, with purchaseOfWire. The else branch opens the
     * first price entry whose image is an empty string as a web page. If no price list is loaded
     * or no entry matches, nothing happens. dialogClick becomes 2 in both branches.
     */
    fun userWeidian() {
        if (CMPref.purchaseOfWire()) {
            CMPref.setPurchaseOfWire()
            val cmMainFragment = CMAlertDialog.newInstance(
                    "通过线材连接，相机照片才能传输到手机．将跳转到微店进行购买",
                    "去购买",
                    "取消", this
            )
            cmMainFragment.show(activity.supportFragmentManager, "main_fragment")
        } else {
            val listPrice = viewModel.listPrice.value
            if (listPrice != null) {
                val filter = listPrice.filter {
                    it.image == ""
                }
                if (filter.isNotEmpty()) {
                    CMLaunchManager.toWebActivity(activity, filter[0].url)
                }
            }
        }
        dialogClick = 2
    }

    private fun showVip() {
         activity.showVipFragment()
    }

    private fun showChargePage(titleName: String) {
    }

    /**
     * Each bottom-tab switch closes the fragment at the stored position, shows the new index and
     * then stores it. closeFragment therefore always receives the old index. The indexes used are
     * 0 here, 1 in clickCase, 2 in clickPurchase and 3 in clickSetString.
     */
    fun bottomHomePage() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        // create sets mBottomTabPosition to 0, so this !! holds once create has run.
        activity.closeFragment(viewModel.mBottomTabPosition.value!!)
        activity.showFragment(0)
        viewModel.mBottomTabPosition.setValue(0)
    }


    fun clickSetString() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.closeFragment(viewModel.mBottomTabPosition.value!!)
        activity.showFragment(3)
        viewModel.mBottomTabPosition.setValue(3)
        CMGrowingIOHelper.trackMainBottomBarBtnMineClick()
    }

    fun clickCase() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.closeFragment(viewModel.mBottomTabPosition.value!!)
        activity.showFragment(1)
        viewModel.mBottomTabPosition.setValue(1)
        CMGrowingIOHelper.trackMainBottomBarBtnCaseClick()
    }

    fun clickPurchase() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.closeFragment(viewModel.mBottomTabPosition.value!!)
        activity.showFragment(2)
        viewModel.mBottomTabPosition.setValue(2)
        CMGrowingIOHelper.trackMainBottomBarBtnBuyClick()
    }

    fun clickServiceLJZ() {
        if (MonkeyUtils.isFastClick()){
            return
        }
        CMDialogHelper.newServiceDialog(activity)
    }

    /**
     * Acts on dialogClick, the last prompt opened. 1 goes to showChargePage, and 2 opens the first
     * price entry with an empty image, or nothing if there is none. 4 passes a path carrying the
     * user's token to CMUtils.weiXinAlias. Any other value, including 0 before any prompt, does
     * nothing.
     */
    override fun clickCMDialogPost(tag: String?) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        when(dialogClick) {
            1 -> showChargePage("开通")
            2 -> {
                 //去购买
                val listPrice = viewModel.listPrice.value
                if (listPrice != null) {
                    val filter = listPrice.filter {
                        it.image == ""
                    }
                    if (filter.isEmpty()) {
                        return
                    } else {
                        CMLaunchManager.toWebActivity(activity, filter[0].url)
                    }
                }
            }
            4 -> {
                CMUtils.weiXinAlias(activity,"pages/home/Home?openType=create" +
                        "&token=" + CMUserManager.getInstance().user.token
                )
            }
        }
    }

    fun clickError() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.showUploadErrorFragment("首页")
    }

    fun clickEnter() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        CMLaunchManager.enterClear(activity)
    }

    /**
     * Subscribes to the current uid's orders, newest bookDate first, disposing any earlier
     * subscription so only one stays active. Emissions are handled on the io scheduler. Each
     * emission is compared with orderModel.mAllOrderList. When that list is non-empty and differs,
     * it is passed with the dao to viewModel.updateDb.
     */
    fun renewOrderListDao() {
        val orderDao = CMDataBase.getInstance().orderDao()
        orderFlowDisposable?.dispose()
        orderFlowDisposable = orderDao.getOrdersFlow(SimpleSQLiteQuery("select * from orders where uid = ? order by bookDate desc", arrayOf(CMUserManager.getInstance().user.uid))).asFlowable()
                .observeOn(Schedulers.io())
                .subscribe { t ->
                    if (orderModel.mAllOrderList.isNotEmpty()) {
                        if (orderModel.mAllOrderList != t) {
                            viewModel.updateDb(orderDao, orderModel.mAllOrderList)
                        }
                    }
                }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, the minimum gap updateUserToken waits
         * between token checks.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000L
    }


}
