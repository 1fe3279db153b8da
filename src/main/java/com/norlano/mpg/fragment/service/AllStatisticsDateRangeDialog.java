/*
 * Builds and shows a dialog for choosing the start and end dates that an AllStatistics object is
 * computed over. show inflates the date form through loadDateRangeView, which bounds both pickers
 * to the first and last fill-up and presets them to the range currently applied. When the update
 * button is pressed it reads both pickers. If the start is before the end, it refills the shared
 * statistics object in place for the new range and asks the fragment to redraw; otherwise it shows
 * an error toast.
 */
package com.norlano.mpg.fragment.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.fragment.AllStatisticsFragment;
import com.norlano.mpg.util.DateTimePickerUtil;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;
import com.norlano.mpg.web.model.statistics.DateRange;

import java.util.Date;
import java.util.Set;

/**
 * AllStatisticsDateRangeDialog.java
 * <p/>
 * This class builds the date range selector dialog
 */
public class AllStatisticsDateRangeDialog {
    // Instance variables
    private final BaseActivity activity;
    private final AllStatisticsFragment fragment;
    /**
     * Shared with the fragment: the update button mutates this object rather than replacing it, so
     * fragment.displayData sees the new range.
     */
    private final AllStatistics statistics;

    // Constructors
    public AllStatisticsDateRangeDialog(AllStatisticsFragment fragment, AllStatistics statistics) {
        this.activity = fragment.getMainActivity();
        this.fragment = fragment;
        this.statistics = statistics;
    }

    // Public API
    public void show() {
        // Load the form, and create the dialog
        final View dateRangeView = loadDateRangeView();
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(R.string.statistics_date_title);
        alert.setView(dateRangeView);

        alert.setPositiveButton(activity.getString(R.string.update), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                DatePicker datePickerStart = fragment.findViewById(R.id.statisticsDatePickerStart, dateRangeView, DatePicker.class);
                DatePicker datePickerEnd = fragment.findViewById(R.id.statisticsDatePickerEnd, dateRangeView, DatePicker.class);

                Date start = DateTimePickerUtil.getDate(datePickerStart);
                Date end = DateTimePickerUtil.getDate(datePickerEnd);

                // Compare the dates
                if (start.compareTo(end) >= 0) {
                    Toast.makeText(activity, fragment.getString(R.string.statistics_date_error), Toast.LENGTH_LONG).show();
                } else {
                    // Attempt to update the statistics
                    DateRange newRange = new DateRange(start, end);
                    // Passing the current vehicle ids back in keeps the vehicle selection
                    // unchanged, so only the date range is replaced.
                    Set<Integer> keepTheseVehicleIds = statistics.getVehicleIds();

                    statistics.fillStatisticsFor(newRange, keepTheseVehicleIds);

                    // Display the data after the set
                    fragment.displayData();
                    dialog.dismiss();
                }
            }
        });

        alert.setNegativeButton(activity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    // Helper methods
    private View loadDateRangeView() {
        // Load the date range view
        final View dateRangeView = activity.getLayoutInflater().inflate(R.layout.statistics_date_dialog, new ScrollView(activity.getApplicationContext()));

        // Prepare the form
        populateForm(dateRangeView);

        // Because a non-null root is passed to inflate, the layout is attached to the new
        // ScrollView and that ScrollView is returned, so the picker lookups in show search beneath
        // it.
        return dateRangeView;
    }

    private void populateForm(View statisticsDateView) {
        DatePicker datePicker = fragment.findViewById(R.id.statisticsDatePickerStart, statisticsDateView, DatePicker.class);
        // Both pickers get the same bounds, so neither date can be set outside the span from the
        // first to the last fill-up; their starting values come from the range currently applied.
        datePicker.setMinDate(statistics.getFirstFillUp().getTime());
        datePicker.setMaxDate(statistics.getLastFillUp().getTime());
        DateTimePickerUtil.setDate(datePicker, statistics.getFirstFillUpInRange());

        DatePicker datePickerEnd = fragment.findViewById(R.id.statisticsDatePickerEnd, statisticsDateView, DatePicker.class);
        datePickerEnd.setMinDate(statistics.getFirstFillUp().getTime());
        datePickerEnd.setMaxDate(statistics.getLastFillUp().getTime());
        DateTimePickerUtil.setDate(datePickerEnd, statistics.getLastFillUpInRange());
    }
}
