/*
 * Runs the screen of one order's photos: it takes the order id, status and raw flag from the
 * launching intent, loads the current tab's photos on an io thread, queues pending uploads and
 * then renders the list and the tag bar on the main thread. User actions (select, select all,
 * upload, move to tag, delete, tab and tag switches) change the shared FSOrderPhotoModel singleton
 * first and then tell the view. Otto bus events for added, deleted and uploaded photos and for
 * storage space come in through the subscribers that create registers and destroy unregisters. USB
 * camera state decides whether the transfer or gallery screen opens at once or waits for the
 * device. The companion's selection map, the multi-select counter and each photo's isSelected flag
 * have to be kept in step by hand.
 */
package us.renbenix.following_shot.presenter

import android.content.Intent
import android.os.Bundle

import com.squareup.otto.Subscribe

import java.io.File

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.TimeUtils
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.event.BackgroundThreadEvent
import us.renbenix.following_shot.event.PhotoAddEvent
import us.renbenix.following_shot.event.PhotoDeleteEvent
import us.renbenix.following_shot.event.PhotoUploadEvent
import us.renbenix.following_shot.event.PhotoUploadRawEvent
import us.renbenix.following_shot.event.SdcardSpaceEvent
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.FSUserPreferenceModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.PhotoUpload
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.service.FSPhotoUploadManager
import us.renbenix.following_shot.service.FSService
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.following_shot.ui.FSHelper
import us.renbenix.following_shot.ui.FSOrderActivity
import us.renbenix.following_shot.ui.FSTransportManager
import us.renbenix.following_shot.ui.fragment.FSSDCardFragment
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.OderUpdateResponse
import us.renbenix.following_shot.network.response.PhotoEntityResponse
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.sdk.syncdlsc.core.TransferMode
import us.renbenix.sdk.syncdlsc.core.event.UsbDeviceListener

/**
 * Presents FSOrderActivity over FSOrderPhotoModel, and passes itself as the PhotoUpload listener
 * in uploadImportPhoto.
 */
class FSOrderPresenter : FwPresenter<FSOrderActivity, FSOrderPhotoModel>(), PhotoUpload.PhotoUploadListener {

    /**
     * Callbacks the order screen must give beyond those of FSAbsTransferActivity; the presenter
     * calls them after each model change.
     */
    abstract class IView : FSAbsTransferActivity() {
        abstract fun hideSwipeRefreshLayout()

        abstract fun showAllPhoto(photoList: List<FSPhotoBean>)

        abstract fun notifyPhotoFilterFinish(photoEntity: FSPhotoBean)

        abstract fun switchSelectModeUI(selectMode: Boolean)

        abstract fun notifyAdapter()

        abstract fun exitSelectMode()

        abstract fun isSelectMode(): Boolean

        abstract fun movePhoto2Tag(tagList: List<TagEntity>, selectedPhoto: List<FSPhotoBean>)

        abstract fun notifyAddPhoto(photo: FSPhotoBean)

        abstract fun showPhotoByTag()

        abstract fun showTagList(tagList: List<TagEntity>, index: Int)
    }

    companion object {
        /** The photo list jobs of the three tabs: all local photos, those waiting for the cloud, those uploaded. */
        const val FS_LOCAL_FILTER = 0
        const val FS_UPLOAD_FILTER = 1
        /**
         * start_FSOrderPhotoModel_job sends every value other than 1 and 2 to the Local tab, so 0
         * and any unknown value act alike.
         */
        const val FS_UPLOAD_COMPLETE = 2

        /** True while the follow-shoot service runs for automatic upload. */
        @JvmStatic
        var startAutoUpload = false

        /** The photos picked on the order screen, by file name. */
        @JvmStatic
        val mSelectedMap: MutableMap<String, FSPhotoBean> = HashMap()
    }

    /**
     * Built in create only for a logged-in user; while it is null, transportFsService does
     * nothing.
     */
    private var mTransportManager: FSTransportManager? = null

    /**
     * Filled by setMDeleteFileList, deleted by deleteThumbFile and then emptied by
     * notifyDeletePhoto, so notifyDeletePhoto must come after the delete call.
     */
    private var mDeleteFileList: List<FSPhotoBean> = ArrayList()

    /**
     * When true, an upload that ends ok redraws the whole current list at once.
     */
    private var mMsgReceiver = false

    /** The photos the last list job loaded. */
    val originPhoto = ArrayList<FSPhotoBean>()

    /**
     * Order status code from the intent; showPhotoActivity sets it to ORDER_DOING after the server
     * accepts, and an order_end upload state sets it to 2.
     */
    private var mStatus = 0
    /**
     * Raw flag from the intent, handed on to the transfer screen when it opens.
     */
    private var mRaw = 0

    /**
     * Set by finish(); destroy tears down the model and its failure count only when it is set, so
     * a destroy without finish keeps the model's data.
     */
    private var mStopWork = false

