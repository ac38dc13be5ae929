/*
 * Backs the thumbnail screen of one order. It reads the order's photos from the local database,
 * filters and counts them by tag and by the live or back JPG upload state, and exposes the
 * results, the selection state and the order settings as LiveData. Tags come first from a
 * SharedPreferences cache (OrderTagPref) and then from the server in listTag. Each new tag list
 * restarts one count subscription per tag, and each count is written back into its tag object
 * before the list is posted again. Database and network work runs on the io scheduler, and results
 * reach the UI by observing on the main thread or through postValue. Server errors with status
 * 10054 mark the activity's token as expired.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData

import com.ahamed.multiviewadapter.DataListManager
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.lib.api.bean.OrderFixCount
import us.renbenix.pat360.obverio.lib.api.bean.OrderPhotoAndTagList
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.utils.EtagUtils
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment

/**
 * Subscriptions are registered through the inherited addDisposable; tagId, uploadState, mOrderId,
 * loading and tipMsg are inherited members that the filters and requests read.
 */
class CMPhotoThumbViewModel(application: Application) : CMTransferViewModel(application) {

    val selectMode = MutableLiveData<Boolean>()
    val hasSelectAll = MutableLiveData<Boolean>()
    val selectedPhotoCount = MutableLiveData<Int>()
    val manageType = MutableLiveData<CMPhotoListDialogFragment.Menu>()
    var photoNullText: MutableLiveData<Int> = MutableLiveData()
    var orderControl: MutableLiveData<Int> = MutableLiveData()
    /**
     * Source of the selected photos for delete and tag moves; after destroy it is null, and those
     * actions then do nothing.
     */
    var photoListManager: DataListManager<CMPhoto>? = null
    var galleryName: String = "default name"
    var usbChanged: MutableLiveData<Boolean> = MutableLiveData()
    var newPhotoClick: MutableLiveData<Boolean> = MutableLiveData()
    var newSettingClick: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Tab index. getPhotoCountFlowable tells tabs 1, 2 and 3 apart; for the "0" tag in live mode,
     * any other value counts all photos.
     */
    var listTabMode: MutableLiveData<Int> = MutableLiveData()
    /**
     * Set to false after every listTag outcome: success, server error or no network.
     */
    val tagUpdate = MutableLiveData<Boolean>()
    /**
     * Filled from OrderTagPref at most once, by getTagListCache; tags later saved by listTag do
     * not refresh it.
     */
    var cachedTags: List<OrderTagEntity>? = null
    val mineInfo = MutableLiveData<MineInfo>()
    var orderId: MutableLiveData<String> = MutableLiveData()
    var orderState: MutableLiveData<Int> = MutableLiveData()
    // Order settings the screen reads and its presenter changes (fix mode, size, transfer and upload mode).
    val fixModel = MutableLiveData<Int>()
    val photoSize = MutableLiveData<Int>()
    val translateMode = MutableLiveData<Int>()
    val uploadMode = MutableLiveData<Int>()
    // Blocks touches on the list while the upload-pattern panel is open.
    val orderUploadData = MutableLiveData<Boolean>(false)
    val photoList = MutableLiveData<List<CMPhoto>>()
    val tagList = MutableLiveData<List<OrderTagEntity>>()
    // Tab badge counts: one set for live (fixModel 0) and one for back (fixModel 1) uploads.
    val photoAllListSize = MutableLiveData<Int>()
    val photoLiveNoneListSize = MutableLiveData<Int>()
    val photoLiveUploadingListSize = MutableLiveData<Int>()
    val photoLiveUploadedListSize = MutableLiveData<Int>()
    val photoBackNoneListSize = MutableLiveData<Int>()
    val photoBackUploadingListSize = MutableLiveData<Int>()
    val photoBackUploadedListSize = MutableLiveData<Int>()
    // Per-tag count subscriptions of uploadTagCountFlowable, keyed by tag, mode and tab.
    private val tagFlowableSet = HashMap<String, Disposable>()

    companion object {
        // fixModel value that selects the live JPG upload state; any other value selects the back
        // state.
        const val FIX_MODE_LIVE = 0

        // The uploading tab also holds photos waiting for and failed in upload.
        private val UPLOADING_STATES = listOf(
            CMPhoto.UploadState.WAITING,
            CMPhoto.UploadState.UPLOADING,
            CMPhoto.UploadState.FAILED
        )
    }

