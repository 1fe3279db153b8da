/*
 * Fills the All Statistics screen from an AllStatistics object. displayData writes the selected
 * date range and vehicle list, puts the distance, fuel and mileage unit words from ModeUtil into
 * the section labels, and then fills each statistics section in turn. Each section reads one
 * statistics model, turns its average, best, worst and last values into text with a fixed number
 * format, and attaches the name of the vehicle each value belongs to. All text goes through the
 * two setTextLabel overloads, which look up a TextView by id in the view handed to the base class.
 */
package com.norlano.mpg.fragment.service;

import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.AllStatisticsFragment;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;
import com.norlano.mpg.web.model.statistics.StatisticsCostPerMile;
import com.norlano.mpg.web.model.statistics.StatisticsFillUpCost;
import com.norlano.mpg.web.model.statistics.StatisticsGallonsFilled;
import com.norlano.mpg.web.model.statistics.StatisticsGasMileage;
import com.norlano.mpg.web.model.statistics.StatisticsGasPrice;
import com.norlano.mpg.web.model.statistics.StatisticsMilesDriven;
import com.norlano.mpg.web.model.statistics.StatisticsTotals;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

/**
 * AllStatisticsFragmentService.java
 * <p/>
 * This class is responsible for filling in the form data for the All Statistics fragment
 */
public class AllStatisticsFragmentService extends BaseFragmentService {
    // Class variables
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // Constructors
    public AllStatisticsFragmentService(AllStatisticsFragment fragment) {
        // The lookups by id in this class search the view captured here from the fragment; it is
        // taken once at construction and not refreshed.
        super(fragment.getView(), fragment.getMainActivity());
    }

    // Public API
    public void displayData(AllStatistics statistics) {
        // Get the data we need
        BackgroundData data = activity.getBackgroundData();

        // Both ends of the range in use are formatted as year-month-day and substituted into the
        // title string resource.
        setTextLabel(R.id.statisticsDateRange, R.string.statistics_title,
                dateFormat.format(statistics.getFirstFillUpInRange()),
                dateFormat.format(statistics.getLastFillUpInRange()));

        // Build our selected vehicles string
        Set<Integer> vehicleIds = statistics.getVehicleIds();
        List<Vehicle> vehicles = statistics.getAllVehicles().getVehicles();
        StringBuilder vehicleNames = new StringBuilder();

        // The label reads "All Vehicles" when no ids are selected, or when the number of ids
        // equals the number of vehicles; only the counts are compared here, not which ids are
        // present.
        if (vehicleIds == null || vehicleIds.size() == 0 || vehicleIds.size() == vehicles.size()) {
            vehicleNames.append("All Vehicles");
        } else {
            // Names are joined in the order of the vehicle list, not the id set; e.g. ids {2, 5}
            // with vehicles A (1), B (2), C (5) give "B, C", because the separator is added only
            // before the second and later names.
            for (Vehicle vehicle : vehicles) {
                if (vehicleIds.contains(vehicle.getId())) {
                    if (vehicleNames.length() > 0) vehicleNames.append(", ");
                    vehicleNames.append(vehicle.getName());
                }
            }
        }

        setTextLabel(R.id.statisticsVehicles, R.string.statistics_selected_vehicles, vehicleNames);

        // Replace some labels with the metadata
        String gallons = ModeUtil.getGallonsLabel(activity, data);
        String miles = ModeUtil.getMiles(activity, data);
        String mile = ModeUtil.getMile(activity, data);
        String mpg = ModeUtil.getMPG(activity, data);

        // These two labels take the unit word as their whole text; the calls below format the unit
        // word into a string resource instead.
        setTextLabel(R.id.statsTotalFuelLabel, gallons);
        setTextLabel(R.id.statsTotalMilesLabel, miles);

        setTextLabel(R.id.gasMileageLabel, R.string.gas_mileage, mpg);
        setTextLabel(R.id.milesDrivenLabel, R.string.miles_driven_btwn_label, miles);
        setTextLabel(R.id.gallonsFilledLabel, R.string.gallons_filled_label, gallons);
        setTextLabel(R.id.costPerMileLabel, R.string.cost_per_mile, mile);
        setTextLabel(R.id.avgMpgOverTimeLabel, R.string.avg_mpg_rolling_label, mpg);

        // Display each set of information
        displayStatisticsTotals(statistics);
        displayStatisticsGasMileage(statistics);
        displayStatisticsGasPrice(statistics);
        displayStatisticsFillUpCost(statistics);
        displayStatisticsMilesDriven(statistics);
        displayStatisticsGallonsFilled(statistics);
        displayStatisticsCostPerMile(statistics);
    }

