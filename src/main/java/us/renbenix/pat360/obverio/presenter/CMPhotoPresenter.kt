/*
 * Drives the photo review screen by keeping the view model (current photo, working tag, filter
 * history, upload states) in step with the activity's widgets and the local database. create()
 * restores the saved upload state and working tag, loads the filter history on a background
 * thread, and builds the two horizontal layout managers and the tag click handler. It then
 * registers this presenter with CMPhotoUploadManager, and stop() removes it again. Upload and
 * cancel clicks branch on the photo's UploadState into CMPhotoHelper commands, and progress comes
 * back through onUpload into changeUploadUi, which sets the wave drawables and button labels.
 * Filter edits from the editor are written to the photo row with tokenTime raised by one.
 */
package us.renbenix.pat360.obverio.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbenix.edit.sdk.utils.MixHelperNew
import com.race604.drawable.wave.WaveDrawable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.following_shot.ui.fragment.CMThumbSetFixDialog
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter
import us.renbenix.old.mix.modules.beauty.presenter.CropController
import us.renbenix.old.mix.modules.camera.entity.PictureInfo
import us.renbenix.old.mix.toolkit.utils.LocaleSupport
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMHistoryFilter
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMOrderUpgradeFragment
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.entity.UploadEntity
import us.renbenix.pat360.obverio.listener.CMRecyclerViewClickListener
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMPhotoUploadManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.CMPurchaseActivity
import us.renbenix.pat360.obverio.utils.EtagUtils
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener
import us.renbenix.pat360.obverio.widget.support.CMPagerSnapHelper

/**
 * Also serves as the top-bar, alert-dialog and upload-progress listener for the same activity, so
 * the upload callbacks reach it only between create() and stop().
 */
class CMPhotoPresenter(viewModel: CMPhotoViewModel, activity: CMPhotoActivity) : CMTransferPresenter<CMPhotoViewModel, CMPhotoActivity>(viewModel, activity), CMTopBarClickListener, CMAlertDialog.CMDialogClickListener, OnPhotoUploadListener {

    /**
     * List that scrollToMiddleW scrolls horizontally. While it is null, the centring step does
     * nothing.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Set from the view model's tag id in create(); the shown code only writes it.
     */
    var lastTagId: String? = ""
    /**
     * Tag cell that the last click marked selected. The next click clears its selected state
     * before marking the new cell.
     */
    var lastTagLayout: RelativeLayout? = null
    var lastPosition = -1
    var isOrderUploadFull = false
    /**
     * Layout manager the ScrollListener asks for the last fully visible photo. It is assigned in
     * create(), so a scroll event before create() throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Built once on first access, and the same listener instance is returned after that.
     */
    val scrollListener: ScrollListener by lazy { ScrollListener() }
    val pagerSnapHelper = CMPagerSnapHelper()

    /**
     * These three lateinit fields are assigned in create() and must not be read before it runs.
     */
    lateinit var tagChildAttachStateChangeListener: CMPhotoPresenter.OnChildAttachStateChangeListener
    lateinit var tagLayoutManager: LinearLayoutManager
    lateinit var tagOnItemClickListener: CMRecyclerViewClickListener

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        lastTagId = viewModel.tagId.value
        // Turns the state name the activity received into the enum. For example "UPLOADING"
        // becomes UploadState.UPLOADING, and any other name, including null, leaves the value
        // null.
        viewModel.uploadState.value = when (activity.upload_state_name) {
            CMPhoto.UploadState.NOPE.name -> CMPhoto.UploadState.NOPE
            CMPhoto.UploadState.OK.name -> CMPhoto.UploadState.OK
            CMPhoto.UploadState.UPLOADING.name -> CMPhoto.UploadState.UPLOADING
            else -> null
        }
        //更新当前获取到的图片列表
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.newPhotoUploadClick.value = CMPref.getNewPhotoUploadClick(CMUserManager.getInstance().user.uid)

        // The history is loaded only while the LiveData is still empty, so a view model that
        // already holds a list is not queried again.
        if (viewModel.historyFilterList.value == null) {
            val historyFilterDao = CMDataBase.getInstance(FwApp.sApp).historyFilterDao()
            // The DAO is read off the main thread, so the result is published with postValue. The
            // alpha change is posted to the view so that it runs on the UI thread.
            AsyncTask.execute {
                val list = historyFilterDao.list(viewModel.mOrderId)
                // Reversed in the same way updateHistoryFilterData reverses its list after
                // appending the newest entry last, so both paths publish the same order.
                list.reverse()
                viewModel.historyFilterList.postValue(list)
                if (list.isNotEmpty()) {
                    activity.findViewById<RelativeLayout>(R.id.photo_history_rl).post { activity.findViewById<RelativeLayout>(R.id.photo_history_rl).alpha = 1f }
                }
            }

        }

        // Horizontal manager for the photo pager. ScrollListener depends on it for positions.
        layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // 开启平滑滚动
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true

