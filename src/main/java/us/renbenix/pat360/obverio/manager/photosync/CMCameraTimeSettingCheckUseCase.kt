/*
 * Warns the user when a newly added photo's capture time is far from the device clock, because
 * photos with a wrong time sort out of order. A manual import is allowed one day of difference and
 * a live transfer one minute, and each mode has its own tip switch that is turned off once the
 * warning fires. The warning goes out as a CMDialogBo posted to CMStore.typeLiveData.channel. The
 * constructor registers activity callbacks so that each qualifying activity created afterwards
 * collects that channel and shows every event as a prompt dialog, so the use case must exist
 * before those activities are created.
 */
package us.renbenix.pat360.obverio.manager.photosync

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.cm.wdiget.v7.view.widget.CMPromptDialog
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMDialogBo
import us.renbenix.pat360.obverio.redux.state.ip.DialogHost
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import java.util.concurrent.TimeUnit
import kotlin.math.abs

private const val TAG = "CMCameraTimeSettingChec"

/**
 * 相机时间校验
 */
class CMCameraTimeSettingCheckUseCase {
    /**
     * Allowed gap for manual imports: 86,400,000 ms.
     */
    private val delta24Hour = TimeUnit.DAYS.toMillis(1)
    /**
     * Allowed gap for live transfer: 60,000 ms.
     */
    private val delta1Minute = TimeUnit.MINUTES.toMillis(1)

    /**
     * Registration happens once per constructed instance and is never undone, so each instance
     * adds its own callback to the application.
     */
    init {
        CMStore.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Only activities that are both AppCompatActivity and DialogHost collect
                // events, since the prompt needs lifecycleScope and supportFragmentManager.
                if (activity is AppCompatActivity && activity is DialogHost) {
                    // Collection runs in the activity's lifecycleScope, so it is cancelled when
                    // that activity is destroyed.
                    activity.lifecycleScope.launch {
                        CMStore.typeLiveData.channel.collect {
                            // The use case's class name is used as the fragment tag for every
                            // prompt it shows.
                            val tag = this@CMCameraTimeSettingCheckUseCase.javaClass.name
                            val newInstance: CMDialogFragment = CMPromptDialog.newInstance(it.title, it.msg, 3L)
                            val manager: FragmentManager = activity.supportFragmentManager
                            newInstance.show(manager, tag)
                        }
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    fun onPhotoAdd(photo: CMPhoto, isManualImport: Boolean) {
        // The import mode picks the threshold, the tip switch to check and turn off, and the
        // user-facing message together.
        val (delta: Long, status: CMSwitchState, msg: String) = if (isManualImport) {
            Triple(delta24Hour, CMStore.currentScope().persistence.camera24HourTipState, "检测到导入的照片不是今天拍摄，可能会导致相册排序时间混乱。")
        } else {
            Triple(delta1Minute, CMStore.currentScope().persistence.camera1MinuteTipState, "相机时间设置和现实不符，会导致排序混乱，请及时修改相机时间。")
        }

        // A switch that is already off means the tip was shown before or was disabled, so the time
        // is not checked at all.
        if (!status.isEnabled) return

        // Example: a photo taken 90 s ago gives 90,000 ms, which exceeds 60,000 during live
        // transfer but stays far below 86,400,000 for a manual import. abs also catches photo
        // times that lie in the future.
        val deltaTime = System.currentTimeMillis() - photo.tokenTime
        if (abs(deltaTime) > delta) {
            // The logged delta is the threshold in seconds, 60 or 86400, not the measured gap.
            val message = "发现照片时间不正确, 边拍边传=${!isManualImport}, delta=${delta / 1000}秒"
            AppLogger.warn(TAG, message)
            CMStore.typeLiveData.channel.post(CMDialogBo("重要提醒!", msg, "知道了"))
            // Turning the switch off makes this a one-time warning for that mode until something
            // turns it back on.
            status.setEnabled(false)
        }
    }
}
