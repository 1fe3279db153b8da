/*
 * Fill-up entry screen driven by the odometer reading. Distance is the current six-digit reading
 * minus the vehicle odometer held in background data, and every picker change or click recomputes
 * MPG. Clicks either run a UserAction registered for the view's id or toggle the date and note
 * sections. OdometerFragmentService, created in onActivityCreated, restores input on create and
 * resume and saves it on pause. The background-data refresh started in onCreateView is cancelled
 * in onDestroy.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.action.AddFillUpAction;
import com.norlano.mpg.action.UserAction;
import com.norlano.mpg.action.VehicleManagementAction;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.OdometerFragmentService;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.view.NumberPicker;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OdometerFragment extends BaseMPGFragment implements View.OnClickListener, NumberPicker.OnChangedListener {
	private OdometerFragmentService fragmentService;
	
	/**
	 * Maps view ids to actions; ids missing from the map fall through to the label checks in
	 * onClick.
	 */
	protected Map<Integer, UserAction> fragmentActions = new HashMap<Integer, UserAction>();

	public OdometerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.odometer_main, container, false);
		updateDrawerTitle(FragmentDrawerItem.ODOMETER);
		
		displayMessages();
		
		fillFragmentActions();

		// The refresh starts here, and onDestroy is where it is cancelled.
		refreshBackgroundData();
		
		sendScreenView(R.string.path_fragment_odometer);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle inState) {
		super.onActivityCreated(inState);
		
		fragmentService = new OdometerFragmentService(this);

		fragmentService.setListeners();

		// loadData also runs in onResume, so input is restored on both.
		loadData();
	}

	@Override
	public void onClick(View v) {
		// Recomputes before dispatching, so the outputs match the inputs whatever was clicked.
		updateMPG();
		TextView dateLabel = findViewById(R.id.DateLabel, TextView.class);
		TextView noteLabel = findViewById(R.id.NoteLabel, TextView.class);
		UserAction action = this.fragmentActions.get(v.getId());
		if (action != null){
			action.executeAction();
		} else if (v == dateLabel){
			this.toggleDateFillUp();
		} else if (v == noteLabel){
			this.toggleNoteFillUp();
		}
	}

	@Override
	protected double getMiles() {
		double odometer = getOdometer();
		double lastOdometer = getBackgroundData().getVehicle().getOdometer();
		return (odometer - lastOdometer);
	}
	
	@Override
	protected double getOdometer(){
		NumberPickerSixDigit holder = findViewById(R.id.milesReading, NumberPickerSixDigit.class);
		return holder.getOdometer();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	public void onPause() {
		// Saves on every pause, so loadData on the next resume restores what was entered.
		doSave();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		this.cancelBackgroundDataRefresh();
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		try {
			fragmentService.restore();
		} catch (IOException e) {
			Log.e(APP_LOG_TAG, "error loading", e);
		}
	}
	@Override
	public void doSave() {
		fragmentService.save();
	}	
	
	@Override
	public void updateBackgroundDataDisplay() {
		setModeForMilePerGallonLabel();
		setModeForPricePerGallonLabel();
		setModeForGallonsLabel();
		updateWelcomeMessages();
		setLastFillUpOdometer();
		setNextOilChange();
		setLastOdometerForCalculationDisplay();
		fragmentService.setOdometerIfLessThanOdometer(getBackgroundData().getVehicle().getOdometer());
	}
	
	private void setLastOdometerForCalculationDisplay() {
		findViewById(R.id.odometerLastOutput, TextView.class).setText(
				NumberUtil.formatNumberAsString(getBackgroundData().getVehicle().getOdometer(), 1, true));
	}
	
	@Override
	public void onChanged(NumberPicker picker, int oldValue, int newValue) {
		updateMPG();
	}
	
	@Override
	public void updateMPG(){
		super.updateMPG();
		setCurrentOdometerForCalculationDisplay();
	}
	

	/**
	 * Calls getMPG a second time; a failure is only printed, and the previous text stays.
	 */
	private void setCurrentOdometerForCalculationDisplay() {
		TextView odometerCurrentOutput = findViewById(R.id.odometerCurrentOutput, TextView.class);
		try {
			MPGDataPoint dp = getMPG();
			odometerCurrentOutput.setText(dp.getOdometerAtFillUpAsString(true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fillFragmentActions(){
		fragmentActions.put(R.id.addToDb, new AddFillUpAction(this));
		fragmentActions.put(R.id.vehicleLayout, new VehicleManagementAction(getMainActivity()));
	}	
	
}
