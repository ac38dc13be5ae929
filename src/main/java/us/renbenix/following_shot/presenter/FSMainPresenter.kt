/*
 * Drives a main screen that lists the logged-in user's orders, stores them in FSDatabase and
 * splits them into an in-progress list and a finished list, showing one at a time. Network calls
 * run on the io scheduler and report back on the main thread, where the order lists are changed.
 * Starting a shoot first checks the USB device state, and may then mark the order as doing on the
 * server. Ending a shoot marks the order finished and moves it between the lists. Album images
 * come from the server or a local fallback and are shared or saved through a dialog. The event-bus
 * handler is registered in create and unregistered in destroy.
 */
package us.renbenix.following_shot.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import com.squareup.otto.Subscribe
import com.tencent.bugly.crashreport.CrashReport

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import okhttp3.ResponseBody

import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.following_shot.FSFilter
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.FSWieXin
import us.renbenix.following_shot.LauncherHelper.FSRequestCode
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.PgUser
import us.renbenix.following_shot.event.ShareTipsEvent
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSMainModel
import us.renbenix.following_shot.model.bean.FSOrderBean
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.OderUpdateResponse
import us.renbenix.following_shot.network.response.OrderListResponse
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.following_shot.ui.FSHelper
import us.renbenix.following_shot.ui.FSMainActivity
import us.renbenix.following_shot.ui.adapter.QuickAdapter
import us.renbenix.following_shot.ui.fragment.FSShareAlbumFragment
import us.renbenix.following_shot.ui.fragment.FSSwitchUserFragment
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteState

class FSMainPresenter : FwPresenter<FSMainActivity, FSMainModel>() {

    /**
     * Chooses which list a refresh shows: true for the finished list, false for the in-progress
     * list. It is set by showCompleteList and showDoingList.
     */
    private var mCompleted = false
    /**
     * Holds every order from the last fetch; orderEndRefresh marks orders finished through this
     * list.
     */
    private var mOrderList: MutableList<FSOrderBean> = arrayListOf()
    /**
     * Holds orders that are waiting or doing, newest first. After a load it also ends with a
     * QuickAdapter.TypeAddOrder entry.
     */
    private var mOrderDoing: MutableList<FSOrderBean> = arrayListOf()
    private var mOrderCompleted: MutableList<FSOrderBean> = arrayListOf()
    /**
     * When set, a matching order is forced to finished status on the next load, even if the server
     * still reports it as open.
     */
    var endOrderId: String? = null

    override fun createModel(): FSMainModel = FSMainModel()

    /**
     * The order matters: FSWieXin is set up with the activity before the login check. The login
     * check may start an order fetch.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        FSWieXin.getInstance(mView)
        checkLoginState()
        //事件监听
        BusAny.getInstance().register(this)
    }

    /**
     * Logged-in users get their info shown and orders loaded; otherwise the view is sent to login,
     * and backFromGuide repeats this check later.
     */
    private fun checkLoginState() {
        if (PgUserManager.instance.isLogin) {
            onUserLogin()
        } else {
            mView.jump2Login()
        }
    }

    override fun destroy() {
        mModel.destroy()
        BusAny.getInstance().unregister(this)
    }

    fun onUserLogin() {
        val user = PgUserManager.instance.user
        mView.showUserInfo(user)
        CrashReport.setUserId(user.pic)
        listOrder()
    }

