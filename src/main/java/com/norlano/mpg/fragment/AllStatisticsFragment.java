/*
 * Statistics screen over fill-ups for all vehicles. onCreateView reads an AllFillUpsAllVehicles
 * and a drawer item from the arguments and wraps the fill-ups in one AllStatistics instance.
 * onActivityCreated attaches click and highlight listeners to nine views, then lets
 * AllStatisticsFragmentService render the figures. The date-range and vehicles rows open dialogs
 * that receive the same AllStatistics reference. Each metric row builds GraphItems from the data
 * points within the current date range, then shows a graph dialog or, when there is nothing to
 * plot, a toast.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.AllStatisticsDateRangeDialog;
import com.norlano.mpg.fragment.service.AllStatisticsFragmentService;
import com.norlano.mpg.fragment.service.AllStatisticsGraphDialog;
import com.norlano.mpg.fragment.service.AllStatisticsVehiclesDialog;
import com.norlano.mpg.graph.achartengine.dialog.GraphContext;
import com.norlano.mpg.graph.achartengine.dialog.GraphItem;
import com.norlano.mpg.listener.HighlightOnTouchListener;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUpsAllVehicles;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;

import java.util.ArrayList;
import java.util.List;

public class AllStatisticsFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Created once in onCreateView; every graph and both dialogs work from this same reference.
     */
    private AllStatistics allStatistics;
    private AllStatisticsFragmentService allStatisticsFragmentService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.all_statistics, container, false);
        Bundle bundle = getArguments();
        // getArguments must be non-null; a missing drawer item key gives null, which
        // updateDrawerTitle then dereferences.
        AllFillUpsAllVehicles allFillUpsAllVehicles = (AllFillUpsAllVehicles) bundle.get(BUNDLE_ALL_FILL_UPS_ALL_VEHICLES);
        FragmentDrawerItem selectMenuItem = (FragmentDrawerItem) bundle.get(BUNDLE_SELECTED_MENU_ITEM);
        updateDrawerTitle(selectMenuItem);
        allStatistics = new AllStatistics(allFillUpsAllVehicles);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners go on first; the service is created afterwards and renders the initial data.
        setupView();

        allStatisticsFragmentService = new AllStatisticsFragmentService(this);
        allStatisticsFragmentService.displayData(allStatistics);
    }

    private void setupView() {
        addListenersToLayout(TextView.class, R.id.statisticsDateRange);
        addListenersToLayout(TextView.class, R.id.statisticsVehicles);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGasMileage);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGasPrice);
        addListenersToLayout(LinearLayout.class, R.id.statisticsFillUpCost);
        addListenersToLayout(LinearLayout.class, R.id.statisticsMilesDriven);
        addListenersToLayout(LinearLayout.class, R.id.statisticsGallons);
        addListenersToLayout(LinearLayout.class, R.id.statisticsCostPerMile);
        addListenersToLayout(LinearLayout.class, R.id.statisticsAvgMpgOverTime);
    }

    /**
     * The type parameter only selects the cast; each view gets both the click listener and a new
     * HighlightOnTouchListener.
     */
    private <T extends View> void addListenersToLayout(Class<T> theClass, int id) {
        View layout = findViewById(id, theClass);
        layout.setOnClickListener(this);
        layout.setOnTouchListener(new HighlightOnTouchListener());
    }

    @Override
    public void onClick(View v){
        // Dispatches on view id; an unmatched id falls through and does nothing.
        if(v.getId() == R.id.statisticsDateRange){
            displayDateRangeSelector();
        }else if(v.getId() == R.id.statisticsVehicles){
            displayVehiclesSelector();
        }else if(v.getId() == R.id.statisticsGasMileage){
            displayGasMileageGraph();
        }else if(v.getId() == R.id.statisticsGasPrice){
            displayGasPriceGraph();
        }else if(v.getId() == R.id.statisticsFillUpCost){
            displayFillUpCostGraph();
        }else if(v.getId() == R.id.statisticsMilesDriven){
            displayMilesDrivenGraph();
        }else if(v.getId() == R.id.statisticsGallons){
            displayGallonsGraph();
        }else if(v.getId() == R.id.statisticsCostPerMile){
            displayCostPerMileGraph();
        }else if(v.getId() == R.id.statisticsAvgMpgOverTime){
            displayAvgMpgOverTimeGraph();
        }
    }

    /**
     * Plots a cumulative average rather than per-fill-up values. Distance and fuel are summed in
     * order, and each point's value is the running quotient. For example, (300, 10) then (200, 10)
     * yields 30 and then 25.
     */
    private void displayAvgMpgOverTimeGraph() {
        Double totalDistance = 0.0;
        Double totalFuel = 0.0;

        List<GraphItem> items = new ArrayList<>();
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            totalDistance = totalDistance + point.getDistanceDriven();
            totalFuel = totalFuel + point.getFuelUsed();

            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            // Floating-point division: a zero running fuel total gives Infinity or NaN, not an
            // exception.
            item.value = totalDistance / totalFuel;
            items.add(item);
        }

        String title = getString(R.string.avg_mpg_rolling_label, ModeUtil.getMPG(getLifecycleActivity(), getBackgroundData()));
        String label = getString(R.string.avg_mpg_rolling_avg);
        // Unlike the other graphs, null is passed where they pass an average.
        GraphContext graphContext = new GraphContext(items, null, title, label, 3);
        displayGraph(graphContext);
    }

    private void displayCostPerMileGraph(){
        List<GraphItem> items = new ArrayList<>();
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            item.value = point.getCostPerMile();

            // Only positive values are plotted, while the average still comes from
            // getCostPerMileStatistics.
            if(item.value > 0){
                items.add(item);
            }
        }
        String title = getString(R.string.cost_per_mile, ModeUtil.getMile(getLifecycleActivity(), getBackgroundData()));
        String label = getString(R.string.price);
        GraphContext graphContext = new GraphContext(items, allStatistics.getCostPerMileStatistics().getAverage(), title, label, 2);
        displayGraph(graphContext);
    }

    private void displayGallonsGraph(){
        List<GraphItem> items = new ArrayList<>();
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            item.value = point.getFuelUsed();
            items.add(item);
        }
        // The same unit label serves both in the title and as the value label.
        String gallonsLabel = ModeUtil.getGallonsLabel(getLifecycleActivity(), getBackgroundData());
        String title = getString(R.string.gallons_filled_label, gallonsLabel);
        GraphContext graphContext = new GraphContext(items, allStatistics.getGallonsFilledStatistics().getAverage(), title, gallonsLabel, 3);
        displayGraph(graphContext);
    }

    private void displayMilesDrivenGraph(){
        List<GraphItem> items = new ArrayList<>();

        // Every point is kept here, zero distances included, unlike the price-based graphs.
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            item.value = point.getDistanceDriven();
            items.add(item);
        }

        // The unit text serves both in the title and as the value label.
        String miles = ModeUtil.getMiles(getLifecycleActivity(), getBackgroundData());
        String title = getString(R.string.miles_driven_btwn_label, miles);
        GraphContext graphContext = new GraphContext(items, allStatistics.getMilesDrivenStatistics().getAverage(), title, miles, 1);

        displayGraph(graphContext);
    }

    private void displayFillUpCostGraph(){
        List<GraphItem> items = new ArrayList<>();
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            item.value = point.getFillUpPrice();
            // Zero or negative fill-up prices are dropped from the plot only.
            if(item.value > 0) {
                items.add(item);
            }
        }
        String title = getString(R.string.fill_up_cost);
        String label = getString(R.string.price);
        GraphContext graphContext = new GraphContext(items, allStatistics.getFillUpCostStatistics().getAverage(), title, label, 2);
        displayGraph(graphContext);
    }

    private void displayGasPriceGraph(){
        List<GraphItem> items = new ArrayList<>();
        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            item.value = point.getPricePer();
            // Same positive-only filter as the fill-up cost graph.
            if(item.value > 0) {
                items.add(item);
            }
        }

        String title = getString(R.string.gas_price);
        String label = getString(R.string.price);
        GraphContext graphContext = new GraphContext(items, allStatistics.getGasPriceStatistics().getAverage(), title, label, 3);
        displayGraph(graphContext);
    }

    private void displayGasMileageGraph(){
        List<GraphItem> items = new ArrayList<>();

        for(MPGDataPoint point : allStatistics.getAllFillUpsWithinDateRange().getDataPoints()){
            GraphItem item = new GraphItem();
            item.date = point.getDateFilled();
            // Every point is kept, using the three-decimal mileage value.
            item.value = point.getMPGThreeDecimal();
            items.add(item);
        }

        final String mpg = ModeUtil.getMPG(getLifecycleActivity(), getBackgroundData());
        String title = getString(R.string.gas_mileage, mpg);
        GraphContext graphContext = new GraphContext(items, allStatistics.getGasMileageStatistics().getAverage(), title, mpg, 3);
        displayGraph(graphContext);
    }

    /**
     * When GraphContext reports empty, a long toast replaces the dialog.
     */
    private void displayGraph(GraphContext graphContext){
        if(!graphContext.isEmpty()) {
            new AllStatisticsGraphDialog(this, graphContext).show();
        }else{
            Toast.makeText(getLifecycleActivity(), R.string.no_mpg_history_msg, Toast.LENGTH_LONG).show();
        }
    }

    private void displayDateRangeSelector(){
        // The dialog receives this fragment along with the shared statistics object.
        new AllStatisticsDateRangeDialog(this, allStatistics).show();
    }

    private void displayVehiclesSelector(){
        new AllStatisticsVehiclesDialog(this, allStatistics).show();
    }

    /**
     * Reuses the service from onActivityCreated, so it must not run before that callback.
     */
    public void displayData(){
        allStatisticsFragmentService.displayData(allStatistics);
    }
}
