/*
 * Shows a dialog with start and end date pickers that narrow the single-vehicle statistics to a
 * chosen period. The pickers are bounded by the first and last fill-up and preset to the current
 * range's fill-ups. On Update, a valid pair replaces the range through fillStatisticsFor and the
 * fragment redraws; Cancel leaves the statistics untouched.
 */
package com.norlano.mpg.fragment.service;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.fragment.StatisticsFragment;
import com.norlano.mpg.util.DateTimePickerUtil;
import com.norlano.mpg.web.model.statistics.DateRange;
import com.norlano.mpg.web.model.statistics.Statistics;

import java.util.Date;

public class StatisticsDateRangeDialog {

    private final BaseActivity activity;

    private final StatisticsFragment fragment;

    private final Statistics statistics;

    public StatisticsDateRangeDialog(StatisticsFragment fragment, Statistics statistics) {
        this.activity = fragment.getMainActivity();
        this.fragment = fragment;
        this.statistics = statistics;
    }

    public void show() {
        View view = loadDateRangeView();

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.statistics_date_title);
        dialog.setView(view);
        dialog.setPositiveButton(activity.getString(R.string.update), (dialog2, which) -> {
            // The pickers are looked up in the inflated dialog view, not in the fragment's own
            // layout.
            DatePicker datePickerStart = fragment.findViewById(R.id.statisticsDatePickerStart, view, DatePicker.class);
            DatePicker datePickerEnd = fragment.findViewById(R.id.statisticsDatePickerEnd, view, DatePicker.class);

            Date selectedDateStart = DateTimePickerUtil.getDate(datePickerStart);
            Date selectedDateEnd = DateTimePickerUtil.getDate(datePickerEnd);

            // The start must fall strictly before the end. Equal dates give compareTo 0 and are
            // rejected like a reversed pair, so the statistics stay unchanged.
            if(selectedDateStart.compareTo(selectedDateEnd) >= 0) {
                Toast.makeText(activity, fragment.getString(R.string.statistics_date_error), Toast.LENGTH_LONG).show();
                return;
            }

            DateRange selectedDateRange = new DateRange(selectedDateStart, selectedDateEnd);

            statistics.fillStatisticsFor(selectedDateRange);
            fragment.displayData();

            dialog2.dismiss();
        });
        dialog.setNegativeButton(activity.getString(R.string.cancel), (dialog2, which) -> dialog2.dismiss());

        AlertDialog alert = dialog.create();
        alert.show();
    }

    private View loadDateRangeView() {
        // With a non-null parent, inflate attaches the layout to the new ScrollView and returns
        // that ScrollView, so the dialog content scrolls and the lookups below search inside it.
        View StatisticsDateView = activity.getLayoutInflater()
                .inflate(R.layout.statistics_date_dialog, new ScrollView(activity.getApplicationContext()));

        populateForm(StatisticsDateView);

        return StatisticsDateView;
    }

    private void populateForm(View statisticsDateView) {
        DatePicker datePickerStart = fragment.findViewById(R.id.statisticsDatePickerStart, statisticsDateView, DatePicker.class);
        // Both pickers share the same limits, the first and last fill-up in milliseconds, so
        // neither can select a date outside the recorded period.
        datePickerStart.setMinDate(statistics.getFirstFillUp().getTime());
        datePickerStart.setMaxDate(statistics.getLastFillUp().getTime());
        // The initial selection reflects the range currently applied rather than the whole
        // history.
        DateTimePickerUtil.setDate(datePickerStart, statistics.getFirstFillUpInRange());

        DatePicker datePickerEnd = fragment.findViewById(R.id.statisticsDatePickerEnd, statisticsDateView, DatePicker.class);
        datePickerEnd.setMinDate(statistics.getFirstFillUp().getTime());
        datePickerEnd.setMaxDate(statistics.getLastFillUp().getTime());
        DateTimePickerUtil.setDate(datePickerEnd, statistics.getLastFillUpInRange());
    }
}
