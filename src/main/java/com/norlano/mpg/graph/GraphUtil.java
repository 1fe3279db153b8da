/*
 * Computes summary figures over a set of fill-up data points once, when constructed: total
 * distance, fuel and cost, average mileage as distance over fuel, the earliest and latest fill-up
 * dates, and the highest and lowest three-decimal MPG. The results are stored in fields and read
 * back only through getters, so they reflect the data points as they were at construction. The
 * highest MPG is stored with 5 added. Dates can also be read as epoch milliseconds in a double or
 * as yyyy-MM-dd text.
 */
package com.norlano.mpg.graph;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class GraphUtil {

	private final AllFillUps allFillUps;
	private Double averageGasMileage	= 0.0;
	private Double totalFillUpCost		= 0.0;
	private Double milesDriven			= 0.0;
	private Double gasUsed				= 0.0;
	
	private Date minDate = null;
	private Date maxDate = null;
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Double maxMPG = null;
	private Double minMPG = null;
	
	public GraphUtil(AllFillUps allFillUps) {
		super();
		this.allFillUps = allFillUps;
		
		// All getters depend on this call, since nothing else fills the fields.
		this.calculate();
	}

	/**
	 * Sums the three totals in one pass, then divides miles by fuel for the average. With no data
	 * points this is 0.0/0.0, giving NaN. With 300 miles and 10 gallons it gives 30.0.
	 */
	private void calculate() {
		Iterator<MPGDataPoint> it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			this.milesDriven += point.getDistanceDriven();
			this.gasUsed += point.getFuelUsed();
			this.totalFillUpCost += point.getFillUpPrice();
		}
		//End while (have more data points)...
		
		this.averageGasMileage = this.milesDriven / this.gasUsed;
		
		// Each bound makes its own pass over the data points. With an empty list the dates and MPG
		// bounds stay null.
		calculateMinDate();
		calculateMaxDate();
		calculateMaxMPG();
		calculateMinMPG();
		
	}
	
	private void calculateMinDate() {
		Iterator<MPGDataPoint> it;
		it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			// A null field takes the first point's date. A strict comparison means a later point
			// with an equal date does not replace it.
			if (this.minDate == null || this.minDate.after(point.getDateFilled())) {
				this.minDate = point.getDateFilled();
			}
		}
	}
	
	private void calculateMaxDate() {
		Iterator<MPGDataPoint> it;
		it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			if (this.maxDate == null || this.maxDate.before(point.getDateFilled())) {
				this.maxDate = point.getDateFilled();
			}
		}
	}
	
	private void calculateMaxMPG() {
		Iterator<MPGDataPoint> it;
		it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			if (this.maxMPG == null || this.maxMPG.compareTo(point.getMPGThreeDecimal()) < 0) {
				this.maxMPG = point.getMPGThreeDecimal();
			}
		}
		// Pads the maximum after the scan, so 32.456 becomes 37.456. If there were no points,
		// maxMPG is still null here and unboxing it throws a NullPointerException.
		this.maxMPG = this.maxMPG + 5.0;
	}

	private void calculateMinMPG() {
		Iterator<MPGDataPoint> it;
		it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			// Mirrors the maximum scan, but no padding is added here; callers subtract their own
			// margin.
			if (this.minMPG == null || this.minMPG.compareTo(point.getMPGThreeDecimal()) > 0) {
				this.minMPG = point.getMPGThreeDecimal();
			}
		}
	}
	
	public Double getAverageGasMileage() {
		return averageGasMileage;
	}

	public Double getTotalFillUpCost() {
		return totalFillUpCost;
	}

	public Double getMilesDriven() {
		return milesDriven;
	}

	public Double getGasUsed() {
		return gasUsed;
	}

	public Date getMinDate() {
		return minDate;
	}
	/**
	 * Gives milliseconds since the epoch as a double, the same scale the chart's time axis and pan
	 * limits use.
	 */
	public Double getMinDateAsDouble() {
		return Long.valueOf(minDate.getTime()).doubleValue();
	}
	
	public String getMinDateAsString( ) {
		return dateFormat.format(minDate);
	}
	
	public Date getMaxDate() {
		return maxDate;
	}
	public Double getMaxDateAsDouble() {
		return Long.valueOf(maxDate.getTime()).doubleValue();
	}
	
	public String getMaxDateAsString() {
		return dateFormat.format(maxDate);
	}

	public Double getMaxMPG() {
		return maxMPG;
	}

	public Double getMinMPG() {
		return minMPG;
	}
	
	
	
	
}
