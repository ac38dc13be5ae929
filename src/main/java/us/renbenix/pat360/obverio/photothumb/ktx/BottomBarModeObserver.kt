/*
 * Drives the bottom select bar's visibility from the workspace album-mode flow, skipping results
 * that carry no mode.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import app.photothumb.binding.PhotoThumbSelectBottomBinding
import us.renbenix.pat360.obverio.redux.boscope.CMWorkSpaceScope

class BottomBarModeObserver(
  private val scope: CMWorkSpaceScope,
  private val bottomBinding: PhotoThumbSelectBottomBinding
) {
  suspend fun observe() {
    NonNullFlow(scope.albumMode.flow).collect(SelectBarVisibilityCollector(bottomBinding))

  }
}