        // Separate horizontal manager for the tag strip. scrollToMiddleW reads its first visible
        // position.
        tagLayoutManager = LinearLayoutManager(activity)
        tagLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // 开启平滑滚动
        tagLayoutManager.isSmoothScrollbarEnabled = true

        tagChildAttachStateChangeListener = OnChildAttachStateChangeListener()
        tagOnItemClickListener = CMRecyclerViewClickListener(activity, object : CMRecyclerViewClickListener.OnItemClickListener {

            override fun onItemLongClick(view: View, position: Int) {

            }

            // A click on the tag that is already active does nothing. Otherwise the click moves
            // the selected highlight, stores the new tag id, refilters the photos, saves the tag
            // as the order's working tag and centres the clicked cell.
            override fun onItemClick(view: View, position: Int) {
                val tagList = viewModel.tagList.value!!
                val tagEntity = tagList[position]
                if (tagEntity.id == viewModel.tagId.value)
                    return
                lastTagLayout?.isSelected = false
                // Only a RelativeLayout cell at a real adapter position keeps the highlight.
                // Otherwise lastTagLayout keeps pointing at the old, now cleared cell.
                if (position != -1 && view is RelativeLayout) {
                    view.isSelected = true
                    lastTagLayout = view
                }
                lastPosition = position
                viewModel.tagId.value = tagEntity.id
                viewModel.filterPhotoByTagId(viewModel.mOrderId)
                // tagId存入数据库
                CMDataBase.getInstance().orderPrefDao().updateWorkingTag(viewModel.mOrderId, tagEntity.id)

                scrollToMiddleW(view, position)

            }

        })
        //未获取到之前依照数据库中的taglId
        val orderPref = CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)
        // The tag saved in the database is used until the network tag list arrives.
        viewModel.tagId.value = orderPref.currentTagId
        // With a connection, the tag list is fetched at once. When AI face fix is on for the
        // order, the face-fix count is fetched 60000 ms (one minute) later, posted on a view so
        // that it runs on the main thread.
        if (CMHelper.isNetworkConnected(activity)) {
            viewModel.getPhotoTagList(activity)
            if (CMPref.isAIFaceFixOn(viewModel.mOrderId)) {
                activity.findViewById<LinearLayout>(R.id.photo_ai_fix_count_tip_lay).postDelayed({
                    viewModel.getFixFaceCount(activity)
                }, 60000)
            }
        } else {
            // Without a connection, the tag fetch is skipped and the no-network message is written
            // to the order-tag error log.
            CMErrorLog.setOrderTag(CMErrorLog.getLogInSendCodes("获取当前相册的tag :", activity.resources.getString(R.string.no_network)))
        }


        BSLog.`is`("addListener uploadListener")

        // Starts onUpload callbacks for this presenter. stop() must undo this so the manager does
        // not keep calling a stopped screen.
        CMPhotoUploadManager.getInstance().addListener(this)
    }

    override fun stop() {
        super.stop()
        BSLog.`is`("removeListener uploadListener")

        CMPhotoUploadManager.getInstance().removeListener(this)
    }

    /**
     * Scrolls so that the clicked cell sits in the middle of the visible width. For example, a
     * visible width of 1080 and an item width of 200 give center = 880. A cell whose left edge is
     * at 600 is scrolled by 600 - 440 = 160, which moves it to 440..640, centred on 540.
     */
    private fun scrollToMiddleW(view: View, position: Int) {
        if (recyclerView != null) {
            val itemWidth = view.width
            val rect=Rect()
            recyclerView?.getGlobalVisibleRect(rect)
            val center = (rect.right - rect.left) - itemWidth
            val firstItem = tagLayoutManager.findFirstVisibleItemPosition()
            // Child views are indexed from the first visible item, so the adapter position is
            // turned into a child index by subtracting findFirstVisibleItemPosition.
            val left = recyclerView?.getChildAt(position - firstItem)?.left

            recyclerView?.scrollBy(left!! - (center / 2), 0)
            BSLog.`is`("recyclerView " + recyclerView)
        }
    }

    /**
     * Reapplies a filter from the history strip. Taps accepted by isFastClick are dropped, and
     * nothing happens without a history entry or a current photo. The effect is looked up by key
     * among all effects, including temporary ones, and is then selected and applied in the filter
     * strip.
     */
    fun clickHistoryItem(historyFilter: CMHistoryFilter?) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (historyFilter == null) return
        if (viewModel.currentPhoto.value == null) return
        activity.findViewById<TextView>(R.id.photo_filter_name).text = historyFilter.name

        val effectBean = MixHelperNew.queryEffectBean(historyFilter.key, BeautyCompositeAdapter.getAllEffectIncludeTemp(activity))
        activity.editHorizontalViewFilter?.setSelectFilter(effectBean)
        activity.editHorizontalViewFilter?.useFilter(0, 0, effectBean)
    }

    /**
     * Resets the current photo to the plain "原图" filter. The effect is built from a fixed
     * definition keyed "Effect=Normal" whose only effect is a sharpen with value 0.0, and it goes
     * through the same select-and-apply calls as a history item.
     */
    fun clickHistoryNormal() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (viewModel.currentPhoto.value == null) return
        activity.findViewById<TextView>(R.id.photo_filter_name).text = "原图"
        val newValue = "{\n" +
                "  \"author\": \"\",\n" +
                "  \"authorId\": \"\",\n" +
                "  \"color\": \"0x258a9d\",\n" +
                "  \"createTime\": 1536982598608,\n" +
                "  \"description\": \"\",\n" +
                "  \"icon\": \"ce_f72f659f2133eed1536982598608.jpg\",\n" +
                "  \"installation\": 0,\n" +
                "  \"isDefault\": 2,\n" +
                "  \"key\": \"Effect=Normal\",\n" +
                "  \"lastModifyTime\": 1536982598608,\n" +
                "  \"locale\": \"zh_CN\",\n" +
                "  \"mIsVisible\": false,\n" +
                "  \"name\": \"原图\",\n" +
                "  \"ownerId\": \"\",\n" +
                "  \"packKey\": \"none_effect\",\n" +
                "  \"typeKey\": \"Composite_Normal\",\n" +
                "  \"parentKey\": \"Effect=Normal\",\n" +
                "  \"version\": 3,\n" +
                "  \"effectList\": [{\n" +
                "  \"isRemoved\": false,\n" +
                "  \"key\": \"Sharpen\",\n" +
                "  \"name\": \"composite_sdk_sharpness\",\n" +
                "  \"packKey\": \"\",\n" +
                "  \"param\": {\n" +
                "    \"items\": {\n" +
                "      \"floatItems\": [\n" +
                "        {\n" +
                "          \"defaultValue\": 0.0,\n" +
                "          \"max\": 1.0,\n" +
                "          \"min\": 0.0,\n" +
                "          \"noEffectValue\": 0.0,\n" +
                "          \"step\": 0.01,\n" +
                "          \"value\": 0.0,\n" +
                "          \"effectKey\": \"FastSharpen_AutoFit\",\n" +
                "          \"icon\": \"\",\n" +
                "          \"key\": \"sharpness\",\n" +
                "          \"name\": \"\",\n" +
                "          \"type\": \"FloatItem\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"type\": \"Sharpen\"\n" +
                "}]\n" +
                "}"
        //jsonToEffect
        val compositeEffectPack = CompositeEffectPack()
        // The pack key and type 1 mark this bean as a locally built entry, not one found by key
        // lookup as in clickHistoryItem.
        compositeEffectPack.packKey = "type_cm"
        val effect = CMMixHelper.loadEffect(newValue)
        val effectSecondBean = BeautyCompositeAdapter.EffectSecondBean().apply {
            this.key = "Effect=Normal"
            this.effect = effect.apply {
                this.localeName = "原图"
            }
            this.effectType = compositeEffectPack
            this.type = 1
        }

        activity.editHorizontalViewFilter?.setSelectFilter(effectSecondBean)
        activity.editHorizontalViewFilter?.useFilter(0, 0, effectSecondBean)
    }

    override fun clickTopBarAction() {
        activity.clickTopBarMoreAction()
    }

    /**
     * Called after the editor finishes on a photo. With no current photo, it only hides the
     * progress view. Otherwise it may save a crop adjustment, resets the live wave to level 0 and
     * passes the result to onPhotoFilterChanged.
     */
    fun onPhotoEditedFromMix(photoId: Long, mixKey: String, applyFilter: Boolean, isCrop: Boolean) {
        if (viewModel.currentPhoto.value == null) {
            activity.progressViewModel.showProcess.value = false
            return
        }
        val cmPhoto = viewModel.currentPhoto.value
        if (cmPhoto != null) {
            //裁剪
            val firstCropLog = "mixlc, crop finish, insert new adjust : "
            // A crop table is read only for a crop edit, so a filter-only edit builds the
            // PictureInfo with a null table.
            val table = if (!isCrop) null else CropController.getCropTableFromPreference(activity)
            val info: PictureInfo? = CropController.getCropPictureInfoForSave(activity, cmPhoto.previewOrgPathCompat, table, cmPhoto.effectPath)
            if (table != null) BSLog.`is`("mixlc, crop finish, insert new adjust : " + table.angle)
            // Throws if no PictureInfo was built. A stored click position of 0 counts as scale 1,
            // so 0f gives 1f and 1.5f stays 1.5f.
            info!!.picScale = if (activity.mItemClickPosition == 0f) 1f else activity.mItemClickPosition
            info.cutRotation = activity.mCropRotation
            if (info.needCrop()) {
                BSLog.`is`(firstCropLog + info)
                // The photo is reposted only when the key is unchanged or is the normal key, so
                // observers redraw the crop without waiting for a filter change.
                if (mixKey == cmPhoto.mixKey || mixKey == "Effect=Normal") {
                    viewModel.currentPhoto.postValue(cmPhoto)
                }
                // The adjustment is stored against the edited photoId, and the pending crop
                // rotation is then cleared so the next edit starts from 0.
                CMDataBase.getInstance().adjustDao().insert(
                        CMMixHelper.toCMAdjust(info).apply {
                            this.photoId = photoId
                        })
                activity.mCropRotation = 0f
            }
        }
        activity.jpgLiveWave.setLevel(0)
        onPhotoFilterChanged(mixKey, applyFilter)
    }

    /**
     * Records a new filter on the current photo. The live upload state goes back to NOPE and the
     * row is rewritten with tokenTime + 1, so views keyed on tokenTime load the image again. The
     * upload buttons are then redrawn.
     */
    fun onPhotoFilterChanged(mixKey: String, applyFilter: Boolean) {
        val cmPhoto = viewModel.currentPhoto.value ?: return
        cmPhoto.uploadStateJpgLive = UploadState.NOPE
        cmPhoto.mixKey = mixKey
        viewModel.currentPhoto.value = cmPhoto
        activity.progressViewModel.showProcess.value = false

        val dataBase = CMDataBase.getInstance()
        val photo = dataBase.photoDao().select(cmPhoto.photoId)!!
        // 曾经上传成功的，修改记录extensions
        val extensions = if (photo.uploadStateJpgLive == UploadState.OK) 1L else photo.extensions
        cmPhoto.extensions = extensions
        // In back-stage mode (fixModel not 0), the row is always rewritten with the plain update.
        if (viewModel.fixModel.value != 0) {
            val updateForMix = dataBase.photoDao().updateForMix(cmPhoto.photoId, CMPhoto.FilterState.OK, mixKey, viewModel.currentPhoto.value!!.tokenTime + 1, CMPhoto.UploadState.NOPE, extensions)
            BSLog.`is`("mixlc, update tokenTime to reload photo , result :$updateForMix")

        } else if (photo.uploadStateJpgLive != UploadState.NOPE && photo.uploadStateJpgLive != UploadState.OK) {
            val updateForMix = dataBase.photoDao().updateForMixLiveCancel(cmPhoto.photoId, CMPhoto.FilterState.OK, mixKey, viewModel.currentPhoto.value!!.tokenTime + 1, CMPhoto.UploadState.NOPE, extensions, 1)
            BSLog.`is`("mixlc, update tokenTime to reload photo , result :$updateForMix")

        } else {
            val updateForMix = dataBase.photoDao().updateForMix(cmPhoto.photoId, CMPhoto.FilterState.OK, mixKey, viewModel.currentPhoto.value!!.tokenTime + 1, CMPhoto.UploadState.NOPE, extensions)
            BSLog.`is`("mixlc, update tokenTime to reload photo , result :$updateForMix")

        }
        updateUploadState(cmPhoto)
        //选中当前滤镜时修改数据库
        if (applyFilter)
            dataBase.orderPrefDao().updateFilter(viewModel.mOrderId, mixKey)
    }


    /**
     * 上传或者取消上传所选列表图片
     */
    fun clickBtnUploadJpgLive(photo: CMPhoto?) {
        // Acts on the photo's live upload state. OK starts a withdrawal from the live album, NOPE
        // starts or restarts an upload, and any other state only repeats the queued message.
        if (MonkeyUtils.isFastClick()) {
            return
        }
        val order = CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        CMGrowingIOHelper.trackPhotoBtnUpload()
        // 上传至云之前 确认手机存储空间是否足够
        if (StorageUtils.getSDMemory() < 1024 * 1024 * 200) {
            activity.showClearLowMemoryDialog()
            return
        }
        if (photo == null) return

        when (photo.uploadStateJpgLive) {
            //取消
            UploadState.OK -> {
                onClickBtnCancelFromLine(photo)
                return
            }
            UploadState.NOPE -> {
                // Drawable levels run from 0 to 10000, so 1500 shows the wave about 15 % full
                // while the upload is queued.
                activity.jpgLiveWave.level = 1500
                activity.jpgLiveWave.start()
                //如果是取消上传的图片重新添加
                if (photo.uploadCancel == 1L) {
                    CMPhotoHelper.cmdAnewUploadJpg2Live(mutableListOf(photo)).subscribe()
                } else {
                    activity.showMsg("已添加到上传列表")
                    BSLog.`is`("点击 直播上传")
                    CMGrowingIOHelper.trackUseFilterOrder(viewModel.mOrderId)
                    // 点击上传(正常上传逻辑)
                    CMPhotoHelper.cmdUploadJpg2Live(mutableListOf(photo)).subscribe()
                }

            }
            else -> {
                BSLog.`is`("正在上传")
                activity.showMsg("已添加到上传列表")
            }
        }

    }


    /**
     * 取消所选图片的上传
     */
    fun clickBtnCancelUpdate(photo: CMPhoto?) {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (photo == null) return
        cancelUploadPhotoLive(photo)

    }


    /**
     * 上传所选图片至后台
     */
    fun clickBtnUploadJpgBackStage(photo: CMPhoto?) {
        // When the order already has fixing on, the photo is queued for back-stage upload
        // directly. Otherwise the view model checks the fix permission first: true uploads, and
        // anything else opens a dialog offering the order fix settings or a copied desktop
        // download link.
        if (MonkeyUtils.isFastClick()) {
            return
        }
        if (photo == null) return

        val order = CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
        CMGrowingIOHelper.trackPhotoBtnUpload()
        if (order.isFix) {
            uploadPhoto2JpgBack(photo)
        } else {
            //判断修图授权
            val disposable = viewModel.checkFix().subscribe {
                if (it == true) {
                    uploadPhoto2JpgBack(photo)
                } else {
                    //未开启修图，提示用户去设置
                    CMThumbSetFixDialog().build(object : CMThumbSetFixDialog.OnConfirmListener {
                        override fun clickSet() {
                            CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)
                        }

                        override fun clickMac() {
                            // Both copy buttons put a raw-URI clip on the system clipboard and
                            // tell the user to open it in a computer browser.
                            val clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                            val clip = ClipData.newRawUri("Label", Uri.parse("https://downloads.example/fix-manage/mac/setup.dmg"))
                            (clipboard as ClipboardManager).primaryClip = clip
                            activity.showMsg("下载链接复制成功，请用电脑浏览器下载")

                        }

                        override fun clickWin() {
                            val clipboard = activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                            val clip = ClipData.newRawUri("Label", Uri.parse(" https://downloads.example/fix-manage/win/ia32/setup.zip"))
                            (clipboard as ClipboardManager).primaryClip = clip
                            activity.showMsg("下载链接复制成功，请用电脑浏览器下载")

                        }
                    }).apply { show(activity.supportFragmentManager, "thumb_fix_dialog") }

                }

            }
            addDisposable(disposable)
        }
    }

    /**
     * Chooses the back-stage or the live state by fixModel. A finished upload only shows a full,
     * stopped wave. A waiting or running upload is reset to level 0 and cancelled, and any other
     * state is left alone.
     */
    private fun cancelUploadPhotoLive(photo: CMPhoto) {
        //后台
        if (viewModel.fixModel.value != 0) {
            when (photo.uploadStateJpgBack) {
                UploadState.OK -> {
                    activity.jpgBackStageWave.level = 10000
                    activity.jpgBackStageWave.stop()
                    return
                }
                UploadState.WAITING, UploadState.UPLOADING -> {
                    activity.jpgBackStageWave.level = 0
                    activity.jpgBackStageWave.stop()
                    CMPhotoHelper.cmdCancelUploadJpg2Back(mutableListOf(photo)).subscribe()
                }
                else -> return
            }
        } else {
            //直播
            when (photo.uploadStateJpgLive) {
                UploadState.OK -> {
                    activity.jpgLiveWave.level = 10000
                    activity.jpgLiveWave.stop()
                    return
                }
                UploadState.WAITING, UploadState.UPLOADING -> {
                    activity.jpgLiveWave.level = 0
                    activity.jpgLiveWave.stop()
                    CMPhotoHelper.cmdCancelUploadJpg2Live(mutableListOf(photo)).subscribe()
                }
                else -> return
            }

        }
    }

    /**
     * Follows the live flow for back-stage uploads. OK shows a full wave, NOPE queues the photo
     * (re-adding it when uploadBackCancel == 1), and other states only show a message.
     */
    private fun uploadPhoto2JpgBack(photo: CMPhoto) {
        when (photo.uploadStateJpgBack) {
            UploadState.OK -> {
                activity.jpgBackStageWave.level = 10000
                activity.jpgBackStageWave.stop()
                return
            }
            UploadState.NOPE -> {
                activity.jpgBackStageWave.level = 1500
                activity.jpgBackStageWave.start()
                //如果是取消上传的图片重新添加
                if (photo.uploadBackCancel == 1L) {
                    CMPhotoHelper.cmdAnewUploadJpg2Back(mutableListOf(photo)).subscribe()
                } else {
                    activity.showMsg("已添加到上传列表")
                    CMGrowingIOHelper.trackUseFixOrder(viewModel.mOrderId)
                    // 点击上传(正常上传逻辑)
                    CMPhotoHelper.cmdUploadJpg2Back(mutableListOf(photo)).subscribe()

                }

            }
            else -> {
                BSLog.`is`("正在上传")
                activity.showMsg("已添加上传队列")
            }
        }
    }

    override fun clickLocalPhoto() {


    }

    /**
     * Moves a filter to the front of this order's history of up to 20 entries. The normal filter
     * is never recorded.
     */
    fun updateHistoryFilterData(key: String) {
        if ("Effect=Normal" == key) return
        val effectBean = CMMixHelper.queryEffect(key)
        val effectName = LocaleSupport.getLocalNameFromGlobalName(effectBean.name, 0)
        val historyFilter = CMHistoryFilter().apply {
            this.key = effectBean.key
            this.name = effectName
            this.icon = effectBean.icon
            this.orderId = viewModel.mOrderId
        }
        val list: MutableList<CMHistoryFilter> = ArrayList()
        val historyFilterDao = CMDataBase.getInstance(FwApp.sApp).historyFilterDao()
        // On a background thread, all of the order's history rows are deleted, any old entry with
        // the same key is dropped, the new entry is appended, and the last 20 are reinserted. The
        // list is then reversed so the newest entry comes first.
        AsyncTask.execute {
            val historyList = historyFilterDao.list(viewModel.mOrderId)
            //删除当前订单所有使用过的滤镜数据
            historyFilterDao.clear(historyList)
            //如果当前滤镜已使用过删除
            historyList.removeAll { return@removeAll it.key == historyFilter.key }
            historyList.add(historyFilter)

            // 只保留最近的20条
            val size = historyList.size
            // For example, 22 entries keep subList(2, 22), which drops the two oldest.
            if (size > 20) {
                list.addAll(historyList.subList(size - 20, size))
            } else {
                list.addAll(historyList)
            }
            historyFilterDao.insertList(list)
            list.reverse()
            viewModel.historyFilterList.postValue(list)
        }

        // The history strip is shown on the calling thread right away, before the background write
        // ends.
        activity.findViewById<RelativeLayout>(R.id.photo_history_rl).alpha = 1f
    }


    /**
     * Redraws all three upload indicators (live JPG, back-stage JPG and RAW) from the photo's
     * stored states.
     */
    fun updateUploadState(photo: CMPhoto) {
        changeUploadUi(photo.uploadStateJpgLive, activity.jpgLiveWave, photo, CMPhoto.UploadType.JPG_LIVE)
        changeUploadUi(photo.uploadStateJpgBack, activity.jpgBackStageWave, photo, CMPhoto.UploadType.JPG_BACK)
        changeUploadUi(photo.uploadStateRaw, activity.rawWave, photo, CMPhoto.UploadType.RAW)
    }


    /**
     * Sets one indicator from its state. OK gives a full, stopped wave, and for the live type the
     * button label changes to "撤回" with the withdraw icon. NOPE gives an empty, stopped wave with
     * a re-upload or upload label. Waiting, uploading and failed share a half-full, running wave.
     */
    private fun changeUploadUi(state: UploadState, drawable: WaveDrawable, photo: CMPhoto, uploadType: CMPhoto.UploadType) {
        when (state) {
            UploadState.OK -> {
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    activity.findViewById<TextView>(R.id.photo_jpg_tv).text = "撤回"
                    val drawableTop = CMApp.getInstance().applicationContext
                            .resources.getDrawable(R.drawable.icon_thumb_cancel_from_line)
                    activity.findViewById<TextView>(R.id.photo_jpg_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
                }
                drawable.level = 10000
                drawable.stop()
            }
            UploadState.NOPE -> {
                drawable.level = 0
                drawable.stop()
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    if (photo.uploadCancel == 1L) {

                        activity.findViewById<TextView>(R.id.photo_jpg_tv).text = "重新上传"
                        val drawableTop = CMApp.getInstance().applicationContext
                                .resources.getDrawable(R.drawable.icon_photo_anew_update)
                        activity.findViewById<TextView>(R.id.photo_jpg_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
                    } else {
                        // extensions 0 shows the plain "上传" label. Any other value shows the
                        // two-line label set after a successful upload was refiltered.
                        activity.findViewById<TextView>(R.id.photo_jpg_tv).text = if (photo.extensions == 0L) "上传" else "替换\n上传"
                        val drawableTop = CMApp.getInstance().applicationContext
                                .resources.getDrawable(R.drawable.icon_thumb_upload)
                        activity.findViewById<TextView>(R.id.photo_jpg_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
                    }

                }
                if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    if (photo.uploadBackCancel == 1L) {
                        activity.findViewById<TextView>(R.id.photo_jpg_upload_back_tv).text = "重新上传"
                        val drawableTop = CMApp.getInstance().applicationContext
                                .resources.getDrawable(R.drawable.icon_photo_anew_update)
                        activity.findViewById<TextView>(R.id.photo_jpg_upload_back_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
                    } else {
                        activity.findViewById<TextView>(R.id.photo_jpg_upload_back_tv).text = "上传"
                        val drawableTop = CMApp.getInstance().applicationContext
                                .resources.getDrawable(R.drawable.icon_thumb_upload)
                        activity.findViewById<TextView>(R.id.photo_jpg_upload_back_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)
                    }

                }
            }
            // Failed shares the in-progress look, so the wave keeps running at level 5000 until
            // the state changes again.
            UploadState.WAITING, UploadState.UPLOADING, UploadState.FAILED -> {
                drawable.level = 5000
                drawable.start()
                if (uploadType == CMPhoto.UploadType.JPG_LIVE) {
                    val drawableTop = CMApp.getInstance().applicationContext
                            .resources.getDrawable(R.drawable.icon_thumb_upload)
                    activity.findViewById<TextView>(R.id.photo_jpg_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)

                } else if (uploadType == CMPhoto.UploadType.JPG_BACK) {
                    val drawableTop = CMApp.getInstance().applicationContext
                            .resources.getDrawable(R.drawable.icon_thumb_upload)
                    activity.findViewById<TextView>(R.id.photo_jpg_upload_back_tv).setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null)

                }
            }
            else -> {
            }
        }
    }


    /**
     * 从直播相册撤回已上传的图片
     */
    private fun onClickBtnCancelFromLine(cmPhoto: CMPhoto) {
        // Withdraws an uploaded photo from the live album. It needs a connection and shows the
        // progress view until the request ends. On success, the live state is set to NOPE in both
        // the database and the passed photo.
        if (!CMHelper.isNetworkConnected(activity)) {
            activity.showMsg(activity.resources.getString(R.string.no_network))
            return
        }
        val qetags = StringBuilder()
        activity.progressViewModel.showProcess.value = true
        // The photo's QETAG is computed from effectPath on the IO scheduler and then sent to
        // deletePhotos with the order id and the user token. The result is handled on the main
        // thread.
        Observable.just(cmPhoto).observeOn(Schedulers.io()).flatMap {
            qetags.append(EtagUtils.getQETAG(cmPhoto.effectPath))
            CMApi.getApi().deletePhotos(qetags.toString(), viewModel.mOrderId, CMUserManager.getInstance().user.token)
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                    override fun onSuccess(t: CMBaseResponse<Boolean>) {
                        CMDataBase.getInstance().photoDao().updateJpgLiveUploadState(listOf(cmPhoto.photoId), UploadState.NOPE)
                        val photos = viewModel.photoList.value?.filter { it.photoId == cmPhoto.photoId }?.map {
                            return@map it.uploadStateJpgLive == UploadState.NOPE
                        }
                        activity.showMsg("已在直播相册撤回")
                        activity.progressViewModel.showProcess.postValue(false)
                        cmPhoto.uploadStateJpgLive = UploadState.NOPE
                        updateUploadState(cmPhoto)
                    }

                    override fun onError(message: String, errorCode: Int) {
                        activity.showMsg("$message:$errorCode")
                        activity.progressViewModel.showProcess.postValue(false)
                        // Error code 10054 also marks the token as expired, the same as in
                        // onUpload.
                        if (10054 == errorCode) {
                            activity.tokenIsExpired.value = true
                        }
                        CMErrorLog.setPhotoDelete(CMErrorLog.getLogInSendCodes("移除已上传照片 :", "错误码$errorCode === $message"))

                    }
                })
    }


    fun clickBtnUploadRaw(photo: CMPhoto?) {

    }


    override fun clickCMDialogPost(tag: String?) {

        CMLaunchManager.toOrderFix(activity, viewModel.mOrderId)

    }

    /**
     * May be called from the upload thread, so all widget work goes through runOnUiThread.
     * Statuses 200 and -2 count as no error. 10054 marks the token expired, 10087 is ignored, and
     * other codes show a message only when the photo is the one on screen.
     */
    override fun onUpload(process: Float, photo: CMPhoto, uploadType: CMPhoto.UploadType, uploadEntity: UploadEntity) {
        if (viewModel.currentPhoto.value == null)
            return

        val cmPhoto = viewModel.currentPhoto.value
        activity.runOnUiThread {
            if (uploadEntity.status != 200 && uploadEntity.status != -2) {
                when (uploadEntity.status) {
                    10054 -> {
                        (activity as CMPhotoActivity).tokenIsExpired.value = true

                        if (cmPhoto?.photoId == photo.photoId)
                            activity?.showMsg("错误码：${uploadEntity.status} ${uploadEntity.message}")
                    }
                    10087 -> {
                    }
                    else -> {
                        if (cmPhoto?.photoId == photo.photoId) {
                            activity.showMsg("错误码：${uploadEntity.status} ${uploadEntity.message}")
                        }
                    }
                }
            }
        }
        // Only the photo on screen updates its progress and indicator. The stored progress is
        // shifted by 0.3, so a process of 0.5 becomes 0.8.
        if (cmPhoto?.photoId == photo.photoId) {
            cmPhoto?.progress = process + 0.3f
            activity.runOnUiThread {
                when (uploadType) {
                    CMPhoto.UploadType.JPG_LIVE -> {
                        // The state comes from the callback's photo, but the label flags are read
                        // from the on-screen instance with the same photoId.
                        changeUploadUi(photo.uploadStateJpgLive, activity.jpgLiveWave, cmPhoto!!, uploadType)
                    }
                    CMPhoto.UploadType.JPG_BACK -> {
                        changeUploadUi(photo.uploadStateJpgBack, activity.jpgBackStageWave, cmPhoto!!, uploadType)
                    }
                    CMPhoto.UploadType.RAW -> {
                        changeUploadUi(photo.uploadStateRaw, activity.rawWave, cmPhoto!!, uploadType)

                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun clickHelper() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.showUploadErrorFragment("大图")
    }

    fun hideUploadLay() {
        activity.hideUploadLay()
    }


    fun showUploadLay() {
        activity.showUploadLay()
    }

    fun getAIFixCount() {
        // If this order has a stored face-fix count above 0, the next fetch waits 180000 ms (three
        // minutes); otherwise it waits 60000 ms (one minute).
        val delay = if (CMPref.getAIFaceFixCount(viewModel.mOrderId) > 0) {
            180000L
        } else {
            60000L
        }
        activity.findViewById<LinearLayout>(R.id.photo_ai_fix_count_tip_lay).postDelayed({
            viewModel.getFixFaceCount(activity)
        }, delay)
    }

    /**
     * Shows the order-upgrade dialog only once, looked up by fragment tag. On a new dialog, OK
     * calls orderRevise when the saved count is above 0 and otherwise opens the purchase screen
     * with request code 1001. An existing dialog is shown again only when it is not visible.
     */
    private fun showOrderUploadCountFull() {
        val menuNumData = CMPref.getMineNumData()
        val number = menuNumData.toInt()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_order_update_fragment")
        dialog ?: let {
            val dialogFragment = CMOrderUpgradeFragment(false, number = number, listener = object : CMOrderUpgradeFragment.OnConfirmListener {
                override fun clickOk() {
                    if (number > 0) {
                        //扩容接口
                        viewModel.orderRevise(activity)
                    } else {
                        val intent = Intent(activity, CMPurchaseActivity::class.java)
                        activity.startActivityForResult(intent, 1001)
                    }

                }

                override fun clickCancel() {
                }
            })
            dialogFragment.show(activity.supportFragmentManager, "dialog_order_update_fragment")
            return
        }
        if (!(dialog as CMOrderUpgradeFragment).isVisible) {
            dialog.show(activity.supportFragmentManager, "dialog_order_update_fragment")
        }
    }

    /**
     * When the photo pager stops scrolling, the last fully visible photo becomes the current
     * photo. The listener then updates the position, the total count, the filter name, the upload
     * indicators and the photo used by the editor.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Must be set by the owner. While it is null, idle events are ignored.
         */
        var photoList: List<CMPhoto>? = null
        var position = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                photoList ?: return
                position = layoutManager.findLastCompletelyVisibleItemPosition()
                // An index past the end is clamped to the last photo, so size 5 with index 7 gives
                // 4. An empty list gives -1 and returns before any update.
                if (position >= photoList!!.size) {
                    position = photoList!!.size - 1
                }
                if (position < 0) {
                    return
                }
                viewModel.position.value = position

                photoList?.let {
                    viewModel.currentPhoto.value = it[position]
                    viewModel.countAllPhoto.value = it.size
                }

                viewModel.updateFilterName(recyclerView.context)
                val cmPhoto = viewModel.currentPhoto.value
                if (cmPhoto != null) {
                    updateUploadState(cmPhoto)
                    viewModel.currentMixPhoto.value = cmPhoto
                }
            }
            // The list becomes fully opaque on any scroll-state change, not only on idle.
            if (activity.findViewById<RecyclerView>(R.id.photo_list).alpha < 1f) {
                activity.findViewById<RecyclerView>(R.id.photo_list).alpha = 1f
            }
        }
    }

    /**
     * Tag cells are recycled, so the selected flag left on a reused view would mark the wrong tag.
     * Each attach or detach sets it again by comparing the cell's tag id with the working tag.
     */
    inner class OnChildAttachStateChangeListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val position = activity.findViewById<RecyclerView>(R.id.photo_tag_list_ly).getChildAdapterPosition(view)
            val tagEntities = viewModel.tagList.value!!
            val tagEntity = tagEntities[position]
            if (view is RelativeLayout) {
                view.isSelected = tagEntity.id == viewModel.tagId.value
            }

        }


        override fun onChildViewDetachedFromWindow(view: View) {
            val position = activity.findViewById<RecyclerView>(R.id.photo_tag_list_ly).getChildAdapterPosition(view)
            // A view that has already left the adapter has no position and is skipped, since
            // indexing tagList with -1 would throw.
            if (position == RecyclerView.NO_POSITION) return
            val tagEntities = viewModel.tagList.value!!
            val tagEntity = tagEntities[position]
            if (view is RelativeLayout) {
                view.isSelected = tagEntity.id == viewModel.tagId.value
            }

        }
    }
}
