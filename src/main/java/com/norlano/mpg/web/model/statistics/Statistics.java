package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.Vehicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds every statistics category for one set of fill-ups. fillStatisticsFor can recompute them
 * for a different date range on the same instance.
 */
public class Statistics extends Vehicle {

	private static final long serialVersionUID = 7026544823613880764L;

	private final StatisticsGasMileage gasMileageStatistics;
	private final StatisticsGasPrice gasPriceStatistics;
	private final StatisticsFillUpCost fillUpCostStatistics;
	private final StatisticsMilesDriven milesDrivenStatistics;
	private final StatisticsGallonsFilled gallonsFilledStatistics;
	private final StatisticsCostPerMile costPerMileStatistics;
	private final StatisticsTotals totalStatistics;

	private final AllFillUps allFillUps;

	private DateRange dateRange;

	// most recent filled up
	private Date lastFillUp;

	// first filled up ever
	private Date firstFillUp;

	// last filled up in range
	private Date lastFillUpInRange;

	// first filled up in range
	private Date firstFillUpInRange;

	/**
	 * constructor that can fill all the stats for all the fill ups
	 *
	 * @param allFillUps
	 */
	public Statistics(AllFillUps allFillUps) {
		super();

		gasMileageStatistics = new StatisticsGasMileage();
		gasPriceStatistics = new StatisticsGasPrice();
		fillUpCostStatistics = new StatisticsFillUpCost();
		milesDrivenStatistics = new StatisticsMilesDriven();
		gallonsFilledStatistics = new StatisticsGallonsFilled();
		costPerMileStatistics = new StatisticsCostPerMile();
		totalStatistics = new StatisticsTotals();

		// Data points must already be sorted ascending by fill-up date. The first and last dates,
		// and each category's "last" value, take list order as time order.
		this.allFillUps = allFillUps;

		// need fill ups sorted by date filled up in order to properly
		// calculate statistics
		// this means that the vehicle odometer reading may not always be in
		// ascending order
		// this is due to the user recording the odometer reading incorrectly at
		// fill up time.  so just keep this in mind.

		if (allFillUps.getDataPoints().size() > 0) {

			// allFillUps should be sorted ascending by date filled up
			firstFillUp = allFillUps.getDataPoints().get(0).getDateFilled();
			// set to same as last fill up in case this date range does not have
			// an
			// end date defined
			lastFillUp = allFillUps.getDataPoints().get(allFillUps.getDataPoints().size() - 1)
					.getDateFilled();
		}

		// A null range means no bounds, so the initial statistics cover every fill-up. firstFillUp
		// and lastFillUp stay null when there are no data points.
		fillStatisticsFor(null);
	}

	/**
	 * Replaces every category's values, so calling it again discards the results for the previous
	 * range.
	 */
	public void fillStatisticsFor(DateRange dateRange) {
		// This must run before the filtering below, because isWithinDateRange reads
		// this.dateRange.
		resetValues(dateRange);

		boolean first = true;

		// The filtered copy keeps the original order, so the first and last points seen are the
		// earliest and latest in range. Totals are filled before every category because each
		// addDataPoints reads them.
		AllFillUps allFillUpsWithinDateRange = getAllFillUpsWithinDateRange();

		for (MPGDataPoint dataPoint : allFillUpsWithinDateRange.getDataPoints()) {

			if (first) {
				firstFillUpInRange = dataPoint.getDateFilled();
				first = false;
			}

			// keep setting this so when it exits loop it will have the last
			// one
			lastFillUpInRange = dataPoint.getDateFilled();

		}

		// - populate totals
		totalStatistics.addData(allFillUpsWithinDateRange);

		// - populate the gas milage
		gasMileageStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

		// - populate the gas price
		gasPriceStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

		// - populate the fill up cost
		fillUpCostStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

		// - populate the miles driven
		milesDrivenStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

		// - populate the gallons filled
		gallonsFilledStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

		// - populate the cost per miles driven
		costPerMileStatistics.addDataPoints(allFillUpsWithinDateRange, totalStatistics);

	}

	/**
	 * Both bounds are inclusive: a fill-up exactly on the start or end instant is kept.
	 */
	private boolean isWithinDateRange(final MPGDataPoint dataPoint) {
		return !isBeforeRangeStart(dataPoint) && !isAfterRangeEnd(dataPoint);
	}

	private boolean isAfterRangeEnd(final MPGDataPoint dataPoint) {

		if (dateRange == null || dateRange.getEndDate() == null) {
			return false;
		}

		Date dateToCompare = dateRange.getEndDate();

		// Date.compareTo works to the millisecond, so an end date at midnight excludes fill-ups
		// later that same day.
		if (dataPoint.getDateFilled().compareTo(dateToCompare) > 0) {
			return true;
		}

		return false;
	}

	private boolean isBeforeRangeStart(final MPGDataPoint dataPoint) {

		// A null range or a null start date leaves the start open.
		if (dateRange == null || dateRange.getStartDate() == null) {
			return false;
		}

		Date dateToCompare = dateRange.getStartDate();

		if (dateToCompare == null) {
			return false;
		}

		if (dataPoint.getDateFilled().compareTo(dateToCompare) < 0) {
			return true;
		}

		return false;
	}

	/**
	 * reset all the statics values for the given date range
	 *
	 * @param dateRange
	 */
	private void resetValues(DateRange dateRange) {
		this.dateRange = dateRange;
		// Until a fill-up in range replaces them, the in-range dates are the range's own bounds, or
		// the first and last fill-up on an open side, so an empty range shows no earlier dates.
		firstFillUpInRange = dateRange == null || dateRange.getStartDate() == null ? firstFillUp : dateRange.getStartDate();
		lastFillUpInRange = dateRange == null || dateRange.getEndDate() == null ? lastFillUp : dateRange.getEndDate();
		totalStatistics.resetValues();
		gasMileageStatistics.resetValues();
		gasPriceStatistics.resetValues();
		fillUpCostStatistics.resetValues();
		milesDrivenStatistics.resetValues();
		gallonsFilledStatistics.resetValues();
		costPerMileStatistics.resetValues();
	}

	/**
	 * get all of the fill ups withing this start date and end date. if no dates are specified then
	 * all fill ups is returned.
	 *
	 * @return all of the fill ups withing this start date and end date
	 */
	public AllFillUps getAllFillUpsWithinDateRange() {

		// Returns a new AllFillUps. The stored list is never filtered in place.
		List<MPGDataPoint> fillUpsInDateRange = new ArrayList<>();

		for (MPGDataPoint dataPoint : allFillUps.getDataPoints()) {
			if (isWithinDateRange(dataPoint)) {
				fillUpsInDateRange.add(dataPoint);
			}
		}

		return new AllFillUps(fillUpsInDateRange);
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

}
