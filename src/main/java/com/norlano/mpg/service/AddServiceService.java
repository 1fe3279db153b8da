/*
 * Binds the add-service form's widgets from an activity and exposes their current values. The
 * constructor looks up every view straight away, so it must be created after the activity's layout
 * containing these IDs is set. restore() refills the odometer picker with the vehicle's projected
 * next oil-change mileage. Each getter reads its widget on every call, so it returns whatever the
 * user has entered at that moment.
 */
package com.norlano.mpg.service;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.IdRes;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.view.DatePickerHelper;
import com.norlano.mpg.view.NumberPickerSixDigit;

import java.util.Date;

public class AddServiceService implements Constants {

    /**
     * The activity supplies both the views looked up below and the background data read by
     * displayEstimatedMileageAtOilChange.
     */
    private final BaseActivity activity;
    private NumberPickerSixDigit odometerView;
    private DatePickerHelper datePickerHelper;
    private EditText serviceCenter;
    private EditText serviceCost;
    private EditText serviceDescription;

    public AddServiceService(BaseActivity activity) {
        this.activity = activity;
        setNumberPickers();
        setDatePickerHelper();
        setTextInputs();
    }


    private void setNumberPickers() {
        odometerView = findViewById(R.id.milesOdometerView, NumberPickerSixDigit.class);
    }

    private void setDatePickerHelper() {
        DatePicker picker = findViewById(R.id.serviceDate, DatePicker.class);
        datePickerHelper = new DatePickerHelper(picker);
    }

    private void setTextInputs() {
        serviceCenter = findViewById(R.id.serviceCenter, EditText.class);
        serviceCost = findViewById(R.id.serviceCost, EditText.class);
        serviceDescription = findViewById(R.id.serviceDescription, EditText.class);
    }

    protected void displayEstimatedMileageAtOilChange() {
        // The estimate is shown to one decimal, e.g. 45000 becomes "45000.0".
        Double estimatedOilChangeMiles = activity.getBackgroundData().getVehicle().getNextOilChange();
        // The value comes from the vehicle in the activity's background data, so a null vehicle
        // throws a NullPointerException here.
        odometerView.setOdometer(estimatedOilChangeMiles);
    }

    public void restore() {
        displayEstimatedMileageAtOilChange();
    }

    /**
     * @return the odometer reading at the oil change
     */
    public Double getOdometerAtOilChange() {
        return odometerView.getOdometer();
    }

    /**
     * @return the service date
     */
    public Date getServiceDate() {
        // The helper assembles the date from the picker's current year, month and day.
        return datePickerHelper.buildDate();
    }

    /**
     * @return the service center
     */
    public String getServiceCenter() {
        // The text is returned as typed, so it is an empty string when the field is blank.
        return serviceCenter.getText().toString();
    }

    /**
     * @return the service cost
     */
    public String getServiceCost() {
        // The cost stays a raw string; nothing here parses or validates it as a number.
        return serviceCost.getText().toString();
    }

    /**
     * @return the service description
     */
    public String getServiceDescription() {
        return serviceDescription.getText().toString();
    }


    /**
     * Class.cast returns null when the ID is not found, so the field stays null and fails only
     * when first used. It throws ClassCastException when the view has a different type.
     */
    protected <T> T findViewById(@IdRes int id, Class<T> classToCast) {
        View view = activity.findViewById(id);
        return classToCast.cast(view);
    }

}
