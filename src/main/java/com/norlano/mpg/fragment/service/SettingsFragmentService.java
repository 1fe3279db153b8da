/*
 * Moves one Vehicle between the settings form and storage. populateForm copies the vehicle's
 * fields into the text fields, odometer pickers and spinners. save reads them back into that same
 * vehicle, puts it in the activity's BackgroundData, writes it to shared preferences, and starts
 * an async task that is registered with the activity. setListeners routes the save, reset and
 * cancel buttons to the fragment, which handles the clicks.
 */
package com.norlano.mpg.fragment.service;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.async.SaveVehicleAsync;
import com.norlano.mpg.fragment.SettingsFragment;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.view.DefaultFillUpScreenSpinner;
import com.norlano.mpg.view.DisplayUnitsSpinner;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;

import java.io.IOException;

public class SettingsFragmentService extends BaseFragmentService {

    private final SettingsFragment fragment;

    /**
     * save edits this object in place and then hands it to the background data, so the caller's
     * reference sees the changes too.
     */
    private final Vehicle vehicle;

    public SettingsFragmentService(SettingsFragment fragment, Vehicle vehicle) {
        super(fragment.getView(), fragment.getMainActivity());

        this.fragment = fragment;

        this.vehicle = vehicle;
    }

    public void setListeners() {
        Button save = findViewById(R.id.settings_save, Button.class);
        Button reset = findViewById(R.id.settings_reset, Button.class);
        Button cancel = findViewById(R.id.settings_cancel, Button.class);

        save.setOnClickListener(fragment);
        reset.setOnClickListener(fragment);
        cancel.setOnClickListener(fragment);
    }

    /**
     * Focus goes to the cancel button rather than to one of the text fields.
     */
    public void prepareWidgets() {
        Button cancel = findViewById(R.id.settings_cancel, Button.class);

        cancel.requestFocus();
    }

    public void restore() throws IOException {
        // Only refreshes the activity's BackgroundData from preferences; the form is filled
        // separately by populateForm.
        sharedPreferencesService.loadBackgroundData(activity.getBackgroundData());
    }

    public void save(boolean showProgressDialog) {
        EditText vehicleNameField = findViewById(R.id.vehicle_name, EditText.class);
        EditText vehicleMakeField = findViewById(R.id.vehicle_make, EditText.class);
        EditText vehicleModelField = findViewById(R.id.vehicle_model, EditText.class);
        NumberPickerSixDigit settingsOdometerView = findViewById(R.id.settingsOdometerView, NumberPickerSixDigit.class);
        NumberPickerSixDigit settingNextOilChange = findViewById(R.id.settingNextOilChangeOdometer, NumberPickerSixDigit.class);
        NumberPickerSixDigit settingOilChangeDurationOdometer = findViewById(R.id.settingOilChangeDuration, NumberPickerSixDigit.class);
        DisplayUnitsSpinner displayUnitsSpinner = findViewById(R.id.displayUnitsSpinner, DisplayUnitsSpinner.class);
        DefaultFillUpScreenSpinner defaultFillUp = findViewById(R.id.fillUpSpinner, DefaultFillUpScreenSpinner.class);

        vehicle.setName(vehicleNameField.getText().toString());
        vehicle.setMake(vehicleMakeField.getText().toString());
        vehicle.setModel(vehicleModelField.getText().toString());
        vehicle.setOdometer(settingsOdometerView.getOdometer());
        vehicle.setNextOilChange(settingNextOilChange.getOdometer());
        // intValue drops any fraction from the duration picker's value, so the vehicle holds a
        // whole number.
        vehicle.setOilChangeDuration(settingOilChangeDurationOdometer.getOdometer().intValue());
        vehicle.setDisplayUnits(displayUnitsSpinner.getSelectedValue());
        vehicle.setDefaultFillUpMode(defaultFillUp.getSelectedValue());

        // The local write happens before the async task starts, so preferences already hold the
        // edits by the time the task runs.
        activity.getBackgroundData().setVehicle(vehicle);

        sharedPreferencesService.saveBackgroundData(activity.getBackgroundData());

        // Callers choose whether a progress dialog is shown; it appears before the task executes.
        if(showProgressDialog) {
            activity.showProgressDialog();
        }

        SaveVehicleAsync saveVehicleAsync = new SaveVehicleAsync(activity);

        saveVehicleAsync.execute(vehicle);

        activity.setAsyncTask(saveVehicleAsync);
    }

    public void populateForm() {
        TextView displayNameField = findViewById(R.id.settingsWelcomeMessage, TextView.class);
        EditText vehicleNameField = findViewById(R.id.vehicle_name, EditText.class);
        EditText vehicleMakeField = findViewById(R.id.vehicle_make, EditText.class);
        EditText vehicleModelField = findViewById(R.id.vehicle_model, EditText.class);
        NumberPickerSixDigit settingsOdometerView = findViewById(R.id.settingsOdometerView, NumberPickerSixDigit.class);
        NumberPickerSixDigit settingNextOilChange = findViewById(R.id.settingNextOilChangeOdometer, NumberPickerSixDigit.class);
        NumberPickerSixDigit settingOilChangeDurationOdometer = findViewById(R.id.settingOilChangeDuration, NumberPickerSixDigit.class);
        DisplayUnitsSpinner displayUnitsSpinner = findViewById(R.id.displayUnitsSpinner, DisplayUnitsSpinner.class);
        DefaultFillUpScreenSpinner defaultFillUp = findViewById(R.id.fillUpSpinner, DefaultFillUpScreenSpinner.class);

        BackgroundData data = activity.getBackgroundData();
        // The welcome text names the vehicle from the activity's background data, not from the
        // vehicle field, so the two can differ until save assigns it.
        String msg = activity.getString(R.string.settingswelcome, BackgroundDataUtil.getVehicleDisplayName(data));

        displayNameField.setText(msg);
        vehicleNameField.setText(vehicle.getName());
        vehicleMakeField.setText(vehicle.getMake());
        vehicleModelField.setText(vehicle.getModel());
        settingsOdometerView.setOdometer(vehicle.getOdometer());
        settingNextOilChange.setOdometer(vehicle.getNextOilChange());
        // The int duration is widened to double and passed as a string, so 3000 reaches the picker
        // as "3000.0".
        settingOilChangeDurationOdometer.setOdometer(Double.toString(vehicle.getOilChangeDuration().intValue()));
        displayUnitsSpinner.setSelectedValue(vehicle.getDisplayUnits());
        defaultFillUp.setSelectedValue(vehicle.getDefaultFillUpMode());
    }
}
