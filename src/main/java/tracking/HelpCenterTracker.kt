package tracking

import app.tracking.element.ElementTracker
import us.renbenix.libtracking.base.LibBaseElement

object HelpCenterTracker {

    /**
     * The help centre's connection tutorial was opened: reported as a click on the user guide.
     */
    fun onTutorialClick() {
        ElementTracker.reportElementClick(LibBaseElement.BUTTON_USER_GUIDE)
    }
}