    /**
     * Stays false until create's first list has been drawn; photoAddEvent and photoUploadEvent
     * drop events that come before that.
     */
    private var mUiInit = false

    private var mOrderId = ""

    //检测多选的照片
    private var mMultiSelectCount = 0
    /**
     * Remembers whether the last clickSelectAll selected everything; it persists between calls
     * until clickSelectAll or cleanCheckAll resets it.
     */
    private var mCheckAll = false
    /**
     * Selected tag id saved by setTagId, compared in restart to choose between a full reload and a
     * plain adapter refresh.
     */
    private var mOrderTagId = ""

    /**
     * The model is a process-wide singleton, so its lists, tab and scroll position outlive this
     * presenter.
     */
    override fun createModel(): FSOrderPhotoModel {
        return FSOrderPhotoModel.instance
    }

    /**
     * Reads the intent, restores or seeds the model, loads the photos once in the background, sets
     * up transfers and USB sync, and only then joins the event bus.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        mOrderId = mView.intent.getStringExtra(LauncherHelper.KEY_ORDER_ID)
        mStatus = mView.intent.getIntExtra(LauncherHelper.KEY_ORDER_STATUS, 0)
        mRaw = mView.intent.getIntExtra(LauncherHelper.KEY_ORDER_RAW, 0)
        // A restored model keeps its saved state from the bundle; a fresh start only passes the
        // order id in.
        if (savedInstanceState != null) {
            mModel.loadInstance(savedInstanceState)
        } else {
            mModel.mOrderId = mOrderId
        }
        showOrderStatusUI(this.mStatus)
        // updateTag and clickTab dereference this preference with !!, so it has to be set before
        // the first list arrives.
        FSUserPreferenceModel.instance.mSelectedTag = mModel.getSelectedTag()
        // On the io thread the tags are rebuilt, photos in the broken or waiting process state get
        // their effect made again and photos that are ready are queued for upload; then the list
        // is drawn on the main thread.
        mModel.listCurrentPhotoRx().subscribeOn(Schedulers.io()).doOnNext {
            mModel.updateTag()
            it.filter { it.getProcessState() == ProcessState.broken || it.getProcessState() == ProcessState.waiting }.forEach { FSPhotoFilterManager.instance.makeEffectForOrg(it) }
            checkUploadPhoto(it)
        }.map {
            // Copies the list so the swaps below do not write into the model's list.
            val list = ArrayList(it)
            //用上传队列中的照片替换列表中相同id的照片
            FSPhotoUploadManager.sInstance.getTask().filterNotNull().forEach { task ->
                it.forEachIndexed { i, photo ->
                    if (photo.id == task.taskInfo.id) {
                        list[i] = task.photo
                    }
                }
            }
            list
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            mView.showUploadRedPoint(getFailedPhoto(FSOrderPhotoModel.Tab.WaitingCloud))
            mView.showAllPhoto(it)
            updateTag()
            // From here on, add and upload events may touch the list.
            mUiInit = true
        }
        // The order's transfers and its cloud side are reachable for a logged-in user only.
        if (PgUserManager.instance.isLogin) {
            mTransportManager = FSTransportManager(mOrderId)
        }
        FSUtils.cleanFilterCache()
        // Starts the camera sync for this order from 0L; mUsbListener starts it again whenever the
        // device opens.
        FSPhotoSyncManager.instance.startWork(mOrderId, 0L)
        FSPhotoSyncManager.instance.addListener(mUsbListener)
        // A device that is not yet active is asked for permission; once it opens, mUsbListener
        // restarts the sync.
        if (!AbsDeviceManager.Singleton.getInstance().isActive()) {
            AbsDeviceManager.Singleton.getInstance().requestPermission()
        }
        // Registered last, so bus events posted before this point do not reach this presenter.
        BusAny.getInstance().register(this)
    }

    /**
     * Decides from the field mStatus: waiting and doing turn the status UI on, finished turns it
     * off, any other code leaves it as it is.
     */
    private fun showOrderStatusUI(status: Int) {
        if (mStatus == LauncherHelper.FSRequestCode.ORDER_WAITING.code) {
            mView.setOrderStatusUI(true)
        } else if (mStatus == LauncherHelper.FSRequestCode.ORDER_DOING.code) {
            mView.setOrderStatusUI(true)
        } else if (mStatus == LauncherHelper.FSRequestCode.ORDER_FINISHED.code) {
            mView.setOrderStatusUI(false)
        }
    }

    /**
     * Each photo whose prepareUpload returns true is added to the upload queue; create runs this
     * on the io thread.
     */
    private fun checkUploadPhoto(photoList: List<FSPhotoBean>) {
        //需要判断 uncompleted 每张照片执行添加上传请求
        photoList.filter { it.prepareUpload() }.forEach { FSPhotoUploadManager.sInstance.add(it) }
    }

