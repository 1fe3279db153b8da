/*
 * Sums distance, fuel and fill up price across fill ups and counts them, giving the shared totals
 * that the statistics categories divide by for their averages. The sums keep growing across
 * addData calls, so calling it twice on the same fill ups doubles every total unless resetValues
 * runs in between.
 */
package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

/**
 * Container for holding various total statistics, like total miles put on vehicles,
 * total fill ups, total fuel, etc
 * 
 */
public class StatisticsTotals {

	private Double totalMileage;
	private Double totalFuel;
	private Double totalFuelCost;
	private Integer totalFillUpCount;
	
	public StatisticsTotals(){
		totalMileage = 0D;
		totalFuel = 0D;
		totalFuelCost = 0D;
		totalFillUpCount = 0;
	}

	public void addData(AllFillUps allFillUps) {
		for(MPGDataPoint fillUp : allFillUps.getDataPoints()){
			totalMileage += fillUp.getDistanceDriven();
			totalFuel += fillUp.getFuelUsed();
			totalFuelCost += fillUp.getFillUpPrice();
			// Every data point is counted, including ones whose values are zero.
			totalFillUpCount++;
		}
	}

	public void resetValues() {
		totalMileage = 0D;
		totalFuel = 0D;
		totalFuelCost = 0D;
		totalFillUpCount = 0;
	}

	public Double getTotalMileage() {
		return totalMileage;
	}

	public Double getTotalFuel() {
		return totalFuel;
	}

	public Double getTotalFuelCost() {
		return totalFuelCost;
	}

	public Integer getTotalFillUpCount() {
		return totalFillUpCount;
	}
}
