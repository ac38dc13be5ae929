package us.renbenix.cm.wdiget.v7.view.widget

import android.view.Gravity
import android.view.ViewGroup

/**
 * A dialog that spans the screen's width and stands at its bottom edge.
 */
open class CMBottomDialogFragment : CMDialogFragment() {
    override val windowWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override val windowGravity: Int = Gravity.BOTTOM
}