    /**
     * Lists the current tab again and refreshes the tag bar when the list comes out, then clears
     * the filter cache.
     */
    fun clickUpTab() {
        mModel.listCurrentPhotoRx().subscribe {
            updateTag()
        }
        FSUtils.cleanFilterCache()
    }

    fun setTagId() {
        mOrderTagId = mModel.getSelectedTag().id
    }

    /**
     * A tag that changed since setTagId needs a full list reload; otherwise a refresh is enough.
     * In select mode the title count is rebuilt from the isSelected flags, so it is right again
     * after another screen changed them.
     */
    fun restart() {
        if (mOrderTagId != FSUserPreferenceModel.instance.getSelectedTagId()){
            mView.showAllPhoto(mModel.listCurrentPhoto())
        }else{
            mView.notifyAdapter()
        }
        if (mView.isSelectedMode()) {
            mMultiSelectCount = mModel.listCurrentPhoto().filter { it.isSelected }.size
            mView.setTitleSelectedCond(mMultiSelectCount)
        }

        mModel.updateTag()
        updateTag()
        mView.showUploadRedPoint(getFailedPhoto(FSOrderPhotoModel.Tab.WaitingCloud))
    }

    fun getOrderId() :String {
        return mOrderId
    }

    /**
     * True when the selected tag has at least one photo in the given tab; with the WaitingCloud
     * tab this drives the upload red dot, e.g. two waiting photos give true, none gives false.
     */
    fun getFailedPhoto(tab: FSOrderPhotoModel.Tab) :Boolean {
        return mModel.listPhoto(mModel.getSelectedTag().id, tab).size != 0
    }

    /**
     * Listeners and the bus registration are always removed; model state goes only after finish().
     */
    override fun destroy() {
        if (mStopWork) {
            mModel.destroy()
            //重置上传失败计数
            mModel.photoUploadFailedCount = 0
        }
        FSPhotoSyncManager.instance.removeListener(mUsbListener)
        FSPhotoSyncManager.instance.removeListener(mUsbGalleryListener)
        BusAny.getInstance().unregister(this)
    }

    /**
     * Must come before destroy for the model to be torn down.
     */
    fun finish() {
        mStopWork = true
    }

    //订单点击上传按钮
    fun clickUploadBtn(isSelectModel : Boolean) {
        //1.过滤出上传的列表
        val selectedPhoto = mModel.listCurrentPhoto().filter {
            //是选择的
            // && 文件存在
            (it.isSelected && File(it.dstPath).exists())
        }

        if (selectedPhoto.isEmpty()) {
            mView.showToast("请选择需要上传的照片")
        } else {
            mView.showToast("正在上照片传到\"" + mModel.getSelectedTag().name + "\"")
            //2.生成需要加入更新列表待定照片
            val waitingList = selectedPhoto.filter { it.uploadState == UploadState.nope }
            //更新"待上传列表的数量"
            if (waitingList.isNotEmpty()) {
                waitingList.forEach {
                    it.uploadState = UploadState.waiting
                    FSDatabase.sInstance.updateUploadState(it)
                }
                //更新下Tab列表的状态,因为数据同时在两个位置出现,需要手动维护
                if (waitingList[0].tagId != "") {
                    mModel.listPhoto(waitingList[0].tagId, FSOrderPhotoModel.Tab.WaitingCloud).addAll(waitingList)
                }
                //加入上传列表
                FSPhotoUploadManager.sInstance.add(waitingList)
                //不管有没有更新都要退出编辑模式,重置状态
                mView.setAdapterMultiState(isSelectModel)
                mView.exitSelectMode()
                mModel.updateTag()
                updateTag()
            } else {
                mView.setAdapterMultiState(isSelectModel)
                mView.exitSelectMode()
                mView.showToast("上传完成")
            }
        }
    }

    /**
     * Checks in order: whether canMoveTag holds, whether the model has photos at all, whether any
     * photo is selected; only then does the tag picker open with the selected photos.
     */
    fun clickMoveTag() {
        //1 canMoveTag 为 true 时, 提示添加分类
        if (mModel.canMoveTag()) {
            mView.showToast("请到小程序中添加分类")
        } else {
            //2 mModel.isEmpty 判断是否有图片
            if (mModel.isEmpty()) {
                mView.showToast("没有照片")
            } else {
                //3 check all the selected photo
                val selectedPhotos = mModel.listCurrentPhoto().filter { it.isSelected }
                if (selectedPhotos.isEmpty()) {
                    mView.showToast("请选择需要移动的照片")
                } else {
                    //4 通知界面移动到分类
                    mView.setAdapterMultiState(true)
                    //show another view to choise tag
                    //show selectedPhoto and tagList to movePhoto2Tag
                    mView.movePhoto2Tag(mModel.getCurrentOrderTagList(), selectedPhotos)
                }
            }
        }
    }