    /**
     * Formats the string resource tId with the given arguments through getString, so each argument
     * fills the resource's placeholders in order, and then writes the result to the view rId.
     */
    private void setTextLabel(int rId, int tId, Object... objs) {
        final String text = activity.getString(tId, objs);
        setTextLabel(rId, text);
    }

    private void setTextLabel(int rId, String text) {
        TextView label = findViewById(rId, TextView.class);
        label.setText(text);
    }

    // Helper methods
    private String getVehicleName(Integer vehicleId, AllVehicles allVehicles) {
        // Returns the name of the first vehicle whose id equals the given one, or an empty string
        // when none does; buildOutput leaves the name off for that empty string.
        for (Vehicle vehicle : allVehicles.getVehicles()) {
            if (vehicle.getId().equals(vehicleId)) {
                return vehicle.getName();
            }
        }

        return "";
    }

    /**
     * Puts the value first and the vehicle name on a second line, e.g. value "12.500" and name
     * "Truck" give "12.500\nTruck"; when StringUtil.isEmpty reports the name empty, only the value
     * is returned.
     */
    private String buildOutput(String vehicleName, String output) {
        StringBuilder toReturn = new StringBuilder();

        toReturn.append(output);

        // Drop a newline and append the vehicle name
        if (!StringUtil.isEmpty(vehicleName)) {
            toReturn.append("\n");
            toReturn.append(vehicleName);
        }

        return toReturn.toString();
    }