    /**
     * Each call rebuilds all three lists from scratch. Without the clears, a second refresh would
     * duplicate every order.
     */
    private fun listOrder() {
        mOrderList.clear()
        mOrderDoing.clear()
        mOrderCompleted.clear()
        mView.showRefreshView()
        if (FSUtils.isNetworkConnected(mView)) {
            FSApi.mService.listOrder(PgUserManager.instance.user.uid)
                .doOnNext { response ->
                    // This doOnNext sits before observeOn, so the database write runs on the io
                    // scheduler. The list mutation below runs on the main thread.
                    FSDatabase.sInstance.updateOrder(response.data.list)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { response ->
                    mOrderList.addAll(response.data.list)
                    // This runs before the filters. addAll copies references, so a status set here
                    // on an order in mOrderList changes the same object in response.data.list. For
                    // example, if endOrderId equals an order's id and the server says doing, the
                    // order is marked finished first and lands only in mOrderCompleted.
                    orderEndRefresh()
                    mOrderDoing.addAll(response.data.list.filter {
                        it.status == FSRequestCode.ORDER_WAITING.code || it.status == FSRequestCode.ORDER_DOING.code
                    }
                        .sortedWith(Comparator<FSOrderBean> { o1, o2 ->
                            (o2.createtime - o1.createtime).toInt()
                        })
                    )
                    mOrderCompleted.addAll(response.data.list.filter {
                        it.status == FSRequestCode.ORDER_FINISHED.code
                    }
                        .sortedWith(Comparator<FSOrderBean> { o1, o2 ->
                            (o2.createtime - o1.createtime).toInt()
                        })
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    mView.showToast("订单获取失败");
                    mView.hideRefreshView()
                }
                .doOnCompleted {
                    // The list shown depends on the tab last chosen, so a refresh on the finished
                    // tab shows the finished list. Only the in-progress list gets the
                    // QuickAdapter.TypeAddOrder entry, and it is appended after sorting, so it is
                    // the last row.
                    if (mCompleted) {
                        mView.showOrderList(mOrderCompleted)
                    } else {
                        val order = QuickAdapter.TypeAddOrder()
                        mOrderDoing.add(order)
                        mView.showOrderList(mOrderDoing)
                    }
                    mView.hideRefreshView()
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object : NetworkSubscriber<OrderListResponse>() {

                    override fun onError(msg: String, status: Int) {
                        mView.hideRefreshView()
                        mView.showToast(msg)
                    }

                    // The lists are already filled in the doOnNext steps and shown in
                    // doOnCompleted, so nothing is left to do here.
                    override fun onSuccess(t: OrderListResponse) {

                    }

                })
        } else {
            mView.hideRefreshView()
            mView.showToast(mView.resources.getString(R.string.no_network))
        }
    }

    fun startShooting(order: FSOrderBean, isStartOrder: Boolean) {
        // The USB status is initialised before the state is read, so the when below sees a freshly
        // set state.
        AbsDeviceManager.Singleton.getInstance().initUsbStatus(mView)
        var state: RemoteState? = AbsDeviceManager.Singleton.getInstance().state
        BSLog.`is`("start order : " + state + ", " + order.orderId)
        // A null state, or any state not listed in the branches, falls through to the final toast,
        // which includes the state's value.
        if (null != state) {
            when (state) {
                RemoteState.DIS_CONNECT, RemoteState.WAITING_INIT, RemoteState.NO_CAMERA_FOUND -> {
                    mView.showConnectFragment()
                    return
                }
                RemoteState.CONNECT, RemoteState.CONNECT_WORKING, RemoteState.CONNECT_NO_PERMISSION, RemoteState.CONNECT_PERMISSION -> {
                    // With isStartOrder, the order is entered only after the server accepts the
                    // status change, in startOrder. Otherwise it is entered at once.
                    if (isStartOrder) {
                        startOrder(order)
                    } else {
                        mView.enterOrder(order)
                    }
                    return
                }
                RemoteState.ERROR, RemoteState.CONNECT_USB_CONNECTION_ERROR -> {
                    mView.showToast("请重新连接USB:")
                    return
                }
                else -> {
                }
            }
        }
        mView.showToast("未处理异常:" + state)
    }


    /**
     * The local order is changed only on server success, so a failed request leaves its status as
     * it was.
     */
    fun startOrder(order: FSOrderBean) {
        if (FSUtils.isNetworkConnected(mView)) {
            FSApi.mService.orderUpdate(
                PgUserManager.instance.user.uid,
                order.orderId, FSRequestCode.ORDER_DOING.code.toString()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    mView.showToast(mView.resources.getString(R.string.no_network))
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object : NetworkSubscriber<OderUpdateResponse>() {
                    override fun onSuccess(t: OderUpdateResponse) {
                        // Updating the status in place and notifying the adapter refreshes the row
                        // without fetching the list again.
                        order.status = FSRequestCode.ORDER_DOING.code
                        mView.notifyAdapter()
                        mView.enterOrder(order);
                    }

                    override fun onError(msg: String, status: Int) {
                        mView.showToast(msg)
                    }
                })
        } else {
            mView.showToast(mView.resources.getString(R.string.no_network))
        }
    }

    /**
     * The server image is shown in the share dialog. If the request fails, the result of
     * FSUtils.getPhotoFilePath for the order is used when it is non-null. The loading dialog is
     * dismissed on every outcome.
     */
    fun appletCreate(orderId: String) {
        if (FSUtils.isNetworkConnected(mView)) {
            FSApi.mService.appletCreate(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Errors are handled here on the main thread rather than in the subscriber's
                    // onError, which is empty.
                    val photoPath = FSUtils.getPhotoFilePath(orderId)
                    if (photoPath != null) {
                        toShareAlbum(orderId, photoPath)
                        mView.dismissLoadingDialog()
                    } else {
                        mView.showToast(mView.resources.getString(R.string.no_network))
                        mView.dismissLoadingDialog()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ResponseBody>() {
                    override fun onCompleted() {
                    }

                    override fun onNext(response: ResponseBody?) {
                        // use closes the response body once the stream has been decoded.
                        val bitmap = response!!.use { BitmapFactory.decodeStream(it.source().inputStream()) }
                        toShareAlbum(orderId, bitmap)
                        mView.dismissLoadingDialog()
                    }

                    override fun onError(e: Throwable?) {

                    }
                })
        } else {
            mView.showToast(mView.resources.getString(R.string.no_network))
        }
    }

    /**
     * The dialog is shown first and its listener is attached afterwards. Each share option keeps
     * the dialog open when the checked app is missing, so the user can still choose to save.
     */
    fun toShareAlbum(orderId: String, bitmap: Bitmap) {
        val shareAlbumFragment = FSShareAlbumFragment(bitmap)
        val transaction = mView.getFragmentManager()
        shareAlbumFragment.show(transaction, "shareAlbumFragment")
        shareAlbumFragment.onSavePhotoClick(object : FSShareAlbumFragment.SaveClickListener {
            override fun friendCircle(bitmap: Bitmap) {
                if (!isWeixinAvilible(mView)) {
                    mView.showToastShort("没有安装微信");
                } else {
                    shareAlbumFragment.dismiss()
                    FSWieXin.toShare(FSMainActivity.SHARE_TYPE.Type_WXSceneTimeline, bitmap)
                }
            }

            override fun friends(bitmap: Bitmap) {
                if (!isWeixinAvilible(mView)) {
                    mView.showToastShort("没有安装微信")
                } else {
                    shareAlbumFragment.dismiss()
                    FSWieXin.toShare(FSMainActivity.SHARE_TYPE.Type_WXSceneSession, bitmap)
                }
            }

            override fun saveClick(bitmap: Bitmap) {
                shareAlbumFragment.dismiss()
                // Saving runs on the io scheduler and the toast is shown on the main thread. The
                // toast appends whatever FSFilter.localPhotoToAlbum returns. A failure only prints
                // a stack trace.
                Observable.just(bitmap)
                    .observeOn(Schedulers.io())
                    .map {
                        FSFilter.localPhotoToAlbum(bitmap, orderId, mView)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showToast("保存照片成功:" + it)
                    }, { it.printStackTrace() })
            }
        })
    }

    /**
     * Returns the live backing list, so callers see later changes to it.
     */
    fun orderCompleted(): List<FSOrderBean> =
        mOrderCompleted

    fun orderDoing(): List<FSOrderBean> =
        mOrderDoing

    /**
     * The server update is sent only after the user confirms in the dialog. Unlike startOrder,
     * this path does not check for a network connection first.
     */
    fun orderEndShot(order: FSOrderBean) {
        val fSCloseOrderFragment = FSSwitchUserFragment()
        fSCloseOrderFragment.show(mView.getFragmentManager(), "fSCloseOrderFragment")
        fSCloseOrderFragment.setCloseOrderClick(object : FSSwitchUserFragment.OnCloseOrderClick {
            override fun closeFragment() {
                fSCloseOrderFragment.dismiss()
            }

            override fun closeOrder() {
                fSCloseOrderFragment.dismiss()
                FSApi.mService.orderUpdate(
                    PgUserManager.instance.user.uid,
                    order.orderId,
                    FSRequestCode.ORDER_FINISHED.code.toString()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        mView.showToast(mView.resources.getString(R.string.no_network))
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : NetworkSubscriber<OderUpdateResponse>() {
                        // The local lists and the database copy are updated only after the server
                        // accepts the finished status.
                        override fun onSuccess(t: OderUpdateResponse) {
                            refreshOrderState(order);
                            FSDatabase.sInstance.updateOrder(order)
                        }
                        override fun onError(msg: String, status: Int) {
                            mView.showToast(msg)
                        }
                    })
            }
        })
    }

    /**
     * Moves the order from the in-progress list to the finished list and shows the in-progress
     * list again. The status is set before notifyAdapter, so the refreshed rows show it as
     * finished.
     */
    internal fun refreshOrderState(order: FSOrderBean) {
        mOrderCompleted.add(order)
        mOrderDoing.remove(order)
        mView.showOrderList(mOrderDoing)
        order.status = FSRequestCode.ORDER_FINISHED.code;
        mView.notifyAdapter();
    }

    /**
     * Does nothing while endOrderId is null. It sets every order with that id to finished,
     * whatever status the server sent.
     */
    internal fun orderEndRefresh() {
        if (endOrderId != null) {
            mOrderList.filter { endOrderId == it.orderId }.forEach { it.status = FSRequestCode.ORDER_FINISHED.code }
        }
    }

    //判断手机是否安装微信
    fun isWeixinAvilible(context: Context): Boolean {
        // Returns true as soon as any installed package name equals the one compared below. It
        // returns false when none match or when the package list is null.
        val packageManager = context.packageManager
        // 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0) // 获取所有已安装程序的包信息
        if (pinfo != null) {
            val packageNames = pinfo.indices.map { pinfo.get(it).packageName }
            for (packageName in packageNames.filter { it.equals("com.tencent.mm") }) {
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds all three lists from the server, and clears and reloads the view.
     */
    fun refreshOrderList() {
        listOrder()
    }

    /**
     * The flag is stored so that a later refresh stays on this tab.
     */
    fun showDoingList() {
        mView.showOrderList(mOrderDoing)
        mCompleted = false
    }

    fun showCompleteList() {
        mView.showOrderList(mOrderCompleted)
        mCompleted = true
    }

    /**
     * Returning from the guide repeats the login check, which shows the user and loads orders, or
     * sends the view to login again.
     */
    fun backFromGuide() {
        checkLoginState()
    }

    /**
     * Otto calls this for each ShareTipsEvent posted while the presenter is registered, between
     * create and destroy.
     */
    @Subscribe
    fun shareTipsEvent(shareTipsEvent: ShareTipsEvent) {
        FSHelper.showShareTips(mView)
    }

    /**
     * The calls the presenter makes on its view beyond those of FSAbsTransferActivity.
     * showOrderList receives the presenter's live lists.
     */
    abstract class IPresenterMainView : FSAbsTransferActivity() {
        abstract fun showOrderList(list: List<FSOrderBean>)
        abstract fun showUserInfo(host: PgUser)
        abstract fun hideRefreshView()
        abstract fun showRefreshView()
        abstract fun jump2Login()
        abstract fun notifyAdapter()
    }
}