    //当前列表照片总数
    private fun toolbarMultiSelectCount():Int {
        mMultiSelectCount = mModel.listCurrentPhoto().size
        return mMultiSelectCount
    }

    //check whether any photo is selected for delete
    fun setSelectedPhoto() : Boolean{
        var check = true
        val list = mModel.listCurrentPhoto().filter { it.isSelected }
        if (list.isEmpty()) {
            check = false
            mView.showToast("请选择需要删除的照片")
        }
        return check
    }

    //订单点击删除按钮
    fun clickDeleteBtn(isSelectModel : Boolean) {
        val list = mModel.listCurrentPhoto().filter {
            //删除全部退出编辑模式
            mView.setAdapterMultiState(isSelectModel)
            it.isSelected
        }
        if (list.isEmpty()) {
            mView.showToast("请选择需要删除的照片")
        } else {
            val deleteObservable = mModel.deletePhotos(list, FSUserPreferenceModel.instance.getSelectedTagId())
            deleteObservable.observeOn(AndroidSchedulers.mainThread()).subscribe({
                mView.notifyDeletePhoto(list)
                //exit the select mode
                mView.exitSelectMode()
                updateTag()
                setNullMultiSelectCount()
            }, { })
        }
    }

    /**
     * Moves the selected photos of the current list to moveTagId, then ends select mode and
     * rebuilds the tags so their photo counts match.
     */
    fun updateListTag(moveTagId: String) {
        val selectedList = mModel.listCurrentPhoto().filter { it.isSelected }
        mModel.move2tag(selectedList, moveTagId)
        //退出重置编辑状态
        mView.exitSelectMode()
        //通知对应mModel list刷新
        mView.notifyAdapter()
        //通知 mModel 重建标签图
        mModel.updateTag()
        updateTag()
    }

    /**
     * Leaving select mode clears the shared selection map and every isSelected flag, and redraws
     * only if at least one photo was selected.
     */
    fun onSelectModeChanged(isSelectMode: Boolean) {
        val selectPhotoList = mModel.listCurrentPhoto().filter { it.isSelected }
        if (!isSelectMode) {
            mSelectedMap.clear()
            if (selectPhotoList.isNotEmpty()) {
                selectPhotoList.forEach {
                    it.isSelected = false
                }
                mView.notifyAdapter()
            }
        }
        mView.switchSelectModeUI(isSelectMode)
    }

    /**
     * Opens the transfer screen at the tapped position and keeps that position in the model for
     * the return trip.
     */
    fun clickPhoto(position: Int,raw : Int) {
        LauncherHelper.toTransferActivity(mView, mModel.getCurrentOrderTagList(),
                mOrderId, position,false,mStatus,false,raw)
        mModel.photoPosition = position
    }

    /**
     * Flips one photo and moves the counter by one, e.g. 3 selected and a tap on a selected photo
     * leaves 2; the counter is not recounted from the flags here.
     */
    fun photoClickMulti(photo: FSPhotoBean) {
        photo.isSelected = !photo.isSelected
        if (photo.isSelected) {
            mMultiSelectCount++
        } else {
            mMultiSelectCount--
        }
        mView.setTitleSelectedCond(mMultiSelectCount)
        mView.notifyAdapter()
    }

    fun getMultiSelectCount(): Int {
        return mMultiSelectCount
    }

    fun setNullMultiSelectCount(){
        mMultiSelectCount = 0
    }

    /**
     * Sets the counter and the title together, for callers that counted the selection themselves.
     */
    fun setMultiSelectCount(count: Int) {
        mMultiSelectCount = count
        mView.setTitleSelectedCond(count)
    }

    /**
     * Clears both the shared map and the flags; the counter is left alone, so callers reset it as
     * well if they need to.
     */
    fun clearSelectedBean() {
        mSelectedMap.clear()
        mModel.listCurrentPhoto().forEach { it.isSelected = false }
    }

    fun getTransportManager(): FSTransportManager? {
        return mTransportManager
    }

    /**
     * Sends the command through the transport manager; without a logged-in user nothing is sent.
     */
    fun transportFsService(cmd: Int, target: String) {
        mTransportManager?.send(cmd, target)
    }

    /**
     * The flag follows only these two calls, not whether the service is really running.
     */
    fun startFsService() {
        mView.startService(Intent(mView, FSService::class.java))
        startAutoUpload = true
    }

    fun stopFsService() {
        mView.stopService(Intent(mView, FSService::class.java))
        startAutoUpload = false
    }

    fun setMsgReceiver(receive: Boolean) {
        mMsgReceiver = receive
    }

    fun getMsgReceiver(): Boolean {
        return mMsgReceiver
    }

