/*
 * Builds four January fill-ups of two vehicles and checks the totals and the best, worst, average
 * and last of each category that Statistics and AllStatistics compute. Each test creates one
 * statistics object, then calls fillStatisticsFor repeatedly with different date ranges, and for
 * all vehicles with a set of vehicle IDs, checking after each call. The expected numbers show that
 * every call works from all fill-ups, not from the previous call's result. For costs the lowest
 * value is the best, and unpriced fill-ups are left out of the lowest and the average.
 */
package com.norlano.mpg.web.model.statistics;

import static org.junit.Assert.assertEquals;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.AllFillUpsAllVehicles;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.allstatistics.AllStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The statistics rules of one vehicle and of all vehicles, in plain JUnit. */
public class StatisticsRulesTest {

    /**
     * This is the tolerance for every double comparison, since quotients such as 1000 / 35.0 are
     * not exact in binary.
     */
    private static final double D = 1e-9;

    /** In January: vehicle 1 on the 1st and 9th, vehicle 2 on the 5th (no price) and 13th. */
    private static AllFillUps fillUps() {
        // By point, MPG is 30, 20, 40 and 20, fill-up cost is 30, 0, 40 and 15, and cost per mile
        // is 0.10, none, 0.10 and 0.15. The expectations below are built from these.
        List<MPGDataPoint> points = new ArrayList<>(Arrays.asList(
                point(1, 1, 300, 10, 3.00), point(2, 5, 200, 10, 0), point(1, 9, 400, 10, 4.00), point(2, 13, 100, 5, 3.00)));
        return new AllFillUps(points);
    }

    private static MPGDataPoint point(int vehicleId, int day, double miles, double gallons, double price) {
        MPGDataPoint point = new MPGDataPoint(vehicleId, miles, gallons, price, null, null);
        point.setDateFilled(noon(day));
        return point;
    }

    private static Date noon(int day) {
        // Month 0 is January, as GregorianCalendar counts months from zero. Every point and every
        // range bound is noon local time, so a bound on a fill-up's day equals its date exactly.
        return new GregorianCalendar(2024, 0, day, 12, 0).getTime();
    }

    private static void assertCategory(StatisticsCategory category, double best, double worst, double average, double last) {
        assertEquals("best", best, category.getBest(), D);
        assertEquals("worst", worst, category.getWorst(), D);
        assertEquals("average", average, category.getAverage(), D);
        assertEquals("last", last, category.getLast(), D);
    }

    @Test
    public void categoriesTakeBestWorstAverageAndLastEachInItsOwnSense() {
        Statistics statistics = new Statistics(fillUps());

        StatisticsTotals totals = statistics.getTotalsStatistics();
        // The totals are 300 + 200 + 400 + 100 miles, 10 + 10 + 10 + 5 gallons and 30 + 0 + 40 +
        // 15 dollars.
        assertEquals(1000, totals.getTotalMileage(), D);
        assertEquals(35, totals.getTotalFuel(), D);
        assertEquals(85, totals.getTotalFuelCost(), D);
        assertEquals(4, (int) totals.getTotalFillUpCount());
        // mileage over all fuel, not the mean of each fill-up's mileage (27.5)
        assertCategory(statistics.getGasMileageStatistics(), 40, 20, 1000 / 35.0, 20);
        // costs: best is the lowest; unpriced fill-ups count in neither lowest nor average
        assertCategory(statistics.getGasPriceStatistics(), 3.00, 4.00, 10 / 3.0, 3.00);
        // Fill-up cost averages only the three priced fill-ups, 85 / 3, and its last is day 13's
        // 15.
        assertCategory(statistics.getFillUpCostStatistics(), 15, 40, 85 / 3.0, 15);
        // Cost per mile divides the priced fill-ups' cost by their own miles, 300 + 400 + 100 =
        // 800, not by all 1000 miles.
        assertCategory(statistics.getCostPerMileStatistics(), 0.10, 0.15, 85 / 800.0, 0.15);
        // Miles and gallons are plain means over all four, 1000 / 4 and 35 / 4, and for them the
        // worst is the lowest.
        assertCategory(statistics.getMilesDrivenStatistics(), 400, 100, 250, 100);
        assertCategory(statistics.getGallonsFilledStatistics(), 10, 5, 8.75, 5);
        // fractional miles count whole in the cost-per-mile average: 18.00 over 199 miles
        Statistics fractional = new Statistics(new AllFillUps(new ArrayList<>(Arrays.asList(
                point(1, 1, 99.5, 3, 3.00), point(1, 2, 99.5, 3, 3.00)))));
        // Truncating each to 99 miles would give 18 / 198 instead.
        assertEquals(18 / 199.0, fractional.getCostPerMileStatistics().getAverage(), D);
    }

