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
    internal var mOrderId: String = ""

    abstract class IView() : FSAbsTransferActivity() {
        abstract fun showAllPhoto(photoList: MutableList<FSPhotoBean>, index: Int)

        abstract fun showOperateUI(status: Int)

        abstract fun hideOperateUI(status: Int)

        abstract fun notifyAdapter()

        abstract fun notifyDeletePhoto(photo: FSPhotoBean)

        abstract fun notifyAddPhoto(photo: FSPhotoBean)

        abstract fun showTagList(tagList: ArrayList<TagEntity>, index: Int)

        abstract fun setFilterName(photo: FSPhotoBean)

        abstract fun getCurrentPhoto(): FSPhotoBean?
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)

        // The launching intent must carry "orderId"; a missing extra fails this non-null
        // assignment before anything else in create runs.
        mOrderId = getMView().intent.getStringExtra("orderId")
        // After a restore, the model reloads its own state from the bundle; only a fresh start
        // copies the intent's order id into the model.
        if (savedInstanceState != null) {
            getMModel().loadInstance(savedInstanceState)
        } else {
            getMModel().mOrderId = mOrderId
        }

        //加载拍照记录到内存
        FilterResLoader.getInstance().loadHistoryFilterByOrderId(mOrderId)

        // The selected tag is read before the list loads, so the tag index shown below refers to
        // the selection as it was at creation.
        val selectedTag = FSOrderPhotoModel.instance.getSelectedTag()
        (getMModel() as FSOrderPhotoModel).listCurrentPhotoRx().observeOn(AndroidSchedulers.mainThread()).subscribe {
            getMView().showAllPhoto(it, getMModel().photoPosition)
            (getMView() as FSPhotoActivity).showTagList(
                    (getMModel() as FSOrderPhotoModel).getCurrentOrderTagList(),
                    getMModel().indexOfTag(selectedTag))
            //注册otto
            BusAny.getInstance().register(this@FSPhotoPresenter)
        }

        //启动USB manager
        FSPhotoSyncManager.instance.startWork(mOrderId, 0)
        // Paired with removeListener in destroy; the listener reopens sync for this order whenever
        // a device is opened.
        FSPhotoSyncManager.instance.addListener(mUsbListener)
        val deviceManager = AbsDeviceManager.Singleton.getInstance()
        // Permission is requested here only when the manager is inactive; a later connection
        // requests it again through the listener.
        if (!deviceManager.isActive())
            AbsDeviceManager.Singleton.getInstance().requestPermission()
    }

    override fun destroy() {
        //注销otto消息
        BusAny.getInstance().unregister(this)
        FSPhotoSyncManager.instance.removeListener(mUsbListener)
        //清除拍照记录数据
        FilterResLoader.getInstance().clearHistoryFilterCache()
    }

    override fun createModel(): FSOrderPhotoModel {
        return FSOrderPhotoModel.instance
    }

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
     * A missing file returns before the position is saved, so the stored position keeps its old
     * value.
     */
    fun clickFilter(photo: FSPhotoBean, currentItem: Int) {
        //如果原始照片不存在，  不进入编辑页面
        if (!File(photo.dstPath).exists()) {
            getMView().showToast("原始照片不存在！")
            return
        }
        getMModel().photoPosition = currentItem
        // Editing is refused while the photo is queued, processing or uploading; every other state
        // opens the filter screen.
        when (photo.uploadState) {
            UploadState.photo_processing, UploadState.waiting -> getMView().showToast("抱歉，照片正在上传，请稍后")
            UploadState.uploading -> getMView().showToast("抱歉，照片正在上传，请稍后")
            else -> LauncherHelper.launchFilterActivity(getMView(), LauncherHelper.FSRequestCode.RC_CHANGE_FILTER.code)
        }
    }



    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoAddEvent(event: PhotoAddEvent) {
        getMView().notifyAddPhoto(event.photo)
    }

    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoUpload(event: PhotoUploadEvent) {
        // These events can arrive off the UI thread, so toasts and view updates are posted to it;
        // only the photo on screen is redrawn.
        getMView().runOnUiThread(Runnable() {

            run() {
                val state = event.photo.uploadState
                showStateTips(state, event)

                if (event.photo == getMView().getCurrentPhoto())
                    getMView().onPushPhotoViewChange(event.photo)
            }

        })
    }

    /**
     * otto事件处理一
     */
    @Subscribe
    fun photoUploadRaw(event: PhotoUploadRawEvent) {
        getMView().runOnUiThread(Runnable() {

            run() {
                val state = event.photo.uploadStateRaw
                showStateTips(state, event)

                if (event.photo == getMView().getCurrentPhoto())
                    getMView().onPushRawViewChange(event.photo)
            }

        })
    }

    /**
     * Only PhotoUploadEvent and PhotoUploadRawEvent get a message for photo_broken or order_end;
     * other event types show nothing for those states.
     */
    fun showStateTips(state: UploadState, event: BackgroundThreadEvent) {
        when (state) {
            UploadState.failed, UploadState.upload_time_out -> getMView().showToast(R.string.upload_state_fail)
            UploadState.photo_broken -> {
                if (event is PhotoUploadEvent) getMView().showToast("照片制作失败，无法上传照片 : ${event.exception}")
                if (event is PhotoUploadRawEvent) getMView().showToast("照片制作失败，无法上传照片 : ${event.exception}")
            }
            UploadState.photo_import_failed -> getMView().showToast(R.string.upload_state_import_fail)
            UploadState.photo_raw_no_found -> getMView().showToast(R.string.upload_state_no_raw)
            UploadState.order_end -> getMView().runOnUiThread(Runnable() {
                run() {
                    if (event is PhotoUploadEvent)
                        FSHelper.showOrderEndDialog(getMView(), event.photo.orderId)
                    if (event is PhotoUploadRawEvent)
                        FSHelper.showOrderEndDialog(getMView(), event.photo.orderId)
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
        // While the view is paused the event is dropped, not deferred.
        if (!getMView().isPaused())
            getMView().runOnUiThread(Runnable {
                run() {
                    // When this check is true, only a notice is shown; otherwise the dialog offers
                    // to delete the photos of ended orders.
                    if (FSUtils.isSdcardSpaceNotEnoughByCurrentOrder()) {
                        getMView().showDoingSdcardFragment("您的手机存储空间已满，请及时删除废片或卸载多余app", "确定").clickPost(null).clickNegative(null)
                    } else {
                        getMView().showDoingSdcardFragment("您的手机存储空间已满，请及时清理(只会清理已经结束的订单)", "清理过期照片")
                                .clickNegative(null)
                                .clickPost(object : FSSDCardFragment.FSDialogClickListener {
                                    override fun onClick() {
                                        getMView().showLoadingDialog()
                                        FSUtils.deleteCompletedOrderPhotos().doOnCompleted {
                                            getMView().dismissLoadingDialog()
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

    fun onPhotoFilterChange(photo: FSPhotoBean) {
        getMView().notifyAdapter()
        getMView().setFilterName(photo)
        getMView().setFilterHistoryEnable()
    }

    fun onPageSelected(position: Int, photo: FSPhotoBean) {
        getMModel().photoPosition = position
    }

    /**
     * Retry is offered only from idle or failed states; waiting or uploading photos are left
     * alone. The raw path also retries import failures and a missing raw file.
     */
    fun clickUploadRaw(currentItem: FSPhotoBean): Boolean {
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
                    getMView().showToast("找不到原始照片")
            }
        }
        return true
    }

    /**
     * Always returns true, whether or not an upload was queued.
     */
    fun clickUpload(currentItem: FSPhotoBean): Boolean {
        FSPreference.clickUploadBtn()
        when (currentItem.uploadState) {
            UploadState.nope,
            UploadState.failed,
            UploadState.photo_broken,
            UploadState.upload_time_out -> {
                //检查原始照片是否存在
                if (File(currentItem.dstPath).exists())
                    uploadPhoto(currentItem)
                else
                    getMView().showToast("找不到原始照片")
            }
        }
        return true
    }

    /**
     * Offline, nothing changes. Online, the photo is marked waiting and saved before it is queued,
     * so the stored state and the queue agree.
     */
    private fun uploadPhoto(photo: FSPhotoBean) {
        if (FSUtils.isNetworkConnected(getMView())) {
            FSOrderPhotoModel.instance.updatePhotoCache4WaitingCloud(photo)
            photo.uploadState = UploadState.waiting
            FSDatabase.sInstance.update(photo)
            FSPhotoUploadManager.sInstance.add(photo)
            getMView().onPushPhotoViewChange(photo)
        } else {
            getMView().showToast(getMView().resources.getString(R.string.no_network))
        }
    }

    //上传原始数据
    private fun uploadRawPhoto(photo: FSPhotoBean) {
        if (FSUtils.isNetworkConnected(getMView())) {
            FSOrderPhotoModel.instance.updatePhotoCache4WaitingCloud(photo)
            photo.uploadStateRaw = UploadState.waiting
            FSDatabase.sInstance.update(photo)
            FSUploadManagerRaw.sInstance.addRAW(photo)
            getMView().onPushRawViewChange(photo)
        } else {
            getMView().showToast(getMView().resources.getString(R.string.no_network))
        }
    }

    /**
     * The success path needs a selected tag in FSUserPreferenceModel; a null mSelectedTag throws.
     * Other listeners get PhotoDeleteEvent only after the view has dropped the photo.
     */
    fun clickDelete(photo: FSPhotoBean) {
        (getMModel() as FSOrderPhotoModel).deletePhoto(photo, FSUserPreferenceModel.instance.selectedTagId).
                observeOn(AndroidSchedulers.mainThread()).doOnError {
            getMView().showToast("没有找到原图")
        }.
                subscribe {
                    getMView().showTagList((getMModel() as FSOrderPhotoModel).getCurrentOrderTagList(), getMModel().indexOfTag(FSUserPreferenceModel.instance.mSelectedTag!!));
                    getMView().notifyDeletePhoto(photo)
                    BusAny.getInstance().post(PhotoDeleteEvent(photo))
                }
    }

    fun clickFilterInHistoryFilter(filter: FilterResLoader.FilterInfo, photo: FSPhotoBean) {
        val json = filter.json
        //修改选中的滤镜
        FSUserPreferenceModel.instance.setSelectedFilter(filter, FSOrderPhotoModel.instance.mOrderId)

        //UI
        photo.effectKey = json
        getMModel().currentFilterKey = json
        getMView().showLoadingDialog()

        Observable.just(photo).observeOn(Schedulers.io()).
                doOnNext {
                    it.effectKey = json
                    // A new filter resets the upload state to nope, so an uploaded photo must be
                    // uploaded again; its cached bitmap is cleared and the row saved.
                    it.uploadState = UploadState.nope
                    FSPhotoFilterManager.instance.changePreviewFilter(it)
                    ImagePool.clearCacheByPath(it)
                    FSDatabase.sInstance.update(it)
                }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            getMView().dismissLoadingDialog()
            getMView().setFilterName(photo)
            getMView().notifyAdapter()
        }
    }

    fun onTagChanged(index: Int) {
        // index must be valid for the current order's tag list, or get throws.
        getMModel().setSelecetdTag((getMModel() as FSOrderPhotoModel).getCurrentOrderTagList().get(index))
        val selectedTag = getMModel().getSelectedTag()
        FSUserPreferenceModel.instance.mSelectedTag = selectedTag
        getMModel().loadPhotoRx(selectedTag.id).
                subscribe {
                    // Selects the last photo; an empty list gives -1.
                    val photoPosition = it.size - 1;
                    getMView().showAllPhoto(it, photoPosition)
                }
    }

    fun showUploadTips() {
        val orderClientState = (getMModel() as FSOrderPhotoModel).listPhoto("", FSOrderPhotoModel.Tab.Local).size
        // Tips appear only when the order has 2 to 5 local photos, inclusive.
        if (orderClientState in 2..5) {
            FSHelper.showPhotoFilter(getMView())
            FSHelper.onUploadClick(object : FSHelper.FilterClick {
                override fun filterTips() {
                    FSHelper.showUploadTips(getMView())
                }
            })
        }
    }

    fun saveInstanceState(outState: Bundle) {
        getMModel().saveInstance(outState)
    }

    fun setScrollViewPosition(position: Int) {
        getMModel().topScrollPosition = position
    }

    val scrollViewPosition: Int
        get() = getMModel().topScrollPosition


}
