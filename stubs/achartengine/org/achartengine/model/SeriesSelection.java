// Replacement for AChartEngine's SeriesSelection: the data point picked by a tap on the chart.
package org.achartengine.model;

public class SeriesSelection {

	private final double value;

	public SeriesSelection(double value) {
		this.value = value;
	}

	/** @return the y value of the picked point */
	public double getValue() {
		return value;
	}
}