    /**
     * Loads the photos of one tab (FS_LOCAL_FILTER, FS_UPLOAD_FILTER or FS_UPLOAD_COMPLETE) into the list.
     */
    fun start_FSOrderPhotoModel_job(filter: Int) {
        val tab = when (filter) {
            FS_UPLOAD_FILTER -> FSOrderPhotoModel.Tab.WaitingCloud
            FS_UPLOAD_COMPLETE -> FSOrderPhotoModel.Tab.Cloud
            else -> FSOrderPhotoModel.Tab.Local
        }
        clickTab(tab)
        originPhoto.clear()
        originPhoto.addAll(mModel.listCurrentPhoto())
    }

    /**
     * Same as reloadTag: fetches the order's tags from the server and refreshes.
     */
    fun requestOrderPhoto() {
        reloadTag()
    }

    /**
     * Makes again the effect thumbnails of the list's photos whose thumbnail file is gone.
     */
    fun downloadThumb() {
        // Only photos whose effect preview file is missing on disk get it made again.
        mModel.listCurrentPhoto().filter { !File(it.dstEffectPreviewPath).exists() }
                .forEach { FSPhotoFilterManager.instance.makeEffectForOrg(it) }
    }

    /**
     * Copies the map's values into a new list, so later changes to the map do not reach the delete
     * list.
     */
    fun setMDeleteFileList(photos: Map<String, FSPhotoBean>) {
        mDeleteFileList = ArrayList(photos.values)
    }

    /**
     * Deletes the photos of the delete list: database rows, files and the model's lists.
     */
    fun deleteThumbFile() {
        if (mDeleteFileList.isNotEmpty()) {
            // Success and failure of the delete are both ignored; the screen is updated separately
            // through notifyDeletePhoto.
            mModel.deletePhotos(mDeleteFileList, FSUserPreferenceModel.instance.getSelectedTagId()).subscribe({ }, { })
        }
    }

    /**
     * Takes the deleted photos off the screen's list and empties the delete list.
     */
    fun notifyDeletePhoto() {
        // An empty list does nothing, so calling this twice updates the screen once.
        if (mDeleteFileList.isNotEmpty()) {
            mView.notifyDeletePhoto(mDeleteFileList.toMutableList())
            mDeleteFileList = ArrayList()
            updateTag()
        }
    }

    fun getMovePhoto2Tag() {
        clickMoveTag()
    }

    fun onTagClicked(position: Int) {
        onTagChanged(position)
    }

    //切换标签时,需要保存当前的tag,数据驱动视图更新
    fun onTagChanged(index : Int) {
        mModel.setSelecetdTag(mModel.getCurrentOrderTagList()[index])
        val tag = mModel.getSelectedTag()
        FSUserPreferenceModel.instance.mSelectedTag = tag
        mModel.photoPosition = 0
        mModel.loadPhotoRx(tag.id).subscribe{
            mView.showAllPhoto(it)
        }
    }

    /**
     * Sets the tab on the model first, because the tag list and photo list read mCurrentTab.
     * Opening WaitingCloud clears the red dot.
     */
    fun clickTab(tab: FSOrderPhotoModel.Tab) {
        mModel.mCurrentTab = tab
        mModel.updateTag()
        mView.showTagList(mModel.getCurrentOrderTagList(), mModel.indexOfTag(FSUserPreferenceModel.instance.mSelectedTag !!))
        mView.showAllPhoto(mModel.listPhoto(mModel.getSelectedTag().id, mModel.mCurrentTab))
        if (tab == FSOrderPhotoModel.Tab.WaitingCloud) {
            mView.showUploadRedPoint(false)
        }
    }

    fun getTab(): FSOrderPhotoModel.Tab {
        return mModel.mCurrentTab
    }

    //触发跳转上传页面
    fun onCameraConnect(isConnectViewVisible: Boolean){
        if (isConnectViewVisible) {
            //进入导入页面
            LauncherHelper.toTransferActivity(mView, mModel.getCurrentOrderTagList(), mOrderId, -1,false,mStatus,true,mRaw)
        }
    }

    /**
     * An active device goes straight on. Otherwise the USB state is read again: any connected
     * state goes on, disconnected or uninitialised states show the connect fragment, USB errors
     * ask for a reconnect, and any other state shows a toast with its name.
     */
    fun requestJump2TransferActivity() {
        if (AbsDeviceManager.Singleton.getInstance().isActive()) {
            showPhotoActivity()
        } else {
            AbsDeviceManager.Singleton.getInstance().initUsbStatus(mView)
            val usbState = AbsDeviceManager.Singleton.getInstance().getState()
            System.out.println("start order into gallery : " + usbState)
            //1.检查状态是否已经打开相机
            when (usbState) {
                RemoteState.CONNECT,
                RemoteState.CONNECT_WORKING,
                RemoteState.CONNECT_NO_PERMISSION,
                RemoteState.CONNECT_PERMISSION -> {
                    showPhotoActivity()
                }

                RemoteState.DIS_CONNECT,
                RemoteState.WAITING_INIT,
                RemoteState.NO_CAMERA_FOUND -> {
                    mView.showConnectFragment()
                }

                RemoteState.ERROR,
                RemoteState.CONNECT_USB_CONNECTION_ERROR -> mView.showToast("请重新连接USB:")
                else -> mView.showToast("未处理异常:$usbState")
            }
        }
    }

