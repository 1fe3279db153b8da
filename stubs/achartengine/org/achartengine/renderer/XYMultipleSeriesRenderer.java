// Replacement for AChartEngine's XYMultipleSeriesRenderer: the looks, ranges and series renderers of one chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	private float axisTitleTextSize = 10;
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	private float pointSize = 3;
	private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	private float yLabelsPadding;
	private float yLabelsVerticalPadding;
	/**
	 * The fit-legend, zoom-button and click settings are stored without a getter, so the stub
	 * chart ignores them. AChartEngine acts on each of them when drawing and handling taps.
	 */
	private boolean fitLegend;
	private boolean antialiasing = true;
	private boolean zoomButtonsVisible;
	private boolean showGridX;
	private boolean clickEnabled;
	private int legendHeight;
	private int backgroundColor = Color.BLACK;
	private int marginsColor = Color.BLACK;
	private int gridColor = Color.DKGRAY;
	private int axesColor = Color.LTGRAY;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private int selectableBuffer = 15;
	/** Top, left, bottom, right, in pixels. */
	private int[] margins = {20, 30, 10, 20};
	private String chartTitle = "";
	/**
	 * The zoom and pan flags and the pan limits are stored but never read, so the stub chart stays
	 * fixed. AChartEngine lets the user zoom and pan within these settings.
	 */
	private boolean[] zoomEnabled = {true, true};
	private boolean[] panEnabled = {true, true};
	private double[] panLimits;
	/** NaN leaves that end of the axis to the data's min or max. */
	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private final Map<Double, String> yTextLabels = new LinkedHashMap<Double, String>();
	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public float getLegendTextSize() { return legendTextSize; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public float getPointSize() { return pointSize; }
	public void setPointSize(float size) { pointSize = size; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public float getYLabelsPadding() { return yLabelsPadding; }
	public void setYLabelsPadding(float padding) { yLabelsPadding = padding; }
	public float getYLabelsVerticalPadding() { return yLabelsVerticalPadding; }
	public void setYLabelsVerticalPadding(float padding) { yLabelsVerticalPadding = padding; }
	public void setFitLegend(boolean fit) { fitLegend = fit; }
	public boolean isAntialiasing() { return antialiasing; }
	public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
	public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }
	public boolean isShowGridX() { return showGridX; }
	public void setShowGridX(boolean showGrid) { showGridX = showGrid; }
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	public int getLegendHeight() { return legendHeight; }
	public void setLegendHeight(int height) { legendHeight = height; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(int color) { backgroundColor = color; }
	public int getMarginsColor() { return marginsColor; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public int getGridColor() { return gridColor; }
	public void setGridColor(int color) { gridColor = color; }
	public int getAxesColor() { return axesColor; }
	public void setAxesColor(int color) { axesColor = color; }
	public int getXLabelsColor() { return xLabelsColor; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public int getYLabelsColor() { return yLabelsColor; }
	/** The chart has one y scale, so the scale index is not kept. */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public int getSelectableBuffer() { return selectableBuffer; }
	public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
	public int[] getMargins() { return margins; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public String getChartTitle() { return chartTitle; }
	public void setChartTitle(String title) { chartTitle = title; }
	public void setZoomEnabled(boolean x, boolean y) { zoomEnabled = new boolean[] {x, y}; }
	public void setPanEnabled(boolean x, boolean y) { panEnabled = new boolean[] {x, y}; }
	public void setPanLimits(double[] limits) { panLimits = limits; }
	public double getXAxisMin() { return xAxisMin; }
	public void setXAxisMin(double min) { xAxisMin = min; }
	public double getXAxisMax() { return xAxisMax; }
	public void setXAxisMax(double max) { xAxisMax = max; }
	public double getYAxisMin() { return yAxisMin; }
	public void setYAxisMin(double min) { yAxisMin = min; }
	public double getYAxisMax() { return yAxisMax; }
	public void setYAxisMax(double max) { yAxisMax = max; }
	public Map<Double, String> getYTextLabels() { return yTextLabels; }
	public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }
	public List<XYSeriesRenderer> getSeriesRenderers() { return seriesRenderers; }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }
}
