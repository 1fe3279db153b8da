package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;


/**
 * this class holds all the statistics for a vehicle's fill up cost
 */
public class StatisticsFillUpCost implements StatisticsCategory {

    private Double      fillUpCostLowest;
    private Double      fillUpCostHighest;
    private Double      fillUpCostAverage;
    private Double      fillUpCostLast;
    private Integer     fillUpCostHighestVehicleId;
    private Integer     fillUpCostLowestVehicleId;
    private Integer     fillUpCostLastVehicleId;


    /**
    * construct StatisticsFillUpCost
    */
    public StatisticsFillUpCost() {
        resetValues();
    }


    /**
    * add data points
     * @param dataPoints
     * @param totals
     */
    @Override
    public void addDataPoints(final AllFillUps dataPoints, final StatisticsTotals totals) {
        // Counts fill-ups with a nonzero price. The average is total fuel cost divided by this
        // count, e.g. prices 40.0, 0.0 and 50.0 with a total fuel cost of 90.0 give 90.0 / 2 =
        // 45.0.
        int totalGoodEntries = 0;

        for(MPGDataPoint dataPoint : dataPoints.getDataPoints()) {
            
        	// Points with a null price are skipped entirely, so they never set highest, lowest or
        	// last.
        	if (dataPoint.getFillUpPrice() != null) {

	            // check highest
	            if (dataPoint.getFillUpPrice().compareTo(fillUpCostHighest) > 0) {
	                // The strict comparison keeps the earliest of equal highest prices.
	                fillUpCostHighest = dataPoint.getFillUpPrice();
	                fillUpCostHighestVehicleId = dataPoint.getVehicleId();
	            }

	            // check lowest
	            if (dataPoint.getFillUpPrice().compareTo(0.0d) != 0) {
	                // Zero prices are kept out of lowest and out of the count, but they can still
	                // become last.
	                if (dataPoint.getFillUpPrice().compareTo(fillUpCostLowest) < 0) {
	                    fillUpCostLowest = dataPoint.getFillUpPrice();
	                    fillUpCostLowestVehicleId = dataPoint.getVehicleId();
	                }
	            }
	
	            // increment good data point
	            if (dataPoint.getFillUpPrice().compareTo(0.0d) != 0) {
	                totalGoodEntries ++;
	            }
	
	            // last
	            fillUpCostLast = dataPoint.getFillUpPrice();
	            fillUpCostLastVehicleId = dataPoint.getVehicleId();
            }
            
        }

        
        // average, only take into account good data points; with none it stays 0.0
        if (totalGoodEntries > 0) {
            fillUpCostAverage = totals.getTotalFuelCost() / Double.valueOf(totalGoodEntries);
        }

        // When no price is nonzero, lowest would stay at Double.MAX_VALUE, so it is reset to 0.0.
        if (fillUpCostLowest.compareTo(Double.MAX_VALUE) == 0) {
            fillUpCostLowest = 0.0d;
        }
    }


    /**
    * reset the values
    */
    @Override
    public void resetValues() {
        fillUpCostHighest = 0.0d;
        fillUpCostHighestVehicleId = null;
        // Starts at MAX_VALUE so that the first nonzero price always replaces it.
        fillUpCostLowest = Double.MAX_VALUE;
        fillUpCostLowestVehicleId = null;
        fillUpCostLast = 0.0d;
        fillUpCostLastVehicleId = null;
        fillUpCostAverage = 0.0d;
    }


    /**
    * @return the fillUpCostLowest
    */
    @Override
    public Double getBest() {
        return fillUpCostLowest;
    }


    /**
    * @return the fillUpCostHighest
    */
    @Override
    public Double getWorst() {
        return fillUpCostHighest;
    }


    /**
    * @return the fillUpCostAverage
    */
    @Override
    public Double getAverage() {
        return fillUpCostAverage;
    }


    /**
    * @return the fillUpCostLast
    */
    @Override
    public Double getLast() {
        return fillUpCostLast;
    }


    /**
    * @return the fillUpCostLowestVehicleId
    */
    @Override
    public Integer getBestVehicleId() {
        return fillUpCostLowestVehicleId;
    }


    /**
    * @return the fillUpCostHighestVehicleId
    */
    @Override
    public Integer getWorstVehicleId() {
        return fillUpCostHighestVehicleId;
    }


    /**
    * @return the fillUpCostLastVehicleId
    */
    @Override
    public Integer getLastVehicleId() {
        return fillUpCostLastVehicleId;
    }
    
}
