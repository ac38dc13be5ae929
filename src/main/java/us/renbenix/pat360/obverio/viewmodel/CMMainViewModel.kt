/*
 * Backs the main screen by fetching the paged album (order) list, banners, user profile, charge
 * prices, the "mine" summary, the duty sheet, the news flag and the extension notice from CMApi,
 * and publishing the results through the MutableLiveData fields the screen observes. Most request
 * methods first check CMHelper.isNetworkConnected, and when offline they usually record a
 * no-network entry in a CMErrorLog field instead of requesting. Each request runs on Schedulers.io
 * and reports through a CMBObserver subclass split into onSuccess and onError, and several methods
 * set the activity's tokenIsExpired on status 10054 when the stored token is non-empty. Paging
 * state in mPageCount, mPageIndex and the private error flag is shared between updateOrderList and
 * updateCache across calls. The nested LocationLiveData delivers network-provider locations only
 * while it has active observers.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.bean.CMDutyPerson
import us.renbenix.pat360.basemodule.bean.CMDutySheet
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.dao.CMOrderDao
import us.renbenix.pat360.basemodule.bean.CMOrderPref
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.BannerListData
import us.renbenix.pat360.obverio.lib.api.bean.CreateOrder
import us.renbenix.pat360.obverio.lib.api.bean.DemoTabOrderList
import us.renbenix.pat360.obverio.lib.api.bean.ExtensionInfo
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.lib.api.bean.OrderListDataBySelect
import us.renbenix.pat360.obverio.lib.api.bean.OrderResponse
import app.model.toCMOrder
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel
import us.renbenix.pat360.obverio.viewmodel.livedata.CMUserCreditLiveData

/**
 * Holds no request handles, so every subscription started here runs to its end regardless of this
 * view model's lifecycle.
 */
class CMMainViewModel(application: Application) : CMBaseViewModel(application) {

    /**
     * Posted by userInfo() only when the server profile differs from the stored one. createOrder
     * and its setFixFace call read the token from this value with !!, so it must hold a user by
     * the time they run.
     */
    var userInfo = MutableLiveData<CMUser>()
    /**
     * Set by initTab; the list is rebuilt from scratch on every call, so repeated calls never add
     * duplicate labels.
     */
    val tabList = MutableLiveData<List<String>>()
    val bannerList = MutableLiveData<List<CMBanner>>()
    val listPrice = MutableLiveData<List<Price>>()
    var mineInfo = MutableLiveData<MineInfo>()
    /**
     * Filled in step with mImageUrlList by updatePrice, one url and one image per Price in the
     * server's order, so index i in both lists refers to the same price.
     */
    val mUrlList = MutableLiveData<ArrayList<String>>()
    val mImageUrlList = MutableLiveData<ArrayList<String>>()
    val orderUpdate = MutableLiveData<Boolean>()
    var mBottomTabPosition = MutableLiveData<Int>()
    var upgradeOrder = MutableLiveData<CMOrder>()
    /**
     * Refreshed after face fixing is switched on in setFixFace.
     */
    val creditLiveData = CMUserCreditLiveData()
    var newsCheck = MutableLiveData<Boolean>()
    var mPageCount = MutableLiveData<Int>() // 总页数
    /**
     * Holds the next page to request, not the last page loaded: onSuccess stores pageNo + 1, so
     * after page 3 of 5 it holds 4, and updateCache stops requesting once this exceeds mPageCount.
     */
    var mPageIndex = MutableLiveData<Int>()// 当前页数
    /**
     * Passed as the first argument of listOrder; updateCache sets it to "all" when it is still
     * null.
     */
    var mOrderListTab = MutableLiveData<String>()// 网络列表的数据类型

    /**
     * Once onError sets this, updateCache makes no further requests until a call with renewAll
     * true clears it.
     */
    private var error = false // 请求列表错误中断
    /**
     * Posted to mAllUiOrderList whenever page 1 is requested, before that page's results arrive.
     */
    private var serverOrderList: List<CMOrder> = ArrayList()

