/*
 * Fills the one-vehicle statistics screen from a Statistics result, which displayData receives
 * whole and writes out in one pass. It sets the date-range title, then the column labels in the
 * units that ModeUtil picks from the activity's background data, then the totals row. Last come
 * six categories, each with an average, a best, a worst and a last value. Every value goes through
 * format and setTextLabel, which look up a TextView by id in this service's view and set its text.
 */
package com.norlano.mpg.fragment.service;

import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.StatisticsFragment;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.statistics.Statistics;
import com.norlano.mpg.web.model.statistics.StatisticsCategory;
import com.norlano.mpg.web.model.statistics.StatisticsTotals;

import java.text.SimpleDateFormat;

/**
 * Fills in the form data for the one-vehicle Statistics fragment: the All Statistics form without
 * the vehicle selection and vehicle names.
 */
public class StatisticsFragmentService extends BaseFragmentService {
    /**
     * Static, so all instances share one formatter; "yyyy-MM-dd" gives a zero-padded
     * year-month-day string in the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public StatisticsFragmentService(StatisticsFragment fragment) {
        super(fragment.getView(), fragment.getMainActivity());
    }

    /**
     * Both range dates and the totals must be non-null, since they are formatted or dereferenced
     * without checks.
     */
    public void displayData(Statistics statistics) {
        BackgroundData data = activity.getBackgroundData();

        // The title string resource takes the first and last fill-up dates in the range as its two
        // format arguments.
        setTextLabel(R.id.statisticsDateRange, activity.getString(R.string.statistics_title,
                dateFormat.format(statistics.getFirstFillUpInRange()),
                dateFormat.format(statistics.getLastFillUpInRange())));

        // The unit words depend on the mode in the background data, so labels follow the current
        // vehicle's display units each time this runs.
        String gallons = ModeUtil.getGallonsLabel(activity, data);
        String miles = ModeUtil.getMiles(activity, data);
        String mile = ModeUtil.getMile(activity, data);
        String mpg = ModeUtil.getMPG(activity, data);

        setTextLabel(R.id.statsTotalFuelLabel, gallons);
        setTextLabel(R.id.statsTotalMilesLabel, miles);

        setTextLabel(R.id.gasMileageLabel, activity.getString(R.string.gas_mileage, mpg));
        setTextLabel(R.id.milesDrivenLabel, activity.getString(R.string.miles_driven_btwn_label, miles));
        setTextLabel(R.id.gallonsFilledLabel, activity.getString(R.string.gallons_filled_label, gallons));
        setTextLabel(R.id.costPerMileLabel, activity.getString(R.string.cost_per_mile, mile));
        setTextLabel(R.id.avgMpgOverTimeLabel, activity.getString(R.string.avg_mpg_rolling_label, mpg));

        // Mileage and fuel show one decimal and cost shows currency with two; the fill-up count is
        // printed with toString and so must not be null.
        StatisticsTotals totals = statistics.getTotalsStatistics();
        setTextLabel(R.id.totalMiles, NumberUtil.formatNumberAsString(totals.getTotalMileage(), 1));
        setTextLabel(R.id.totalFuel, NumberUtil.formatNumberAsString(totals.getTotalFuel(), 1));
        setTextLabel(R.id.totalFuelCost, NumberUtil.formatCurrencyAsString(totals.getTotalFuelCost(), 2));
        setTextLabel(R.id.totalFillUps, totals.getTotalFillUpCount().toString());

        // Best goes in the first column after the average, worst in the second, as on All
        // Statistics. Miles driven uses one decimal, prices are currency, the rest three decimals.
        displayCategory(statistics.getGasMileageStatistics(), 3,
                R.id.gasMileageAvg, R.id.gasMileageBest, R.id.gasMileageWorst, R.id.gasMileageLast);
        // The -1 selects currency, so the gas price average, lowest, highest and last all show as
        // money with two decimals.
        displayCategory(statistics.getGasPriceStatistics(), -1,
                R.id.gasPriceAverage, R.id.gasPriceLowest, R.id.gasPriceHighest, R.id.gasPriceLast);
        displayCategory(statistics.getFillUpCostStatistics(), -1,
                R.id.fillUpCostAverage, R.id.fillUpCostLowest, R.id.fillUpCostHighest, R.id.fillUpCostLast);
        // For miles driven the longest trip fills the best column and the shortest fills the
        // worst.
        displayCategory(statistics.getMilesDrivenStatistics(), 1,
                R.id.milesDrivenAvg, R.id.milesDrivenLongest, R.id.milesDrivenShortest, R.id.milesDrivenLast);
        displayCategory(statistics.getGallonsFilledStatistics(), 3,
                R.id.gallonsFilledAvg, R.id.gallonsFilledMost, R.id.gallonsFilledLeast, R.id.gallonsFilledLast);
        displayCategory(statistics.getCostPerMileStatistics(), 3,
                R.id.costPerMileAverage, R.id.costPerMileLowest, R.id.costPerMileHighest, R.id.costPerMileLast);
    }

    /**
     * A negative number of decimals shows the values as currency.
     */
    private void displayCategory(StatisticsCategory category, int numberDecimals, int averageId, int bestId, int worstId, int lastId) {
        setTextLabel(averageId, format(category.getAverage(), numberDecimals));
        setTextLabel(bestId, format(category.getBest(), numberDecimals));
        setTextLabel(worstId, format(category.getWorst(), numberDecimals));
        setTextLabel(lastId, format(category.getLast(), numberDecimals));
    }

    /**
     * A negative count gives currency with two decimals, so -1 formats as money; 3 calls
     * formatNumberAsString(input, 3) instead.
     */
    private String format(Double input, int numberDecimals) {
        return numberDecimals < 0 ? NumberUtil.formatCurrencyAsString(input, 2) : NumberUtil.formatNumberAsString(input, numberDecimals);
    }

    /**
     * The id must name a TextView inside this service's view; the lookup result is used without a
     * null check.
     */
    private void setTextLabel(int rId, String text) {
        TextView label = findViewById(rId, TextView.class);
        label.setText(text);
    }
}