    /**
     * Loads the order's photos of the selected tag (none or "0" is every tag) and tab into photoList.
     * The tab's upload state is read from the live JPG upload in fix mode 0, from the back JPG
     * upload otherwise.
     */
    fun filterPhotoByTagId(orderId: String) {
        // Tag, tab state and mode are read once on the calling thread, so changing them while the
        // query runs does not affect its result.
        val tag = tagId.value
        val filter = uploadState.value
        val live = fixModel.value == FIX_MODE_LIVE
        val disposable = Observable.fromCallable { CMDataBase.getInstance().photoDao().list(orderId) }
            .subscribeOn(Schedulers.io())
            .map { photos ->
                photos.filter { photo ->
                    val state = if (live) photo.uploadStateJpgLive else photo.uploadStateJpgBack
                    (tag.isNullOrEmpty() || tag == "0" || photo.tagId == tag) &&
                            (filter == null || state == filter ||
                                    (filter == CMPhoto.UploadState.UPLOADING && state in UPLOADING_STATES))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photoList.value = it }, { CrashReport.postCatchedException(it) })
        addDisposable(disposable)
    }

    /** Counts the order's photos, and per tab for the live and the back JPG upload, into the tab badges. */
    fun listPhotoSize() {
        // Uses the model's mOrderId and ignores tag and tab, so the badges always cover the whole
        // order.
        val disposable = Observable.fromCallable { CMDataBase.getInstance().photoDao().list(mOrderId) }
            .subscribeOn(Schedulers.io())
            .subscribe({ photos ->
                photoAllListSize.postValue(photos.size)
                photoLiveNoneListSize.postValue(photos.count { it.uploadStateJpgLive == CMPhoto.UploadState.NOPE })
                photoLiveUploadingListSize.postValue(photos.count { it.uploadStateJpgLive in UPLOADING_STATES })
                photoLiveUploadedListSize.postValue(photos.count { it.uploadStateJpgLive == CMPhoto.UploadState.OK })
                photoBackNoneListSize.postValue(photos.count { it.uploadStateJpgBack == CMPhoto.UploadState.NOPE })
                photoBackUploadingListSize.postValue(photos.count { it.uploadStateJpgBack in UPLOADING_STATES })
                photoBackUploadedListSize.postValue(photos.count { it.uploadStateJpgBack == CMPhoto.UploadState.OK })
            }, { CrashReport.postCatchedException(it) })
        addDisposable(disposable)
    }

    init {
        selectMode.value = false
        manageType.value = CMPhotoListDialogFragment.MENU_IDLE
        usbChanged.value = RemoteDeviceManager.currentDevice().isConnectWorking()
        newPhotoClick.value = CMPref.getNewOrderPhotoClick(CMUserManager.getInstance().user.uid)
        newSettingClick.value = CMPref.getNewOrderSettingClick(CMUserManager.getInstance().user.uid)
    }

