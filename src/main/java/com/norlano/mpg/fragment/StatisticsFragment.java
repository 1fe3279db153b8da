/*
 * Shows summary statistics for the fill-ups passed in the fragment arguments and opens a chart
 * dialog for whichever statistic row the user taps. onCreateView builds one Statistics object from
 * the AllFillUps argument. onActivityCreated wires the click listeners and hands that object to
 * StatisticsFragmentService for display, so the service exists only from that point on. Each graph
 * method walks the fill-ups inside the current date range, turns each data point into a dated
 * GraphItem and shows a StatisticsGraphDialog for the resulting GraphContext.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.StatisticsDateRangeDialog;
import com.norlano.mpg.fragment.service.StatisticsFragmentService;
import com.norlano.mpg.fragment.service.StatisticsGraphDialog;
import com.norlano.mpg.graph.achartengine.dialog.GraphContext;
import com.norlano.mpg.graph.achartengine.dialog.GraphItem;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements View.OnClickListener {

	private StatisticsFragmentService statisticsFragmentService;
	
	/**
	 * Shared by every graph method, the date-range dialog and the service; graphs read
	 * getAllFillUpsWithinDateRange from it on each tap, so a range set on this object changes what
	 * later graphs plot.
	 */
	private Statistics statistics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.statistics,container,false);
		// The arguments must be present and must carry both keys; a null Bundle throws here, and a
		// missing key passes null into the cast and then into Statistics.
		Bundle extras = getArguments();
		AllFillUps allFillUps = (AllFillUps)extras.get(BUNDLE_ALL_FILL_UPS);
		FragmentDrawerItem selectedMenuItem = (FragmentDrawerItem) extras.get(BUNDLE_SELECTED_MENU_ITEM);
		updateDrawerTitle(selectedMenuItem);
		
		// Built here, before onActivityCreated, because onActivityCreated passes it straight to
		// the service.
		statistics = new Statistics(allFillUps);
		
		sendScreenView(R.string.path_fragment_statistics);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// All eight tappable rows get this fragment as their click listener before the service
		// fills in their values.
		setupView();
		
		// Until this runs the service field is null, so calling displayData() earlier would throw.
		statisticsFragmentService = new StatisticsFragmentService(this);
		statisticsFragmentService.displayData(statistics);
	}
	
    private void setupView()
    {
        addListenersToLayout(TextView.class, R.id.statisticsDateRange);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGasMileage);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGasPrice);
        addListenersToLayout(LinearLayout.class, R.id.statisticsFillUpCost);
        addListenersToLayout(LinearLayout.class, R.id.statisticsMilesDriven);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGallons);
        addListenersToLayout(LinearLayout.class, R.id.statisticsCostPerMile);
        addListenersToLayout(LinearLayout.class, R.id.statisticsAvgMpgOverTime);
    }
    
    /**
     * Each id must exist in the inflated layout as the given type; a missing view would make
     * setOnClickListener throw.
     */
    private <T extends View> void addListenersToLayout(Class<T> theClass, int id)
    {
    	T layout = findViewById(id, theClass);
    	layout.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Views whose ids match none of these branches are ignored.
		if(v.getId() == R.id.statisticsDateRange)
		{
			displayDateRangeSelector();
		}
		else if(v.getId() == R.id.statisticsGasMileage)
		{
			displayGasMileageGraph();
		}
		else if(v.getId() == R.id.statisticsGasPrice)
		{
			displayGasPriceGraph();
		}
		else if(v.getId() == R.id.statisticsFillUpCost)
		{
			displayFillUpCostGraph();
		}
		else if(v.getId() == R.id.statisticsMilesDriven)
		{
			displayMilesDrivenGraph();
		}
		else if(v.getId() == R.id.statisticsGallons)
		{
			displayGallonsGraph();
		}
		else if(v.getId() == R.id.statisticsCostPerMile)
		{
			displayCostPerMileGraph();
		}
		else if(v.getId() == R.id.statisticsAvgMpgOverTime)
		{
			displayAvgMpgOverTimeGraph();
		}
	}

	private void displayAvgMpgOverTimeGraph() {
		// Running totals, so each point is the cumulative distance divided by the cumulative fuel,
		// not a mean of the per-fill-up ratios; for example, 300 mi on 10 gal and then 200 mi on
		// 10 gal plots 30, then 500 / 20 = 25.
		Double totalMilesDriven = 0.0, totalFuelUsed = 0.0;
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   totalMilesDriven+=dataPoint.getDistanceDriven();
		   totalFuelUsed+=dataPoint.getFuelUsed();

		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   // Double division does not throw: if the first fill-up used no fuel, the point is
		   // Infinity, or NaN when the distance is also zero.
		   graphItem.value = totalMilesDriven / totalFuelUsed;

		   graphItems.add(graphItem);
		}
		
	    String graphTitle = getString(R.string.avg_mpg_rolling_label, ModeUtil.getMPG(getLifecycleActivity(), getBackgroundData()));
	    String axisTitle = getString(R.string.avg_mpg_rolling_avg);

	    // This is the only graph here that passes no average value.
	    GraphContext gc = new GraphContext(graphItems, null, graphTitle, axisTitle, 3);
	    
	    displayGraph(gc);
	}

	private void displayCostPerMileGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   graphItem.value = dataPoint.getCostPerMile();

		   // Values of zero or below are left out, so those fill-ups are not plotted. The average
		   // line still comes from the Statistics object, not from this filtered list.
		   if(graphItem.value > 0)
			   graphItems.add(graphItem);
		}

		String graphTitle = getString(R.string.cost_per_mile, ModeUtil.getMile(getLifecycleActivity(), getBackgroundData()));
	    String axisTitle = getString(R.string.price);

	    GraphContext gc = new GraphContext(graphItems, statistics.getCostPerMileStatistics().getAverage(), graphTitle, axisTitle, 2);
	    
	    displayGraph(gc);
	}

	private void displayGallonsGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   // Unlike the cost and price graphs, the fuel, distance and mileage graphs keep every
		   // data point, zeros included.
		   graphItem.value = dataPoint.getFuelUsed();

	   	   graphItems.add(graphItem);
		}

		String gallonLabel = ModeUtil.getGallonsLabel(getLifecycleActivity(), getBackgroundData());
		
	    String graphTitle = getString(R.string.gallons_filled_label, gallonLabel);
	    String axisTitle = gallonLabel;

	    GraphContext gc = new GraphContext(graphItems, statistics.getGallonsFilledStatistics().getAverage(), graphTitle, axisTitle, 3);
	    
	    displayGraph(gc);
	}

	private void displayMilesDrivenGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   graphItem.value = dataPoint.getDistanceDriven();

		   graphItems.add(graphItem);
		}

		String miles = ModeUtil.getMiles(getLifecycleActivity(), getBackgroundData());
		String graphTitle = getString(R.string.miles_driven_btwn_label, miles);
	    String axisTitle = miles;

	    GraphContext gc = new GraphContext(graphItems, statistics.getMilesDrivenStatistics().getAverage(), graphTitle, axisTitle, 1);
	    
	    displayGraph(gc);
	}

	private void displayFillUpCostGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   graphItem.value = dataPoint.getFillUpPrice();
		
		   // The same positive-only filter as the cost-per-mile graph.
		   if(graphItem.value > 0)
			   graphItems.add(graphItem);
		}
		
		String graphTitle = getString(R.string.fill_up_cost);
	    String axisTitle = getString(R.string.price);
	
	    GraphContext gc = new GraphContext(graphItems, statistics.getFillUpCostStatistics().getAverage(), graphTitle, axisTitle, 2);
	    
	    displayGraph(gc);
	}

	private void displayGasPriceGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   graphItem.value = dataPoint.getPricePer();

		   if(graphItem.value > 0)
			   graphItems.add(graphItem);
		}

		String graphTitle = getString(R.string.gas_price);
	    String axisTitle = getString(R.string.price);

	    GraphContext gc = new GraphContext(graphItems, statistics.getGasPriceStatistics().getAverage(), graphTitle, axisTitle, 3);
	    
	    displayGraph(gc);
	}

	private void displayGasMileageGraph() {
		List<GraphItem> graphItems = new ArrayList<>();
		for(MPGDataPoint dataPoint : statistics.getAllFillUpsWithinDateRange().getDataPoints())
		{
		   GraphItem graphItem = new GraphItem();
		   graphItem.date = dataPoint.getDateFilled();
		   // Every data point is plotted, so a zero mileage value appears as a point at zero.
		   graphItem.value = dataPoint.getMPGThreeDecimal();

	   	   graphItems.add(graphItem);
		}

		String mpg = ModeUtil.getMPG(getLifecycleActivity(), getBackgroundData());
		
	    String graphTitle = getString(R.string.gas_mileage, mpg);
	    String axisTitle = mpg;

		GraphContext gc = new GraphContext(graphItems, statistics.getGasMileageStatistics().getAverage(), graphTitle, axisTitle, 3);
	    displayGraph(gc);
	}

	private void displayGraph(GraphContext graphContext) {
		// A new dialog is built on each tap; nothing is reused between taps.
		StatisticsGraphDialog statisticsGraphDialog = new StatisticsGraphDialog(this, graphContext);
	    statisticsGraphDialog.show();
	}

	private void displayDateRangeSelector()
    {
		// The dialog receives the same Statistics instance that the graphs and the service read.
		StatisticsDateRangeDialog statisticsDateRangeDialog = new StatisticsDateRangeDialog(this, statistics);
		statisticsDateRangeDialog.show();
    }

	/**
	 * Re-renders the shared Statistics through the service; it needs onActivityCreated to have run
	 * first.
	 */
	public void displayData() {
		statisticsFragmentService.displayData(statistics);
	}
	
}
