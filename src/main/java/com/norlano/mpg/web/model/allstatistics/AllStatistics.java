/*
 * Computes fill-up statistics over a filtered subset of one set of fill-ups and vehicles. The
 * constructor records the first and last fill-up dates, then runs fillStatisticsFor with no
 * filter. Each call to fillStatisticsFor stores a new date range and vehicle selection, resets
 * every statistics object and picks the matching fill-ups through getAllFillUpsWithinDateRange. It
 * then records the first and last dates in that selection and feeds the selection to the totals.
 * Each other statistics object then receives the same selection together with those totals.
 */
package com.norlano.mpg.web.model.allstatistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.AllFillUpsAllVehicles;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.statistics.DateRange;
import com.norlano.mpg.web.model.statistics.StatisticsCostPerMile;
import com.norlano.mpg.web.model.statistics.StatisticsFillUpCost;
import com.norlano.mpg.web.model.statistics.StatisticsGallonsFilled;
import com.norlano.mpg.web.model.statistics.StatisticsGasMileage;
import com.norlano.mpg.web.model.statistics.StatisticsGasPrice;
import com.norlano.mpg.web.model.statistics.StatisticsMilesDriven;
import com.norlano.mpg.web.model.statistics.StatisticsTotals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class AllStatistics extends Vehicle {

    private static final long serialVersionUID = 7026544823613880764L;

    /**
     * The seven statistics objects are created once and refilled in place by each
     * fillStatisticsFor call, so references taken from the getters show the latest selection.
     */
    private final StatisticsGasMileage gasMileageStatistics = new StatisticsGasMileage();
    private final StatisticsGasPrice gasPriceStatistics = new StatisticsGasPrice();
    private final StatisticsFillUpCost fillUpCostStatistics = new StatisticsFillUpCost();
    private final StatisticsMilesDriven milesDrivenStatistics = new StatisticsMilesDriven();
    private final StatisticsGallonsFilled gallonsFilledStatistics = new StatisticsGallonsFilled();
    private final StatisticsCostPerMile costPerMileStatistics = new StatisticsCostPerMile();
    private final StatisticsTotals totalStatistics = new StatisticsTotals();

    private final AllFillUps allFillUps;
    private final AllVehicles allVehicles;

    /**
     * Dates of the first and last entries, in list order, of all fill-ups without any filter; both
     * stay null when there are no fill-ups.
     */
    private Date firstFillUp;
    private Date lastFillUp;

    private Date firstFillUpInRange;
    private Date lastFillUpInRange;

    /**
     * Current filter, set by resetValues and read by getAllFillUpsWithinDateRange; a null range,
     * or a null or empty id set, leaves that side unrestricted.
     */
    private DateRange dateRange;
    private Set<Integer> vehicleIds;

    public AllStatistics(AllFillUpsAllVehicles allFillups) {
        this.allFillUps = allFillups.getAllFillUps();
        this.allVehicles = allFillups.getAllVehicles();
        // Guarded because get(0) on an empty list would throw.
        if ( allFillUps.getDataPoints().size() > 0 ) {
            firstFillUp = allFillUps.getDataPoints().get(0).getDateFilled();
            lastFillUp = allFillUps.getDataPoints().get( allFillUps.getDataPoints().size() - 1).getDateFilled();
        }
        fillStatisticsFor(null,null);
    }

    public void fillStatisticsFor(DateRange dateRange, Set<Integer> vehicleIds) {
        // Must run first: it stores the filter the selection below reads and resets the statistics
        // before they are refilled.
        resetValues( dateRange, vehicleIds );


        // When the filter matches nothing, the in-range dates keep what resetValues set.
        AllFillUps dataPoints = getAllFillUpsWithinDateRange();
        // The selection keeps the original list order, so selected fill-ups dated A, B and C give
        // A as the first in-range date and C as the last.
        boolean first = true;
        for ( MPGDataPoint dp : dataPoints.getDataPoints() ) {
            if ( first ) {
                this.firstFillUpInRange = dp.getDateFilled();
                first = false;
            }
            this.lastFillUpInRange = dp.getDateFilled();
        }

        // Totals are filled first because each later statistics object receives totalStatistics as
        // an argument and so sees totals for this same selection.
        this.totalStatistics.addData( dataPoints );
        this.gasMileageStatistics.addDataPoints( dataPoints, this.totalStatistics );
        this.gasPriceStatistics.addDataPoints( dataPoints, this.totalStatistics );
        this.fillUpCostStatistics.addDataPoints( dataPoints, this.totalStatistics );
        this.milesDrivenStatistics.addDataPoints( dataPoints, this.totalStatistics );
        this.gallonsFilledStatistics.addDataPoints( dataPoints, this.totalStatistics );
        this.costPerMileStatistics.addDataPoints( dataPoints, this.totalStatistics );

    }


     /**
      * With no vehicle ids, or an empty set, every fill-up passes; with {2, 5} only fill-ups whose
      * vehicle id is 2 or 5 pass.
      */
     private boolean isVehicleSelected(MPGDataPoint dp) {

        if(vehicleIds != null && !vehicleIds.isEmpty()) {
            return vehicleIds.contains(dp.getVehicleId());
        }
        return true;

     }

     /**
      * Both bounds are inclusive: a fill-up dated exactly on the start or end date is neither
      * before nor after, so it is kept.
      */
     private boolean isWithinDateRange(MPGDataPoint dp) {
        return ! (isBeforeRangeStart( dp ) || isAfterRangeEnd(dp));
     }

     /**
      * A null range or a null end date leaves the range open at the top, so nothing counts as
      * after it.
      */
     private boolean isAfterRangeEnd(MPGDataPoint dp) {
        boolean afterRangeEnd = false;
        if ( this.dateRange != null && this.dateRange.getEndDate() != null) {
            Date end = this.dateRange.getEndDate();
            if (dp.getDateFilled().compareTo(end) > 0) {
                afterRangeEnd = true;
            }
        }
        return afterRangeEnd;
     }

    /**
     * Works like isAfterRangeEnd for the start date; a null range or start date means nothing
     * counts as before the range.
     */
    private boolean isBeforeRangeStart(MPGDataPoint dp) {
        boolean beforeRangeStart = false;
        if (this.dateRange != null && this.dateRange.getStartDate() != null) {

            Date start = this.dateRange.getStartDate();
            if ( start != null ) {
                if (dp.getDateFilled().compareTo(start) < 0 ) {
                    beforeRangeStart =  true;
                }
            }
        }
        return beforeRangeStart;
    }

     private void resetValues(DateRange dateRange, Set<Integer> vehicleIds) {
        this.dateRange = dateRange;
        this.vehicleIds = vehicleIds;
        // Until a selected fill-up replaces them, the in-range dates are the range's own bounds,
        // or the first and last fill-up on an open side.
        this.firstFillUpInRange = dateRange == null || dateRange.getStartDate() == null ? firstFillUp : dateRange.getStartDate();
        this.lastFillUpInRange = dateRange == null || dateRange.getEndDate() == null ? lastFillUp : dateRange.getEndDate();
         // Each statistics object is reset here, before fillStatisticsFor passes it the new
         // selection.
         totalStatistics.resetValues();
         gasMileageStatistics.resetValues();
         gasPriceStatistics.resetValues();
         fillUpCostStatistics.resetValues();
         milesDrivenStatistics.resetValues();
         gallonsFilledStatistics.resetValues();
         costPerMileStatistics.resetValues();

     }

    /**
     * Builds a new selection on each call from the full list, keeping fill-ups that pass both
     * tests in their original order; when nothing matches, the result still wraps an empty list.
     */
    public AllFillUps getAllFillUpsWithinDateRange() {
        List<MPGDataPoint> fillUps = new ArrayList<>();
        for ( MPGDataPoint dp : allFillUps.getDataPoints() ) {
            if ( isWithinDateRange(dp) && isVehicleSelected(dp)) {
                fillUps.add(dp);
            }
        }
        return new AllFillUps(fillUps);
    }

    public Date getFirstFillUp() {
        return firstFillUp;
    }

    public Date getLastFillUp() {
        return lastFillUp;
    }

    public Date getFirstFillUpInRange() {
        return firstFillUpInRange;
    }

    public Date getLastFillUpInRange() {
        return lastFillUpInRange;
    }

    public StatisticsGasMileage getGasMileageStatistics() {
        return gasMileageStatistics;
    }

    public StatisticsGasPrice getGasPriceStatistics() {
        return gasPriceStatistics;
    }

    public StatisticsFillUpCost getFillUpCostStatistics() {
        return fillUpCostStatistics;
    }

    public StatisticsMilesDriven getMilesDrivenStatistics() {
        return milesDrivenStatistics;
    }

    public StatisticsGallonsFilled getGallonsFilledStatistics() {
        return gallonsFilledStatistics;
    }

    public StatisticsCostPerMile getCostPerMileStatistics() {
        return costPerMileStatistics;
    }

    public StatisticsTotals getTotalsStatistics() {
        return totalStatistics;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public Set<Integer> getVehicleIds() {
        return vehicleIds;
    }

    public AllVehicles getAllVehicles() {
        return allVehicles;
    }
}
