/*
 * Keeps a live list of an order's photos for the current edit mode. startLaunch watches the
 * store's edit mode. On each change it builds a query filtered by order id, NORMAL state and the
 * mode's photographer source, then subscribes to the database's photo flow. flatMapLatest cancels
 * the previous query's subscription, so only rows for the latest mode reach photos. photos stays
 * empty until startLaunch runs in a live scope.
 */
package us.renbenix.domaincoreui.photoscreen.repositiry

import androidx.sqlite.db.SimpleSQLiteQuery
import com.evvitra.QueryCondition
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryExtensions
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

class CMPhotoScreenRepository(
    val orderId: String
) {

    /**
     * Written only from the query flow and exposed read-only through photos.
     */
    private val photosState = MutableStateFlow(emptyList<CMPhoto>())
    val photos = photosState.asStateFlow()

    /**
     * Each call launches another collector into the same state, and collection lasts until the
     * given scope is cancelled.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun startLaunch(scope: CoroutineScope) {
        CMStore.currentScope().store()
            .editMode()
            .flow()
            .flatMapLatest { editMode ->
                val params = CMPhotoQueryParams(
                    orderId = QueryCondition<String?>(orderId),
                    stateNormal = QueryCondition("NORMAL"),
                    photographerSource = QueryCondition(editMode.toPhotoSource.dtoName),
                )
                // getSqlStr turns the params and the listed column names into an object carrying
                // sql text and bound args, which are passed to Room below.
                val sqlQuery = with(CMPhotoQueryExtensions) {
                    params.getSqlStr(
                        "camera_sn",
                        "uploadStateJpgLive",
                        "uploadStateJpgBack",
                        "upload_uid",
                        "rating",
                        "is_locked",
                        "is_blurred",
                        "is_expression_abnormal",
                        "is_exposure_abnormal",
                        "is_color_temperature_abnormal",
                    )
                }
                CMDataBase.getInstance().photoDao()
                    .getPhotoListFlow(SimpleSQLiteQuery(sqlQuery.sql, sqlQuery.args))
                    .onEach {
                        // Each emission replaces the whole list rather than merging into it.
                        photosState.value = it
                    }
            }
            .launchIn(scope)
    }
}
