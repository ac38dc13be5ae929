/*
 * Listens for removable media broadcasts for one activity, re-emits each action string on a
 * process-wide shared flow, and drives a float window and navigation. Mounting shows the window,
 * unmounting shows a toast and hides it after a seen mount, and a finished scan after a mount
 * hides it and opens the camera import page. The init block ties teardown to the activity
 * lifecycle, while register() starts receiving. Mount state lives in the companion, so all
 * instances share it.
 */
package us.renbenix.pat360.obverio.removable

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.floatwindow.CMRemovableStorageFloatWindowBootstrap
import us.renbenix.pat360.applib.router.CMRouter

class CMRemovableStorageEventManager(
    private val activity: FragmentActivity,
    private val floatWindow: CMRemovableStorageFloatWindowBootstrap,
): BroadcastReceiver(), LifecycleEventObserver,
    CoroutineScope by MainScope() {

    companion object {
        /**
         * Set on mount and cleared on unmount, finished scan or destroy, so each mount triggers
         * hide and import at most once.
         */
        private var mediaMounted = false
        /**
         * Has no replay or buffer, so emits made while nothing collects are dropped.
         */
        private val eventChannel = MutableSharedFlow<String>()
        val removableStorageEvent: SharedFlow<String>
            get() = eventChannel
    }


    fun register(): CMRemovableStorageEventManager {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            addAction(Intent.ACTION_MEDIA_SCANNER_STARTED)
            addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
            // Media broadcasts carry a file URI, so without this scheme the filter would match
            // none of them.
            addDataScheme("file")
        }
        activity.registerReceiver(this, intentFilter)
        return this
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity.unregisterReceiver(this)
            cancel()
            mediaMounted = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        launch {
            eventChannel.emit(intent.action ?: "")
        }

        when (intent.action ?: return) {

            Intent.ACTION_MEDIA_UNMOUNTED -> {
                CMRouter.showToast("读卡器已拔出")
                if(mediaMounted) {
                    floatWindow.hide()
                    mediaMounted = false
                }
            }

            Intent.ACTION_MEDIA_MOUNTED -> {
                mediaMounted = true
                floatWindow.show()
            }

            Intent.ACTION_MEDIA_SCANNER_FINISHED -> {
                if(!mediaMounted) return
                floatWindow.hide()
                mediaMounted = false
                CMRouter.openCameraImportPage(activity)
            }
        }
    }

}
