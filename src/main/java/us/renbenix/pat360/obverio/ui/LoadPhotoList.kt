/*
 * Builds a query limited to selected columns of one photo and forwards the DAO's results to the
 * caller's collector.
 */
package us.renbenix.pat360.obverio.ui

import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions

// flatMapLatest transform: queries the photo's status columns and emits everything the DAO flow yields.
suspend fun FlowCollector<List<CMPhoto>>.loadPhotoList(
    result: Any
) {
    // Throws ClassCastException when the argument is not a CMPhoto.
    val cmPhoto = result as CMPhoto
    val sql = CMPhotoQueryExtensions.query(
        "photoId",
        "is_detected",
        "is_blurred",
        "is_color_temperature_abnormal",
        "is_exposure_abnormal",
        "face_ratio_new",
        "is_locked",
        "rating"
    )
        .andPhotoId(cmPhoto.photoId.toString())
        .build()
    // Query args are bound separately from the SQL text.
    val cMPhotoListFlow =
        CMDataBase.getInstance().photoDao().getPhotoListFlow(SimpleSQLiteQuery(sql.sql, sql.args))
    // Suspends until the DAO flow ends or collection is cancelled.
    emitAll(cMPhotoListFlow)
}
