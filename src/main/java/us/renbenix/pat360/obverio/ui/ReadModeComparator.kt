/*
 * Orders read modes by subType, highest first, so larger subType values come earlier in a sorted
 * list.
 */
package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

class ReadModeComparator: Comparator<CMReadPhotoMode> {
    override fun compare(o1: CMReadPhotoMode, o2: CMReadPhotoMode): Int {
        return o2.subType.compareTo(o1.subType)
    }
}
