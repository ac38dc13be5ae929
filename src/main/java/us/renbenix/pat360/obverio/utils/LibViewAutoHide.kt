/*
 * Holds the settings for the gallery's auto-hide: a show action, a hide action, a lifecycle scope,
 * a delay, and a slot for one pending job.
 */
package us.renbenix.pat360.obverio.utils

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReference

/**
 * 图库的自动收起
 */
class LibViewAutoHide private constructor() {

    private var showAction:(() -> Unit)?=null

    private var hideAction:(() -> Unit)?=null

    private var lifecycleScope:LifecycleCoroutineScope?=null

    private var delayMillis = 5 * 1000L

    private val pendingJob = AtomicReference<Job?>(null)

    companion object {
        fun build(
            lifecycleScope:LifecycleCoroutineScope,
            delayMillis:Long,
            showImp:()->Unit,
            hideImp:()->Unit
        ):LibViewAutoHide{
            val libViewAutoHide=LibViewAutoHide()
            libViewAutoHide.showAction=showImp
            libViewAutoHide.hideAction=hideImp
            libViewAutoHide.lifecycleScope=lifecycleScope
            // A negative delay is clamped to 0. Since build is the only way to make an instance,
            // it always replaces the 5000 ms field default.
            libViewAutoHide.delayMillis=Math.max(0L,delayMillis)
            return libViewAutoHide
        }
    }

}
