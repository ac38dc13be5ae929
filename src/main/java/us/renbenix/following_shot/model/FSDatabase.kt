/*
 * Wraps one LiteOrm database, stored under Config.DB_PATH as fs_main, that holds photo, order,
 * order-tag and history-filter records. One FSDatabase object, sInstance, exposes the insert,
 * query, delete and update calls, and each is marked @Synchronized so that calls through that
 * object run one at a time. Photo queries pass every loaded bean through FSUtils.autoBuildPath
 * before returning it. Many update methods write one column for a row or a list of rows instead of
 * the whole record. The raw LiteOrm handle from get() can also be used outside these synchronized
 * methods.
 */
package us.renbenix.following_shot.model

import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.assit.WhereBuilder
import com.litesuits.orm.db.model.ColumnsValue
import com.litesuits.orm.db.model.ConflictAlgorithm

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.model.bean.FSHistoryFilter
import us.renbenix.following_shot.model.bean.FSOrderBean
import us.renbenix.following_shot.model.bean.FSOrderTag
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.pat360.basemodule.app.Config

class FSDatabase private constructor() {

    companion object {
        val sInstance = FSDatabase()
        /**
         * Built from FwApp.sApp when the companion object is first initialised, so that context is
         * read at that moment.
         */
        private val DB: LiteOrm = LiteOrm.newSingleInstance(FwApp.sApp, Config.DB_PATH + "/fs_main")

        /**
         * Returns the same LiteOrm instance the methods below use; calls made on it directly do
         * not take the FSDatabase lock.
         */
        fun get(): LiteOrm {
            return DB
        }
    }

    @Synchronized
    fun insert(photo: FSPhotoBean) {
        DB.insert(photo)
    }

    @Synchronized
    fun insert(orderFilter: FSHistoryFilter) {
        DB.insert(orderFilter)
    }

    @Synchronized
    fun insert(fsOrderTag: FSOrderTag) {
        DB.insert(fsOrderTag)
    }

    @Synchronized
    fun queryOrderTagByOrderId(orderId: String): ArrayList<FSOrderTag> {
        val list = DB.query(QueryBuilder(FSOrderTag::class.java)
                .whereEquals(FSOrderTag.CREATOR.ORDER_ID, orderId))
        return list
    }


    @Synchronized
    fun queryOrderById(orderId: String): ArrayList<FSOrderBean> {
        val list = DB.query(QueryBuilder(FSOrderBean::class.java)
                .whereEquals("orderId", orderId))
        return list
    }


    @Synchronized
    fun deletePhoto(photo: FSPhotoBean) {
        DB.delete(photo)
    }

    @Synchronized
    fun delete(orderId: String, title: String) {
        // Removes only history filters whose order id and title both match; if no row matches,
        // nothing is deleted.
        DB.delete(WhereBuilder(FSHistoryFilter::class.java)
                .andEquals(FSHistoryFilter.CREATOR.ORDER_ID, orderId)
                .andEquals(FSHistoryFilter.CREATOR.TITLE, title)
        )
    }

    @Synchronized
    fun deletePhotos(photos: List<FSPhotoBean>) {
        DB.delete(photos)
    }

    @Synchronized
    fun deletePhotoByOrderId(orderId: String) {
        // Deletes every photo row of this order through a raw SQL condition, without loading the
        // beans first.
        val builder = WhereBuilder(FSPhotoBean::class.java).where("orderId=?", orderId)
        DB.delete(builder)
    }


    @Synchronized
    fun listPhotoByOrderId(orderId: String): ArrayList<FSPhotoBean> {
        val list = DB.query(QueryBuilder(FSPhotoBean::class.java)
                .whereEquals(FSPhotoBean.CREATOR.getORDER_ID(), orderId))
        // Each loaded bean goes through FSUtils.autoBuildPath before the list is returned, as in
        // the two waiting-state queries below.
        for (bean: FSPhotoBean in list) {
            FSUtils.autoBuildPath(bean)
        }
        return list
    }

    @Synchronized
    fun listFilterByOrderId(orderId: String): ArrayList<FSHistoryFilter> {
        val list = DB.query(QueryBuilder(FSHistoryFilter::class.java)
                .whereEquals(FSHistoryFilter.CREATOR.ORDER_ID, orderId)
        )
        return list
    }


