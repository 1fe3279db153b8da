/*
 * Shows a dialog with a grid of selectable vehicles for the all-vehicle statistics. show() builds
 * one VehiclesSelectionAdapter that the grid displays and the Update handler reads back. The
 * vehicles checked there drive a refill of the shared AllStatistics over its current date range,
 * after which the fragment redraws.
 */
package com.norlano.mpg.fragment.service;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.adapter.VehiclesSelectionAdapter;
import com.norlano.mpg.fragment.AllStatisticsFragment;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;
import com.norlano.mpg.web.model.statistics.DateRange;

import java.util.Set;

public class AllStatisticsVehiclesDialog {

    private final BaseActivity activity;

    private final AllStatisticsFragment fragment;

    private final AllStatistics statistics;

    public AllStatisticsVehiclesDialog(AllStatisticsFragment fragment, AllStatistics statistics) {
        activity = fragment.getMainActivity();
        this.fragment = fragment;
        this.statistics = statistics;
    }

    public void show() {
        // This one adapter instance is read again in the Update handler; a separate instance would
        // not see the user's selections in the grid.
        VehiclesSelectionAdapter adapter = new VehiclesSelectionAdapter(fragment, statistics);

        View view = loadView(adapter);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.statistics_vehicle_title);
        dialog.setView(view);
        dialog.setPositiveButton(activity.getString(R.string.update), (dialog2, which) -> {
            Set<Integer> vehicles = adapter.getSelectedVehicles();
            // The date range already in the statistics is kept; only the vehicle filter changes.
            DateRange selectedDateRange = statistics.getDateRange();
            statistics.fillStatisticsFor(selectedDateRange, vehicles);
            fragment.displayData();

            dialog2.dismiss();
        });
        dialog.setNegativeButton(activity.getString(R.string.cancel), (dialog2, which) -> dialog2.dismiss());

        AlertDialog alert = dialog.create();
        alert.show();
    }

    private View loadView(VehiclesSelectionAdapter vehiclesSelectionAdapter) {
        // The view is inflated with a null parent, so layout params on the XML root are not
        // applied, and the cast requires that root to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout)
                activity.getLayoutInflater()
                        .inflate(R.layout.statistics_vehicle_dialog, null);

        GridView vehiclesListView = layout.findViewById(R.id.selectableVehicles);
        vehiclesListView.setAdapter(vehiclesSelectionAdapter);

        return layout;
    }
}
