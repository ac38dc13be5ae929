/*
 * Collects status-bar readings and pushes changes to registered listeners: free disk space,
 * network speed, battery level and clock time. create registers a battery broadcast receiver and
 * starts a coroutine that runs FSStatusBarDaemonRunner once a second. Each reading is compared
 * with its stored field, and listeners are called only when the value differs. The public fields
 * hold the last value reported, and addListener gives a new listener the current disk size at
 * once.
 */
package us.renbenix.pat360.obverio.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import coroutine.CoroutineDispatchers
import us.renbenix.pat360.obverio.utils.NetworkUtils
import app.util.StorageInfo

private const val TAG = "CMStatusBarDataManger"

@SuppressLint("SimpleDateFormat")
class CMStatusBarDataManger {

    companion object {
        @JvmField
        val instance = CMStatusBarDataManger()

        fun getInstance() = instance
    }

    var mDiskSize: Long = 0 // 手机剩余内存

    var mSpeed: Long = 0 //当前网速

    var mUsb: Boolean = false //USB接口状态

    /**
     * Starts at 100, so a first broadcast reporting level 100 notifies nobody.
     */
    var mBattery: Int = 100 //电池电量

    var mTime: String = ""//时间

    /**
     * The formatters and the date below are reused on every tick, and the runner sets the date's
     * time in place.
     */
    private val formatHHMMss = SimpleDateFormat("HH:mm:ss")

    private val formatHHMM = SimpleDateFormat("HH:mm")

    private val date = Date()

    private val mRunner: FSStatusBarDaemonRunner = FSStatusBarDaemonRunner()
    /**
     * A concurrent queue lets the runner coroutine, the broadcast receiver and add/remove calls
     * iterate and change listeners without locking.
     */
    private val mListeners: ConcurrentLinkedQueue<StatusBarListener> =
        ConcurrentLinkedQueue<StatusBarListener>()

    interface StatusBarListener {
        fun onUsbStateChanged(isActive: Boolean) {}

        fun onDiskChanged(diskSize: Long) {}

        fun onBatterChanged(battery: Int) {}

        fun onNetSpeedChanged(speed: Long) {}

        fun onTimeChanged(time: String) {}

        fun onUploadTypeChanged() {}
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        // Handles only ACTION_BATTERY_CHANGED, reading the "level" extra with 0 as default.
        // Listeners are called and mBattery is updated only when the level changed and at least
        // one listener is registered.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_BATTERY_CHANGED) {
                val lastLevel = mBattery
                val currentLevel = intent.getIntExtra("level", 0)
                if (currentLevel != lastLevel && !mListeners.isEmpty()) {
                    for (listener in mListeners) {
                        listener.onBatterChanged(currentLevel)
                    }
                    mBattery = currentLevel
                }
            }
        }
    }

    /**
     * Only the disk size is pushed right away. Speed, battery and time reach the new listener on
     * their next change.
     */
    fun addListener(listener: StatusBarListener) {
        listener.onDiskChanged(mDiskSize)
        mListeners.add(listener)
    }

    fun removeListener(listener: StatusBarListener) {
        mListeners.remove(listener)
    }

    /**
     * Call once with a Context that can register receivers. The launched loop is not kept in any
     * field, and nothing in this class cancels it. onUploadTypeChanged goes only to listeners
     * registered before this call.
     */
    fun create(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        context.registerReceiver(broadcastReceiver, filter)
        // Refresh the status bar data once per second
        CoroutineScope(CoroutineDispatchers.background()).launch {
            while (true) {
                mRunner.run()
                delay(1000)
            }
        }
        for (listener in mListeners) {
            listener.onUploadTypeChanged()
        }
    }

    inner class FSStatusBarDaemonRunner : Runnable {
        /**
         * One tick: it checks network speed, then free disk space, then the clock, and notifies on
         * each difference.
         */
        override fun run() {
            // 网速
            val netSpeed = if (NetworkUtils.isNetworkConnected()) {
                NetworkUtils.getNetSpeed()
            } else {
                -1L
            }
            if (mSpeed != netSpeed) {
                for (listener in mListeners) {
                    listener.onNetSpeedChanged(netSpeed)
                }
                mSpeed = netSpeed
            }

            val diskSize = StorageInfo.getAvailableBytes()
            if (mDiskSize != diskSize) {
                for (listener in mListeners) {
                    listener.onDiskChanged(diskSize)
                }
                mDiskSize = diskSize
            }
            // Changes are detected at seconds resolution, but listeners get the minute string. For
            // example, at 10:15:07 mTime stores "10:15:07" and listeners receive "10:15".
            date.time = System.currentTimeMillis()
            val time = formatHHMMss.format(date)
            if (mTime != time) {
                for (listener in mListeners) {
                    val time2 = formatHHMM.format(date)
                    listener.onTimeChanged(time2)
                }
                mTime = time
            }
        }
    }
}
