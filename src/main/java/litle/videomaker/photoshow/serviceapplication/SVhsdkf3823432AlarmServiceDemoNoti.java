/*
 * Started service that posts a notification opening ARanDom7485738VideoPlayActivity on tap, with
 * the text taken from the start intent's "name" extra. onStartCommand reads that extra, then
 * showNotification picks a path by SDK level. API 23 and up use showChannelNotification, which
 * registers a high-importance channel on API 26+ and builds the tap intent through a
 * TaskStackBuilder. Older releases use showLegacyNotification, which adds default sound, big-text
 * style and auto-cancel. The two paths post under ids 0 and 1, so neither replaces the other's
 * notification.
 */
package litle.videomaker.photoshow.serviceapplication;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import core.app.common.log.Logger;

import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738VideoPlayActivity;

/**
 * Service that shows a notification opening the video player.
 *
 */
public class SVhsdkf3823432AlarmServiceDemoNoti extends Service {
    public final void showNotification(Context context, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.log("AlarmService - called : setNotification");
            showChannelNotification(context, name);
        } else
            showLegacyNotification(context, name);

    }

    /**
     * Only the title comes from the passed context; the pending intent, colour and
     * NotificationManager come from the service itself.
     */
    public final void showLegacyNotification(final Context context, String name) {
        final String title = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(name);
        builder.setStyle(bigTextStyle);
        builder.setContentText(name);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Intent notificationIntent = new Intent(this, ARanDom7485738VideoPlayActivity.class);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(pendingIntent);

        // Both branches set the same icon; from Lollipop the accent colour is added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification);
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            builder.setSmallIcon(R.drawable.notification);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

    public void showChannelNotification(Context context, String name) {
        final String title = context.getString(R.string.app_name);
        Intent intent = new Intent(context, ARanDom7485738VideoPlayActivity.class);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        String channelId = "channel-01";
        // Channels exist only from API 26; on API 23 to 25 the channel id is still given to the
        // builder, which ignores it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel Name";
            // Calling this again with the same id keeps the existing channel rather than adding a
            // second one.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle(title);
        builder.setContentText(name);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code 0, and
        // FLAG_IMMUTABLE is required when targeting API 31 and up.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(resultPendingIntent);

        notificationManager.notify(1, builder.build());
    }


    // execution of service will start
    // on calling this method
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("113 AlarmService - onStartCommand");

        // Stays empty if the intent or its extras are null, because the exception is caught; a
        // missing "name" key yields null instead.
        String name = "";
        try {
            name = intent.getExtras().getString("name");
        } catch (Exception exception) {

        }
        showNotification(getBaseContext(), name);
        // The restart mode is left to Service's default, and the service is not stopped here, so
        // it keeps running after posting.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rules out binding, so the service can only be started.
        return null;
    }
}