    // 初始化tab数据
    fun initTab() {
        // The label order is the tab order the list is shown in.
        val tabListData = ArrayList<String>()
        tabListData.add("全部")
        tabListData.add("待拍摄")
        tabListData.add("拍摄中")
        tabListData.add("已结束")
        tabList.value = tabListData
    }

    /**
     * With renewAll true, paging restarts at page 1; with false, it continues from the page stored
     * in mPageIndex.
     */
    fun updateOrderList(
        activity: CMBaseActivity,
        orderModel: CMMainOrderModel,
        renewAll: Boolean
    ) {
        // orderUpdate works as a re-entry guard. A call made while a request is in flight returns
        // at once, and the flag is released on the offline path, when no request is made, in
        // onError and in onComplete.
        if (orderUpdate.value == true) {
            return
        }
        // Uses setValue, so this method must be called on the main thread; the flag is set at
        // once, so a second call made right after is already refused.
        orderUpdate.value = true
        val user =
            CMUserManager.getInstance().getUser()
        // Network state is checked here and checked again inside updateCache.
        if (CMHelper.isNetworkConnected(activity)) {
            updateCache(user, orderModel, activity, renewAll)
        } else {
            // Offline, the guard and the loading indicator are released at once, because no
            // callback will arrive to release them.
            loading.postValue(false)
            orderUpdate.value = false
            CMErrorLog.orderList =
                CMErrorLog.getLogInSendCodes(
                    "相册列表 :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    /**
     * 分页请求网络相册列表
     */
    private fun updateCache(
        user: CMUser,
        orderModel: CMMainOrderModel,
        activity: CMBaseActivity,
        isRenew: Boolean
    ) {
        // Resets use setValue rather than postValue so that the reads just below already see page
        // 1 of 1; a posted value would still be pending.
        if (isRenew) {
            error = false
            mPageCount.value = 1
            mPageIndex.value = 1
        }
        var pageCount = 1
        var pageIndex = 1
        val countValue = mPageCount.value
        val indexValue = mPageIndex.value
        // 任一分页值缺失时从第一页开始
        if (countValue != null && indexValue != null) {
            pageCount = countValue
            pageIndex = indexValue
        }
        // A request is made only while pages remain and no earlier page failed. Example: count 5
        // and index 6 take the else branch, which releases the guard and hides loading without a
        // request.
        if (CMHelper.isNetworkConnected(activity) && pageCount >= pageIndex && !error) {
            // Page 1 starts a fresh list, so the orders gathered from earlier pages are dropped.
            if (pageIndex == 1) {
                orderModel.mAllOrderList.clear()
                orderModel.mAllUiOrderList.postValue(serverOrderList)
            }

            if (mOrderListTab.value == null) {
                mOrderListTab.value = "all"
            }
            // Cleared first, so the value onSuccess posts later holds only this request's page.
            orderModel.mNewOrderList.postValue(null)
            // The single empty item only triggers the flatMap, which starts the request on the io
            // thread when subscribed; there is no observeOn, so every callback below runs on that
            // io thread.
            Observable.just("")
                .flatMap {
                    // Reads mOrderListTab inside the io task; it was made non-null just above. The
                    // page size 20 goes both to listOrder and to toSelectPage, so the converted
                    // result reports the same size.
                    rxSingle { CMApi.getApi().listOrder(mOrderListTab.value!!, null, pageIndex, 20, user.token).toSelectPage(pageIndex, 20) }.toObservable()
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object :
                    CMBObserver<CMBaseResponse<OrderListDataBySelect>, OrderListDataBySelect>() {
                    // Callbacks here are off the main thread, hence postValue throughout rather
                    // than setValue.
                    override fun onError(msg: String, status: Int) {
                        orderUpdate.postValue(false)
                        // Blocks later pages until a renew call, so one failed page cannot be
                        // followed by a request for the page after it.
                        error = true
                        loading.postValue(false)
                        tipMsg.postValue(msg)
                        // Status 10054 with a non-empty stored token flags the activity's
                        // tokenIsExpired; with an empty token, only the message and the log entry
                        // are produced.
                        if (10054 == status && user.token.isNotEmpty()) {
                            activity.tokenIsExpired.postValue(true)
                        }
                        CMErrorLog.orderList =
                            CMErrorLog.getLogInSendCodes(
                                "相册列表 :", "错误码$status === $msg"
                            )
                    }

                    override fun onSuccess(response: CMBaseResponse<OrderListDataBySelect>) {
                        // The server's page number plus one becomes the next page; the posted
                        // values reach the fields asynchronously, so they are read back only on
                        // the next call.
                        mPageIndex.postValue(response.datas.pageNo + 1)
                        mPageCount.postValue(response.datas.totalPage)
                        // mAllOrderList accumulates every loaded page, while mAllUiOrderList and
                        // mNewOrderList receive only this page's orders.
                        orderModel.mAllOrderList.addAll(response.datas.result)
                        orderModel.mAllUiOrderList.postValue(response.datas.result)
                        orderModel.mNewOrderList.postValue(response.datas.result)
                        orderModel.mBaseData.postValue(true)
                    }

                    override fun onComplete() {
                        try {
                            orderUpdate.postValue(false)
                            loading.postValue(false)
                            // orderDataClassify runs on the io thread; if tabPositions has no
                            // value, the !! throws, and the catch reports the exception to
                            // CrashReport instead of letting it escape the observer.
                            orderModel.orderDataClassify(orderModel.tabPositions.value!!)
                        } catch (e: Exception) {
                            CrashReport.postCatchedException(e)
                        }
                    }
                })
        } else {
            // Also reached when all pages are loaded or an earlier page failed, so the guard and
            // loading indicator are released here too.
            loading.postValue(false)
            orderUpdate.value = false
        }
    }

    /**
     * 保存网络请求的列表数据
     */
    fun updateDb(cmOrderDao: CMOrderDao, serverList: List<CMOrder>) {
        // Replaces the whole order table: every stored order is deleted before the server list is
        // inserted.
        cmOrderDao.deleteOrdersRecord()
        cmOrderDao.insertOrder(serverList)

        val cmOrderPrefDao = CMDataBase.getInstance().orderPrefDao()
        // Order ids that already have a CMOrderPref row; those rows are kept as they are,
        // including rows for orders no longer in serverList.
        val list = cmOrderPrefDao.selectAll().map { it.orderId }
        // Only orders without a pref row get a new one. Example: prefs exist for A and B and the
        // server list holds A and C, so only C is inserted.
        val orderPrefList = serverList.filter { !list.contains(it.orderId) }
            .map { it ->
                CMOrderPref(it.orderId)
            }
        // Skips the insert call when every order already has a pref row.
        if (orderPrefList.isNotEmpty()) {
            cmOrderPrefDao.insert(orderPrefList)
        }
    }

    fun updateBanner(activity: CMBaseActivity) {
        var bannerError = false
        if (CMHelper.isNetworkConnected(activity)) {
            // The response is cast to CMBaseResponse<BannerListData> so the typed observer below
            // can take it.
            rxSingle { CMApi.getApi().getBannerList(1, CMUserManager.getInstance().getUser().token) as CMBaseResponse<BannerListData> }.toObservable()
                .doOnNext { listBannerListBaseResponse ->
                    if (listBannerListBaseResponse != null) {
                        val bannerInfo = listBannerListBaseResponse.datas
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> CrashReport.postCatchedException(e) }
                .subscribe(object : CMBObserver<CMBaseResponse<BannerListData>, BannerListData>() {
                    override fun onSuccess(response: CMBaseResponse<BannerListData>) {
                        if (!bannerError) {
                            // Replaces the whole banner list with the server's list.
                            bannerList.postValue(response.datas.list)
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        // observeOn(mainThread) puts these callbacks on the main thread, which is
                        // why tokenIsExpired is set with setValue here.
                        activity.showMsg(msg)
                        if (10054 == status && CMUserManager.getInstance().getUser()
                                .token.isNotEmpty()
                        ) {
                            activity.tokenIsExpired.value = true
                        }
                        CMErrorLog.bannerData =
                            CMErrorLog.getLogInSendCodes(
                                "banner信息 :", "错误码$status === $msg"
                            )
                    }
                })
        } else {
            CMErrorLog.bannerData =
                CMErrorLog.getLogInSendCodes(
                    "banner信息 :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    fun userInfo(activity: CMBaseActivity) {
        // Written in doOnNext on the io thread and read in onSuccess on the main thread after it;
        // that ordering comes from the one stream carrying the same item.
        var hasChange = false
        val user = CMUserManager.getInstance().getUser()
        if (CMHelper.isNetworkConnected(activity)) {
            rxSingle { CMApi.getApi().getUserInfo(user.token) as CMBaseResponse<LogInData> }.toObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext { userDataBaseResponse ->
                    if (userDataBaseResponse?.datas == null) return@doOnNext
                    // Compares nine fields only; a change in nickname, uid or amount alone leaves
                    // hasChange false, so the stored user is neither replaced nor posted.
                    hasChange =
                        !(user.num == userDataBaseResponse.datas.num
                                && user.pic == userDataBaseResponse.datas.`pic`
                                && user.isVIP == userDataBaseResponse.datas.isVIP
                                && user.isPwd == userDataBaseResponse.datas.isPwd
                                && user.fixFace == userDataBaseResponse.datas.fixFace
                                && user.fixFaceExpireTime == userDataBaseResponse.datas.fixFaceExpireTime
                                && user.faceNum == userDataBaseResponse.datas.faceNum
                                && user.points == userDataBaseResponse.datas.points
                                && user.freeOrderCount == userDataBaseResponse.datas.freeOrderCount)

                    if (hasChange) {
                        // Builds the new stored user from the server data but keeps mobile, token,
                        // pwd and loginType from the current user, since the profile response is
                        // not used as their source.
                        CMUserManager.getInstance().userLogin(
                            CMUser(
                                userDataBaseResponse.datas.uid,
                                user.mobile,
                                userDataBaseResponse.datas.nickname,
                                userDataBaseResponse.datas.`pic`,
                                userDataBaseResponse.datas.num,
                                userDataBaseResponse.datas.isVIP,
                                user.token,
                                user.pwd,
                                user.loginType,
                                userDataBaseResponse.datas.isPwd,
                                userDataBaseResponse.datas.fixFace,
                                userDataBaseResponse.datas.fixFaceExpireTime,
                                userDataBaseResponse.datas.faceNum,
                                userDataBaseResponse.datas.amount,
                                userDataBaseResponse.datas.points,
                                userDataBaseResponse.datas.freeOrderCount
                            )
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
                    override fun onSuccess(response: CMBaseResponse<LogInData>) {
                        if (hasChange) {
                            // Posts the user as stored by userLogin above rather than the raw
                            // response.
                            userInfo.postValue(CMUserManager.getInstance().getUser())
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.userData =
                            CMErrorLog.getLogInSendCodes(
                                "用户信息  :", "错误码$status === $msg"
                            )
                        activity.showMsg(msg)
                        if (10054 == status && CMUserManager.getInstance().getUser()
                                .token.isNotEmpty()
                        ) {
                            activity.tokenIsExpired.value = true
                        }
                    }
                })
        } else {
            CMErrorLog.userData =
                CMErrorLog.getLogInSendCodes(
                    "用户信息  :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    fun updatePrice(activity: CMBaseActivity) {
        val arrayList: ArrayList<String> = ArrayList<String>()
        val listPic: ArrayList<String> = ArrayList<String>()
        // arrayList and listPic are filled in doOnNext on the io thread and handed to the LiveData
        // fields in onSuccess, after the whole response has been walked.
        if (CMHelper.isNetworkConnected(activity)) {
            CMApi.getApi()
                .getChargePrice(
                    CMUserManager.getInstance().getUser().token,
                    2
                ).doOnNext { priceInfo ->
                    if (priceInfo?.datas == null) return@doOnNext
                    priceInfo.datas.forEach {
                        arrayList.add(it.url)
                        listPic.add(it.image)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    CMBObserver<CMBaseResponse<List<Price>>, List<Price>>() {
                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.priceData =
                            CMErrorLog.getLogInSendCodes(
                                "充值页面信息 :", "错误码$status === $msg"
                            )
                        activity.showMsg(msg)
                        if (10054 == status && CMUserManager.getInstance().getUser()
                                .token.isNotEmpty()
                        ) {
                            activity.tokenIsExpired.value = true
                        }
                    }

                    override fun onSuccess(response: CMBaseResponse<List<Price>>) {
                        val priceList = ArrayList<Price>()
                        priceList.addAll(response.datas)
                        // An empty price list returns early, leaving listPrice, mUrlList and
                        // mImageUrlList as they were.
                        if (priceList.isEmpty()) return
                        listPrice.postValue(priceList)
                        // Set with setValue because observeOn(mainThread) runs onSuccess on the
                        // main thread.
                        mUrlList.value = arrayList
                        mImageUrlList.value = listPic
                    }
                })
        } else {
            CMErrorLog.priceData =
                CMErrorLog.getLogInSendCodes(
                    "充值页面信息 :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    fun mineUserInfo(activity: CMBaseActivity) {
        if (CMHelper.isNetworkConnected(activity)) {
            CMApi.getApi()
                .getMineUser(CMUserManager.getInstance().getUser().token)
                .doOnNext { mineUserInfoBaseResponse ->
                    if (mineUserInfoBaseResponse?.datas == null) return@doOnNext
                    // mineInfo is posted here as soon as data arrives and posted again by
                    // onSuccess after the preferences are written.
                    mineInfo.postValue(mineUserInfoBaseResponse.datas)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    CMBObserver<CMBaseResponse<MineInfo>, MineInfo>() {
                    override fun onSuccess(response: CMBaseResponse<MineInfo>) {
                        if (response.datas.setMeal.time != null
                            && response.datas.setMeal.time.size > 0
                        ) {
                            var infoFormats = ""
                            // Entry 1 is stored alone through setInfoFormatOne; the rest are
                            // joined into one string, each ending with <br/>. Example: with three
                            // entries, entries 2 and 3 form the string passed to setInfoFormats.
                            for (i in 0..response.datas.setMeal.time.size - 1) {
                                if (i == 0) {
                                    // Both label and text are wrapped in white font tags, so the
                                    // stored value is HTML meant for an HTML-aware text view.
                                    CMPref.setInfoFormatOne(
                                        "<font color='#ffffff'>套餐${i + 1}:</font>"
                                                + "<font color='#ffffff'>    ${response.datas.setMeal.time[i].infoFormat}</font>"
                                    )
                                } else {
                                    infoFormats += "<font color='#ffffff'>套餐${i + 1}:</font>"
                                        .plus("<font color='#ffffff'>    ${response.datas.setMeal.time[i].infoFormat}</font><br/>")
                                }
                            }
                            CMPref.setInfoFormats(infoFormats)
                        }
                        // The package count is stored as text.
                        CMPref.setMineNumData(response.datas.setMeal.num.toString())
                        CMPref.setVipOrders(response.datas.vipOrders)
                        CMPref.setFreeOrders(response.datas.freeOrders)
                        CMPref.setPhotoNum(response.datas.photoNum)
                        CMPref.setRemainType("")

                        mineInfo.postValue(response.datas)
                    }

                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.mineData =
                            CMErrorLog.getLogInSendCodes(
                                "我的页面信息 :", "错误码$status === $msg"
                            )
                        activity.showMsg(msg)
                        if (10054 == status && CMUserManager.getInstance().getUser()
                                .token.isNotEmpty()
                        ) {
                            activity.tokenIsExpired.value = true
                        }
                    }
                })
        } else {
            CMErrorLog.mineData =
                CMErrorLog.getLogInSendCodes(
                    "我的页面信息 :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    /**
     * 定位信息
     */
    var locationLiveData = LocationLiveData(application)

    fun createOrder(activity: CMMainActivity, type: Int, orderName: String, aiFixOn: Boolean) {
        if (CMHelper.isNetworkConnected(activity)) {
            // The progress indicator shown here is hidden on every callback path, either directly
            // or through setFixFace.
            activity.progressViewModel.showProcess.postValue(true)
            rxSingle { CMApi.getApi().createOrder(userInfo.value?.token!!, type, orderName) }.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<CreateOrder>, CreateOrder>() {
                    override fun onSuccess(response: CMBaseResponse<CreateOrder>) {
                        // With face fixing requested and a face count above zero, setFixFace
                        // finishes the flow; with none left, the album still counts as created and
                        // the dialog is shown with the new orderId.
                        if (aiFixOn) {
                            // Reads faceNum from the user stored in CMUserManager, not from
                            // userInfo.
                            if (CMUserManager.getInstance().user.faceNum.toInt() > 0) {
                                setFixFace(activity, response.datas.orderId, userInfo.value?.token!!)
                            } else {
                                activity.progressViewModel.showProcess.postValue(false)
                                activity.presenter.updateAll()
                                activity.presenter.bottomHomePage()
                                CMGrowingIOHelper.trackSuccessCreateOrder()
                                activity.showOpenAIFixDialog(response.datas.orderId)
                            }
                        } else {
                            activity.progressViewModel.showProcess.postValue(false)
                            activity.showMsg("创建相册成功")
                            activity.presenter.updateAll()
                            activity.presenter.bottomHomePage()
                            CMGrowingIOHelper.trackSuccessCreateOrder()
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        activity.progressViewModel.showProcess.postValue(false)
                        activity.showMsg("创建相册失败 错误码：$status $msg ")
                    }
                })
        } else {
            CMErrorLog.mineData =
                CMErrorLog.getLogInSendCodes(
                    "我的页面信息 :", activity.resources.getString(R.string.no_network)
                )
        }
    }

    /**
     * 设置人脸精修
     */
    fun setFixFace(activity: CMMainActivity, orderId: String, token: String) {
        // Called after the album already exists, so both branches report the album as created and
        // differ only on the face-fix result.
        CMApi.getApi().setFixFace(orderId, token)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(response: CMBaseResponse<Boolean>) {
                    BSLog.`is`("setFixFace onSuccess: ${response.datas}")
                    // Credit is refreshed only on success.
                    creditLiveData.refresh()
                    activity.progressViewModel.showProcess.postValue(false)
                    activity.showMsg("创建相册成功, 人脸精修开启成功")
                    activity.presenter.updateAll()
                    activity.presenter.bottomHomePage()
                    CMGrowingIOHelper.trackSuccessCreateOrder()
                }

                // The error branch neither refreshes the list nor moves to the home page.
                override fun onError(msg: String, status: Int) {
                    activity.progressViewModel.showProcess.postValue(false)
                    activity.showMsg("创建相册成功, 人脸精修开启失败")
                    BSLog.`is`("setFixFace onError: $msg")
                }
            })
    }

    /**
     * demo拍摄列表
     */
    fun getDemoTabOrderList(activity: CMMainActivity) {
        if (CMHelper.isNetworkConnected(activity)) {
            rxSingle { CMApi.getApi().getTabOrderList(1, 30, "1") }.toObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<DemoTabOrderList>, DemoTabOrderList>() {
                    override fun onSuccess(response: CMBaseResponse<DemoTabOrderList>) {

                    }

                    override fun onError(msg: String, status: Int) {
                    }
                })
        }
    }

    /**
     * 相册升级
     */
    fun orderRevise(activity: CMMainActivity, cmOrder: CMOrder) {
        val token = CMUserManager.getInstance().user.token
        // Null title, subtitle, endTime or place are sent as empty strings.
        rxSingle { CMApi.getApi().orderRevise(
            token,
            cmOrder.orderId,
            cmOrder.title.orEmpty(),
            cmOrder.subtitle.orEmpty(),
            cmOrder.endTime.orEmpty(),
            2,
            cmOrder.place.orEmpty()
        ) }.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
            override fun onSuccess(response: CMBaseResponse<Boolean>) {
                // Writes the same type value that was sent to the server into the local order row,
                // so the list shows the upgrade before the refresh below completes.
                CMDataBase.getInstance().orderDao().updateOrderType(cmOrder.orderId, 2)
                activity.showMsg("相册升级成功")
                loading.postValue(true)
                activity.presenter.updateAll()
            }

            override fun onError(msg: String, status: Int) {
                activity.showMsg("错误码：$status, msg: $msg")
            }
        })
    }

    /**
     * Receives location updates only between onActive and onInactive, that is, while it has at
     * least one active observer.
     */
    class LocationLiveData(val context: Context) : MutableLiveData<Location>(), LocationListener {
        var locationManager: LocationManager? = null

        override fun onProviderDisabled(provider: String) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onStatusChanged(
            provider: String,
            status: Int,
            extras: Bundle?
        ) {

        }

        /**
         * Null locations are dropped; postValue is used, so delivery works from any thread the
         * listener runs on.
         */
        override fun onLocationChanged(location: Location?) {
            if (location == null) return
            postValue(location)
        }

        override fun onActive() {
            super.onActive()
            // Only permissions[0] is checked; when it is not granted, no updates are requested and
            // locationManager stays null, so onInactive has nothing to remove.
            if (ContextCompat.checkSelfPermission(
                    context,
                    permissions[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                locationManager =
                    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // A minimum time of 0 and distance of 0 deliver every update the network provider
                // produces.
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0,
                    0f,
                    this
                )
            }
        }

        override fun onInactive() {
            super.onInactive()
            // Stops updates once no observer is active, so the provider is not kept running in the
            // background by this object.
            locationManager?.removeUpdates(this)
        }

        /**
         * Being an instance property, it is set at construction, before onActive can first read
         * it.
         */
        val permissions = arrayOf(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }

    /**
     * 获取dutySheet
     */
    fun getDutySheet() {
        // The weekday is taken once, before the request, and compared as a string with each
        // person's week field.
        val dayForWeek = CMUtils.getDayForWeek(System.currentTimeMillis())
        BSLog.`is`("dayForWeek : $dayForWeek")
        // No observeOn, so onSuccess runs on the io thread.
        CMApi.getApi().getDutySheet().subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<CMDutySheet>, CMDutySheet>() {
            override fun onSuccess(cmBaseResponse: CMBaseResponse<CMDutySheet>) {
                if (cmBaseResponse.datas == null) {
                    return
                }
                val listDutyPerson = cmBaseResponse.datas.listDutyPerson
                BSLog.`is`("dayForWeek time 1")
                // Every person whose week matches writes their mobile to CMPref, so with several
                // matches the last one in the list is what stays stored.
                listDutyPerson!!.filter { cmDutyPerson -> cmDutyPerson.week == dayForWeek.toString() }
                    .forEach { cmDutyPerson: CMDutyPerson? ->
                        BSLog.`is`("dayForWeek name: " + cmDutyPerson!!.name)
                        CMPref.setDutySheet(cmDutyPerson.mobile)
                    }
                BSLog.`is`("dayForWeek time 1")
            }

            override fun onError(msg: String, status: Int) {
            }
        })
    }

    /**
     * 获取newsCheck状态
     */
    fun updateNewsCheck() {
        val token = CMUserManager.getInstance().user.token
        // The server's Boolean is posted as is.
        CMApi.getApi().newsUserCheck(token).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
            override fun onSuccess(response: CMBaseResponse<Boolean>) {
                newsCheck.postValue(response.datas)
            }

            override fun onError(msg: String, status: Int) {

            }
        })
    }

    /**
     * 是否展示更多功能提示图片
     */
    fun getNewExtension(activity: CMMainActivity) {
        rxSingle { CMApi.getApi().newNotice() as CMBaseResponse<ExtensionInfo> }.toObservable()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<ExtensionInfo>,
                    ExtensionInfo>() {
                override fun onSuccess(response: CMBaseResponse<ExtensionInfo>) {
                    // A response without data shows nothing; otherwise the presenter gets the
                    // image and url to display.
                    if (response.datas == null) return
                    activity.presenter.onExtensionShow(response.datas.image, response.datas.url)
                }

                override fun onError(msg: String, status: Int) {

                }

            })
    }
}

/** The order search's answer in the paged form the main list reads (next page, page count, the page's orders). */
private fun OrderResponse.toSelectPage(page: Int, pageSize: Int) = CMBaseResponse(
    status ?: code ?: 0, code ?: 0, message.orEmpty(), serverTime.orEmpty(),
    OrderListDataBySelect(
        data?.pagination?.count ?: 0, data?.pagination?.totalPage ?: 0, data?.pagination?.page ?: page, pageSize,
        data?.entities.orEmpty().mapNotNull { it.toCMOrder() }
    )
)
