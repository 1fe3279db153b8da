/*
 * Base for tasks that load a vehicle and its latest fill-up from the server. doWork reads the
 * vehicle id from the given BackgroundData. It fetches the full vehicle, then the most recent
 * fill-up for that id, and packs both into one VehicleWithLastFillUp. Subclasses handle the result
 * in doResult and can use two helpers. One writes tripometer settings from the latest fill-up to
 * shared preferences; the other stores the fetched vehicle in the activity's background data.
 */
package com.norlano.mpg.async;

import android.util.Log;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.service.model.TripometerSettingsData;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.VehicleWithLastFillUp;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.service.FillUpWebService;
import com.norlano.mpg.web.service.VehicleWebService;

public abstract class SettingsAsync extends AbstractAsyncTask<BackgroundData, VehicleWithLastFillUp> implements Constants {

    private final FillUpWebService fillUpWebService;
    private final VehicleWebService vehicleWebService;

    public SettingsAsync(final MainActivity mainActivity) {
        super(mainActivity);
        this.fillUpWebService = new FillUpWebService(mainActivity);
        this.vehicleWebService = new VehicleWebService(mainActivity);
    }

    @Override
    protected AsyncReturn<VehicleWithLastFillUp> doWork(final BackgroundData object) {
        VehicleWithLastFillUp settingsWithLastFillUp = new VehicleWithLastFillUp();

        IdRequest idRequest = new IdRequest();
        // The BackgroundData passed in must already hold a vehicle with an id; the same id is used
        // for both requests.
        idRequest.setId(object.getVehicle().getId());

        settingsWithLastFillUp.setVehicle(vehicleWebService.getVehicle(idRequest));

        // The two requests run one after the other, vehicle first; the fill-up request reads the
        // id from the input again, not from the fetched vehicle.
        FillUpsRequest request = FillUpsRequest.createMostRecentRequest(object.getVehicle().getId());
        settingsWithLastFillUp.setMostRecentFillUp(fillUpWebService.getMostRecentFillUp(request));
        return new AsyncReturn<>(settingsWithLastFillUp);
    }

    protected void setMostRecentFillUp(VehicleWithLastFillUp settingsWithLastFillUp, final MainActivity mainActivity) {
        MPGDataPoint mostRecentFillUp = settingsWithLastFillUp.getMostRecentFillUp();
        SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(mainActivity);

        // With no fill-up, clearAllPreferences is called instead of saving tripometer settings.
        if(mostRecentFillUp != null) {
            // The tripometer settings are built from the fill-up and saved together with the
            // activity's current background data.
            sharedPreferencesService.saveTripometerSettings(TripometerSettingsData.createFrom(mostRecentFillUp), mainActivity.getBackgroundData());
        } else {
            sharedPreferencesService.clearAllPreferences();
        }
    }

    protected void updateBackgroundData(final Vehicle vehicle, final MainActivity mainActivity) {
        mainActivity.getBackgroundData().setVehicle(vehicle);
        // Saved right after the vehicle is set, so the stored copy holds the fetched vehicle
        // before the user id is logged.
        mainActivity.saveBackgroundData();

        Log.i(APP_LOG_TAG, "Settings Load Successful: userid=" + mainActivity.getBackgroundData().getUserId());
    }

}
