/*
 * Scans every fill up once to track the smallest, largest and most recent fuel amount, along with
 * the vehicle each came from, then derives the mean fuel per fill up from a StatisticsTotals. That
 * totals object must already hold the same fill ups, so its addData call has to come before
 * addDataPoints here. Values build up across calls until resetValues restores the starting
 * sentinels.
 */
package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import org.springframework.util.CollectionUtils;

/**
 * Holds a summary of the Gallons filled statistics for all fill ups.
 * 
 */
public class StatisticsGallonsFilled implements StatisticsCategory {

	private Double gallonsFilledLeast;
	private Integer gallonsFilledLeastVehicleId;
	private Double gallonsFilledMost;
	private Integer gallonsFilledMostVehicleId;
	private Double gallonsFilledLast;
	private Integer gallonsFilledLastVehicleId;
	private Double gallonsFilledAverage;
	
	public StatisticsGallonsFilled(){
		// Starting the least at Double.MAX_VALUE lets the first fill up always replace it; a run
		// with no fill ups sets it back to 0 at the end.
		gallonsFilledLeast = Double.MAX_VALUE;
		gallonsFilledMost = 0D;
		gallonsFilledLast = 0D;
		gallonsFilledAverage = 0D;
	}

	public void addDataPoints(AllFillUps allFillUps, StatisticsTotals totalStatistics) {
		for(MPGDataPoint fillUp : allFillUps.getDataPoints()){

			// Strict comparisons keep the earliest fill up on ties, so with amounts 8, 5, 5 the
			// least vehicle comes from the second fill up.
			if(fillUp.getFuelUsed().compareTo(gallonsFilledLeast) < 0){
				gallonsFilledLeast = fillUp.getFuelUsed();
				gallonsFilledLeastVehicleId = fillUp.getVehicleId();
			}
			
			if(fillUp.getFuelUsed().compareTo(gallonsFilledMost) > 0){
				gallonsFilledMost = fillUp.getFuelUsed();
				gallonsFilledMostVehicleId= fillUp.getVehicleId();
			}

			// Overwritten on each pass, so it ends as the final element in the order getDataPoints
			// returns.
			gallonsFilledLast = fillUp.getFuelUsed();
			gallonsFilledLastVehicleId = fillUp.getVehicleId();
		}
		
		// Mean fuel per fill up. For example, 30 gallons over 3 fill ups gives 10. With none it
		// stays 0.
		if(totalStatistics.getTotalFillUpCount() > 0){
			gallonsFilledAverage = totalStatistics.getTotalFuel() / totalStatistics.getTotalFillUpCount();
		}

		// Only the least needs resetting here, since the most and last already start at 0; the
		// vehicle ids stay null.
		if(CollectionUtils.isEmpty(allFillUps.getDataPoints())){
			gallonsFilledLeast = 0D;
		}
	}

	public void resetValues() {
		gallonsFilledLeast = Double.MAX_VALUE;
		gallonsFilledLeastVehicleId = null;
		gallonsFilledMost = 0D;
		gallonsFilledMostVehicleId = null;
		gallonsFilledLast = 0D;
		gallonsFilledLastVehicleId = null;
		gallonsFilledAverage = 0D;
	}

	/**
	 * Best maps to the most gallons filled and worst to the least.
	 */
	public Double getBest() {
		return gallonsFilledMost;
	}

	public Double getWorst() {
		return gallonsFilledLeast;
	}

	public Double getAverage() {
		return gallonsFilledAverage;
	}

	public Double getLast() {
		return gallonsFilledLast;
	}

	public Integer getBestVehicleId() {
		return gallonsFilledMostVehicleId;
	}

	public Integer getWorstVehicleId() {
		return gallonsFilledLeastVehicleId;
	}

	public Integer getLastVehicleId() {
		return gallonsFilledLastVehicleId;
	}
}
