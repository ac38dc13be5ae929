/*
 * Holds a pending photo that consumePhoto hands out once, plus an optional range that can be
 * flipped.
 */
package us.renbenix.pat360.obverio.redux.boscope

import app.util.OneShotHolder
import us.renbenix.pat360.basemodule.bean.CMPhoto

class PhotoSelectionHolder {

    val photoFlow = OneShotHolder<CMPhoto>()

    private var photo: CMPhoto? = null

    var selectedRange: Pair<Long, Long>? = null

    fun setPhoto(photo: CMPhoto) {
        this.photo = photo
    }

    fun consumePhoto(): CMPhoto? {
        // apply returns the old value after clearing the field, so a second call returns null.
        return this.photo.apply {
            photo = null
        }
    }

    fun swapSelectedRange() {
        selectedRange = selectedRange?.run { second to first }
    }
}
