/*
 * Pairs a list of read-photo modes with the name shown for it.
 */
package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

data class MyReadMode2(
  val list: List<CMReadPhotoMode>,
  val shownName: String
)
