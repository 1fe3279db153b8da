/*
 * Shows a chart of the fill-ups passed in the fragment arguments and redraws it for a date window
 * when one of four range buttons is clicked. onCreateView reads the data, then onActivityCreated
 * draws the full history and attaches the listeners. Each redraw builds a new chart view,
 * replacing the previous one, which is tracked through a weak reference.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.graph.achartengine.AChartEngineViewBuilder;
import com.norlano.mpg.web.model.AllFillUps;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class FillUpGraphFragment extends BaseFragment implements View.OnClickListener {
	private AllFillUps allFillUps;
	/**
	 * Weak so this field does not keep an old chart view alive; it is only used to remove the
	 * previous chart before adding a new one.
	 */
	private WeakReference<View> currentGraphView;
	
	public FillUpGraphFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fill_up_graph, container, false);
		updateDrawerTitle(FragmentDrawerItem.FILL_UP_HISTORY_GRAPH);
		// Requires arguments holding BUNDLE_ALL_FILL_UPS; without an argument bundle this line
		// throws.
		allFillUps = (AllFillUps)this.getArguments().get(BUNDLE_ALL_FILL_UPS);
		setAllFillUps(allFillUps);
		sendScreenView(R.string.path_fragment_fill_up_history_graph);
		return rootView;
	}

	@Override
	public void onDestroyView(){
		// clear() needs currentGraphView to be non-null, which the first displayGraph call in
		// onActivityCreated ensures.
		this.currentGraphView.clear();
		super.onDestroyView();
	}

	/**
	 * A null range draws every fill-up; a one-element range carries only the start date, which is
	 * handed to the chart builder.
	 */
	private void displayGraph(AllFillUps dataToDisplay, Date[] range) {
		AChartEngineViewBuilder graphBuilder = new AChartEngineViewBuilder(dataToDisplay, this.getMainActivity());

		LinearLayout graphLayout = findViewById(R.id.graphLayout, LinearLayout.class);
		// The reference may already be cleared or never set, in which case there is nothing to
		// remove.
		if (this.currentGraphView != null && this.currentGraphView.get() != null) {
			graphLayout.removeView(currentGraphView.get());
		}

		View graphView = graphBuilder.buildView(range);
		graphLayout.addView(graphView);
		this.currentGraphView = new WeakReference<View>(graphView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		displayGraph(this.allFillUps, null);
		
		applyOnClickListeners();
	}
	
	private void applyOnClickListeners(){
		Button all = findViewById(R.id.graphAll, Button.class);
		Button last90 = findViewById(R.id.graphLast90Days, Button.class);
		Button last12Months = findViewById(R.id.graphLast12Months, Button.class);
		Button ytd = findViewById(R.id.graphYTD, Button.class);
		all.setOnClickListener(this);
		last90.setOnClickListener(this);
		last12Months.setOnClickListener(this);
		ytd.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Button all = findViewById(R.id.graphAll, Button.class);
		Button last90 = findViewById(R.id.graphLast90Days, Button.class);
		Button last12Months = findViewById(R.id.graphLast12Months, Button.class);
		Button ytd = findViewById(R.id.graphYTD, Button.class);

		if (v == all){
			displayGraph(this.allFillUps, null);
		} else if (v == last12Months){
			// Twelve months back from now, keeping the time of day, e.g. a click on 15 March gives
			// 15 March of the previous year.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -12);
			displayGraph(c.getTime());
		} else if (v == last90){
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -90);
			displayGraph(c.getTime());
		} else if (v == ytd) {
			// Start of the current year in local time: January, day 1, all time fields zero, so a
			// click on any day of the year gives 1 January 00:00:00.000.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.MONTH, Calendar.JANUARY);
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			displayGraph(c.getTime());
		}
	}	
	
	/**
	 * Wraps the start date in a one-element array, the range form that the other displayGraph
	 * overload passes to the chart builder.
	 */
	private void displayGraph(Date startDate){
		Date[] range = new Date[1];
		range[0] = startDate;
		displayGraph(this.allFillUps, range);
	}
	
}
