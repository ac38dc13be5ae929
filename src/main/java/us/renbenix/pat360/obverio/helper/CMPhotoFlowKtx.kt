package us.renbenix.pat360.obverio.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMResult

private const val TAG = "CMPhotoFlowKtx"

/**
 * Lets an emission through only when its photo id differs from the previous one; consecutive
 * failed results both give null ids and count as unchanged.
 */
fun MutableStateFlow<CMResult<CMPhoto>>.cmDistinctUntilPhotoIdChanged(): Flow<CMResult<CMPhoto>> {
    return distinctUntilChanged { old, new ->
        old.getOrNull()?.photoId == new.getOrNull()?.photoId
    }
}
