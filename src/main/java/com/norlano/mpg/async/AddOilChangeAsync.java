/*
 * Records an oil change for the current vehicle from a plain context and reports progress and
 * outcome as notifications under one id. doWork first reloads the vehicle into the shared
 * backgroundData, then sets its next oil change from an odometer reading, saves the service and,
 * only if that worked, saves the vehicle. onPostExecute replaces the progress notification with a
 * completion notice and, on success, persists the updated backgroundData to shared preferences.
 * doWork changes the backgroundData instance and onPostExecute saves that same instance.
 */
package com.norlano.mpg.async;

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
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.service.MaintenanceWebService;
import com.norlano.mpg.web.service.VehicleWebService;

public class AddOilChangeAsync extends AbstractContextAsyncTask<AddService, Boolean>
        implements Constants {

    /**
     * Held for the whole task and used both in the background steps and in onPostExecute for
     * notifications and preferences.
     */
    private final Context context;
    private final BackgroundData backgroundData;
    /**
     * When true, the odometer stored on the vehicle replaces whatever reading the AddService
     * carried.
     */
    private final boolean useBackgroundOdometerReading;
    private final MaintenanceWebService maintenanceWebService;
    private final VehicleWebService vehicleWebService;

    public AddOilChangeAsync(Context context,
                             BackgroundData backgroundData,
                             boolean useBackgroundOdometerReading) {
        this.context = context;
        this.backgroundData = backgroundData;
        this.useBackgroundOdometerReading = useBackgroundOdometerReading;

        maintenanceWebService = new MaintenanceWebService(context, backgroundData);
        vehicleWebService = new VehicleWebService(context, backgroundData);
    }


    @Override
    protected AsyncReturn<Boolean> doWork(AddService addService) {
        // Every progress update reuses the same notification id, so each one replaces the last
        // instead of stacking.
        setNotification(context, 0);
        // Must come before the next-oil-change math. It replaces backgroundData's vehicle with a
        // fresh copy, which would discard a value set earlier.
        updateBackgroundData();

        if (useBackgroundOdometerReading) {
            // String.valueOf on a double writes a decimal form, so an odometer of 42000 becomes
            // "42000.0". With a duration of 5000 the next oil change is 47000.0, and intValue
            // drops any fraction of the duration.
            addService.setOdometerReading(String.valueOf(backgroundData.getVehicle().getOdometer()));
            backgroundData.getVehicle().setNextOilChange(backgroundData.getVehicle().getOdometer() +
                    backgroundData.getVehicle().getOilChangeDuration().intValue());
        } else {
            // A reading that is not a number makes Double.parseDouble throw NumberFormatException.
            // A reading of "40000" with a 3000 duration gives a next oil change of 43000.0.
            backgroundData.getVehicle().setNextOilChange(Double.parseDouble(addService.getOdometerReading()) +
                    backgroundData.getVehicle().getOilChangeDuration().intValue());
        }

        setNotification(context, 25);
        // The vehicle is saved only when the service insert succeeded. A failure of either reports
        // the server's first error.
        CreateResponse response = maintenanceWebService.insertService(addService);

        setNotification(context, 50);
        // On success the vehicle response replaces the service response, so the check below looks
        // at whichever request ran last.
        if (response.isStatus()) {
            response = vehicleWebService.insertUpdateVehicle(backgroundData.getVehicle());
        }

        setNotification(context, 75);

        if (!response.isStatus()) {
            return AsyncReturn.createForFailure(FailureType.GENERAL, response.getErrors().get(0).getMessage());
        }
        return new AsyncReturn<>(true);
    }


    @Override
    protected void onPostExecute(AsyncReturn<Boolean> asyncReturn) {
        super.onPostExecute(asyncReturn);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the progress notification first; the completion notice below is posted under the
        // same id.
        mNotificationManager.cancel(BaseActivity.NOTIFICATION_GUID);

        if (asyncReturn.getData() != null && asyncReturn.getData()) {

            SharedPreferencesService sharedPreferencesService
                    = new SharedPreferencesService(context);

            // backgroundData now holds the refreshed vehicle with its new next oil change. If this
            // save fails, the stored copy keeps its older values although the server was updated,
            // and the message says so.
            if (!sharedPreferencesService.saveBackgroundData(backgroundData)) {
                String message = context.getString(R.string.service_add_successful) +
                        ", but the odometer didn't update.";

                createCompletionNotification(message);
            } else {
                createCompletionNotification(context.getString(R.string.service_add_successful));
            }
        } else {

            String errorMessage = context.getString(R.string.service_add_failed) +
                    ": " + asyncReturn.getErrorMessage();

            createCompletionNotification(errorMessage);
        }
    }


    private void updateBackgroundData() {
        Integer vehicleId = backgroundData.getVehicle().getId();

        IdRequest idRequest = new IdRequest();
        idRequest.setId(vehicleId);

        Vehicle vehicle = vehicleWebService.getVehicle(idRequest);
        backgroundData.setVehicle(vehicle);
    }


    private void setNotification(Context context, int progress) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context,
                        NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(android.R.drawable.ic_menu_upload);
        builder.setContentTitle(context.getString(R.string.adding_oil_change));
        builder.setTicker(context.getString(R.string.started_adding_oil_change));
        // The maximum of 100 matches the 0, 25, 50 and 75 steps passed from doWork.
        builder.setProgress(100, progress, true);

        Notification notification = builder.build();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(BaseActivity.NOTIFICATION_GUID, notification);
    }


    private void createCompletionNotification(String text) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // False asks BitmapFactory for the full bitmap rather than only its dimensions.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.mpgtracker, options);
        Intent notifyIntent =
                new Intent(context, MainActivity.class);
        // Tapping the completion notice opens MainActivity.
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        context, 0, notifyIntent, 0
                );

        Notification notification =
                new NotificationCompat.Builder(
                        context,
                        NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(context.getString(R.string.oil_change))
                        .setContentText(text)
                        .setContentIntent(notifyPendingIntent)
                        .setSmallIcon(R.drawable.mpgtracker_small)
                        .setLargeIcon(bitmap)
                        .setTicker(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .build();
        // Adds the default sound to the notification's other defaults.
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(BaseActivity.NOTIFICATION_GUID, notification);
    }
}
