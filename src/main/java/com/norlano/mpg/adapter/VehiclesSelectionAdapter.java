/*
 * Shows the vehicles from an AllStatistics result as a selectable list and keeps the set of chosen
 * vehicle ids. getView gives a row the pressed background when its id is in the set and the normal
 * one otherwise. Each row also gets a click listener that receives this adapter, the vehicle and
 * that flag. addVehicleId and removeVehicleId change the set, and the next getView for that
 * position shows the new state.
 */
package com.norlano.mpg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.fragment.AllStatisticsFragment;
import com.norlano.mpg.listener.VehiclesSelectionOnClickListener;
import com.norlano.mpg.util.VehicleUtil;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapts data to the vehicle_list_item.xml
 * 
 */
public class VehiclesSelectionAdapter extends BaseAdapter {
    
    private final BaseActivity activity;
    private final LayoutInflater layoutInflater;
    
    private final Set<Integer> selectedVehicles;
    private final AllVehicles allVehicles;

    public VehiclesSelectionAdapter(final AllStatisticsFragment fragment, final AllStatistics allStatistics) {
        this.activity = fragment.getMainActivity();
        this.allVehicles = allStatistics.getAllVehicles();
        // Starts from the ids carried by the statistics when present, otherwise from an empty
        // HashSet, so contains, add and remove never run on null.
        if(allStatistics.getVehicleIds() != null) {
            this.selectedVehicles = allStatistics.getVehicleIds();
        } else {
            this.selectedVehicles = new HashSet<Integer>();
        }
        layoutInflater = fragment.getLifecycleActivity().getLayoutInflater();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getCount() {
        return allVehicles.getVehicles().size();
    }

    @Override
    public Object getItem(final int index) {
        return allVehicles.getVehicles().get(index);
    }

    @Override
    public long getItemId(final int index) {
        // Always 0; selection is tracked by vehicle id in the set, not by item id.
        return 0;
    }

    @Override
    public View getView(final int index, final View v, final ViewGroup vg) {
    	Vehicle vehicle = allVehicles.getVehicles().get(index);
    	// Selection is read at bind time: with the set holding {3, 7}, a vehicle with id 7 draws
    	// pressed and one with id 4 draws normal.
    	boolean selected = selectedVehicles.contains(vehicle.getId());
        if (v == null) {
            // if it's not recycled, initialize some attributes
            final TextView view = (TextView) layoutInflater.inflate(R.layout.vehicle_list_item, vg, false);
            view.setText(VehicleUtil.getDisplayNameTwoLines(vehicle));
            view.setOnClickListener(new VehiclesSelectionOnClickListener(this, vehicle, selected));
            
            if(selected) {
                view.setBackgroundResource(R.drawable.vehicle_list_item_bg_pressed);
            } else {
                view.setBackgroundResource(R.drawable.vehicle_list_item_bg_normal);
            }
            return view;
        }
        final TextView view = (TextView) v;
        view.setText(VehicleUtil.getDisplayNameTwoLines(vehicle));
        // The listener gets the flag as computed for this bind; it is refreshed only when getView
        // runs again for the row.
        view.setOnClickListener(new VehiclesSelectionOnClickListener(this, vehicle, selected));
        if(selected) {
            view.setBackgroundResource(R.drawable.vehicle_list_item_bg_pressed);
        } else {
            view.setBackgroundResource(R.drawable.vehicle_list_item_bg_normal);
        }
        return view;
    }

	public Set<Integer> getSelectedVehicles() {
		return selectedVehicles;
	} 

	/**
	 * By the Set contract, adding an id already present or removing one that is absent leaves the
	 * selection unchanged.
	 */
	public void addVehicleId(Integer id) {
		this.selectedVehicles.add(id);
	}

	public void removeVehicleId(Integer id) {
		this.selectedVehicles.remove(id);
	}
    
    
}
