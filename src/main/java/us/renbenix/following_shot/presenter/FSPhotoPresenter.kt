/*
 * Runs the photo screen of one order and connects the screen, the shared FSOrderPhotoModel
 * singleton, the Otto bus, USB sync and the upload managers. create reads the order id, restores
 * or seeds the model, loads the filter history and lists the photos on the main thread, and only
 * then registers on the bus. Bus events for added photos, upload states, storage space and preview
 * changes are passed to the view, and most of them first move to the UI thread. Click handlers
 * check the upload state and that the file exists, then persist the new state before queueing
 * work. destroy undoes the bus registration, the USB listener and the filter history cache that
 * create set up.
 */
package us.renbenix.following_shot.presenter

import android.os.Bundle

import com.squareup.otto.Subscribe

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.following_shot.FSPreference
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.event.BackgroundThreadEvent
import us.renbenix.following_shot.event.PhotoAddEvent
import us.renbenix.following_shot.event.PhotoDeleteEvent
import us.renbenix.following_shot.event.PhotoPreviewChangeEvent
import us.renbenix.following_shot.event.PhotoUploadEvent
import us.renbenix.following_shot.event.PhotoUploadRawEvent
import us.renbenix.following_shot.event.SdcardSpaceEvent
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.FSUserPreferenceModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.service.FSPhotoUploadManager
import us.renbenix.following_shot.service.FSUploadManagerRaw
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.following_shot.ui.FSHelper
import us.renbenix.following_shot.ui.FSPhotoActivity
import us.renbenix.following_shot.ui.fragment.FSSDCardFragment
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.sdk.syncdlsc.core.event.UsbDeviceListener

/**
 * Presenter 层
 */
class FSPhotoPresenter() : FwPresenter<FSPhotoActivity, FSOrderPhotoModel>() {
    /**
     * The order this screen shows; it is set once in create and later used to restart USB sync
     * when a device opens.
     */
    internal var mOrderId: String = ""

    /**
     * Abstract activity that declares, by name, the screen callbacks this presenter calls on
     * mView.
     */
    abstract class IView() : FSAbsTransferActivity() {
        /**
         * index is the page to show first: create passes the model's saved photoPosition, and
         * onTagChanged passes the last index.
         */
        abstract fun showAllPhoto(photoList: MutableList<FSPhotoBean>, index: Int)

        abstract fun showOperateUI(status: Int)

        abstract fun hideOperateUI(status: Int)

        abstract fun notifyAdapter()

        abstract fun notifyDeletePhoto(photo: FSPhotoBean)

        abstract fun notifyAddPhoto(photo: FSPhotoBean)

        abstract fun showTagList(tagList: ArrayList<TagEntity>, index: Int)

        abstract fun setFilterName(photo: FSPhotoBean?)

        abstract fun getCurrentPhoto(): FSPhotoBean?
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)

        // The intent must carry "orderId", because Kotlin throws when a null platform value is
        // stored in this non-null String.
        mOrderId = mView.intent.getStringExtra("orderId")
        // On a restore the model reloads itself from the bundle; on a fresh start only the new
        // order id is pushed into it.
        if (savedInstanceState != null) {
            mModel.loadInstance(savedInstanceState)
        } else {
            mModel.mOrderId = mOrderId
        }

        //加载拍照记录到内存
        FilterResLoader.getInstance().loadHistoryFilterByOrderId(mOrderId)

        // The selected tag is read before the asynchronous listing, so the tag index shown is the
        // one that was selected when the screen was created.
        val selectedTag = FSOrderPhotoModel.instance.getSelectedTag()
        // Registration happens inside the subscriber, so bus events reach the presenter only after
        // the view has received its photo list.
        mModel.listCurrentPhotoRx().observeOn(AndroidSchedulers.mainThread()).subscribe {
            mView.showAllPhoto(it, mModel.photoPosition)
            (mView as FSPhotoActivity).showTagList(
                    mModel.getCurrentOrderTagList(),
                    mModel.indexOfTag(selectedTag))
            //注册otto
            BusAny.getInstance().register(this@FSPhotoPresenter)
        }

