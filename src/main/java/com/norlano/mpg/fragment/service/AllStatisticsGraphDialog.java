/*
 * Shows a graph in a dialog with four buttons that redraw it over all data, the last 90 days, the
 * last 12 months or the year to date. show inflates the layout into rootView, draws the unfiltered
 * graph, registers this object as the click listener for all four buttons and opens the dialog.
 * Each click computes a start date and calls displayGraph, which swaps the old chart view in the
 * graph layout for a new one built by GraphViewBuilder from the shared GraphContext. rootView is
 * set only in show, so displayGraph and onClick depend on show having run first.
 */
package com.norlano.mpg.fragment.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.fragment.BaseFragment;
import com.norlano.mpg.graph.achartengine.dialog.GraphContext;
import com.norlano.mpg.graph.achartengine.dialog.GraphViewBuilder;

import java.util.Calendar;
import java.util.Date;

public class AllStatisticsGraphDialog implements View.OnClickListener {
    // Instance objects
    private final BaseFragment fragment;
    private final BaseActivity activity;
    private final GraphContext graphContext;

    private View rootView;

    // Instance variables
    private View currentGraphView;


    // Constructors
    public AllStatisticsGraphDialog(BaseFragment fragment, GraphContext graphContext) {
        this.fragment = fragment;
        this.activity = fragment.getMainActivity();
        this.graphContext = graphContext;
    }

    // Public API
    public void show() {
        // Inflate the graph view
        rootView = activity.getLayoutInflater().inflate(R.layout.fill_up_graph, null, false);

        // Display the default "all" graph
        displayGraph(null);

        // Apply on click listeners
        applyOnClickListeners();

        // Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(rootView);
        // The OK handler does no work of its own; the dialog closes through the standard dismissal
        // of AlertDialog buttons.
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        builder.create().show();
    }


    // Helper methods
    private void displayGraph(Date startDate) {
        // A null start date is passed on as a null array, which produces the "all" graph;
        // otherwise the date is wrapped in a one-element array for buildView.
        Date[] dates = null;

        if (startDate != null) {
            dates = new Date[1];
            dates[0] = startDate;
        }

        LinearLayout graphLayout = fragment.findViewById(R.id.graphLayout, rootView, LinearLayout.class);

        // Remove the old chart view if needed
        if (currentGraphView != null) {
            // Skipped on the first draw, when no chart has been added yet; without this removal
            // each click would stack another chart in the layout.
            graphLayout.removeView(currentGraphView);
        }

        // Build the new chart view
        GraphViewBuilder builder = new GraphViewBuilder(activity, graphContext);
        currentGraphView = builder.buildView(dates);

        graphLayout.addView(currentGraphView);
    }

    private void applyOnClickListeners() {
        Button all = fragment.findViewById(R.id.graphAll, rootView, Button.class);
        Button last90Days = fragment.findViewById(R.id.graphLast90Days, rootView, Button.class);
        Button last12Months = fragment.findViewById(R.id.graphLast12Months, rootView, Button.class);
        Button ytd = fragment.findViewById(R.id.graphYTD, rootView, Button.class);

        //Apply the listeners
        all.setOnClickListener(this);
        last90Days.setOnClickListener(this);
        last12Months.setOnClickListener(this);
        ytd.setOnClickListener(this);
    }

    @Override
    public void onClick(View currentView) {
        // The buttons are looked up again on each click and compared by identity with the clicked
        // view; a view that is none of the four leaves the graph unchanged.
        Button all = fragment.findViewById(R.id.graphAll, rootView, Button.class);
        Button last90Days = fragment.findViewById(R.id.graphLast90Days, rootView, Button.class);
        Button last12Months = fragment.findViewById(R.id.graphLast12Months, rootView, Button.class);
        Button ytd = fragment.findViewById(R.id.graphYTD, rootView, Button.class);

        if (currentView == all) {
            displayGraph(null);
        } else if (currentView == last12Months) {
            // Calendar.add moves back twelve months from now and keeps the current time of day,
            // unlike the year-to-date branch, which clears it.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -12);
            Date last12MonthsDate = cal.getTime();
            displayGraph(last12MonthsDate);
        } else if (currentView == last90Days) {
            Calendar cal = Calendar.getInstance();
            // Adding -90 to DAY_OF_MONTH rolls back across month and year boundaries as needed,
            // again keeping the current time of day.
            cal.add(Calendar.DAY_OF_MONTH, -90);
            Date last90DaysDate = cal.getTime();
            displayGraph(last90DaysDate);
        } else if (currentView == ytd) {
            // Year to date moves to January 1 of the current year and clears the hour, minute,
            // second and millisecond fields.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date ytdDate = cal.getTime();
            displayGraph(ytdDate);
        }
    }
}
