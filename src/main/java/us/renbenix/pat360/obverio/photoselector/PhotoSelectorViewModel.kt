/*
 * Backs the photo selector with UI state holders and an order tag scope. The scope is built from
 * the current store scope's order id and tag list store and runs in viewModelScope. loadPhotos
 * turns date groups into photo ids through a store action, then loads the matching rows through
 * the photo DAO.
 */
package us.renbenix.pat360.obverio.photoselector

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import photocount.PhotoDateItem

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.libRunSqlSafelySuspend
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.select.CMActionSelectAllPhotoIds
import us.renbenix.pat360.obverio.redux.boscope.OrderTagScope
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState

class PhotoSelectorViewModel(application: Application) : AndroidViewModel(application) {
    val enabledState = CMState<Boolean>()
    /**
     * Unlike the other holders, this one is never null and starts at 0.
     */
    val countState = CMNotNullState<Int> { 0 }
    val pagingState = CMState<Flow<PagingData<CMPhoto>>>()
    /**
     * viewModelScope is cancelled when this view model is cleared, so the scope's coroutine work
     * ends then as well.
     */
    val store =
        OrderTagScope(
            CMStore.currentScope().orderId,
            viewModelScope,
            CMStore.currentScope().photoStore.tagListStore,
            null,
        )

    val listState = run {
        CMState<Flow<List<PhotoDateItem>>>()
    }

    /**
     * The photos of the current order in the given date groups (all when none are given), in
     * shooting order: what "select all" checks.
     */
    suspend fun loadPhotos(dateIds: List<Long>?): List<CMPhoto> {
        // If the action yields no value, the method returns an empty list instead of failing.
        val ids = CMActionSelectAllPhotoIds(dateIds).execute(CMStore).getOrNull() ?: return emptyList()
        return libRunSqlSafelySuspend(ids) { CMDataBase.getInstance().photoDao().queryPhotoByIds(it) }
    }

    suspend fun loadAllPhotos(): List<CMPhoto> = loadPhotos(null)

    init {
        if (FwApp.isAppInitialized()) {
            // This seeds the scope's working tag with the store's current one. When the app is not
            // initialized, the tag keeps its default.
            store.workingTagId.update(CMStore.currentScope().photoStore.workingTagId.bo)
        }
    }
}
