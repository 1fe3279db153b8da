package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;


/**
 * Holds a summary of the gas price statistics for all fill ups.
 * 
 */
public class StatisticsGasPrice implements StatisticsCategory {

	private Double gasPriceHighest;
	private Integer gasPriceHighestVehicleId;
	private Double gasPriceLowest;
	private Integer gasPriceLowestVehicleId;
	private Double gasPriceLast;
	private Integer gasPriceLastVehicleId;
	private Double gasPriceAverage;
	
	public StatisticsGasPrice(){
		gasPriceHighest = 0D;
		// Starting the lowest at Double.MAX_VALUE lets the first priced fill up always replace it.
		// When no fill up has a price, it is set back to 0 below.
		gasPriceLowest = Double.MAX_VALUE;
		gasPriceLast = 0D;
		gasPriceAverage = 0D;
	}

	/**
	 * Here the best value is the lowest price and the worst is the highest. Values accumulate
	 * across calls until resetValues. totalStatistics is not read.
	 */
	public void addDataPoints(AllFillUps allFillUps, StatisticsTotals totalStatistics) {
		int dataPointCount = 0;
		Double average = 0D;
		
		for(MPGDataPoint fillUp : allFillUps.getDataPoints()){

			if(fillUp.getPricePer().compareTo(gasPriceHighest) > 0){
				gasPriceHighest = fillUp.getPricePer();
				gasPriceHighestVehicleId = fillUp.getVehicleId();
			}
			// fill ups without a price are left out of the lowest price and the average count
			if(fillUp.getPricePer().compareTo(0D) != 0 &&fillUp.getPricePer().compareTo(gasPriceLowest) < 0){
				gasPriceLowest = fillUp.getPricePer();
				gasPriceLowestVehicleId = fillUp.getVehicleId();
			}

			if(fillUp.getPricePer().compareTo(0D) != 0){
				dataPointCount++;
			}

			// Last is taken even when the price is 0, unlike the lowest.
			gasPriceLast = fillUp.getPricePer();
			gasPriceLastVehicleId = fillUp.getVehicleId();

			// Zero prices add nothing to the sum, so the average covers priced fill ups only. For
			// example, 3.00, 0 and 3.50 give 6.50 / 2 = 3.25.
			average += fillUp.getPricePer();
		}
		
		if(dataPointCount > 0){
			gasPriceAverage = average / dataPointCount;
		}

		if(gasPriceLowest.compareTo(Double.MAX_VALUE) == 0){
			gasPriceLowest = 0D;
		}
	}

	public void resetValues() {
		gasPriceHighest = 0D;
		gasPriceHighestVehicleId = null;
		gasPriceLowest = Double.MAX_VALUE;
		gasPriceLowestVehicleId = null;
		gasPriceLast = 0D;
		gasPriceLastVehicleId = null;
		gasPriceAverage = 0D;
	}

	public Double getBest() {
		return gasPriceLowest;
	}

	public Double getWorst() {
		return gasPriceHighest;
	}

	public Double getAverage() {
		return gasPriceAverage;
	}

	public Double getLast() {
		return gasPriceLast;
	}

	public Integer getBestVehicleId() {
		return gasPriceLowestVehicleId;
	}

	public Integer getWorstVehicleId() {
		return gasPriceHighestVehicleId;
	}

	public Integer getLastVehicleId() {
		return gasPriceLastVehicleId;
	}
}
