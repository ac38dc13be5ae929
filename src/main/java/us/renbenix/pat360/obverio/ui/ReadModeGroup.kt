package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

/**
 * The read-photo modes of one type, as the read-photo dialog offers them: one choice named
 * shownName, with the modes of that type (the rating type has two) as its sub-options.
 */
class ReadModeGroup(val list: MutableList<CMReadPhotoMode>, val shownName: String)
