/*
 * Presents a flow of album-mode results as a plain mode flow; each collection subscribes to the
 * source through NonNullCollector.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

class NonNullFlow(
  private val flow: Flow<CMResult<CMAlbumMode>>
): Flow<CMAlbumMode> {
  override suspend fun collect(collector: FlowCollector<CMAlbumMode>) {
    flow.collect(NonNullCollector(collector))
  }
}
