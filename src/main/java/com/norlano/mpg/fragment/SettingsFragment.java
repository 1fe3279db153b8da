/*
 * Vehicle settings screen. onCreateView reads the vehicle and last fill-up from the arguments.
 * onActivityCreated then builds SettingsFragmentService with that vehicle, attaches listeners,
 * prepares widgets, restores background data and fills the form. The save, reset and cancel
 * buttons are handled in onClick.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.SettingsFragmentService;
import com.norlano.mpg.web.model.VehicleWithLastFillUp;

import java.io.IOException;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private SettingsFragmentService activityService;
	private VehicleWithLastFillUp settingsWithLastFillUp;
	
	public SettingsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.settings, container, false);
		updateDrawerTitle(FragmentDrawerItem.SETTINGS);
		sendScreenView(R.string.path_fragment_vehicle_settings);
		this.settingsWithLastFillUp = (VehicleWithLastFillUp)this.getArguments().getSerializable(BUNDLE_SETTINGS_WITH_LAST_FILL_UP);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Uses the object read in onCreateView, so the BUNDLE_SETTINGS_WITH_LAST_FILL_UP argument
		// must have been present.
		activityService = new SettingsFragmentService(this, this.settingsWithLastFillUp.getVehicle());

		activityService.setListeners();

		activityService.prepareWidgets();
		
		// If restoring fails the user is sent to the login screen, and populateForm below still
		// runs.
		try {
			activityService.restore();
		} catch (IOException e) {
			Log.e(APP_LOG_TAG, "unable to load backgroudn data", e);
			activity.goToLoginScreen();
		}

		activityService.populateForm();
	}

	@Override
	public void onClick(View v) {
		Button save = findViewById(R.id.settings_save, Button.class);
		Button reset = findViewById(R.id.settings_reset, Button.class);
		Button cancel = findViewById(R.id.settings_cancel, Button.class);
		if (v == save) {
			doSave(true);
		} else if (v == cancel) {
			activity.goToDefaultFillUpFragment();
		} else if (v == reset) {
			activityService.populateForm();
		}
	}

	/**
	 * showDialog is passed straight to the service; the save button passes true.
	 */
	public void doSave(boolean showDialog) {
		activityService.save(showDialog);
	}

}
