// Replacement for AChartEngine's XYSeriesRenderer: how one series is drawn (paired with the dataset's series by index).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

	private int color = Color.BLUE;
	private boolean fillPoints;
	/** Null draws a solid line. */
	private BasicStroke stroke;
	private float lineWidth = 1;
	private boolean showLegendItem = true;
	/** Null draws no point markers. */
	private PointStyle pointStyle;
	private float chartValuesTextSize;

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public boolean isFillPoints() { return fillPoints; }
	public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
	public BasicStroke getStroke() { return stroke; }
	public void setStroke(BasicStroke stroke) { this.stroke = stroke; }
	public float getLineWidth() { return lineWidth; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
	public boolean isShowLegendItem() { return showLegendItem; }
	public void setShowLegendItem(boolean showLegendItem) { this.showLegendItem = showLegendItem; }
	/**
	 * Starts as null here, so no point markers are drawn until a style is set, unlike
	 * AChartEngine, whose default is PointStyle.POINT.
	 */
	public PointStyle getPointStyle() { return pointStyle; }
	public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
	public void setChartValuesTextSize(float chartValuesTextSize) { this.chartValuesTextSize = chartValuesTextSize; }
}
