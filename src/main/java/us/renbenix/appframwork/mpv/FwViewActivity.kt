package us.renbenix.appframwork.mpv

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the follow-shoot screens (the activity side of FwView): it knows whether it is paused or stopped.
 */
abstract class FwViewActivity : AppCompatActivity(), FwView {
    private var paused = false
    private var stopped = false

    override fun onResume() {
        super.onResume()
        paused = false
        stopped = false
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onStop() {
        stopped = true
        super.onStop()
    }

    fun isPaused(): Boolean = paused

    fun isStop(): Boolean = stopped
}
