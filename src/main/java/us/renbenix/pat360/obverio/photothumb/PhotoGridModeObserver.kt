/*
 * Collects the current scope's album mode into a PhotoGridModeCollector for this adapter.
 */
package us.renbenix.pat360.obverio.photothumb

import us.renbenix.pat360.obverio.redux.CMStore

suspend fun CMPhotoPagingAdapter.PhotoGridModeObserver() {
    CMStore.currentScope()
        .albumMode.collectBo(PhotoGridModeCollector(this))
}
