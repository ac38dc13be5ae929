/*
 * Collects the remote source's primary switch into a SwitchCollector, which redraws the fragment's
 * photo grid on each value.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore

suspend fun CMPhotoThumbFragment.SwitchObserver(binding: PhotoThumbCoreBinding) {
    CMStore.remoteSource.primarySwitch()
        .collectBo(SwitchCollector(binding))
}