    @Synchronized
    fun listPhotoInWaitingUpload(): ArrayList<FSPhotoBean> {
        // Selects photos whose upload column equals UploadState.waiting.
        val list = DB.query(QueryBuilder(FSPhotoBean::class.java)
                .whereEquals(FSPhotoBean.CREATOR.getUPLOAD(), UploadState.waiting))
        for (bean: FSPhotoBean in list) {
            FSUtils.autoBuildPath(bean)
        }
        return list
    }

    @Synchronized
    fun listPhotoInWaitingFilter(): ArrayList<FSPhotoBean> {
        // Selects photos whose process-state column equals ProcessState.waiting.
        val list = DB.query(QueryBuilder(FSPhotoBean::class.java)
                .whereEquals(FSPhotoBean.CREATOR.getPROCESS_STATE(), ProcessState.waiting))
        for (bean: FSPhotoBean in list) {

            FSUtils.autoBuildPath(bean)
        }
        return list
    }

    @Synchronized
    fun update(orderTag: FSOrderTag) {
        // Writes only the tag-array column of the row matching this tag; ConflictAlgorithm.Fail
        // makes a constraint conflict fail the update.
        DB.update(orderTag, ColumnsValue(arrayOf(FSOrderTag.CREATOR.TAG_ARRAY), arrayOf(orderTag.tagArray)), ConflictAlgorithm.Fail)
    }


    @Synchronized
    fun update(photo: FSPhotoBean) {
        DB.update(photo)
    }

    @Synchronized
    fun updateOrderRecord(fsAlbumRecord: FSOrderBean) {
        DB.update(fsAlbumRecord)
    }

    @Synchronized
    fun update(photos: List<FSPhotoBean>) {
        DB.update(photos)
    }

    @Synchronized
    fun updateUploadState(photo: FSPhotoBean) {
        // Stores uploadState as its toString text in the upload column and leaves the other
        // columns untouched; the raw-upload and process-state methods below follow the same
        // pattern.
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getUPLOAD()), arrayOf(photo.uploadState.toString())), ConflictAlgorithm.Fail)
    }

    @Synchronized
    fun updateUploadStateRaw(photo: FSPhotoBean) {
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getUPLOAD_RAW()), arrayOf(photo.uploadStateRaw.toString())), ConflictAlgorithm.Fail)
    }

    @Synchronized
    fun updateProgressState(photo: FSPhotoBean) {
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getPROCESS_STATE()), arrayOf(photo.getProcessState().toString())), ConflictAlgorithm.Fail)
    }

    @Synchronized
    fun updateFilter(photo: FSPhotoBean) {
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getEFFECT_KEY()), arrayOf(photo.effectKey)), ConflictAlgorithm.Fail)
    }

    @Synchronized
    fun updateFilter(photo: List<FSPhotoBean>, filterJson: String) {
        // Writes the same filterJson into the effect-key column of every photo in the list.
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getEFFECT_KEY()), arrayOf(filterJson)), ConflictAlgorithm.Fail)
    }

    @Synchronized
    fun updateTagID(photo: FSPhotoBean) {
        DB.update(photo, ColumnsValue(arrayOf(FSPhotoBean.CREATOR.getTAG_ID()), arrayOf(photo.tagId)), ConflictAlgorithm.Fail)
    }

    /**
     * 更新 order list, 已存在的订单保留原有的 automaticUpload 设置
     */
    @Synchronized
    fun updateOrder(orderList: List<FSOrderBean>) {
        // The stored orders are read first so their automaticUpload flags can be carried over
        // before the table is cleared.
        val list = listOrder()
        for (bean: FSOrderBean in orderList) {
            // For example, if A(auto=true) and B are stored and the incoming list is A(auto=false)
            // and C, then A gets true and C keeps its own flag, and B is gone after the replace
            // below. Only the first stored match is used.
            val collection = list.filterTo(ArrayList<FSOrderBean>()) { it.orderId == bean.orderId }
            if (!collection.isEmpty()) {
                bean.automaticUpload = collection[0].automaticUpload
            }
        }
        // Clearing the whole table before inserting means the incoming list fully replaces the
        // stored orders, so the inherited flags must be copied before this point.
        DB.deleteAll(FSOrderBean::class.java)
        DB.insert(orderList)
    }

    @Synchronized
    fun updateOrder(order: FSOrderBean) {
        DB.update(order)
    }

    @Synchronized
    fun listOrder(): ArrayList<FSOrderBean> {
        // Falls back to an empty list when LiteOrm returns null.
        return DB.query(FSOrderBean::class.java) ?: java.util.ArrayList(0)
    }

}