    /**
     * Cost per mile uses three decimals. The best value goes to the Lowest field and the worst to
     * the Highest field, each with its vehicle name beneath, while the average carries no vehicle
     * name.
     */
    private void displayStatisticsCostPerMile(AllStatistics statistics) {
        StatisticsCostPerMile modelData = statistics.getCostPerMileStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = numberToString(modelData.getBest(), 3);

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = numberToString(modelData.getWorst(), 3);

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = numberToString(modelData.getLast(), 3);


        // Set the views
        setTextLabel(R.id.costPerMileAverage, numberToString(modelData.getAverage(), 3));
        setTextLabel(R.id.costPerMileLowest, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.costPerMileHighest, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.costPerMileLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Here the best value is written to the Most field and the worst to the Least field; all four
     * values use three decimals.
     */
    private void displayStatisticsGallonsFilled(AllStatistics statistics) {
        StatisticsGallonsFilled modelData = statistics.getGallonsFilledStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = numberToString(modelData.getBest(), 3);

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = numberToString(modelData.getWorst(), 3);

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = numberToString(modelData.getLast(), 3);

        // Set the views
        setTextLabel(R.id.gallonsFilledAvg, numberToString(modelData.getAverage(), 3));
        setTextLabel(R.id.gallonsFilledMost, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.gallonsFilledLeast, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.gallonsFilledLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Distances use one decimal; best maps to Longest and worst to Shortest.
     */
    private void displayStatisticsMilesDriven(AllStatistics statistics) {
        StatisticsMilesDriven modelData = statistics.getMilesDrivenStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = numberToString(modelData.getBest(), 1);

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = numberToString(modelData.getWorst(), 1);

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = numberToString(modelData.getLast(), 1);

        // Set the views
        setTextLabel(R.id.milesDrivenAvg, numberToString(modelData.getAverage(), 1));
        setTextLabel(R.id.milesDrivenLongest, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.milesDrivenShortest, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.milesDrivenLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Fill-up cost and gas price both go through currencyToString with two decimals; best is shown
     * as Lowest and worst as Highest.
     */
    private void displayStatisticsFillUpCost(AllStatistics statistics) {
        StatisticsFillUpCost modelData = statistics.getFillUpCostStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = currencyToString(modelData.getBest());

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = currencyToString(modelData.getWorst());

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = currencyToString(modelData.getLast());

        // Set the views
        setTextLabel(R.id.fillUpCostAverage, currencyToString(modelData.getAverage()));
        setTextLabel(R.id.fillUpCostLowest, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.fillUpCostHighest, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.fillUpCostLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Same arrangement as fill-up cost, writing to the gas price fields instead.
     */
    private void displayStatisticsGasPrice(AllStatistics statistics) {
        StatisticsGasPrice modelData = statistics.getGasPriceStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = currencyToString(modelData.getBest());

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = currencyToString(modelData.getWorst());

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = currencyToString(modelData.getLast());

        // Set the views
        setTextLabel(R.id.gasPriceAverage, currencyToString(modelData.getAverage()));
        setTextLabel(R.id.gasPriceLowest, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.gasPriceHighest, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.gasPriceLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Mileage uses three decimals; best maps to Best and worst to Worst, and Last shows the last
     * value with its own vehicle name.
     */
    private void displayStatisticsGasMileage(AllStatistics statistics) {
        StatisticsGasMileage modelData = statistics.getGasMileageStatistics();
        String bestVehicleNameInRange = getVehicleName(modelData.getBestVehicleId(), statistics.getAllVehicles());
        String bestInRangeOutput = numberToString(modelData.getBest(), 3);

        String worstVehicleNameInRange = getVehicleName(modelData.getWorstVehicleId(), statistics.getAllVehicles());
        String worstInRangeOutput = numberToString(modelData.getWorst(), 3);

        String lastVehicleName = getVehicleName(modelData.getLastVehicleId(), statistics.getAllVehicles());
        String lastOutput = numberToString(modelData.getLast(), 3);

        // Set the views
        setTextLabel(R.id.gasMileageAvg, numberToString(modelData.getAverage(), 3));
        setTextLabel(R.id.gasMileageBest, buildOutput(bestVehicleNameInRange, bestInRangeOutput));
        setTextLabel(R.id.gasMileageWorst, buildOutput(worstVehicleNameInRange, worstInRangeOutput));
        setTextLabel(R.id.gasMileageLast, buildOutput(lastVehicleName, lastOutput));
    }

    /**
     * Totals carry no vehicle names. Miles and fuel get one decimal, cost goes through the
     * currency formatter, and the fill-up count is printed as a plain integer.
     */
    private void displayStatisticsTotals(AllStatistics statistics) {
        StatisticsTotals totals = statistics.getTotalsStatistics();

        // Set the views
        setTextLabel(R.id.totalMiles, numberToString(totals.getTotalMileage(), 1));
        setTextLabel(R.id.totalFuel, numberToString(totals.getTotalFuel(), 1));
        setTextLabel(R.id.totalFuelCost, currencyToString(totals.getTotalFuelCost()));
        setTextLabel(R.id.totalFillUps, numberToString(totals.getTotalFillUpCount()));
    }


    // Private methods
    private String numberToString(Integer input) {
        // Integer values such as the fill-up count are printed with toString, with no grouping or
        // decimals.
        return input.toString();
    }

    private String currencyToString(Double input) {
        // Every currency value on this screen is formatted through this helper with two decimals.
        return NumberUtil.formatCurrencyAsString(input, 2);
    }

    private String numberToString(Double input, int numberDecimals) {
        // The callers choose the decimal count for each statistic: one for distances and fuel
        // totals, three for mileage, fuel per fill-up and cost per mile.
        return NumberUtil.formatNumberAsString(input, numberDecimals);
    }
}
