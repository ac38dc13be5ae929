/*
 * Pipes the current scope's photo-count flow into a PhotoInfoCollector that writes to the given
 * binding.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import us.renbenix.pat360.obverio.redux.CMStore

import app.photothumb.binding.InfoStatusBinding

class StoreStatusCollector(
    private val binding: InfoStatusBinding
) {

    suspend fun collectStoreState() {
        CMStore.currentScope().photoCounts.flow
            .collect(PhotoInfoCollector(binding))
    }

}