    /**
     * Tells the server the order has moved to "1" before opening the transfer screen, and only on
     * success opens it and marks the order as doing; network errors show a toast and leave the
     * status as it was.
     */
    private fun showPhotoActivity() {
        FSApi.mService.orderUpdate(PgUserManager.instance.user.uid, mOrderId, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { mView.showToast(mView.resources.getString(R.string.no_network)) }
                .subscribeOn(Schedulers.io()).subscribe(object : NetworkSubscriber<OderUpdateResponse>() {
                    override fun onSuccess(response: OderUpdateResponse) {
                        LauncherHelper.toTransferActivity(mView, mModel.getCurrentOrderTagList(), mOrderId, -1, false, mStatus, true, mRaw)
                        mStatus = LauncherHelper.FSRequestCode.ORDER_DOING.code
                    }

                    override fun onError(msg: String, code: Int) {
                        mView.showToast(msg)
                    }
                })
    }

    /**
     * 相机已连接时进入相册,否则等待设备打开后再进入
     */
    fun requestJumpGalleryActivity() {
        if (AbsDeviceManager.Singleton.getInstance().isActive()) {
            LauncherHelper.toGalleryActivity(mView)
        } else {
            FSPhotoSyncManager.instance.addListener(mUsbGalleryListener)
            if (!AbsDeviceManager.Singleton.getInstance().requestPermission()) {
                mView.showToast("相机未连接或数据线接触不良")
            }
        }
    }

    /**
     * Lives as long as the presenter: a connected device is asked for permission, and an opened
     * device restarts this order's sync.
     */
    private val mUsbListener: UsbDeviceListener = object : UsbDeviceListener {
        override fun deviceConnected() {
            AbsDeviceManager.Singleton.getInstance().requestPermission()
        }

        override fun deviceOpened() {
            FSPhotoSyncManager.instance.startWork(mOrderId, 0L)
        }

        override fun deviceRemoved() {
        }
    }

    /**
     * Added by requestJumpGalleryActivity and removed again by itself or by destroy.
     */
    private val mUsbGalleryListener = object : UsbDeviceListener {
        override fun deviceConnected() {
        }

        override fun deviceOpened() {
            FSPhotoSyncManager.instance.removeListener(this)
            LauncherHelper.toGalleryActivity(mView)
        }

        override fun deviceRemoved() {
            FSPhotoSyncManager.instance.removeListener(this)
        }
    }

    //标签跟新
    fun updateTag() {
        mView.showTagList(mModel.getCurrentOrderTagList(), mModel.indexOfTag(FSUserPreferenceModel.instance.mSelectedTag !!))
    }

    /**
     * Dropped while the screen is paused; otherwise the dialog is built on the UI thread. When the
     * current order itself fills the storage, only a confirm button shows; otherwise the dialog
     * offers to delete completed orders' photos behind a loading dialog.
     */
    @Subscribe
    fun checkSdcardEvent(sdcardSpaceEvent: SdcardSpaceEvent) {
        if (!mView.isPaused()) {
            mView.runOnUiThread {
                if (FSUtils.isSdcardSpaceNotEnoughByCurrentOrder()) {
                    mView.showDoingSdcardFragment("您的手机存储空间已满，请及时删除废片或卸载多余app", "确定").clickPost(null).clickNegative(null)
                } else {
                    mView.showDoingSdcardFragment("您的手机存储空间已满，请及时清理(只会清理已经结束的订单)", "清理过期照片").clickNegative(null).clickPost(object : FSSDCardFragment.FSDialogClickListener {
                        override fun onClick() {
                            mView.showLoadingDialog()
                            FSUtils.deleteCompletedOrderPhotos().doOnCompleted({
                                mView.dismissLoadingDialog()
                            }).subscribe()
                        }
                    })
                }
            }
        }
    }

    /**
     * 1.有新照片导入,通知照片列表更新单个Item
     * 2.更新Tag
     */
    @Subscribe
    fun photoAddEvent(photoAddEvent: PhotoAddEvent) {
        if (mUiInit) {
            //异步,渲染可能延迟
            mView.notifyAddPhoto(photoAddEvent.photo)
            //更新标签
            updateTag()
        }
    }

    /**
     * Not held back by mUiInit; the photo is wrapped in a one-item list for the view.
     */
    @Subscribe
    fun photoDeleteEvent(photoDeleteEvent: PhotoDeleteEvent) {
        val list = ArrayList<FSPhotoBean>(1)
        list.add(photoDeleteEvent.photo)
        mView.notifyDeletePhoto(list)
    }

    /**
     * Held back until the first list is drawn, then handled on the UI thread: a message for the
     * state, tags rebuilt, list refreshed.
     */
    @Subscribe
    fun photoUploadEvent(photoUploadEvent: PhotoUploadEvent) {
        if (mUiInit) {
            mView.runOnUiThread {
                showUploadStateTips(photoUploadEvent.photo.uploadState, photoUploadEvent)
                //更新标签
                mModel.updateTag()
                updateTag()
                mView.notifyAdapter()
            }
        }
    }

    /**
     * Raw uploads are handled like normal ones, but without the mUiInit check.
     */
    @Subscribe
    fun photoUploadRawEvent(photoUploadRawEvent: PhotoUploadRawEvent) {
        mView.runOnUiThread {
            showUploadStateTips(photoUploadRawEvent.photo.uploadStateRaw, photoUploadRawEvent)
            mModel.updateTag()
            updateTag()
            mView.notifyAdapter()
        }
    }

    /**
     * Each event type is cast for its own fields, so the branches repeat per type. On ok the photo
     * moves from the WaitingCloud list to the Cloud list of its tag, because the adapter shows
     * those tab lists. On order_end mStatus becomes the literal 2, the status UI is applied again
     * and the order-end dialog opens.
     */
    private fun showUploadStateTips(state: UploadState, BEvent: BackgroundThreadEvent) {
        when (state) {
            UploadState.photo_broken -> {
                if (BEvent is PhotoUploadEvent) {
                    mView.showToast("照片制作失败，无法上传照片 : " + BEvent.exception)
                } else if (BEvent is PhotoUploadRawEvent) {
                    mView.showToast("照片制作失败，无法上传照片 : " + BEvent.exception)
                }
            }
            UploadState.photo_import_failed -> {
                mView.showToast(R.string.upload_state_import_fail)
            }
            UploadState.photo_raw_no_found -> {
                mView.showToast(R.string.upload_state_no_raw)
            }

            UploadState.failed,
            UploadState.upload_time_out ->  mView.showToast(R.string.upload_state_fail)

            //上传成功刷新待云端列表
            UploadState.ok -> {
                //同步修改内部状态,由于Adapter显示取决于底层Tab
                if (BEvent is PhotoUploadEvent) {
                    mModel.listPhoto(BEvent.photo.tagId, FSOrderPhotoModel.Tab.WaitingCloud).remove(BEvent.photo)
                    mModel.listPhoto(BEvent.photo.tagId, FSOrderPhotoModel.Tab.Cloud).add( BEvent.photo)
                } else if (BEvent is PhotoUploadRawEvent) {
                    mModel.listPhoto(BEvent.photo.tagId, FSOrderPhotoModel.Tab.WaitingCloud).remove( BEvent.photo)
                    mModel.listPhoto(BEvent.photo.tagId, FSOrderPhotoModel.Tab.Cloud).add(BEvent.photo)
                }
                // The Cloud tab on screen receives the finished photo at once.
                if (mMsgReceiver) {
                    mView.showAllPhoto(mModel.listCurrentPhoto())
                }
            }

            UploadState.order_end -> {
                mStatus = 2
                showOrderStatusUI(this.mStatus)
                if (BEvent is PhotoUploadEvent) {
                    FSHelper.showOrderEndDialog(mView, BEvent.photo.orderId)
                } else if (BEvent is PhotoUploadRawEvent) {
                    FSHelper.showOrderEndDialog(mView, BEvent.photo.orderId)
                }
            }
            else -> {}
        }
    }

    override fun onProgress(progress: Float) {
        TODO("not implemented")
    }

    /**
     * 传送门
     */
    fun listLostPhoto() {
        LauncherHelper.toDevActivity(mView, mOrderId)
    }

    /**
     * Compares the server's tags by size and containsAll because their order can differ: [A,B]
     * against [B,A] counts as current, [A,B] against [A,C] makes the model init with the new list.
     * The swipe spinner is hidden on every outcome.
     */
    fun reloadTag() {
        mView.notifyAdapter()
        //重建标签 fetch 远程标签,更新当前标签,更新列表
        FSApi.mService.GetPhotosByOrderId(mOrderId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { mView.showToast("标签更新失败,请检查网络");mView.hideSwipeRefreshLayout() }
                .subscribe(object : NetworkSubscriber<PhotoEntityResponse>() {
                    override fun onError(msg: String, code: Int) {
                        mView.hideSwipeRefreshLayout()
                        mView.showToast(msg)
                    }

                    override fun onSuccess(t: PhotoEntityResponse) {
                        val currentList = mModel.getCurrentOrderTagList()
                        val newList = t.data.tagList
                        //不一定完全相等(标签返回的顺序不一致)
                        if (currentList.size == newList.size && currentList.containsAll(newList)) {
                            mView.showToast("标签已经是最新的啦~")
                        } else {
                            FSOrderPhotoModel.instance.init(mOrderId,t.data.tagList)
                            mView.showTagList(mModel.getCurrentOrderTagList(), mModel.indexOfTag(FSUserPreferenceModel.instance.mSelectedTag !!))
                            mView.showToast("标签更新成功~")
                        }
                        mModel.updateTag()
                        updateTag()
                        mView.hideSwipeRefreshLayout()
                    }
                })
    }

    /**
     * The capture time comes from the image path and must be non-null. The loading dialog shows
     * before subscribing and is dismissed on error and on every response status; only STATUS_OK
     * shows a success toast.
     */
    fun uploadImportPhoto(imagePath : String) {
        val time = TimeUtils.timestamp(imagePath)
        val upload = PhotoUpload()
        val uploadObservable = upload.upload(imagePath, mOrderId, mModel.getSelectedTag().id, time!!, this)
        mView.showLoadingDialog()
        // The loading dialog is dismissed on error and on every response.
        uploadObservable!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError {
            mView.showToast(mView.resources.getString(R.string.upload_tips_fail))
            mView.dismissLoadingDialog()
        }.subscribe({
            when (it?.status) {
                FSApi.STATUS_OK -> {
                    mView.showToast(mView.resources.getString(R.string.upload_tips_ok))
                    mView.dismissLoadingDialog()
                }
                FSApi.STATUS_ORDER_OVER -> {
                    mView.dismissLoadingDialog()
                }
                else -> {
                    mView.dismissLoadingDialog()
                }
            }
        }, { })
    }

    /**
     * If every photo is already counted as selected, e.g. 5 of 5, this turns into deselect all:
     * the counter becomes 0 and every flag false. Otherwise, e.g. 2 of 5, all become selected and
     * the counter becomes 5. The flags are set last, from mCheckAll.
     */
    fun clickSelectAll() {
        if (getMultiSelectCount() == toolbarMultiSelectCount()) {
            mCheckAll = true
        }
        if (mCheckAll) {
            //取消全部选择
            setNullMultiSelectCount()
            mCheckAll = false
            mView.setMultiSelectText("全选")
            mView.setTitleSelectedCond(0)
        } else {
            //选择全部
            toolbarMultiSelectCount()
            mCheckAll = true
            mView.setMultiSelectText("取消全选")
            mView.setTitleSelectedCond(toolbarMultiSelectCount())
        }
        mModel.listCurrentPhoto().forEach {
            it.isSelected = mCheckAll
        }
        mView.notifyAdapter()
    }

    /**
     * Lets the next clickSelectAll decide again from the counter alone.
     */
    fun cleanCheckAll() {
        mCheckAll = false
    }

    fun getOrderStatus(): Int {
        return mStatus
    }

    /**
     * Pairs with loadInstance in create, which restores the model from this bundle.
     */
    fun saveInstanceState(outState: Bundle) {
        mModel.saveInstance(outState)
    }

    /**
     * Toggles between MTP and PTP in the preferences, then destroys the sync manager and inits it
     * again so the new mode is used.
     */
    fun switchPtpMtp() {
        if (FSUserPreferenceModel.instance.getTransferMode() == TransferMode.MTP) {
            FSUserPreferenceModel.instance.setTransferMode(TransferMode.PTP)
        } else {
            FSUserPreferenceModel.instance.setTransferMode(TransferMode.MTP)
        }
        FSPhotoSyncManager.instance.destroy()
        FSPhotoSyncManager.instance.initTP()
    }

    fun getRawState(): Int {
        return mRaw
    }

    /**
     * Reads the first order row for this id; no row, or a row without the automatic flag, gives
     * false.
     */
    fun getUploadRecord():Boolean{
        val list = FSDatabase.sInstance.queryOrderById(mOrderId)
        if (list.isNotEmpty()){
            if (list.get(0).getAutomaticUpload() ==FSOrderActivity.UPLOAD_AUTOMATIC){
                return true
            }
        }
        return false
    }

    /**
     * Writes the flag into the first order row and saves it; with no row nothing is written.
     */
    fun albumRecordDataPool(record: Int){
        val list = FSDatabase.sInstance.queryOrderById(mOrderId)
        if (list.isNotEmpty()){
            list.get(0).setAutomaticUpload(record)
            FSDatabase.sInstance.updateOrderRecord(list.get(0))
        }
    }

    /**
     * Kept in the singleton model, so the scroll position outlives this presenter.
     */
    fun setScrollPosition(position : Int){
        mModel.topScrollPosition = position
    }

    fun getScrollPosition() : Int{
        return mModel.topScrollPosition
    }



}
