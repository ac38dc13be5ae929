/*
 * Unwraps each album-mode result and forwards only non-null modes, so failed or empty results are
 * silently dropped.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

class NonNullCollector(
  private val collector: FlowCollector<CMAlbumMode>
): FlowCollector<CMResult<CMAlbumMode>> {
  override suspend fun emit(value: CMResult<CMAlbumMode>) {
    value.getOrNull()?.let {
      collector.emit(it)
    }
  }
}
