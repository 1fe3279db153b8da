/*
 * Drives the odometer entry screen for a fragment that also acts as its click and number-change
 * listener. setListeners wires the odometer, fuel and price pickers, the add button and the
 * tappable rows to that fragment. restore loads stored background data, raises the odometer picker
 * to the vehicle's reading if needed, refills fuel and price from preferences, and asks the
 * fragment to recompute. save writes the same two preference keys back and persists the background
 * data, so the picker values carry over between visits.
 */
package com.norlano.mpg.fragment.service;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.BaseMPGFragment;
import com.norlano.mpg.listener.HighlightOnTouchListener;
import com.norlano.mpg.view.NumberPicker;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.view.NumberPickerThreeDecimal;
import com.norlano.mpg.web.model.NameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The intersection bound lets the one fragment be passed directly as every listener below.
 */
public class OdometerFragmentService<F extends BaseMPGFragment & View.OnClickListener & NumberPicker.OnChangedListener> extends BaseFragmentService {

    protected final F fragment;

    public OdometerFragmentService(F fragment) {
        super(fragment.getView(), fragment.getMainActivity());

        this.fragment = fragment;
    }

    public void setListeners() {
        NumberPickerSixDigit milesReading = findViewById(R.id.milesReading, NumberPickerSixDigit.class);

        NumberPickerThreeDecimal galionsHolder = findViewById(R.id.GallonsHolder, NumberPickerThreeDecimal.class);

        NumberPickerThreeDecimal priceHolder = findViewById(R.id.PriceHolder, NumberPickerThreeDecimal.class);

        milesReading.setOnChangedListener(fragment);
        galionsHolder.setOnChangedListener(fragment);
        priceHolder.setOnChangedListener(fragment);

        Button addToDatabase = findViewById(R.id.addToDb, Button.class);

        addToDatabase.setOnClickListener(fragment);

        LinearLayout vehicleLayout = findViewById(R.id.vehicleLayout, LinearLayout.class);

        vehicleLayout.setOnClickListener(fragment);
        vehicleLayout.setOnTouchListener(new HighlightOnTouchListener());

        TextView dateLabel = findViewById(R.id.DateLabel, TextView.class);
        // The date and note labels are optional in the layout; when absent, the lookup returns
        // null and they are skipped.
        if(dateLabel != null) {
            dateLabel.setOnClickListener(fragment);
            dateLabel.setOnTouchListener(new HighlightOnTouchListener());
        }

        TextView noteLabel = findViewById(R.id.NoteLabel, TextView.class);
        if(noteLabel != null) {
            noteLabel.setOnClickListener(fragment);
            noteLabel.setOnTouchListener(new HighlightOnTouchListener());
        }
    }

    public void restore() throws IOException {
        // Loads into the activity's own BackgroundData object before the odometer is read, so the
        // value below is the stored one.
        sharedPreferencesService.loadBackgroundData(activity.getBackgroundData());

        double odometer = activity.getBackgroundData().getVehicle().getOdometer();

        // A zero reading is treated as unset and prompts the user with a long toast; the picker is
        // still synced below.
        if (odometer == 0) {
            String msg = activity.getString(R.string.set_odometer);
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }

        setOdometerIfLessThanOdometer(odometer);

        setPrice();
        setGallons();
        fragment.updateMPG();
        fragment.updateBackgroundDataDisplay();
    }

    protected void setPrice() {
        NumberPickerThreeDecimal priceHolder = findViewById(R.id.PriceHolder, NumberPickerThreeDecimal.class);

        // Falls back to 3.009 when no price was saved; setGallons does the same with 15.000.
        String priceDisplay = sharedPreferencesService.getItem(SHARED_PREFS_PRICE_DISPLAY, "3.009");

        priceHolder.setNumber(priceDisplay);
    }

    protected void setGallons() {
        NumberPickerThreeDecimal galionsHolder = findViewById(R.id.GallonsHolder, NumberPickerThreeDecimal.class);

        String galionsDisplay = sharedPreferencesService.getItem(SHARED_PREFS_GALLONS_DISPLAY, "15.000");

        galionsHolder.setNumber(galionsDisplay);
    }

    public void setOdometerIfLessThanOdometer(Double odometer) {
        NumberPickerSixDigit milesReading = findViewById(R.id.milesReading, NumberPickerSixDigit.class);

        // This only raises the picker. With a stored 51000, a picker at 50000 becomes 51000, while
        // a picker at 52000 keeps the user's higher entry.
        if (milesReading.getOdometer() <= odometer) {
            milesReading.setOdometer(odometer);
        }
    }

    public void save() {
        NumberPickerThreeDecimal galionsHolder = findViewById(R.id.GallonsHolder, NumberPickerThreeDecimal.class);

        NumberPickerThreeDecimal priceHolder = findViewById(R.id.PriceHolder, NumberPickerThreeDecimal.class);

        List<NameValuePair> storeItemsInput = new ArrayList<NameValuePair>();

        // These keys match those read in setPrice and setGallons, so the next restore shows these
        // strings.
        storeItemsInput.add(new NameValuePair(SHARED_PREFS_GALLONS_DISPLAY, galionsHolder.getNumber()));
        storeItemsInput.add(new NameValuePair(SHARED_PREFS_PRICE_DISPLAY, priceHolder.getNumber()));

        sharedPreferencesService.storeItems(storeItemsInput);

        sharedPreferencesService.saveBackgroundData(activity.getBackgroundData());
    }
}
