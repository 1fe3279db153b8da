/*
 * Holds one batch of fill-up data points together with their standard deviation, which is worked
 * out once in the constructor, and the time the batch was built. isExpired treats the batch as
 * stale once more than an hour has passed since then. sort reorders the stored list in place,
 * using the ascending or descending comparator.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.calculator.StandardDeviation;
import com.norlano.mpg.calculator.StandardDeviationCalculator;
import com.norlano.mpg.comparator.MPGDataPointAscending;
import com.norlano.mpg.comparator.MPGDataPointDescending;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AllFillUps implements Serializable
{
	private static final long serialVersionUID = 7730993921480838390L;

	@JsonProperty("dataPoints")
	private final List<MPGDataPoint> dataPoints ;

	@JsonProperty("standardDeviation")
	private final StandardDeviation standardDeviation ;

	@JsonProperty("loadTime")
	private final Date loadTime ;

	public AllFillUps(List<MPGDataPoint> dataPoints)
	{
		// This must be assigned before the calculator runs, because the calculator receives this
		// object.
		this.dataPoints = dataPoints ;

		// Calculate the standard deviation so we don't
		// have to do it every time later.
		this.standardDeviation = StandardDeviationCalculator.calculateStandardDeviation(this) ;
		// Set after the calculation, so the one-hour age check starts from the end of
		// construction.
		loadTime = new Date() ;
	}

	/**
	 * @return the dataPoints
	 */
	public List<MPGDataPoint> getDataPoints()
	{
		return dataPoints ;
	}

	/**
	 * @return the standardDeviation
	 */
	public StandardDeviation getStandardDeviation()
	{
		return standardDeviation;
	}

	public boolean isExpired()
	{
		Calendar calendar = Calendar.getInstance() ;
		calendar.setTime(loadTime);
		calendar.add(Calendar.HOUR, 1);

		Calendar currentTime = Calendar.getInstance() ;
		// This is a strict comparison: a batch loaded at 10:15 is still fresh at exactly 11:15 and
		// expired just after.
		return currentTime.compareTo(calendar) > 0 ;
	}

	public void sort(boolean ascending)
	{
		if (ascending)
		{
			// The list is stored by reference, so sorting also reorders the caller's list.
			Collections.sort(dataPoints, new MPGDataPointAscending());
		}
		else
		{
			Collections.sort(dataPoints, new MPGDataPointDescending());
		}
	}

}
