/*
 * Manages the user's vehicles: shows them in a grid and edits one at a time in a dialog. loadData
 * takes AllVehicles from the arguments, adds a blank InsertUpdateVehicle entry and binds the list
 * to a VehicleAdapter. The add/edit dialog fills a form from a Vehicle and, on confirm, writes the
 * values back into that same object and saves it with InsertUpdateVehicleAsync. Export permission
 * results go to the listener last stored with setVehicleForExport.
 */
package com.norlano.mpg.fragment;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.adapter.VehicleAdapter;
import com.norlano.mpg.async.InsertUpdateVehicleAsync;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.listener.VehicleOnLongClickListener;
import com.norlano.mpg.view.DefaultFillUpScreenSpinner;
import com.norlano.mpg.view.DisplayUnitsSpinner;
import com.norlano.mpg.view.NumberPickerSixDigit;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.InsertUpdateVehicle;
import com.norlano.mpg.web.model.Vehicle;

import java.util.Iterator;

public class VehicleManagementFragment extends BaseFragment {

	private AllVehicles allVehicles;
	private GridView vehicleGridView;
	/**
	 * Stays null until setVehicleForExport is called; permission results for exports are routed to
	 * it.
	 */
	private VehicleOnLongClickListener vehicleForExport;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.vehicle_management,container,false);
        
        updateDrawerTitle(FragmentDrawerItem.VEHICLE_MANAGEMENT);
        
        sendScreenView(R.string.path_fragment_vehicle_management);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadData();
	}

	private void loadData() {
		Bundle extras = getArguments();
		
		// The list from the arguments is changed in place by addBlankVehicle, removeVehicle and
		// clearDefaultVehicle.
		allVehicles = (AllVehicles) extras.get(BUNDLE_ALL_VEHICLES);
		
		// The blank entry is added before the adapter is created, so the adapter's first view of
		// the list already includes it.
		addBlankVehicle();
		
		createVehicleTable();
	}

	private void createVehicleTable() {
		vehicleGridView = findViewById(R.id.currentVehicles, GridView.class);

		VehicleAdapter vehicleAdapter = new VehicleAdapter(this, allVehicles);
		vehicleGridView.setAdapter(vehicleAdapter);
	}

	public GridView getVehicleGridView() {
		return vehicleGridView;
	}
	
	public void addBlankVehicle() {
		allVehicles.getVehicles().add(new InsertUpdateVehicle(true));
	}

	public void removeVehicle(Vehicle vehicleToDelete) {
		// Vehicles without an id, such as the blank entry, are never removed.
		if(vehicleToDelete.getId() == null) {
			return;
		}
		
		Iterator<Vehicle> iterator = allVehicles.getVehicles().iterator();
		Vehicle vehicle;
		// Stops at the first vehicle with a matching id; if none matches, the list is left
		// unchanged. Only that first match is removed.
		do {
			if (!iterator.hasNext()) {
			    return;
			}
			vehicle = iterator.next();
		} while(!isMatchingVehicle(vehicle, vehicleToDelete));
	    
        // Removing through the iterator avoids a ConcurrentModificationException; the adapter is
        // not notified here.
        iterator.remove();
	}

	private boolean isMatchingVehicle(Vehicle vehicle, Vehicle vehicleToDelete) {
		// Entries with a null id never match.
		return vehicle.getId() != null && vehicle.getId().equals(vehicleToDelete.getId());
	}
    
    public void displayVehicleAddEdit(final Vehicle vehicle, final int titleResourceId, final int positiveButtonResourceId) {
    	View viewInflated = loadAddEditVehicleLayoutTemplate();

        populateForm(vehicle, viewInflated);
        
        String title = getString(titleResourceId);
        String positiveButtonText = getString(positiveButtonResourceId);
        
        AlertDialog alertDialog = buildAlertDialog(title, positiveButtonText, vehicle, viewInflated);
        alertDialog.show();
    }
    
    private void populateForm(final Vehicle vehicle, View addEditVehicleView) {
    	EditText vehicleName = findViewById(R.id.vehicle_name, addEditVehicleView, EditText.class);
    	EditText vehicleMake = findViewById(R.id.vehicle_make, addEditVehicleView, EditText.class);
    	EditText vehicleModel = findViewById(R.id.vehicle_model, addEditVehicleView, EditText.class);
    	NumberPickerSixDigit odometer = findViewById(R.id.settingsOdometerView, addEditVehicleView, NumberPickerSixDigit.class);
		NumberPickerSixDigit nextOilChangeOdometer = findViewById(R.id.settingNextOilChangeOdometer, addEditVehicleView, NumberPickerSixDigit.class);
		NumberPickerSixDigit oilChangeDuration = findViewById(R.id.settingOilChangeDuration, addEditVehicleView, NumberPickerSixDigit.class);
		DisplayUnitsSpinner displayUnitsSpinner = findViewById(R.id.displayUnitsSpinner, addEditVehicleView, DisplayUnitsSpinner.class);
        DefaultFillUpScreenSpinner defaultFillUpScreenSpinner = findViewById(R.id.fillUpSpinner, addEditVehicleView, DefaultFillUpScreenSpinner.class);
        
        vehicleName.setText(vehicle.getName());
        vehicleMake.setText(vehicle.getMake());
        vehicleModel.setText(vehicle.getModel());
        odometer.setOdometer(Double.valueOf(vehicle.getOdometer()!=null ? vehicle.getOdometer().doubleValue() : 0.0));
        // A vehicle with no next-oil-change value starts the picker at 3000.
        nextOilChangeOdometer.setOdometer(Double.valueOf(vehicle.getNextOilChange()!=null ? vehicle.getNextOilChange().doubleValue() : 3000.0));
        // The conditional mixes int and double, so it is promoted to double and a stored duration
        // of 5000 becomes the string "5000.0".
        oilChangeDuration.setOdometer(Double.toString(vehicle.getOilChangeDuration()!=null ? vehicle.getOilChangeDuration().intValue() : 3000.0));
        displayUnitsSpinner.setSelectedValue(vehicle.getDisplayUnits()!=null ? vehicle.getDisplayUnits() : "mpg");
        defaultFillUpScreenSpinner.setSelectedValue(vehicle.getDefaultFillUpMode()!=null ? vehicle.getDefaultFillUpMode() : "tripometer");
    }
    
    private AlertDialog buildAlertDialog(String title, String positiveButtonText, final Vehicle vehicle, final View addEditVehicleView) {
    	return new AlertDialog.Builder(getMainActivity())
        .setTitle(title)
        .setView(addEditVehicleView)
        .setPositiveButton(positiveButtonText, (dialog, whichButton) -> {
        	// Views are looked up again in the same inflated form, so these read what the user
        	// edited.
        	EditText vehicleName = findViewById(R.id.vehicle_name, addEditVehicleView, EditText.class);
        	EditText vehicleMake = findViewById(R.id.vehicle_make, addEditVehicleView, EditText.class);
        	EditText vehicleModel = findViewById(R.id.vehicle_model, addEditVehicleView, EditText.class);
        	NumberPickerSixDigit odometer = findViewById(R.id.settingsOdometerView, addEditVehicleView, NumberPickerSixDigit.class);
    		NumberPickerSixDigit nextOilChangeOdometer = findViewById(R.id.settingNextOilChangeOdometer, addEditVehicleView, NumberPickerSixDigit.class);
    		NumberPickerSixDigit oilChangeDuration = findViewById(R.id.settingOilChangeDuration, addEditVehicleView, NumberPickerSixDigit.class);
    		DisplayUnitsSpinner displayUnitsSpinner = findViewById(R.id.displayUnitsSpinner, addEditVehicleView, DisplayUnitsSpinner.class);
            DefaultFillUpScreenSpinner defaultFillUpScreenSpinner = findViewById(R.id.fillUpSpinner, addEditVehicleView, DefaultFillUpScreenSpinner.class);

            String name = vehicleName.getText().toString();
            String make = vehicleMake.getText().toString();
            String model = vehicleModel.getText().toString();
            
            // The passed Vehicle itself is changed before the save starts; Cancel leaves it
            // untouched.
            vehicle.setName(name);
            vehicle.setMake(make);
            vehicle.setModel(model);
            vehicle.setOdometer(odometer.getOdometer());
            vehicle.setNextOilChange(nextOilChangeOdometer.getOdometer());
            // intValue drops any fraction of the picker reading.
            vehicle.setOilChangeDuration(oilChangeDuration.getOdometer().intValue());
            vehicle.setDisplayUnits(displayUnitsSpinner.getSelectedValue());
            vehicle.setDefaultFillUpMode(defaultFillUpScreenSpinner.getSelectedValue());
            
        	// The progress dialog is shown before the task starts, and the task is then handed to
        	// the main activity.
        	getMainActivity().showProgressDialog();
            InsertUpdateVehicleAsync insertUpdateVehicleAsync = new InsertUpdateVehicleAsync(getVehicleManagementFragment());
            insertUpdateVehicleAsync.execute(vehicle);
            
            getMainActivity().setAsyncTask(insertUpdateVehicleAsync);
        })
        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        	//Do nothing
        })
        .create();
    }

	private View loadAddEditVehicleLayoutTemplate() {
		// With a non-null root, inflate attaches the form and returns the root, so the dialog gets
		// a ScrollView that wraps the form.
		return getLifecycleActivity().getLayoutInflater().inflate(R.layout.add_edit_vehicle, new ScrollView(getLifecycleActivity().getApplicationContext()));
	}

	public void clearDefaultVehicle() {
		// Clears the flag on every entry, the blank one included.
		for(Vehicle vehicle : allVehicles.getVehicles()) {
			vehicle.setDefaultVehicle(false);
		}
	}

	public void setVehicleForExport(VehicleOnLongClickListener vehicleForExport)
	{
		this.vehicleForExport = vehicleForExport;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// These request codes are the ones VehicleOnLongClickListener asks for permission with.
		// An empty result array counts as denied.
		switch (requestCode) {
			case VehicleOnLongClickListener.PERMISSION_EXPORT_SERVICES: {
				// Only the first result is checked. A null stored listener also leads to the
				// denied toast, even when permission was granted.
				if (vehicleForExport != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					vehicleForExport.exportServices();
				}
				else
				{
					Toast.makeText(getLifecycleActivity(), R.string.export_denied, Toast.LENGTH_LONG).show();
				}
				return;
			}
			case VehicleOnLongClickListener.PERMISSION_EXPORT_FILL_UPS: {
				if (vehicleForExport != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					vehicleForExport.exportFillUps();
				}
				else
				{
					Toast.makeText(getLifecycleActivity(), R.string.export_denied, Toast.LENGTH_LONG).show();
				}
				return;
			}
			default: {
				// Request codes not used by VehicleOnLongClickListener go to the default handling.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

	}

	public VehicleManagementFragment getVehicleManagementFragment()
	{
		// Returns this fragment; the dialog callback uses it to hand the fragment to the async
		// task.
		return this;
	}

}
