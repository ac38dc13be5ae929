/*
 * Runs a foreground service that does no work of its own beyond showing an ongoing,
 * minimum-importance notification that reopens CMUsbActivity, and it cannot be bound.
 * onStartCommand builds the notification, creates its channel on Android O and later, and promotes
 * the service with startForeground. That call is required because CMServiceLauncher starts it with
 * startForegroundService on those versions. When the service is destroyed, it asks
 * CMServiceLauncher to start it again, so it keeps coming back while the process lives.
 */
package us.renbenix.pat360.obverio.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import service.ServiceLocator
import app.logging.AppLogger
import reporting.ErrorReporter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.boscope.CMDeviceConnection
import us.renbenix.pat360.obverio.ui.CMUsbActivity

/**
 * 外传核心服务
 *
 */
class CMService : Service() {
    /**
     * Resolved once, on the first notification build, from the CMDeviceConnection registered in
     * ServiceLocator; later starts reuse the cached icon id.
     */
    private val iconLazy = lazy {
        ServiceLocator.of(CMDeviceConnection::class.java).get().iconResId
    }

    private fun resolveIcon(): Int {
        return iconLazy.value
    }

    /**
     * Returning null means no client can bind, so the service runs only as a started service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Restarts itself on destruction by going back through CMServiceLauncher. Any throw is
        // logged, reported and turned into a failure result, so onDestroy never propagates it.
        val result = try {
            CMServiceLauncher.startCMService(this)
            CMResult.success(Unit)
        } catch (e: Throwable) {
            AppLogger.warn("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            CMResult.failure(e)
        }
        result.exceptionOrNull()?.let {
            AppLogger.error("CMService", "自启动服务失败")
            AppLogger.error("CMService", "自启动服务失败")
            AppLogger.error("CMService", "自启动服务失败", it)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = "channel_id_main"
        val channelName = "一拍核心服务"
        val importance = NotificationManager.IMPORTANCE_MIN
        val mainIntent = Intent(this, CMUsbActivity::class.java)
        val targetSdkVersion = applicationInfo.targetSdkVersion
        // Android 12 and later require an explicit mutability flag when the app targets 12 or
        // higher, so that case gets FLAG_IMMUTABLE and every other case gets FLAG_UPDATE_CURRENT.
        // For example, a device on API 31 with targetSdkVersion 30 takes the else branch.
        val mainPendingIntent = PendingIntent.getActivity(
            this, 0, mainIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && targetSdkVersion >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        val notification =
            NotificationCompat.Builder(this, channelId)
                .setContentTitle("一拍核心服务-请勿关闭")
                .setContentText("点击回到「一拍即传」")
                .setSmallIcon(resolveIcon())
                .setContentIntent(mainPendingIntent)
                .setOngoing(true)

        /* 只在Android O之上需要渠道 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
                description = "一拍服务，上传照片、FTP、USB连接时用到"
                setImportance(importance)
                enableVibration(false)
                enableLights(false)
            }
            // Creating the channel on every start is harmless, because the platform keeps an
            // existing channel with the same id instead of duplicating it.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            notification.setChannelId(channelId)
        } else {
            // If earlier version channel ID is not used
            notification.setSound(null).setVibrate(null).setLights(0, 0, 0)
        }
        // Must run on every start, because on O and later a service started with
        // startForegroundService has to call startForeground promptly or the system stops the app.
        // The fixed id 1 makes repeated starts replace the same notification.
        startForeground(1, notification.build())

        // Returns the platform's default start mode, leaving restart behaviour to Service.
        return super.onStartCommand(intent, flags, startId)
    }
}
