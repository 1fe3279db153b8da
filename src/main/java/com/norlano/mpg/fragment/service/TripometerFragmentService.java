/*
 * Restores and saves the trip-meter fill-up screen through the shared preferences, on top of the
 * odometer screen's handling. restore loads the background data, fills the miles picker, price and
 * gallons, then asks the fragment to refresh its MPG and background-data display. save stores the
 * picker's trip number and then hands off to the parent's save for the rest.
 */
package com.norlano.mpg.fragment.service;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.TripometerFragment;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.web.model.NameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wires and persists the fill-up entry screen by trip meter: the miles picker holds the trip, kept
 * under "milesDisplay", not the vehicle's odometer.
 */
public class TripometerFragmentService extends OdometerFragmentService<TripometerFragment> {

    public TripometerFragmentService(TripometerFragment fragment) {
        super(fragment);
    }

    /**
     * When nothing is stored under the miles key, the picker starts at "300.0".
     */
    @Override
    public void restore() throws IOException {
        sharedPreferencesService.loadBackgroundData(activity.getBackgroundData());

        NumberPickerSixDigit milesReading = findViewById(R.id.milesReading, NumberPickerSixDigit.class);
        milesReading.setOdometer(sharedPreferencesService.getItem(SHARED_PREFS_MILES_DISPLAY, "300.0"));

        setPrice();
        setGallons();
        fragment.updateMPG();
        fragment.updateBackgroundDataDisplay();
    }

    /**
     * The trip value is stored before super.save runs, so both writes land in the same save.
     */
    @Override
    public void save() {
        NumberPickerSixDigit milesReading = findViewById(R.id.milesReading, NumberPickerSixDigit.class);

        List<NameValuePair> storeItemsInput = new ArrayList<NameValuePair>();
        storeItemsInput.add(new NameValuePair(SHARED_PREFS_MILES_DISPLAY, milesReading.getNumber()));
        sharedPreferencesService.storeItems(storeItemsInput);

        super.save();
    }
}
