/*
 * Contract shared by each statistics category: reset first, then feed it fill-ups with the shared
 * totals, then read the best, worst, average and last values with their vehicle ids.
 */
package com.norlano.mpg.web.model.statistics;

import com.norlano.mpg.web.model.AllFillUps;

public interface StatisticsCategory {
	public void resetValues();

	public void addDataPoints(AllFillUps allFillUps, final StatisticsTotals totals);

	public Double getBest();

	public Double getWorst();

	public Double getAverage();

	public Double getLast();

	public Integer getBestVehicleId();

	public Integer getWorstVehicleId();

	public Integer getLastVehicleId();
}
