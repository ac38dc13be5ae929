package screen

import android.app.Activity
import android.view.WindowManager

object ScreenUtils {

    /** The screen stays on while the activity is shown (photos keep arriving from the camera). */
    fun setup(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
