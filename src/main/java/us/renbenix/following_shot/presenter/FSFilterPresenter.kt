/*
 * Presenter for the filter-picking screen. On create it loads the order's filter history, builds
 * thumbnails for the first filter page and registers on the UI bus. makeThumb downsizes the photo
 * into the model and applies each filter of one page on a new thread, then posts finish events
 * carrying that page's key. A FilterSelectedEvent applies the chosen filter to the shared photo
 * bean on an io thread, saves the bean and returns it as the activity result. destroy unregisters,
 * recycles the thumbnail bitmaps held in filterMap and cancels pending thumbnail work.
 */
package us.renbenix.following_shot.presenter

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.content.Intent

import com.squareup.otto.Subscribe

import java.io.File

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.R
import us.renbenix.following_shot.event.FilterSelectedEvent
import us.renbenix.following_shot.event.PhotoFilterIconFinishEvent
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSFilterModel
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.FSUserPreferenceModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.following_shot.ui.FSFilterActivity
import us.renbenix.following_shot.ui.FSViewActivity
import us.renbenix.pat360.basemodule.otto.BusUi
import us.renbenix.patsdk.Keys

class FSFilterPresenter : FwPresenter<FSFilterActivity, FSFilterModel>() {

    /**
     * Photo being edited, taken from the shared order model in create; the selection handler
     * changes it in place.
     */
    private lateinit var mPhotoEntity: FSPhotoBean

    /**
     * Only the latest makeThumb subscription is kept, so destroy can cancel just that one.
     */
    private var mSub: Subscription? = null

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        mPhotoEntity = FSOrderPhotoModel.instance.getPhoto()

        FilterResLoader.getInstance().loadHistoryFilterByOrderId(mPhotoEntity!!.orderId)
        // Page 0 thumbnails are built at once; other pages are built by calling makeThumb with
        // their index.
        makeThumb(0)
        // Registered last, so a FilterSelectedEvent only arrives after the photo bean is set.
        BusUi.getInstance().register(this)
    }

    /**
     * 制作缩略图
     */
    fun makeThumb(pageIndex: Int) {
        // Holds at most one entry: the filter list for this page's key.
        val resultMap = HashMap<String, List<FilterResLoader.FilterInfo>>()

        // An index outside 0 to 4 keeps "NONE", so nothing is built unless filterMap holds that
        // key.
        var key = "NONE"
        when (pageIndex) {
            0 -> key = Keys.c360_O2O_NORMAL
            1 -> key = Keys.c360_O2O_MOVIE
            2 -> key = Keys.c360_O2O_SELFIE
            3 -> key = Keys.c360_O2O_MONOCHROME
            4 -> key = Keys.c360_O2O_OTHER
        }

        if (FilterResLoader.getInstance().filterMap.containsKey(key)) {
            resultMap.put(key, FilterResLoader.getInstance().filterMap.getValue(key))
        }
        // With no group for this page there is nothing to render, and no finish event is posted.
        if (resultMap.values.isEmpty()) {
            return
        }

        // Thumbnails come from the dstPath file; if it is gone, the user is told and no work
        // starts.
        if (!File(mPhotoEntity.dstPath).exists()) {
            mView.showToast(R.string.tips_file_not_found)
            return
        }

        val finalKey = key

        mSub = Observable.just(resultMap)
                .doOnSubscribe(Action0 {
                    mModel!!.checkDir()
                    val dstPath = mPhotoEntity.dstPath
                    val maxImageSize = mView.resources.getDimensionPixelSize(R.dimen.filter_item_height)
                    mModel!!.initOrgThumb(dstPath, maxImageSize)
                })
                .flatMap<FilterResLoader.FilterInfo> { Observable.from(it.values.flatten()) }
                .doOnNext(Action1<FilterResLoader.FilterInfo> { info ->
                    val thumb = FSPhotoFilterManager.instance.makeThumb(
                            mModel!!.originBitmap!!, info.json, mPhotoEntity.adjustParams);
                    // A null thumb leaves that filter without an icon and its finish flag
                    // unchanged.
                    if (thumb != null) {
                        info.iconMakeFinish = true;
                        info.iconBtm = thumb;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe { BusUi.getInstance().post(PhotoFilterIconFinishEvent(finalKey)) }
    }

    /**
     * Otto delivers this only between register in create and unregister in destroy.
     */
    @Subscribe
    fun onEvent(event: FilterSelectedEvent) {
        // The dummy item only starts the chain; the work runs on the io scheduler.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map { o ->
                    FSUserPreferenceModel.instance.setSelectedFilter(event.filterInfo, FSOrderPhotoModel.instance.mOrderId)
                    FilterResLoader.getInstance().saveHistoryFilterInfoList(FSOrderPhotoModel.instance.mOrderId, event.filterInfo)
                    // The old key is kept so the bean can be restored if changePreviewFilter
                    // fails.
                    var effectKey = mPhotoEntity.effectKey
                    mPhotoEntity.effectKey = event.filterInfo.json
                    val filterSuccess = FSPhotoFilterManager.instance.changePreviewFilter(mPhotoEntity)
                    if (filterSuccess) {
                        // A new rendering resets the upload state, evicts the cached image and
                        // writes the bean to the database.
                        mPhotoEntity.uploadState = UploadState.nope
                        ImagePool.clearCacheByPath(mPhotoEntity)
                        FSDatabase.sInstance.update(mPhotoEntity)
                    } else {
                        mPhotoEntity.effectKey = effectKey
                    }
                    filterSuccess
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { filterSuccess ->
                    mView.dismissLoadingDialog()
                    if (filterSuccess) {
                        val intent = Intent()
                        // The caller receives the changed bean as the Parcelable extra "photo".
                        intent.putExtra("photo", mPhotoEntity as Parcelable)
                        mView.setResult(Activity.RESULT_OK, intent)
                        mView.finish()
                    } else {
                        mView.showToast(mView.resources.getString(R.string.no_network))
                    }
                }
        mView.showLoadingDialog()
    }


    override fun destroy() {
        // Unregistering first stops new selections from arriving while resources are released.
        BusUi.getInstance().unregister(this)
        //回收资源
        cleanThumbBitmapCache()
        // Cancels thumbnail work that may still be running.
        if (mSub != null) {
            if (!mSub!!.isUnsubscribed) {
                mSub!!.unsubscribe()
            }
        }
        mView.dismissLoadingDialog()
    }

    override fun createModel(): FSFilterModel {
        return FSFilterModel()
    }

    /**
     * Walks every group in the shared filterMap, clearing iconMakeFinish and recycling and
     * dropping each bitmap, then clears the filter cache. Because filterMap outlives this
     * presenter, icons must be built again by makeThumb on the next visit.
     */
    private fun cleanThumbBitmapCache() {
        val infoList = FilterResLoader.getInstance().filterMap
        val allFilters = ArrayList<FilterResLoader.FilterInfo>()
        for (filterGroup in infoList.values) {
            allFilters.addAll(filterGroup)
        }
        for (filterInfo in allFilters) {
            filterInfo.iconMakeFinish = false
            if (filterInfo.iconBtm != null) {
                filterInfo.iconBtm!!.recycle()
                filterInfo.iconBtm = null
            }
        }
        FSUtils.cleanFilterCache()
    }

    abstract class IView : FSViewActivity()
}
