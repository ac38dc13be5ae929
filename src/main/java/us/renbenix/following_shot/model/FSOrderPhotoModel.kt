/*
 * Holds one shared in-memory state for an order's photos: its tag list, the selected tag and tab,
 * a position in the current list, and photo lists per tag and tab built from the database.
 * listPhoto is the central path: on first use it loads every photo of mOrderId from FSDatabase,
 * then builds and caches filtered lists that the other methods change in place. listPhoto reads
 * mOrderId, so init or loadInstance sets it first. Deletes and tag moves update both the cached
 * lists and the database, and destroy resets the state so the next listPhoto reloads.
 */
package us.renbenix.following_shot.model

import android.os.Bundle
import androidx.annotation.Keep
import rx.Observable
import rx.schedulers.Schedulers
import us.renbenix.appframwork.mpv.FwModel
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.model.bean.FSOrderTag
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.service.FSPhotoUploadManager
import us.renbenix.pat360.basemodule.utils.BSLog

@Keep
class FSOrderPhotoModel private constructor() : FwModel() {
    var mTopScrollPosition: Int = 0
    /**
     * Index into the list for the selected tag and current tab; getPhoto clamps it into range.
     */
    private var mPosition: Int = 0
    var mOrderId: String = ""
    var mCurrentTab = Tab.Local
    var mFailedCount = 0
    var mUploadFailedToast = false
    internal var mTagList: ArrayList<TagEntity> = ArrayList()
    internal var mSelectedTag: TagEntity = getDefaultTag()
    /**
     * Full photo list for the order, loaded lazily by listPhoto; null means not yet loaded.
     */
    private var mPhotoList: ArrayList<FSPhotoBean>? = null
    /**
     * Cache of photo lists keyed "tagId-tab". Once built, an entry is a separate list that does
     * not follow mPhotoList, so every change must update each affected entry itself.
     */
    private val mPhotoSet = HashMap<String, ArrayList<FSPhotoBean>>()
    var currentEffect: String? = null

    var photoPosition: Int
        get() = mPosition
        set(position) {
            mPosition = position
        }

    var topScrollPosition: Int
        get() = mTopScrollPosition
        set(position) {
            mTopScrollPosition = position
        }

    var photoUploadFailedCount: Int
        get() = mFailedCount
        set(failedCount) {
            mFailedCount = failedCount
        }

    public override fun create() {

    }

    /**
     * Lists are cleared in place before references are dropped, so any caller still holding a
     * returned list sees it empty. Setting mPhotoList to null makes the next listPhoto reload from
     * the database.
     */
    public override fun destroy() {
        BSLog.i(" photo model is destroy")
        mTagList.clear()
        mPhotoList?.clear()
        photoPosition = 0
        for (photo in mPhotoSet) {
            photo.value.clear()
        }
        mPhotoSet.clear()
        mCurrentTab = Tab.Local
        mSelectedTag = getDefaultTag()
        mPhotoList = null
        mTopScrollPosition = 0
    }

    /**
     * Observable.just evaluates listPhoto at call time, not at subscription.
     */
    fun loadPhotoRx(tag: String): Observable<ArrayList<FSPhotoBean>> {
        return Observable.just(listPhoto(tag, mCurrentTab))
    }

    fun listCurrentPhoto(): ArrayList<FSPhotoBean> {
        return listPhoto(mSelectedTag.id, mCurrentTab)
    }

    /**
     * The map defers listPhoto until subscription, so it reads the tag and tab current at that
     * moment.
     */
    fun listCurrentPhotoRx(): Observable<ArrayList<FSPhotoBean>> {
        return Observable.just("")
                .map {
                    listPhoto(mSelectedTag.id, mCurrentTab)
                }
    }

    fun updatePhotoCache4WaitingCloud(photo: FSPhotoBean) {
        listPhoto(photo.tagId, Tab.WaitingCloud).add(photo)
    }

