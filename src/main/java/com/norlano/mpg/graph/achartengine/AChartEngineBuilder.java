/*
 * Builds the AChartEngine dataset and renderer for a time chart of MPG per fill-up, which
 * subclasses turn into an intent or a view. The constructor makes a GraphUtil over the same
 * fill-ups. Its dates, average and MPG bounds supply the endpoints of the horizontal reference
 * lines, the chart title, and the axis and pan limits. getDataset adds six series and getRenderer
 * adds six series renderers in matching order: the MPG line, the average, the one-sigma pair and
 * the two-sigma pair. AChartEngine pairs series with renderers by index, so the two orders must
 * stay the same.
 */
package com.norlano.mpg.graph.achartengine;

import android.graphics.Color;
import android.graphics.Paint;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.calculator.StandardDeviation;
import com.norlano.mpg.graph.GraphUtil;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class AChartEngineBuilder {
	
	private final AllFillUps allFillUps;
	private final BaseActivity activity;
	
	private final GraphUtil graphUtil;


	public AChartEngineBuilder(AllFillUps allFillUps, BaseActivity activity) {
		super();

		this.allFillUps = allFillUps;
		this.activity = activity;
		
		// GraphUtil computes its figures here, so any later change to allFillUps is not reflected
		// in dates, averages or limits.
		this.graphUtil = new GraphUtil(allFillUps);
	}
	
	
	

	/**
	 * @return the activity
	 */
	public BaseActivity getActivity() {
		return activity;
	}




	protected XYMultipleSeriesDataset getDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		
		// The MPG line comes first so that it takes the first renderer, the solid blue line with
		// filled circles.
		dataset.addSeries( createForMPGLine(ModeUtil.getTimeSeriesLabel(activity, activity.getBackgroundData())    ));
		dataset.addSeries( createForAverageLine(getAverageMPGText())														);
		
		// The sigma lines are centred on the StandardDeviation mean, not on GraphUtil's
		// distance-over-fuel average, so the band's centre and the average line can differ.
		dataset.addSeries( createForOneDeviationUpLine(allFillUps.getStandardDeviation())		);
		dataset.addSeries( createForOneDeviationDownLine(allFillUps.getStandardDeviation())		);
		dataset.addSeries( createForTwoDeviationUpLine(allFillUps.getStandardDeviation())		);
		dataset.addSeries( createForTwoDeviationDownLine(allFillUps.getStandardDeviation())		);
		
		
		return dataset;
	}



	/**
	 * Draws a flat line from the earliest to the latest fill-up at mean plus one deviation. A mean
	 * of 28 and a deviation of 2 put it at y = 30.
	 */
	private TimeSeries createForOneDeviationUpLine(final StandardDeviation standardDeviation) {
		TimeSeries series = new TimeSeries("1\u03c3");
		series.add(graphUtil.getMinDate(), standardDeviation.getMean().doubleValue() + standardDeviation.getStandardDeviation().doubleValue());
		series.add(graphUtil.getMaxDate(), standardDeviation.getMean().doubleValue() + standardDeviation.getStandardDeviation().doubleValue());
		return series;
	}
	private TimeSeries createForOneDeviationDownLine(final StandardDeviation standardDeviation) {
		// Uses an empty title because this line shares the legend entry of its upper partner. Its
		// renderer also hides the legend item.
		TimeSeries series = new TimeSeries("");
		series.add(graphUtil.getMinDate(), standardDeviation.getMean().doubleValue() - standardDeviation.getStandardDeviation().doubleValue());
		series.add(graphUtil.getMaxDate(), standardDeviation.getMean().doubleValue() - standardDeviation.getStandardDeviation().doubleValue());
		return series;
	}
	private TimeSeries createForTwoDeviationUpLine(final StandardDeviation standardDeviation) {
		TimeSeries series = new TimeSeries("2\u03c3");
		// Sits at twice the deviation above the mean. A mean of 28 and a deviation of 2 give 32,
		// and the down line at 24.
		series.add(graphUtil.getMinDate(), standardDeviation.getMean().doubleValue() + (standardDeviation.getStandardDeviation().doubleValue() * 2));
		series.add(graphUtil.getMaxDate(), standardDeviation.getMean().doubleValue() + (standardDeviation.getStandardDeviation().doubleValue() * 2));
		return series;
	}
	private TimeSeries createForTwoDeviationDownLine(final StandardDeviation standardDeviation) {
		TimeSeries series = new TimeSeries("");
		series.add(graphUtil.getMinDate(), standardDeviation.getMean().doubleValue() - (standardDeviation.getStandardDeviation().doubleValue() * 2));
		series.add(graphUtil.getMaxDate(), standardDeviation.getMean().doubleValue() - (standardDeviation.getStandardDeviation().doubleValue() * 2));
		return series;
	}


	/**
	 * @param averageText 
	 * @return
	 */
	private TimeSeries createForAverageLine(String averageText) {
		// Draws a flat line across the same date span at GraphUtil's overall average.
		TimeSeries series = new TimeSeries(averageText);
		series.add(graphUtil.getMinDate(), graphUtil.getAverageGasMileage());
		series.add(graphUtil.getMaxDate(), graphUtil.getAverageGasMileage());
		return series;
	}
	/**
	 * @return
	 */
	private TimeSeries createForMPGLine(String timeSeriesLabel) {
		
		TimeSeries series = new TimeSeries(timeSeriesLabel);
		Iterator<MPGDataPoint> it = allFillUps.getDataPoints().iterator();
		MPGDataPoint point;
		while (it.hasNext()) {
			point = it.next();
			
			// Each point's x is its fill-up date and y is its one-decimal MPG, added in the data
			// points' iteration order.
			series.add(point.getDateFilled(), point.getMPGOneDecimal().doubleValue());
		}
		return series;
	}




	/**
	 * @return the chartTitle
	 */
	private String getChartTitle() {
		// Joins the mode's table title, a colon, and the earliest and latest dates in yyyy-MM-dd
		// form separated by " to ".
		return ModeUtil.getTableTitle(activity, activity.getBackgroundData()) 
		   + ": " 
		   + graphUtil.getMinDateAsString() 
		   + " to " 
		   + graphUtil.getMaxDateAsString();
	}
	/**
	 * @return the average MPG legend text
	 */
	private String getAverageMPGText() {
		// The "0.##" pattern keeps at most two decimals and drops trailing zeros: 27.456 becomes
		// 27.46, 27.50 becomes 27.5, and 27.0 becomes 27.
		return ModeUtil.getAverageMPGColon(activity, activity.getBackgroundData()) + 
				new DecimalFormat("0.##").format(graphUtil.getAverageGasMileage());
	}




	/**
	 * graphZoomRange is null on the intent path. Otherwise its first date sets the x-axis start
	 * and an optional second date sets the end.
	 */
	protected XYMultipleSeriesRenderer getRenderer(Date[] graphZoomRange) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(activity.getResources().getDimension(R.dimen.graph_text_size_axis_title));
		renderer.setChartTitleTextSize(activity.getResources().getDimension(R.dimen.graph_text_size_title));
		renderer.setLabelsTextSize(activity.getResources().getDimension(R.dimen.graph_text_size_axis_labels));
		
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsPadding(10);
		renderer.setYLabelsVerticalPadding(-12);
		
		renderer.setLegendTextSize(activity.getResources().getDimension(R.dimen.graph_text_size_legend));
		// With fitting off, the legend height comes from the dimension resource below.
		renderer.setFitLegend(false);  
		renderer.setLegendHeight(activity.getResources().getDimensionPixelOffset(R.dimen.graph_legend_height));
		
		renderer.setPointSize(5f);
		// top, left, bottom, right
		renderer.setMargins(new int[] {activity.getResources().getDimensionPixelOffset(R.dimen.graph_margin_top), 
									   activity.getResources().getDimensionPixelOffset(R.dimen.graph_margin_sides),
									   activity.getResources().getDimensionPixelOffset(R.dimen.graph_margin_bottom),
									   activity.getResources().getDimensionPixelOffset(R.dimen.graph_margin_sides)});
		
		// Must follow the same order as the series in getDataset, because renderers are matched to
		// series by position.
		renderer.addSeriesRenderer(getFillUpsLineRenderer());
		renderer.addSeriesRenderer(getAvgMPGLineRenderer());
		// Passes true for the upper line and false for the lower one, so each sigma pair gets a
		// single legend entry.
		renderer.addSeriesRenderer(getStandardDeviationRenderer(true));
		renderer.addSeriesRenderer(getStandardDeviationRenderer(false));
		renderer.addSeriesRenderer(getSecondStandardDeviationRenderer(true));
		renderer.addSeriesRenderer(getSecondStandardDeviationRenderer(false));
		
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setGridColor(Color.DKGRAY);
		renderer.setAxesColor(Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setAntialiasing(true);
		
		
		renderer.setChartTitle(getChartTitle());
		// Zoom and pan are on for the time axis only, so the MPG scale stays fixed.
		renderer.setZoomEnabled(true, false);
		renderer.setZoomButtonsVisible(true);
		renderer.setPanEnabled(true, false);
		// x min, x max, y min, y max
		renderer.setPanLimits(new double[] {graphUtil.getMinDateAsDouble() - getDays(3), 
				                            graphUtil.getMaxDateAsDouble() + getDays(3), 
				                            0, 
				                            graphUtil.getMaxMPG()});
		
		//Y axis label
		renderer.addYTextLabel(5, "MPG");
		
		//show gridlines for x axis
		renderer.setShowGridX(true);
		
		//y axis max is set to the largest mpg value (maxMPG is calculated adding 5 to maxMPG)
		renderer.setYAxisMax(graphUtil.getMaxMPG());
		if (graphZoomRange != null && graphZoomRange.length >= 1) {
			renderer.setXAxisMin(Long.valueOf(graphZoomRange[0].getTime()).doubleValue());
			if (graphZoomRange.length >= 2) {
				renderer.setXAxisMax(Long.valueOf(graphZoomRange[1].getTime()).doubleValue());
			}
		}
		
		// Leaves 5 MPG below the lowest point, matching the 5 added to the maximum in GraphUtil. A
		// minimum of 21.3 gives an axis floor of 16.3.
		renderer.setYAxisMin(graphUtil.getMinMPG() -5);
		
		renderer.setClickEnabled(true);
		//larger values to help better click on point for viewing mpg value
		renderer.setSelectableBuffer(activity.getResources().getDimensionPixelSize(R.dimen.graph_text_size_point_selectable_buffer));
		
		
		return renderer;
	}


	
	
	/**
	 * @return
	 */
	private XYSeriesRenderer getStandardDeviationRenderer(boolean showLegendItem) {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.CYAN);
		r.setFillPoints(false);
		// The reference lines are dashed so they stand apart from the solid fill-up line.
		r.setStroke(BasicStroke.DASHED);
		r.setLineWidth(2);
		
		r.setShowLegendItem(showLegendItem);
		return r;
	}
	private XYSeriesRenderer getSecondStandardDeviationRenderer(boolean showLegendItem) {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.RED);
		r.setFillPoints(false);
		r.setStroke(BasicStroke.DASHED);
		r.setLineWidth(2);
		
		r.setShowLegendItem(showLegendItem);
		return r;
	}
	private XYSeriesRenderer getAvgMPGLineRenderer() {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.GREEN);
		r.setFillPoints(false);
		r.setStroke(BasicStroke.DASHED);
		r.setLineWidth(2);
		return r;
	}
	
	/**
	 * @return renderer for the fill up line data
	 */
	private XYSeriesRenderer getFillUpsLineRenderer() {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.BLUE);
		r.setPointStyle(PointStyle.CIRCLE);

		// text size for the values of the data points
		r.setChartValuesTextSize(activity.getResources().getDimension(R.dimen.graph_text_size_data_points));
		
		r.setFillPoints(true);
		r.setLineWidth(3);

		return r;
	}
	
	
	/**
	 * Converts a number of days to milliseconds.
	 * @return
	 */
	private double getDays(double x) {
		// Converts days to milliseconds, the time axis's unit. getDays(3) is 3 × 86,400,000 =
		// 259,200,000, giving three days of pan room beyond each end of the data.
		return (x*24*60*60*1000);
	}


}
