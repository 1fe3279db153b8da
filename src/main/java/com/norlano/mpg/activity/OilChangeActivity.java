/*
 * Handles the oil-change reminder, either from its notification actions or from two on-screen
 * buttons. The incoming intent action decides the path: the ignore action shows a toast, clears
 * the notification and closes; the process action records the oil change at once; any other action
 * leaves the buttons to choose. Recording builds a service entry from the odometer reading and
 * date supplied by AddServiceService, moves the vehicle's next oil-change point forward and
 * submits the entry through AddOilChangeAsync. Shared background data is loaded on resume and
 * saved on pause.
 */
package com.norlano.mpg.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.async.AddOilChangeAsync;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.service.AddServiceService;
import com.norlano.mpg.web.model.MPGService;

public class OilChangeActivity extends BaseActivity implements View.OnClickListener {

    private AddServiceService activityService;

    /**
     * activityService is created and restored before the intent action is handled, because the
     * process path reads its odometer reading and date.
     */
    @Override
    public void onCreateView(final Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        this.setContentView(R.layout.oil_change);

        activityService = new AddServiceService(this);

        setListeners();
        loadData();

        sendScreenView(R.string.path_oil_change_activity);
        String inputAction = getInputAction();

        // getInputAction returns an empty string rather than null, so equals is always safe here.
        if (inputAction.equals(OIL_CHANGE_IGNORE_FOR_NOW)) {
            Toast toast = Toast.makeText(getApplicationContext(),R.string.oil_change_ignored_toast,Toast.LENGTH_LONG);
            toast.show();
            cancelNotification();
            finish();
        }
        else if (inputAction.equals(OIL_CHANGE_PROCESS)) {
            cancelNotification();
            processOilChanged();
        }
    }

    /**
     * Reloads the shared background data each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadBackgroundData();
    }

    /**
     * Saves the shared background data whenever the screen leaves the foreground, including the
     * next-oil-change value changed in addService.
     */
    @Override
    public void onPause() {
        super.onPause();

        saveBackgroundData();
    }

    public void onClick(final View v) {
        Button oilChanged = (Button) this.findViewById(R.id.oilChanged);
        Button oilChangeIgnored = (Button) this.findViewById(R.id.oilChangeIgnored);

        if (v == oilChanged) {
            processOilChanged();
        }
        else if (v == oilChangeIgnored) {
            ignoreOilChangeForNow();
        }
    }

    /**
     * Falls back to an empty string when there is no intent or it has no action.
     */
    private String getInputAction() {
        String inputAction = "";
        Intent inputIntent = getIntent();
        if (inputIntent != null && inputIntent.getAction() != null) {
            inputAction = inputIntent.getAction();
        }
        return inputAction;
    }

    public void setListeners(){
        Button oilChanged = (Button) this.findViewById(R.id.oilChanged);
        Button oilChangeIgnored = (Button) this.findViewById(R.id.oilChangeIgnored);

        oilChanged.setOnClickListener(this);
        oilChangeIgnored.setOnClickListener(this);
    }

    private void ignoreOilChangeForNow() {
        cancelNotification();
        finish();
    }

    /**
     * Builds the entry with the localized oil-change label, the restored odometer reading and the
     * service date.
     */
    private void processOilChanged() {
        cancelNotification();
        double odometerReading = activityService.getOdometerAtOilChange();
        MPGService service = new MPGService(getString(R.string.oil_change), odometerReading);
        service.setDate(activityService.getServiceDate());

        addService(service);
    }

    /**
     * Clears the reminder by its id, so every path that handles the reminder also removes it from
     * the tray.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 1 is the oil change reminder
        notificationManager.cancel(NOTIFICATION_GUID);
    }

    public void addService(MPGService services) {
        try {
            showProgressDialog();

            AddService addService = new AddService();
            addService.setOdometerReading(String.valueOf(services.getOdometerReading()));
            addService.setDate(services.getServiceDateAsString());
            addService.setServicePerformed(services.getServicePerformed());
            addService.setVehicleId(backgroundData.getVehicle().getId());

            // Next oil change = reading + duration truncated to int. Example: 50000.0 + 3000 gives
            // 55000.0.
            backgroundData.getVehicle().setNextOilChange(
                    services.getOdometerReading() + backgroundData.getVehicle().getOilChangeDuration().intValue());

            AddOilChangeAsync addOilChangeasync = new AddOilChangeAsync(this, backgroundData, false);
            addOilChangeasync.execute(addService);

            Log.i(APP_LOG_TAG, "addHistory:" + addService);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        this.activityService.restore();
    }
}
