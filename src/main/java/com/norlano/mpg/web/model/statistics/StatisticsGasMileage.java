/*
 * Scans every fill up once to track the highest, lowest and most recent three-decimal MPG value,
 * along with the vehicle each came from, then takes overall mileage from a StatisticsTotals. That
 * totals object must already hold the same fill ups, so its addData call runs before addDataPoints
 * here. Values build up across calls until resetValues restores the starting sentinels.
 */
package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import org.springframework.util.CollectionUtils;

/**
 * Holds a summary of the Gas mileage statistics for all fill ups.
 * 
 */
public class StatisticsGasMileage implements StatisticsCategory {

	private Double gasMileageBest;
	private Integer gasMileageBestVehicleId;
	private Double gasMileageWorst;
	private Integer gasMileageWorstVehicleId;
	private Double gasMileageLast;
	private Integer gasMileageLastVehicleId;
	private Double gasMileageAverage;
	
	public StatisticsGasMileage(){
		gasMileageBest = 0D;
		// Double.MAX_VALUE lets the first fill up always replace the worst; with no fill ups it is
		// set back to 0 at the end.
		gasMileageWorst = Double.MAX_VALUE;
		gasMileageLast = 0D;
		gasMileageAverage = 0D;
	}

	public void addDataPoints(AllFillUps allFillUps, StatisticsTotals totalStatistics) {
		for(MPGDataPoint fillUp : allFillUps.getDataPoints()){

			// Strict comparisons keep the first fill up on ties, and the last value follows the
			// iteration order of getDataPoints.
			if(fillUp.getMPGThreeDecimal().compareTo(gasMileageBest) > 0){
				gasMileageBest = fillUp.getMPGThreeDecimal();
				gasMileageBestVehicleId = fillUp.getVehicleId();
			}
			if(fillUp.getMPGThreeDecimal().compareTo(gasMileageWorst) < 0){
				gasMileageWorst = fillUp.getMPGThreeDecimal();
				gasMileageWorstVehicleId = fillUp.getVehicleId();
			}
			gasMileageLast = fillUp.getMPGThreeDecimal();
			gasMileageLastVehicleId = fillUp.getVehicleId();
		}
		// overall mileage from the totals rather than averaging per fill up; 0 with no fuel
		if(totalStatistics.getTotalFuel() > 0){
			// For example, 100 miles on 2 gallons (50) and 200 miles on 8 gallons (25) give 300 /
			// 10 = 30, not the per fill up mean of 37.5.
			gasMileageAverage = totalStatistics.getTotalMileage() / totalStatistics.getTotalFuel();
		}

		// Only the worst starts away from 0, so only it needs resetting; the vehicle ids stay
		// null.
		if(CollectionUtils.isEmpty(allFillUps.getDataPoints())){
			gasMileageWorst = 0D;
		}
	}

	public void resetValues() {
		gasMileageBest = 0D;
		gasMileageBestVehicleId = null;
		gasMileageWorst = Double.MAX_VALUE;
		gasMileageWorstVehicleId = null;
		gasMileageLast = 0D;
		gasMileageLastVehicleId = null;
		gasMileageAverage = 0D;
	}

	public Double getBest() {
		return gasMileageBest;
	}

	public Double getWorst() {
		return gasMileageWorst;
	}

	public Double getAverage() {
		return gasMileageAverage;
	}

	public Double getLast() {
		return gasMileageLast;
	}

	public Integer getBestVehicleId() {
		return gasMileageBestVehicleId;
	}

	public Integer getWorstVehicleId() {
		return gasMileageWorstVehicleId;
	}

	public Integer getLastVehicleId() {
		return gasMileageLastVehicleId;
	}
}