    /**
     * Example: tag "a" with Tab.Cloud uses key "a-Cloud" and keeps the photos whose tagId is "a"
     * and that report isUploadComplete. The returned list is the cached one, so callers' add and
     * remove calls change the cache directly.
     */
    fun listPhoto(tagId: String, tab: Tab): ArrayList<FSPhotoBean> {
        val key = tagId + "-" + tab
        if (mPhotoList == null) {
            mPhotoList = ArrayList()
            BSLog.`is`("mPhotoList size is empty, initialing.. ")
            mPhotoList!!.addAll(FSDatabase.sInstance.listPhotoByOrderId(mOrderId))
            // The full list is also stored under the key "-" + Tab.Local, which shares the same
            // object as mPhotoList.
            mPhotoSet["-" + Tab.Local] = mPhotoList!!
        }

        var list = mPhotoSet[key]

        if (list == null) {
            list = ArrayList()
            val tmpList = if (tagId == TAG_ALL) {
                mPhotoList!!
            } else {
                mPhotoList!!.filter { it.tagId == tagId }
            }
            when (tab) {
                Tab.Cloud -> list.addAll(tmpList.filter { it.isUploadComplete() })
                Tab.Local -> list.addAll(tmpList)
                Tab.WaitingCloud -> list.addAll(tmpList.filter { it.prepareUpload() })
            }
            mPhotoSet[key] = list
        }

        // On every call, the progress of the upload manager's current task is copied onto the
        // matching photos in the returned list.
        val currentTaskBean = FSPhotoUploadManager.sInstance.currentTaskBean
        currentTaskBean ?: return list
        list.filter { it.objectId == currentTaskBean.objectId }
                .forEach {
                    it.progress = currentTaskBean.progress
                }
        return list
    }

    fun insert(bean: FSPhotoBean) {
        val list = listPhoto(bean.tagId, Tab.Local)
        if (!list.contains(bean))
            list.add(bean)
        // Because cached lists are independent, a photo with a specific tag must also be added to
        // the all-photos Local list.
        if (TAG_ALL != bean.tagId) {
            listPhoto(TAG_ALL, Tab.Local).add(bean)
        }
        updateTag()
    }

    fun deletePhoto(photo: FSPhotoBean, tag: String): Observable<List<FSPhotoBean>> {
        return deletePhotos(arrayListOf(photo), tag)
    }

    /**
     * The first step removes the photos from every tag and tab list and recomputes the totals on
     * the subscribing thread. After observeOn, the database rows and photo files are deleted on
     * the io scheduler. None of this runs until the observable is subscribed.
     */
    fun deletePhotos(selectedPhotoList: List<FSPhotoBean>, tag: String): Observable<List<FSPhotoBean>> {
        return Observable.just(selectedPhotoList)
                .doOnNext { list ->
                    for (state in Tab.values()) {
                        mTagList.map { it.id }
                                .forEach {
                                    listPhoto(it, state).removeAll(list)
                                }
                    }
                    updateTag()
                }
                .observeOn(Schedulers.io())
                .doOnNext { list ->
                    FSDatabase.sInstance.deletePhotos(list)
                    list.forEach {
                        FSUtils.deletePhoto(it)
                    }
                }
    }

    fun isEmpty(): Boolean {
        return mPhotoList?.isEmpty() ?: true
    }

    /**
     * The default tag is placed at index 0 and becomes the selected tag. The tag list is written
     * back only if the database already has an order-tag record for this order.
     */
    fun init(orderId: String, list: ArrayList<TagEntity>) {
        mTagList.clear()
        mTagList.addAll(list)
        mOrderId = orderId
        mCurrentTab = Tab.Local
        instance.mTagList.add(0, getDefaultTag())
        updateTagListByOrderId(orderId, instance.mTagList)
        mSelectedTag = mTagList[0]
    }

    private fun getDefaultTag(): TagEntity {
        val tag = TagEntity()
        tag.id = TAG_ALL
        tag.name = "全部"
        return tag
    }

    private fun updateTagListByOrderId(orderId: String, tagList: ArrayList<TagEntity>) {
        val orderTag = FSOrderTag()
        orderTag.orderId = orderId
        orderTag.tagArray = tagList
        val dbResult = FSDatabase.sInstance.queryOrderTagByOrderId(orderId)
        if (!dbResult.isEmpty()) {
            FSDatabase.sInstance.update(orderTag)
        }
    }