    /**
     * 请求当前相册的tag列表，并更新各tag的照片数量
     */
    fun listTag(activity: CMPhotoThumbActivity, orderId: String) {

        // Cached tags are shown and counted before the request, so a list also appears with no
        // network or a failed call.
        getTagListCache()

        // Synchronous database read on the calling thread; restores the tag last chosen for this
        // order.
        tagId.value = CMDataBase.getInstance().orderPrefDao().select(orderId)?.currentTagId
        if (CMHelper.isNetworkConnected(activity)) {
            // observeOn(main) placed before subscribeOn(io) still delivers the callbacks on the
            // main thread, while the request itself runs off it.
            rxSingle { CMApi.getApi().listAllPhotoAndTag(orderId, CMUserManager.getInstance().user.token) }.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<OrderPhotoAndTagList>, OrderPhotoAndTagList>() {
                    override fun onSuccess(data: CMBaseResponse<OrderPhotoAndTagList>) {
                        BSLog.`is`("request tag onSuccess")
                        val tagList = data.datas.tagList.toMutableList()
                        val allPhoto = OrderTagEntity()
                        // A synthetic tag with id "0" is put first; "0" means every tag in both
                        // the list filter and the counts.
                        allPhoto.id = "0"
                        allPhoto.name = "全部"
                        tagList.add(0, allPhoto)
                        // List equality, which relies on OrderTagEntity equality; an unchanged
                        // list skips the save, the recount and the repost.
                        if (this@CMPhotoThumbViewModel.tagList.value != tagList) {
                            // Saved under the model's mOrderId, while the counts below use the
                            // orderId argument.
                            OrderTagPref.saveOrderTags(tagList, mOrderId)
                            uploadTagCountFlowable(tagList, orderId)
                            this@CMPhotoThumbViewModel.tagList.postValue(tagList)
                            BSLog.`is`("update tag")
                        }
                        tagUpdate.value = false
                    }

                    override fun onError(msg: String, status: Int) {
                        tipMsg.postValue("$msg, status:$status")
                        // Status 10054 with a non-empty token marks the token as expired on the
                        // activity.
                        if (10054 == status && CMUserManager.getInstance().user.token!!.isNotEmpty()) {
                            activity.tokenIsExpired.value = true
                        }
                        // The failure text is stored in CMErrorLog.orderTag, beside the message
                        // posted to tipMsg.
                        CMErrorLog.orderTag = CMErrorLog.getLogInSendCodes(
                            "获取当前相册的tag :",
                            "错误码$status === $msg"
                        )
                        tagUpdate.value = false
                    }
                })
        } else {
            // With no network no request is made; the failure is only logged and the cached tags
            // stay shown.
            val msg = activity.resources.getString(R.string.no_network)
            CMErrorLog.orderTag = CMErrorLog.getLogInSendCodes("获取当前相册的tag :", msg)
            tagUpdate.value = false
        }
    }

    /**
     * 根据当前模式统计每个tag的照片数量，并在数量变化时更新tagList
     * @param fullTags
     * @param orderId
     */
    fun uploadTagCountFlowable(fullTags: List<OrderTagEntity>, orderId: String) {
        // inactive non-disposed flowable
        for (entry in tagFlowableSet) {
            // Old subscriptions are disposed before the map is cleared, so counts for a previous
            // mode or tab cannot repost the list after a switch.
            removeDisposable(entry.value)
            if (!entry.value.isDisposed) {
                entry.value.dispose()
            }
        }
        tagFlowableSet.clear()

        for (tag in fullTags) {
            // The key joins tag id, fix mode and tab, for example "3-0-2"; since the map is
            // cleared first, keys only collide when fullTags has duplicate ids.
            val key = "${tag.id}-${fixModel.value}-${listTabMode.value}"
            // Each Flowable reads the database once and emits a single list, so counts do not
            // follow later changes until this method runs again.
            val tagDisposable = getPhotoCountFlowable(orderId, tag.id)
                .subscribe { photoIds ->
                    if (tag.photoCount != photoIds.size) {
                        tag.photoCount = photoIds.size
                        tagList.postValue(fullTags)
                    }
                }
            tagFlowableSet[key] = tagDisposable
            addDisposable(tagDisposable)
        }
    }

    /**
     * 按当前模式获取某个tag下照片的Flowable，用于统计该tag的照片数量
     */
    private fun getPhotoCountFlowable(orderId: String, tagId: String): Flowable<MutableList<Long>> {
        // Builds the id query for one tag from uploadState, fixModel and listTabMode. Example:
        // mode 0, tab 0, state OK gives all photos for tag "0", but for tag "5" only its photos
        // with live state OK.
        return if ("0" == tagId) {
            val state = uploadState.value
            // With no upload state selected, every photo of the order is counted and the tab is
            // ignored.
            if (state == null) {
                photoIdsRx(orderId)
            } else {
                if (fixModel.value == FIX_MODE_LIVE) {
                    when {
                        // Tabs 1 and 3 match the state exactly.
                        listTabMode.value == 1 -> {
                            photoIdsRx(orderId, "0", true, listOf(state))
                        }
                        listTabMode.value == 2 -> {
                            // The uploading tab also counts photos waiting for and failed in
                            // upload, as its list does.
                            photoIdsRx(orderId, "0", true, if (state == CMPhoto.UploadState.UPLOADING) UPLOADING_STATES else listOf(state)
                            )
                        }
                        listTabMode.value == 3 -> {
                            photoIdsRx(orderId, "0", true, listOf(state))
                        }
                        else -> {
                            // Live mode on a tab other than 1, 2 or 3 counts the whole order for
                            // the "0" tag.
                            photoIdsRx(orderId)
                        }
                    }
                } else {
                    when {
                        listTabMode.value == 1 -> {
                            photoIdsRx(orderId, "0", false, listOf(state))
                        }
                        listTabMode.value == 2 -> {
                            photoIdsRx(orderId, "0", false, if (state == CMPhoto.UploadState.UPLOADING) UPLOADING_STATES else listOf(state)
                            )
                        }
                        else -> {
                            // In back mode, any tab other than 1 or 2 matches the state exactly,
                            // tab 3 included.
                            photoIdsRx(orderId, "0", false, listOf(state))
                        }
                    }
                }
            }
        } else {
            val state = uploadState.value
            if (state == null) {
                // No upload state: all photos carrying this tag.
                photoIdsRx(orderId, tagId)
            } else {
                if (fixModel.value == FIX_MODE_LIVE) {
                    when {
                        listTabMode.value == 1 -> {
                            photoIdsRx(orderId, tagId, true, listOf(state))
                        }
                        listTabMode.value == 2 -> {
                            photoIdsRx(orderId, tagId, true, if (state == CMPhoto.UploadState.UPLOADING) UPLOADING_STATES else listOf(state)
                            )
                        }
                        else -> {
                            // For a specific tag, any tab other than 2 matches the state exactly,
                            // in both modes.
                            photoIdsRx(orderId, tagId, true, listOf(state))
                        }
                    }
                } else {
                    when {
                        listTabMode.value == 1 -> {
                            photoIdsRx(orderId, tagId, false, listOf(state))
                        }
                        listTabMode.value == 2 -> {
                            photoIdsRx(orderId, tagId, false, if (state == CMPhoto.UploadState.UPLOADING) UPLOADING_STATES else listOf(state)
                            )
                        }
                        else -> {
                            photoIdsRx(orderId, tagId, false, listOf(state))
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids of the order's photos with the tag ("0" is every tag) whose live or back JPG upload
     * state is the given one (or one of the given ones); with no live flag the state is not read.
     */
    private fun photoIdsRx(orderId: String, tagId: String = "0", live: Boolean? = null, states: List<CMPhoto.UploadState> = emptyList()): Flowable<MutableList<Long>> =
        Flowable.fromCallable {
            // Loads the whole order and filters it in memory, so N tags cost N full reads.
            CMDataBase.getInstance().photoDao().list(orderId)
                .filter { photo ->
                    ("0" == tagId || photo.tagId == tagId) && (live == null ||
                            (if (live) photo.uploadStateJpgLive else photo.uploadStateJpgBack) in states)
                }
                .map { it.photoId }
                .toMutableList()
        }.subscribeOn(Schedulers.io())

    /**
     * 删除选中的照片
     */
    fun deleteSelectedPhotos() {
        // The spinner is raised first and cleared on both outcomes; without a list manager it is
        // not cleared here.
        loading.value = true
        photoListManager?.let { manager ->
            Observable
                .just(manager.selectedItems)
                .doOnNext { CMPhotoHelper.deletePhoto(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Selection mode is left on success and on error alike, so the screen never
                    // stays in selecting state.
                    idleMode()
                    loading.value = false
                }, {
                    CrashReport.postCatchedException(it)
                    idleMode()
                    loading.value = false
                })
        }
    }

    fun idleModePost() {
        // postValue variant for background threads; unlike idleMode, it leaves hasSelectAll
        // unchanged.
        selectMode.postValue(false)
        manageType.postValue(CMPhotoListDialogFragment.MENU_IDLE)
    }

    fun idleMode() {
        // Uses .value, so it must run on the main thread.
        hasSelectAll.value = false
        selectMode.value = false
        manageType.value = CMPhotoListDialogFragment.MENU_IDLE
    }

    override fun destroy() {
        super.destroy()
        // Drops the adapter's list manager after the parent has cleaned up, so selection actions
        // no-op afterwards.
        photoListManager = null
    }

    fun moveTagLocal(tagId: String) {
        // Without a list manager nothing happens.
        val photos = photoListManager?.selectedItems ?: return
        // Updates only the local database, synchronously on the calling thread; idle mode follows.
        CMDataBase.getInstance().photoDao().updateTag(photos.map { it.photoId }, tagId)
        idleMode()
    }

    fun moveTag(activity: CMPhotoThumbActivity, tagId: String, uploaded: List<CMPhoto>):
            Observable<CMBaseResponse<SendCodeData>> {
        // Filled inside flatMap on the io thread: the QETAG of each effect file, comma separated.
        // Two photos give "e1,e2"; an empty list sends an empty string.
        var photos = ""
        return Observable.just(uploaded).observeOn(Schedulers.io()).flatMap {
            uploaded.indices.asSequence().forEach {
                if (it == 0)
                    photos = EtagUtils.getQETAG(uploaded[it].effectPath)
                else
                    photos += "," + EtagUtils.getQETAG(uploaded[it].effectPath)
            }
            // The server is called only after every tag value has been computed.
            rxSingle { CMApi.getApi().photoMoveTag(photos, tagId, mOrderId, CMUserManager.getInstance().user.token) }.toObservable()
        }.map {
            if (it.isSuccess) {
                // Successful responses pass through unchanged.
                return@map it
            } else {
                if (10054 == it.status) {
                    // postValue is used because this map runs off the main thread.
                    activity.tokenIsExpired.postValue(true)
                }
                CMErrorLog.movePhotoTag = CMErrorLog.getLogInSendCodes(
                    CMErrorLog.MOVE_PHOTO_TAG,
                    "${it.status}${it.message}"
                )
            }
            // On failure the mapper returns null, which RxJava 2 turns into onError, so callers
            // see failures through their error callback.
            null
        }
    }

    fun getTagListCache() {
        // The preference read happens only while nothing is cached yet; later calls reuse the
        // first result.
        if (cachedTags == null) {
            cachedTags = OrderTagPref.loadOrderTags(mOrderId)
        }
        if (cachedTags != null) {
            // Restarts the per-tag counts for the cached list; tagList is then set with .value, so
            // this must run on the main thread.
            uploadTagCountFlowable(cachedTags!!, mOrderId)
            tagList.value = cachedTags
        }
    }

    /**
     * 查询AI修图数量是否有变化
     */
    fun getFixFaceCount(activity: CMPhotoThumbActivity) {
        // Does nothing unless AI face fixing is switched on for this order.
        if (!CMPref.isAIFaceFixOn(mOrderId)) {
            return
        }
        CMApi.getApi().getFixFaceCount(mOrderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<OrderFixCount>, OrderFixCount>() {
                override fun onSuccess(data: CMBaseResponse<OrderFixCount>) {
                    BSLog.`is`("getFixFace Count onSuccess: ${data.datas.count}")
                    val count = data.datas.count
                    val localCount = CMPref.getAIFaceFixCount(mOrderId)
                    // Example: 3 stored and 5 from the server gives diff 2, and the tip shows 2; a
                    // drop to 2 shows no tip.
                    val diff = count - localCount
                    if (diff > 0) {
                        val temp = activity.getString(R.string.ai_fix_count)
                        val tips = String.format(temp, diff)

                        activity.findViewById<AppCompatTextView>(R.id.photo_thumb_ai_fix_tips_content).text = tips
                        activity.showAiFixCountTips()
                    }
                    // The server count is stored on every success, so each increase is announced
                    // only once.
                    CMPref.setAIFaceFixCount(mOrderId, count)
                }

                override fun onError(msg: String, status: Int) {
                    // Errors are only logged; the stored count stays as it was.
                    BSLog.`is`("setFixFace Count onError: $msg")
                }
            })
    }

    /**
     * Asks the server whether the order has retouchers (its fix list) and keeps the answer in
     * CMPref; emits it on the main thread. Without an answer the kept value is emitted.
     */
    fun checkFix(): Observable<Boolean> =
        CMApi.getApi().getFixList(CMUserManager.getInstance().user.token, mOrderId)
            .map { response ->
                val hasFix = response.isSuccess && !response.datas.isNullOrEmpty()
                CMPref.setOrderHasFix(mOrderId, hasFix)
                hasFix
            }
            .onErrorReturn { CMPref.isOrderHasFix(mOrderId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Per-order tag cache: the order id maps to the set of tag ids, and "orderId-tagId" maps to
     * the tag name; photo counts are not stored.
     */
    private object OrderTagPref {
        private val pref: SharedPreferences by lazy {
            FwApp.sApp.getSharedPreferences("CMOrderTag", Context.MODE_PRIVATE)
        }

        fun saveOrderTags(fullTags: List<OrderTagEntity>, orderId: String) {
            pref.edit().run {
                // save tag ids
                this.putStringSet(orderId, fullTags.map { it.id.toString() }.toSet())

                // save tag names
                fullTags.forEach {
                    // Names of earlier tags that are no longer in the list stay under their old
                    // keys.
                    this.putString("$orderId-${it.id}", it.name)
                }
                this
            }.apply()
        }

        fun loadOrderTags(orderId: String): MutableList<OrderTagEntity>? {
            // Null when the order was never saved, so getTagListCache then shows nothing.
            val tagIds = pref.getStringSet(orderId, null) ?: return null
            val tags = ArrayList<OrderTagEntity>(tagIds.size)

            tagIds.forEach { id ->
                val name = pref.getString("$orderId-$id", "")
                // Ids whose name is missing or empty are skipped.
                if (name != "") {
                    val tag = OrderTagEntity()
                    tag.id = id
                    tag.name = name
                    tags.add(tag)
                }
            }

            // Sorted numerically, which puts "0" first for non-negative ids; an id that is not an
            // integer makes toInt throw NumberFormatException.
            return tags.sortedBy { it.id.toInt() }.toMutableList()
        }
    }

    /**
     * 调取接口获取当前用户信息
     */
    fun mineUserInfo(activity: CMPhotoThumbActivity) {
        if (CMHelper.isNetworkConnected(activity)) {
            CMApi.getApi().getMineUser(CMUserManager.getInstance().user.token)
                .doOnNext { response ->
                    response?.datas?.let { this@CMPhotoThumbViewModel.mineInfo.postValue(it) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CMBObserver<CMBaseResponse<MineInfo>, MineInfo>() {
                    override fun onSuccess(data: CMBaseResponse<MineInfo>) {
                        data.datas.setMeal.time
                        // num is taken from the package (setMeal) count before the values are
                        // stored in CMPref.
                        data.datas.num = data.datas.setMeal.num.toString()
                        CMPref.setMineNumData(data.datas.num)
                        CMPref.setVipOrders(data.datas.vipOrders)
                        CMPref.setFreeOrders(data.datas.freeOrders)
                        CMPref.setPhotoNum(data.datas.photoNum)
                        this@CMPhotoThumbViewModel.mineInfo.postValue(data.datas)
                    }

                    override fun onError(msg: String, status: Int) {
                        CMErrorLog.mineData = CMErrorLog.getLogInSendCodes("我的页面信息 :", "错误码$status === $msg")
                        activity.showMsg(msg)
                        // Status 10054 with a non-empty token marks the token as expired, after
                        // the message is shown.
                        if (10054 == status && CMUserManager.getInstance().user.token!!
                                .isNotEmpty()
                        ) {
                            activity.tokenIsExpired.value = true
                        }
                    }
                })
        } else {
            // Without network nothing is requested and no message is shown; only the error log is
            // set.
            val msg = activity.resources.getString(R.string.no_network)
            CMErrorLog.mineData = CMErrorLog.getLogInSendCodes("我的页面信息 :", msg)
        }
    }

    /**
     * 请求切换相册模式
     */
    fun orderRevise(activity: CMPhotoThumbActivity) {
        val token = CMUserManager.getInstance().user.token
        // Synchronous database read on the calling thread; a missing order sends empty strings for
        // its fields.
        val order = CMDataBase.getInstance().orderDao().select(mOrderId)
        rxSingle {
            // Resends the current title, subtitle, end time and place with type 2, so only the
            // type changes.
            CMApi.getApi().orderRevise(
                token,
                mOrderId,
                order?.title.orEmpty(),
                order?.subtitle.orEmpty(),
                order?.endTime.orEmpty(),
                2,
                order?.place.orEmpty()
            )
        }.toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                override fun onSuccess(data: CMBaseResponse<Boolean>) {
                    // The local order type is changed only after the server reports success.
                    CMDataBase.getInstance().orderDao()
                        .updateOrderType(mOrderId, 2)
                    activity.showMsg("相册升级成功")
                }

                override fun onError(msg: String, status: Int) {
                    activity.showMsg("错误码：$status, msg: $msg")
                }
            })
    }
}
