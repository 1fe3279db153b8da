// Replacement for AChartEngine's XYMultipleSeriesDataset: the series of one chart, in the order they were added.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries timeSeries) {
		series.add(timeSeries);
	}

	public List<TimeSeries> getSeries() {
		return series;
	}
}
