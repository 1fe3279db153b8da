/*
 * Fill-up screen where the user enters the distance driven on a six-digit picker; the odometer is
 * that distance added to the vehicle's stored reading. onActivityCreated creates
 * TripometerFragmentService, attaches its listeners and restores saved input. onResume restores
 * again and onPause saves, and an IOException during restore sends the user to the login screen.
 * Clicks go first through a map of actions keyed by view id, then fall back to toggling the date
 * and note views.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.action.AddFillUpAction;
import com.norlano.mpg.action.UserAction;
import com.norlano.mpg.action.VehicleManagementAction;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.TripometerFragmentService;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.view.NumberPicker;
import com.norlano.mpg.view.NumberPickerSixDigit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TripometerFragment extends BaseMPGFragment implements NumberPicker.OnChangedListener, View.OnClickListener {
    private TripometerFragmentService fragmentService;
	/**
	 * Maps a view id to the action it triggers; it is filled in onCreateView, before any click can
	 * arrive.
	 */
	protected Map<Integer, UserAction> fragmentActions = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.tripometer_main,container,false);
        
        updateDrawerTitle(FragmentDrawerItem.TRIPOMETER);
        displayMessages();
        fillFragmentActions();
        
        refreshBackgroundData();
        
        sendScreenView(R.string.path_fragment_tripometer);
        return v;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The service must exist before loadData, because loadData only delegates to
        // fragmentService.restore.
        fragmentService = new TripometerFragmentService(this);
        fragmentService.setListeners();
		try {
			// onResume also calls loadData, so restore runs twice when the screen first appears.
			loadData();
		} catch (IOException e) {
			activity.goToLoginScreen();
		}
	}
    
    private void setModeForMilesLabel()
    {
    	TextView miles = findViewById(R.id.MilesLabel, TextView.class);
    	miles.setText(ModeUtil.getMiles(activity, getBackgroundData()));
    }

	@Override
	public void onClick(View v) {
		// MPG is recomputed on every click before dispatch, so any action sees current values.
		updateMPG();

		TextView dateFillUp = findViewById(R.id.DateLabel, TextView.class);
        TextView noteFillUp = findViewById(R.id.NoteLabel, TextView.class);

		// A view id with no entry gives null, which falls through to the toggle checks.
		UserAction userAction = fragmentActions.get(v.getId());
		
		if(userAction != null) {
			userAction.executeAction();
		}
		// Toggle views
		else if(v == dateFillUp)
		      toggleDateFillUp();
		else if(v == noteFillUp)
		      toggleNoteFillUp();
	}
    
    @Override
    protected double getMiles()
    {
    	NumberPickerSixDigit milesReading = findViewById(R.id.milesReading,NumberPickerSixDigit.class);
        return milesReading.getOdometer();
    }
    
    @Override
    protected double getOdometer()
    {
    	double miles = getMiles();
    	
    	// For example, a stored vehicle odometer of 45000 and a picker reading of 312 give 45312.
    	return getBackgroundData().getVehicle().getOdometer() + miles;
    }

    @Override
    public void onResume() {
		super.onResume();
		try {
			loadData();
		} catch (IOException e) {
			activity.goToLoginScreen();
		}
    }

	@Override
	public void onPause() {
        // Input is saved before super.onPause, while this fragment's views are still in place.
        doSave();

        super.onPause();
		
	}

    @Override
    public void onDestroy() {
    	cancelBackgroundDataRefresh();
    	
		super.onDestroy();
    }

	@Override
	protected void loadData() throws IOException {
    	fragmentService.restore();
	}
    
	@Override
	public void doSave() {
		fragmentService.save();
	}
	
	@Override
	public void updateBackgroundDataDisplay() {
		setModeForMilePerGallonLabel();
		setModeForMilesLabel();
		setModeForPricePerGallonLabel();
		setModeForGallonsLabel();
		
		updateWelcomeMessages();
		setLastFillUpOdometer();
		setNextOilChange();
	}
	
    @Override
    public void onChanged(NumberPicker picker, int oldVal, int newVal) {
		// Any change on a picker recomputes MPG immediately.
		updateMPG();
    }
    
    private void fillFragmentActions() {
        fragmentActions.put(R.id.addToDb, new AddFillUpAction(this));
        fragmentActions.put(R.id.vehicleLayout, new VehicleManagementAction(getMainActivity()));
    }
}