    @Test
    public void dateRangeKeepsBothBoundsLeavesNullBoundsOpenAndRecomputesFromScratch() {
        Statistics statistics = new Statistics(fillUps());

        // Days 5, 9 and 13 fall in the range, with both bounds included: 200 + 400 + 100 = 700
        // miles on 25 gallons.
        statistics.fillStatisticsFor(new DateRange(noon(5), noon(13)));
        assertEquals(3, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertEquals(700, statistics.getTotalsStatistics().getTotalMileage(), D);
        assertEquals(noon(5), statistics.getFirstFillUpInRange());
        assertEquals(noon(13), statistics.getLastFillUpInRange());
        // The first fill-up overall still comes from all fill-ups, day 1, whatever the range.
        assertEquals(noon(1), statistics.getFirstFillUp());
        assertCategory(statistics.getGasMileageStatistics(), 40, 20, 700 / 25.0, 20);

        // A null start leaves the range open below, and only day 1 lies on or before the 4th.
        statistics.fillStatisticsFor(new DateRange(null, noon(4)));
        assertEquals(1, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertCategory(statistics.getMilesDrivenStatistics(), 300, 300, 300, 300);

        // A null end leaves the range open above, so from the 10th only day 13 is left.
        statistics.fillStatisticsFor(new DateRange(noon(10), null));
        assertEquals(1, statistics.getAllFillUpsWithinDateRange().getDataPoints().size());
        assertEquals(noon(13), statistics.getFirstFillUpInRange());

        // an empty range reports 0, not the search's starting value, for every lowest figure
        statistics.fillStatisticsFor(new DateRange(noon(20), noon(30)));
        assertEquals(0, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertEquals(0, statistics.getGasMileageStatistics().getWorst(), D);
        assertEquals(0, statistics.getGasPriceStatistics().getBest(), D);
        assertEquals(0, statistics.getFillUpCostStatistics().getBest(), D);
        assertEquals(0, statistics.getCostPerMileStatistics().getBest(), D);
        assertEquals(0, statistics.getMilesDrivenStatistics().getWorst(), D);
        assertEquals(0, statistics.getGallonsFilledStatistics().getWorst(), D);
        // ... and 0 for every average, and the range itself rather than the last range's dates
        for (StatisticsCategory category : Arrays.asList(statistics.getGasMileageStatistics(), statistics.getGasPriceStatistics(),
                statistics.getFillUpCostStatistics(), statistics.getCostPerMileStatistics(),
                statistics.getMilesDrivenStatistics(), statistics.getGallonsFilledStatistics())) {
            assertEquals(0, category.getAverage(), D);
        }
        assertEquals(noon(20), statistics.getFirstFillUpInRange());
        assertEquals(noon(30), statistics.getLastFillUpInRange());

        // a range of unpriced fill-ups alone: the costs' lowest and average are 0 too
        statistics.fillStatisticsFor(new DateRange(noon(5), noon(5)));
        assertEquals(1, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertCategory(statistics.getGasPriceStatistics(), 0, 0, 0, 0);
        assertCategory(statistics.getCostPerMileStatistics(), 0, 0, 0, 0);

        // A null range brings back all four fill-ups.
        statistics.fillStatisticsFor(null);
        assertEquals(4, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
    }

    @Test
    public void allVehiclesNameTheVehicleOfEachFigureAndNarrowToTheSelection() {
        AllStatistics statistics = new AllStatistics(new AllFillUpsAllVehicles(fillUps(), null));
        StatisticsGasMileage mileage = statistics.getGasMileageStatistics();
        // The best MPG, 40, is vehicle 1's day 9. The worst, 20, and the last, day 13, are vehicle
        // 2's.
        assertEquals(1, (int) mileage.getBestVehicleId());
        assertEquals(2, (int) mileage.getWorstVehicleId());
        assertEquals(2, (int) mileage.getLastVehicleId());
        // a cost's best is its lowest, and the first of equal values keeps its vehicle
        assertEquals(1, (int) statistics.getGasPriceStatistics().getBestVehicleId());
        // Vehicle 2's day-13 fill-up has the highest cost per mile, 15 / 100 = 0.15.
        assertEquals(2, (int) statistics.getCostPerMileStatistics().getWorstVehicleId());

        // Selecting vehicle 1 leaves days 1 and 9: MPG 30 and 40, average 700 / 20 = 35, last 40.
        // The mileage object fetched before this call shows the new figures, so the category
        // object is refilled rather than replaced.
        statistics.fillStatisticsFor(null, new HashSet<>(Arrays.asList(1)));
        assertEquals(2, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertCategory(mileage, 40, 30, 35, 40);
        assertEquals(1, (int) mileage.getWorstVehicleId());

        // An empty selection acts as no filter, so all four fill-ups count.
        statistics.fillStatisticsFor(null, new HashSet<>());
        assertEquals(4, (int) statistics.getTotalsStatistics().getTotalFillUpCount());

        // The range and the selection both apply: from the 6th, vehicle 2 has only day 13.
        statistics.fillStatisticsFor(new DateRange(noon(6), null), new HashSet<>(Arrays.asList(2)));
        assertEquals(1, (int) statistics.getTotalsStatistics().getTotalFillUpCount());
        assertEquals(noon(13), statistics.getFirstFillUpInRange());
        assertEquals(2, (int) statistics.getMilesDrivenStatistics().getLastVehicleId());
    }
}
