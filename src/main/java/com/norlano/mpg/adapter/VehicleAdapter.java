/*
 * Fills a list of vehicles from an AllVehicles object, one TextView per vehicle from
 * vehicle_list_item. A vehicle without an id stands for the add-new entry and shows that string;
 * the others show the two-line display name from VehicleUtil. Click, long-click and touch
 * listeners receive the fragment and the vehicle, so taps are passed back to the fragment.
 * Observer handling comes from BaseAdapter.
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
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.listener.VehicleOnClickListener;
import com.norlano.mpg.listener.VehicleOnLongClickListener;
import com.norlano.mpg.listener.VehicleOnTouchListener;
import com.norlano.mpg.util.VehicleUtil;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.Vehicle;

/**
 * Adapts data to the vehicle_list_item.xml
 * 
 */
public class VehicleAdapter extends BaseAdapter {
    private final BaseActivity activity;
    private final LayoutInflater layoutInflater;
    private final VehicleManagementFragment fragment;
    private final AllVehicles allVehicles;

    public VehicleAdapter(final VehicleManagementFragment fragment, final AllVehicles allVehicles) {
        this.activity = fragment.getMainActivity();
        this.fragment = fragment;
        this.allVehicles = allVehicles;
        layoutInflater = fragment.getLifecycleActivity().getLayoutInflater();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public int getCount() {
        // getVehicles is called anew by each method here, so count and items follow whatever list
        // it returns at that moment.
        return allVehicles.getVehicles().size();
    }

    @Override
    public Object getItem(final int index) {
        return allVehicles.getVehicles().get(index);
    }

    @Override
    public long getItemId(final int index) {
        // Every position reports id 0, so item ids carry no identity here; BaseAdapter reports ids
        // as not stable.
        return 0;
    }

    @Override
    public View getView(final int index, final View v, final ViewGroup vg) {
    	Vehicle vehicle = allVehicles.getVehicles().get(index);
        // A fresh view and a recycled one get the same text and listeners; the only difference is
        // whether the TextView is inflated or taken from the recycled argument.
        if (v == null) {
            // if it's not recycled, initialize some attributes
            final TextView view = (TextView) layoutInflater.inflate(R.layout.vehicle_list_item, vg, false);
            if(vehicle.getId() == null) {
                view.setText(activity.getString(R.string.vehicle_add_new));
            } else {
                view.setText(VehicleUtil.getDisplayNameTwoLines(vehicle));
            }
            
            view.setOnTouchListener(new VehicleOnTouchListener());
            
            view.setOnClickListener(new VehicleOnClickListener(fragment, vehicle));
            
            view.setOnLongClickListener(new VehicleOnLongClickListener(fragment, vehicle));
            return view;
        }
        final TextView view = (TextView) v;
        if(vehicle.getId() == null) {
            view.setText(activity.getString(R.string.vehicle_add_new));
        } else {
            view.setText(VehicleUtil.getDisplayNameTwoLines(vehicle));
        }
        // Listeners are rebuilt on reuse, since the recycled view may still hold ones bound to the
        // vehicle it showed earlier.
        view.setOnTouchListener(new VehicleOnTouchListener());
        view.setOnClickListener(new VehicleOnClickListener(fragment, vehicle));
        view.setOnLongClickListener(new VehicleOnLongClickListener(fragment, vehicle));
        return view;
    }
}