    fun canMoveTag(): Boolean {
        return mTagList.size <= 1
    }

    /**
     * Each tag's total is the size of its list in the current tab, which may build that list
     * first.
     */
    fun updateTag() {
        for (tag in mTagList) {
            tag.total = listPhoto(tag.id, mCurrentTab).size
        }
    }

    fun indexOfTag(tag: TagEntity): Int {
        return mTagList.indexOf(tag)
    }

    /**
     * The photo is removed from its old list before tagId is reassigned, because the lookup needs
     * the old id. Sources with the all, like or cloud tags keep the photo.
     */
    fun move2tag(photos: List<FSPhotoBean>, tagId: String) {
        for (photo in photos) {
            listPhoto(tagId, mCurrentTab).add(photo)
            //从原来的本地标签列表中移除
            if (photo.tagId != TAG_ALL && photo.tagId != TAG_LIKE && photo.tagId != TAG_CLOUD) {
                listPhoto(photo.tagId, mCurrentTab).remove(photo)
            }
            photo.isSelected = false
            photo.tagId = tagId
            FSDatabase.sInstance.updateTagID(photo)
        }
    }

    /**
     * Example: with 4 photos, a position of -1 or 7 both become 3.
     */
    fun getPhoto(): FSPhotoBean {
        val list = listCurrentPhoto()
        if (mPosition < 0) {
            mPosition = list.size - 1
        }
        if (mPosition >= list.size) {
            mPosition = list.size - 1
        }
        return list[mPosition]
    }

    fun copyCurrentFilter() {
        this.currentEffect = listCurrentPhoto()[mPosition].effectKey
    }

    fun setCurrentFilterKey(key: String) {
        this.currentEffect = key
    }

    fun getSelectedTag(): TagEntity {
        if (mSelectedTag == null) {
            mSelectedTag = getDefaultTag()
        }
        return mSelectedTag
    }

    fun setSelecetdTag(tag: TagEntity) {
        mSelectedTag = tag
    }

    /**
     * Returns true only on the first call that sees exactly 5 failures. The flag makes later calls
     * return false, and destroy does not reset it.
     */
    fun photoUploadFailedToast(): Boolean {
        if (!mUploadFailedToast && mFailedCount == 5) {
            mUploadFailedToast = true
            return true
        } else {
            return false
        }
    }

    fun getCurrentOrderTagList(): ArrayList<TagEntity> {
        return mTagList
    }

    /**
     * The photo lists are not stored here. After a restore they come from the cache or from the
     * database through listPhoto.
     */
    fun saveInstance(outState: Bundle) {
        outState.putString("orderId", mOrderId)
        outState.putInt("position", mPosition)
        outState.putString("tag", mSelectedTag.id)
        outState.putSerializable("tab", mCurrentTab)
        outState.putParcelableArrayList("tagList", mTagList)
    }

    /**
     * Expects a bundle written by saveInstance: a missing order id or tag list throws. The
     * selected tag is matched by id and falls back to the default tag when none matches.
     */
    fun loadInstance(outState: Bundle) {
        mOrderId = outState.getString("orderId")!!
        mPosition = outState.getInt("position")
        mCurrentTab = outState.getSerializable("tab") as Tab
        mTagList = outState.getParcelableArrayList<TagEntity>("tagList")!!
        val key = outState.getString("tag")
        val list = mTagList.filter { it.id == key }
        if (list.isEmpty()) {
            mSelectedTag = getDefaultTag()
        } else {
            mSelectedTag = list[0]
        }
    }

    enum class Tab {
        Local
        ,
        Cloud
        ,
        WaitingCloud
    }

    companion object {
        const val TAG_ALL = ""
        const val TAG_LIKE = "like"
        const val TAG_CLOUD = "cloud"
        const val DEBUG_LOST_PHOTO = false
        /**
         * The constructor is private, so this is the only instance and all callers share its
         * state.
         */
        val instance = FSOrderPhotoModel()
    }
}
