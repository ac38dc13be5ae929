/*
 * Runs a service that, once created, moves itself to the foreground with a minimal-priority
 * notification and then asks to be stopped. The static helper builds that notification and can
 * promote any service passed to it; onDestroy takes the service out of the foreground and removes
 * the notification.
 */
package us.renbenix.old.mix.modules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import us.renbenix.pat360.obverio.mix.R;

public class BootstrapService extends Service {

    private static final int GRAY_SERVICE_ID = -1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Promotion happens first; stopSelf only requests the stop, so onDestroy runs later.
        startForeground(this);

        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);
    }

    public static void startForeground(Service service) {
        NotificationCompat.Builder builder;
        // From API 26 a notification must name a channel, so one is registered under a fixed id
        // and the builder is tied to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1077";
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // With no manager, no channel is created, yet the builder below still uses the id.
            if(manager != null) {
                NotificationChannel channel = new NotificationChannel(channelId, "channel", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(service, channelId);
        } else {
            builder = new NotificationCompat.Builder(service);
        }

        builder.setContentTitle("Mix")
                .setContentText("通知")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);

        service.startForeground(GRAY_SERVICE_ID, builder.build());
    }

}
