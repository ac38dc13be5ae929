package app.milevo.steps

import androidx.sqlite.db.SimpleSQLiteQuery
import com.evvitra.QueryCondition
import process.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector
import app.photo2.PhotoProcessor
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.LibRemoteCanInsert

/**
 * 保存远程照片记录：先写入用户信息，再按订单、来源和远程照片ID查询，
 * 保证数据库中只有一条这张照片的记录
 */
class PhotoRecordSaver : PhotoProcessor<LibRemoteCanInsert>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(importablePhoto: LibRemoteCanInsert) {
        // User info is written before the photo lookup, whether the photo turns out new or
        // existing.
        CMDataBase.getInstance().userInfoDao().insert(listOf(importablePhoto.toCMUserInfoBean()))
        val photos = CMDataBase.getInstance().photoDao()

        val sqlStr = with(CMPhotoQueryExtensions) {
            // The remote ID is matched as a string, together with order and source.
            CMPhotoQueryParams(
                orderId = QueryCondition(importablePhoto.orderId),
                photoSource = QueryCondition(importablePhoto.source),
                remoteId = QueryCondition(importablePhoto.remotePhotoId.toString())
            ).getSqlStr("photoId")
        }
        val count = photos.getPhotoList(
            SimpleSQLiteQuery(sqlStr.sql, sqlStr.args)
        ).firstOrNull()
        // With no match a new row is inserted.
        if (count == null) {
            CMDataBase.getInstance().photoDao().insertSuspend(importablePhoto.toCMPhoto())
        } else {
            // With a match, the new data reuses the first matching photoId. The update then
            // overwrites that row instead of adding a second one.
            importablePhoto.toCMPhoto().let {
                it.photoId = count.photoId
                CMDataBase.getInstance().photoDao().updateSuspend(it)
            }
        }
    }
}
