/*
 * Holds the home tab selection as a CMState created without a default factory.
 */
package us.renbenix.pat360.obverio.redux.boscope

import app.model.HomeTab
import us.renbenix.pat360.obverio.redux.state.CMState

class CMPhotoStateHolder {
    val homeTab: CMState<HomeTab> = CMState()
}
