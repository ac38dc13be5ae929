/*
 * Collects the remote source's secondary switch, which redraws the photo grid through
 * SwitchCollectorSecondary on each value.
 */
package us.renbenix.pat360.obverio.photothumb

import app.photothumb.binding.PhotoThumbCoreBinding
import us.renbenix.pat360.obverio.redux.CMStore

suspend fun CMPhotoThumbFragment.SwitchObserverSecondary(binding: PhotoThumbCoreBinding) {
    CMStore.remoteSource.secondarySwitch()
        .collectBo(SwitchCollectorSecondary(binding))
}
