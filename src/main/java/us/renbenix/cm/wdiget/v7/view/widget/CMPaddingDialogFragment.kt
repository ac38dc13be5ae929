package us.renbenix.cm.wdiget.v7.view.widget

import android.view.ViewGroup

/**
 * A centred dialog as wide as the screen less a margin on either side.
 */
open class CMPaddingDialogFragment : CMDialogFragment() {
    override val windowWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override val horizontalPaddingDp: Int = 36
}
