package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;


/**
 * this class holds all the statistics for a vehicle's cost per miles driven
 */
public class StatisticsCostPerMile implements StatisticsCategory {

	private Double costPerMileLowest;
	private Double costPerMileHighest;
	private Double costPerMileAverage;
	private Double costPerMileLast;

	private Integer costPerMileHighestVehicleId;
	private Integer costPerMileLowestVehicleId;
	private Integer costPerMileLastVehicleId;

	/**
	 * construct StatisticsCostPerMile
	 */
	public StatisticsCostPerMile() {
		resetValues();
	}

	/**
	 * add data points
	 *
	 * @param dataPoints
	 * @param totals
	 */
	@Override
	public void addDataPoints(final AllFillUps dataPoints, final StatisticsTotals totals) {

		// Sums distance only from points with a nonzero cost per mile. The average divides total
		// fuel cost by this sum, e.g. 60.0 over 300 miles gives 0.20.
		double totalGoodDistance = 0;

		for (MPGDataPoint dataPoint : dataPoints.getDataPoints()) {

			// check highest
			if (dataPoint.getCostPerMile().compareTo(costPerMileHighest) > 0) {
				// The strict comparison keeps the earliest point on ties. Starting from 0.0, a
				// point with zero or negative cost never becomes highest.
				costPerMileHighest = dataPoint.getCostPerMile();
				costPerMileHighestVehicleId = dataPoint.getVehicleId();
			}

			// check lowest
			if (dataPoint.getCostPerMile().compareTo(0.0d) != 0) {
				// A zero cost per mile is never lowest and adds no distance, but it can still
				// become last.
				if (dataPoint.getCostPerMile().compareTo(costPerMileLowest) < 0) {
					costPerMileLowest = dataPoint.getCostPerMile();
					costPerMileLowestVehicleId = dataPoint.getVehicleId();
				}
			}

			// increment good data point
			if (dataPoint.getCostPerMile().compareTo(0.0d) != 0) {
				totalGoodDistance += dataPoint.getDistanceDriven();
			}

			// last
			costPerMileLast = dataPoint.getCostPerMile();
			costPerMileLastVehicleId = dataPoint.getVehicleId();

		}

		// average, don't take of account of 0 numbers; with no such distance it stays 0.0
		if (totalGoodDistance != 0) {
			costPerMileAverage = totals.getTotalFuelCost() / totalGoodDistance;
		}

		// With no nonzero point, lowest would stay at the Double.MAX_VALUE sentinel, so 0.0 is
		// reported instead. Vehicle ids stay null.
		if (costPerMileLowest.compareTo(Double.MAX_VALUE) == 0) {
			costPerMileLowest = 0.0d;
		}
	}

	/**
	 * reset the values
	 */
	@Override
	public void resetValues() {
		costPerMileHighest = 0.0d;
		costPerMileHighestVehicleId = null;
		// Starts at MAX_VALUE so that the first nonzero point always replaces it.
		costPerMileLowest = Double.MAX_VALUE;
		costPerMileLowestVehicleId = null;
		costPerMileLast = 0.0d;
		costPerMileLastVehicleId = null;
		costPerMileAverage = 0.0d;
	}

	/**
	 * @return the costPerMileLowest
	 */
	@Override
	public Double getBest() {
		return costPerMileLowest;
	}

	/**
	 * @return the costPerMileHighest
	 */
	@Override
	public Double getWorst() {
		return costPerMileHighest;
	}

	/**
	 * @return the costPerMileAverage
	 */
	@Override
	public Double getAverage() {
		return costPerMileAverage;
	}

	/**
	 * @return the costPerMileLast
	 */
	@Override
	public Double getLast() {
		return costPerMileLast;
	}

	/**
	 * @return the costPerMileLowestVehicleId
	 */
	@Override
	public Integer getBestVehicleId() {
		return costPerMileLowestVehicleId;
	}

	/**
	 * @return the costPerMileHighestVehicleId
	 */
	@Override
	public Integer getWorstVehicleId() {
		return costPerMileHighestVehicleId;
	}

	/**
	 * @return the costPerMileLastVehicleId
	 */
	@Override
	public Integer getLastVehicleId() {
		return costPerMileLastVehicleId;
	}

}
