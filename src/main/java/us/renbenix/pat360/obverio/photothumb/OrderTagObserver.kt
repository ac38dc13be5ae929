/*
 * Collects the current scope's photo-scope flow and sends every value to a
 * ScrollToCurrentPhotoObserver built on the binding.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore

class OrderTagObserver(private val binding: PhotoThumbCoreBinding) {
    suspend fun observe() {
        CMStore.currentScope().photoScope().flow().collect(ScrollToCurrentPhotoObserver(binding))
    }
}