        //启动USB manager
        FSPhotoSyncManager.instance.startWork(mOrderId, 0)
        // The listener is removed in destroy; until then, any opened device restarts sync for this
        // order.
        FSPhotoSyncManager.instance.addListener(mUsbListener)
        val deviceManager = AbsDeviceManager.Singleton.getInstance()
        // Permission is requested here only when the device manager is not already active; later
        // connections request it through mUsbListener.
        if (!deviceManager.isActive())
            AbsDeviceManager.Singleton.getInstance().requestPermission()
    }

    /**
     * Reverses the registrations made in create and drops the filter history that create loaded.
     */
    override fun destroy() {
        //注销otto消息
        BusAny.getInstance().unregister(this)
        FSPhotoSyncManager.instance.removeListener(mUsbListener)
        //清除拍照记录数据
        FilterResLoader.getInstance().clearHistoryFilterCache()
    }

    /**
     * Returns the shared singleton, so photoPosition and topScrollPosition live beyond a single
     * presenter instance.
     */
    override fun createModel(): FSOrderPhotoModel {
        return FSOrderPhotoModel.instance
    }

    /**
     * A connected device triggers a permission request, and an opened device restarts sync from 0
     * for mOrderId; removal does nothing.
     */
    private val mUsbListener : UsbDeviceListener = object : UsbDeviceListener {
        override fun deviceConnected() {
            AbsDeviceManager.Singleton.getInstance().requestPermission()
        }

        override fun deviceRemoved() {

        }

        override fun deviceOpened() {
            FSPhotoSyncManager.instance.startWork(mOrderId, 0)
        }

    }

    /**
     * The file check runs first, so a missing original never moves photoPosition or opens the
     * filter screen.
     */
    fun clickFilter(photo: FSPhotoBean, currentItem: Int) {
        //如果原始照片不存在，  不进入编辑页面
        if (!File(photo.dstPath).exists()) {
            mView.showToast("原始照片不存在！")
            return
        }
        mModel.photoPosition = currentItem
        // photo_processing, waiting and uploading all block editing with the same busy toast;
        // every other state opens the filter activity.
        when (photo.uploadState) {
            UploadState.photo_processing, UploadState.waiting -> mView.showToast("抱歉，照片正在上传，请稍后")
            UploadState.uploading -> mView.showToast("抱歉，照片正在上传，请稍后")
            else -> LauncherHelper.launchFilterActivity(mView, LauncherHelper.FSRequestCode.RC_CHANGE_FILTER.code)
        }
    }



    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoAddEvent(event: PhotoAddEvent) {
        // Unlike the upload handlers, this calls the view on whatever thread the event was posted
        // from.
        mView.notifyAddPhoto(event.photo)
    }

    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoUpload(event: PhotoUploadEvent) {
        // Switches to the UI thread before showing tips; the push view is refreshed only when the
        // event's photo equals the photo on screen.
        mView.runOnUiThread(Runnable() {

            run() {
                val state = event.photo.uploadState
                showStateTips(state, event)

                if (event.photo == mView.getCurrentPhoto())
                    mView.onPushPhotoViewChange(event.photo)
            }

        })
    }

    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoUploadRaw(event: PhotoUploadRawEvent) {
        // Same flow as photoUpload, but it reads uploadStateRaw and refreshes the raw indicator.
        mView.runOnUiThread(Runnable() {

            run() {
                val state = event.photo.uploadStateRaw
                showStateTips(state, event)

                if (event.photo == mView.getCurrentPhoto())
                    mView.onPushRawViewChange(event.photo)
            }

        })
    }

    /**
     * Maps a final upload state to a toast or, for order_end, to a dialog for the event's order;
     * states not listed show nothing.
     */
    fun showStateTips(state: UploadState, event: BackgroundThreadEvent) {
        when (state) {
            UploadState.failed, UploadState.upload_time_out -> mView.showToast(R.string.upload_state_fail)
            UploadState.photo_broken -> {
                if (event is PhotoUploadEvent) mView.showToast("照片制作失败，无法上传照片 : ${event.exception}")
                if (event is PhotoUploadRawEvent) mView.showToast("照片制作失败，无法上传照片 : ${event.exception}")
            }
            UploadState.photo_import_failed -> mView.showToast(R.string.upload_state_import_fail)
            UploadState.photo_raw_no_found -> mView.showToast(R.string.upload_state_no_raw)
            UploadState.order_end -> mView.runOnUiThread(Runnable() {
                run() {
                    if (event is PhotoUploadEvent)
                        FSHelper.showOrderEndDialog(mView, event.photo.orderId)
                    if (event is PhotoUploadRawEvent)
                        FSHelper.showOrderEndDialog(mView, event.photo.orderId)
                }
            })

            else -> {
            }
        }
    }

    /**
     * otto事件处理一:检查空间不足事件
     */
    @Subscribe
    public fun checkSdcardEvent(event: SdcardSpaceEvent) {
        // While the screen is paused the event is dropped, with no later replay.
        if (!mView.isPaused())
            mView.runOnUiThread(Runnable {
                run() {
                    // When the current order alone fills the space, only an acknowledge dialog is
                    // shown; otherwise the dialog offers to delete photos of finished orders.
                    if (FSUtils.isSdcardSpaceNotEnoughByCurrentOrder()) {
                        mView.showDoingSdcardFragment("您的手机存储空间已满，请及时删除废片或卸载多余app", "确定").clickPost(null).clickNegative(null)
                    } else {
                        mView.showDoingSdcardFragment("您的手机存储空间已满，请及时清理(只会清理已经结束的订单)", "清理过期照片")
                                .clickNegative(null)
                                .clickPost(object : FSSDCardFragment.FSDialogClickListener {
                                    override fun onClick() {
                                        mView.showLoadingDialog()
                                        // The loading dialog is dismissed when the deletion
                                        // completes.
                                        FSUtils.deleteCompletedOrderPhotos().doOnCompleted {
                                            mView.dismissLoadingDialog()
                                        }.subscribe()
                                    }
                                })
                    }
                }
            })
    }

    @Subscribe
    public fun onEvent(event: PhotoPreviewChangeEvent) {
        onPhotoFilterChange(event.photo)
    }

    /**
     * Refreshes the list, the filter label and the history control after a preview re-render.
     */
    fun onPhotoFilterChange(photo: FSPhotoBean) {
        mView.notifyAdapter()
        mView.setFilterName(photo)
        mView.setFilterHistoryEnable()
    }

    fun onPageSelected(position: Int, photo: FSPhotoBean) {
        // Stores the page so that a later create or clickFilter sees the same position.
        mModel.photoPosition = position
    }

    fun clickUploadRaw(currentItem: FSPhotoBean): Boolean {
        // Only states that allow a retry start a raw upload; waiting, uploading and any other
        // state are ignored. The method always returns true.
        when (currentItem.uploadStateRaw) {
            UploadState.nope,
            UploadState.failed,
            UploadState.photo_import_failed,
            UploadState.photo_broken,
            UploadState.photo_raw_no_found,
            UploadState.upload_time_out -> {
                //检查原始照片是否存在
                if (File(currentItem.dstPath).exists())
                    uploadRawPhoto(currentItem)
                else
                    mView.showToast("找不到原始照片")
            }
            else -> {}
        }
        return true
    }

    fun clickUpload(currentItem: FSPhotoBean): Boolean {
        // The click is recorded before the state check, even when nothing is uploaded.
        FSPreference.clickUploadBtn()
        // Unlike the raw path, photo_import_failed and photo_raw_no_found are not retried here.
        when (currentItem.uploadState) {
            UploadState.nope,
            UploadState.failed,
            UploadState.photo_broken,
            UploadState.upload_time_out -> {
                //检查原始照片是否存在
                if (File(currentItem.dstPath).exists())
                    uploadPhoto(currentItem)
                else
                    mView.showToast("找不到原始照片")
            }
            else -> {}
        }
        return true
    }

    /**
     * Order of steps: update the model cache, mark the photo waiting, persist it, queue it, then
     * refresh the view. Without a network connection only a toast is shown and the state is left
     * unchanged.
     */
    private fun uploadPhoto(photo: FSPhotoBean) {
        if (FSUtils.isNetworkConnected(mView)) {
            FSOrderPhotoModel.instance.updatePhotoCache4WaitingCloud(photo)
            photo.uploadState = UploadState.waiting
            FSDatabase.sInstance.update(photo)
            FSPhotoUploadManager.sInstance.add(photo)
            mView.onPushPhotoViewChange(photo)
        } else {
            mView.showToast(mView.resources.getString(R.string.no_network))
        }
    }

    //上传原始数据
    private fun uploadRawPhoto(photo: FSPhotoBean) {
        // Same order as uploadPhoto, but it sets uploadStateRaw and uses the raw upload manager.
        if (FSUtils.isNetworkConnected(mView)) {
            FSOrderPhotoModel.instance.updatePhotoCache4WaitingCloud(photo)
            photo.uploadStateRaw = UploadState.waiting
            FSDatabase.sInstance.update(photo)
            FSUploadManagerRaw.sInstance.addRAW(photo)
            mView.onPushRawViewChange(photo)
        } else {
            mView.showToast(mView.resources.getString(R.string.no_network))
        }
    }

    /**
     * Deletes the photo within the current tag, then refreshes the tag list and posts
     * PhotoDeleteEvent for other listeners.
     */
    fun clickDelete(photo: FSPhotoBean) {
        (mModel as FSOrderPhotoModel).deletePhoto(photo, FSUserPreferenceModel.instance.getSelectedTagId()).
                observeOn(AndroidSchedulers.mainThread()).doOnError {
            // The toast in doOnError is the only feedback on failure; the error consumer below is
            // empty.
            mView.showToast("没有找到原图")
        }.
                subscribe({
                    // mSelectedTag must be non-null here, or the !! throws inside the success
                    // callback.
                    mView.showTagList(mModel.getCurrentOrderTagList(), mModel.indexOfTag(FSUserPreferenceModel.instance.mSelectedTag!!));
                    mView.notifyDeletePhoto(photo)
                    BusAny.getInstance().post(PhotoDeleteEvent(photo))
                }, { })
    }

    /**
     * Saves the chosen filter as the order's preference and sets it in memory at once, so the UI
     * reflects it before the background work finishes.
     */
    fun clickFilterInHistoryFilter(filter: FilterResLoader.FilterInfo, photo: FSPhotoBean) {
        val json = filter.json
        //修改选中的滤镜
        FSUserPreferenceModel.instance.setSelectedFilter(filter, FSOrderPhotoModel.instance.mOrderId)

        //UI
        photo.effectKey = json
        mModel.setCurrentFilterKey(json)
        mView.showLoadingDialog()

        // On the io thread the photo is re-rendered, its cached bitmaps are cleared, and it is
        // saved with uploadState nope, so an upload can be started again for it.
        Observable.just(photo).observeOn(Schedulers.io()).
                doOnNext {
                    it.effectKey = json
                    it.uploadState = UploadState.nope
                    FSPhotoFilterManager.instance.changePreviewFilter(it)
                    ImagePool.clearCacheByPath(it)
                    FSDatabase.sInstance.update(it)
                }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            mView.dismissLoadingDialog()
            mView.setFilterName(photo)
            mView.notifyAdapter()
        }
    }

    fun onTagChanged(index: Int) {
        // index must be valid for getCurrentOrderTagList(); the chosen tag is stored in both the
        // model and the user preference.
        mModel.setSelecetdTag(mModel.getCurrentOrderTagList().get(index))
        val selectedTag = mModel.getSelectedTag()
        FSUserPreferenceModel.instance.mSelectedTag = selectedTag
        mModel.loadPhotoRx(selectedTag.id).
                subscribe {
                    // Shows the list positioned at its newest photo, for example 4 for five
                    // photos, or -1 when the list is empty.
                    val photoPosition = it.size - 1;
                    mView.showAllPhoto(it, photoPosition)
                }
    }

    fun showUploadTips() {
        // Counts the local photos, with an empty first argument to listPhoto. The tips appear only
        // for 2 to 5 photos inclusive: 3 shows them, while 1 or 6 do not.
        val orderClientState = mModel.listPhoto("", FSOrderPhotoModel.Tab.Local).size
        if (orderClientState in 2..5) {
            FSHelper.showPhotoFilter(mView)
            FSHelper.onUploadClick(object : FSHelper.FilterClick {
                override fun filterTips() {
                    FSHelper.showUploadTips(mView)
                }
            })
        }
    }

    /**
     * Pairs with loadInstance in create, which restores the state saved here.
     */
    fun saveInstanceState(outState: Bundle) {
        mModel.saveInstance(outState)
    }

    fun setScrollViewPosition(position: Int) {
        // Kept in the singleton model, so the scroll position survives as long as
        // FSOrderPhotoModel.instance does.
        mModel.topScrollPosition = position
    }

    val scrollViewPosition: Int
        get() = mModel.topScrollPosition


}
