/*
 * Scans every fill up once to track the longest, shortest and most recent distance, along with the
 * vehicle each came from, then derives the mean distance per fill up from a StatisticsTotals. That
 * totals object must already hold the same fill ups, so its addData call has to come before
 * addDataPoints here. Values build up across calls until resetValues restores the starting
 * sentinels.
 */
package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import org.springframework.util.CollectionUtils;

/**
 * Holds a summary of the miles driven statistics for all fill ups.
 * 
 */
public class StatisticsMilesDriven implements StatisticsCategory {

	private Double milesDrivenLongest;
	private Integer milesDrivenLongestVehicleId;
	private Double milesDrivenShortest;
	private Integer milesDrivenShortestVehicleId;
	private Double milesDrivenLast;
	private Integer milesDrivenLastVehicleId;
	private Double milesDrivenAverage;
	
	public StatisticsMilesDriven(){
		milesDrivenLongest = 0D;
		// Double.MAX_VALUE lets the first fill up always become the shortest; a run with no fill
		// ups sets it back to 0 at the end.
		milesDrivenShortest = Double.MAX_VALUE;
		milesDrivenLast = 0D;
		milesDrivenAverage = 0D;
	}

	public void addDataPoints(AllFillUps allFillUps, StatisticsTotals totalStatistics) {
		for(MPGDataPoint fillUp : allFillUps.getDataPoints()){

			if(fillUp.getDistanceDriven().compareTo(milesDrivenLongest) > 0){
				milesDrivenLongest = fillUp.getDistanceDriven();
				milesDrivenLongestVehicleId = fillUp.getVehicleId();
			}
			// Strict comparisons keep the earliest fill up on ties, so with distances 250, 180,
			// 180 the shortest vehicle comes from the second fill up.
			if(fillUp.getDistanceDriven().compareTo(milesDrivenShortest) < 0){
				milesDrivenShortest = fillUp.getDistanceDriven();
				milesDrivenShortestVehicleId = fillUp.getVehicleId();
			}
			// Overwritten on each pass, so it ends as the final element in the order getDataPoints
			// returns.
			milesDrivenLast = fillUp.getDistanceDriven();
			milesDrivenLastVehicleId = fillUp.getVehicleId();
		}
		// Mean distance per fill up. For example, 900 miles over 3 fill ups gives 300. With none it
		// stays 0.
		if(totalStatistics.getTotalFillUpCount() > 0){
			milesDrivenAverage = totalStatistics.getTotalMileage() / totalStatistics.getTotalFillUpCount();
		}

		// Only the shortest needs resetting here, since the longest and last already start at 0;
		// the vehicle ids stay null.
		if(CollectionUtils.isEmpty(allFillUps.getDataPoints())){
			milesDrivenShortest = 0D;
		}
	}

	public void resetValues() {
		milesDrivenLongest = 0D;
		milesDrivenLongestVehicleId = null;
		milesDrivenShortest = Double.MAX_VALUE;
		milesDrivenShortestVehicleId = null;
		milesDrivenLast = 0D;
		milesDrivenLastVehicleId = null;
		milesDrivenAverage = 0D;
	}

	/**
	 * Best maps to the longest distance and worst to the shortest.
	 */
	public Double getBest() {
		return milesDrivenLongest;
	}

	public Double getWorst() {
		return milesDrivenShortest;
	}

	public Double getAverage() {
		return milesDrivenAverage;
	}

	public Double getLast() {
		return milesDrivenLast;
	}
	
	public Integer getBestVehicleId() {
		return milesDrivenLongestVehicleId;
	}

	public Integer getWorstVehicleId() {
		return milesDrivenShortestVehicleId;
	}

	public Integer getLastVehicleId() {
		return milesDrivenLastVehicleId;
	}
}
