/*
 * Posts the oil-change-due notification for the current vehicle. Tapping the body opens
 * OilChangeActivity. The two action buttons broadcast to OilChangeReceiver with the ignore or
 * process action. The receiver cancels the notification using the same NOTIFICATION_GUID, and
 * posting again replaces any notification already showing under that ID.
 */
package com.norlano.mpg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.activity.OilChangeActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.receiver.OilChangeReceiver;
import com.norlano.mpg.util.ModeUtil;

public class OilChangeNotifierService implements Constants {

    public static void notifyUserOfOilChange(BaseActivity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A false inJustDecodeBounds makes the factory decode the full bitmap, which is needed
        // because it is used as the large icon.
        options.inJustDecodeBounds = false;
        Bitmap imageBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mpgtracker, options);

        String ticker = activity.getString(R.string.oil_change_due_short_msg);
        Context context = activity.getApplicationContext();
        CharSequence contentTitle = ModeUtil.getApplicationName(activity, activity.getBackgroundData());
        CharSequence contentText = activity.getString(R.string.oil_change_due_short_msg);
        // The expanded text embeds the current odometer reading, so a null vehicle or a null
        // odometer throws before anything is posted.
        CharSequence bigContentText = activity.getString(R.string.oil_change_due_msg, activity.getBackgroundData().getVehicle().getOdometer().toString());
        Intent notificationIntent = new Intent(activity, OilChangeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);

        Intent ignoredIntent = new Intent(activity, OilChangeReceiver.class);
        ignoredIntent.setAction(OIL_CHANGE_IGNORE_FOR_NOW);
        // Both broadcasts use request code 0 but carry different actions, so Android keeps them as
        // separate PendingIntents. FLAG_UPDATE_CURRENT reuses an existing one and refreshes its
        // extras.
        PendingIntent ignoredIntentPending = PendingIntent.getBroadcast(activity, 0, ignoredIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent oilChangedIntent = new Intent(activity, OilChangeReceiver.class);
        oilChangedIntent.setAction(OIL_CHANGE_PROCESS);
        PendingIntent oilChangedIntentPending = PendingIntent.getBroadcast(activity, 0, oilChangedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder takes the application context and NOTIFICATION_CHANNEL_ID, which selects the
        // channel on Android versions that use notification channels.
        Notification notification =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.mpgtracker_small)
                        .setLargeIcon(imageBitmap)
                        .setTicker(ticker)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bigContentText))
                        .addAction(R.drawable.ic_dismiss, activity.getString(R.string.ignored),
                                ignoredIntentPending)
                        .addAction(R.drawable.oil_changed, activity.getString(R.string.oil_changed),
                                oilChangedIntentPending)
                        .build();

        // The OR keeps any defaults already set and adds the default sound.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(BaseActivity.NOTIFICATION_GUID, notification);
    }



}
