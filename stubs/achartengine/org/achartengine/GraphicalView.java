// Replacement for AChartEngine's GraphicalView: a View that draws a time chart as lines and picks the point nearest a tap.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	/** Number of labels (and grid lines) along each axis, both ends included. */
	private static final int LABELS = 5;
	private static final float LEGEND_LINE = 30;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final SimpleDateFormat dateFormat;
	private final DecimalFormat valueFormat = new DecimalFormat("0.#");
	private final Paint paint = new Paint();
	private final Path path = new Path();

	/** Plot area in view pixels and the data ranges it shows, set by layoutChart. */
	private float left, top, right, bottom;
	private double xMin, xMax, yMin, yMax;

	private float touchX = Float.NaN;
	private float touchY = Float.NaN;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.dateFormat = new SimpleDateFormat(format);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are only recorded for getCurrentSeriesAndPoint, and the event goes on to View.
		// AChartEngine's view also pans and zooms by drag and pinch where the renderer allows it,
		// which this stub never does.
		touchX = event.getX();
		touchY = event.getY();
		return super.onTouchEvent(event);
	}

	/**
	 * @return the data point nearest the last touch, or null when none lies within the renderer's
	 *         selectable buffer
	 */
	public SeriesSelection getCurrentSeriesAndPoint() {
		layoutChart();
		SeriesSelection nearest = null;
		double best = renderer.getSelectableBuffer();
		for (TimeSeries series : dataset.getSeries()) {
			for (int i = 0; i < series.getItemCount(); i++) {
				float[] p = toScreen(series.getX(i), series.getY(i));
				// Points outside the plot area are not drawn, so they can't be picked.
				if (p[0] < left || p[0] > right || p[1] < top || p[1] > bottom) {
					continue;
				}
				double distance = Math.hypot(p[0] - touchX, p[1] - touchY);
				if (distance <= best) {
					best = distance;
					// The selection holds only the y value. AChartEngine's SeriesSelection also
					// reports the series index, point index and x value of the picked point.
					nearest = new SeriesSelection(series.getY(i));
				}
			}
		}
		return nearest;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		layoutChart();
		paint.reset();
		paint.setAntiAlias(renderer.isAntialiasing());
		canvas.drawColor(renderer.getMarginsColor());
		paint.setColor(renderer.getBackgroundColor());
		canvas.drawRect(left, top, right, bottom, paint);

		paint.setTextSize(renderer.getLabelsTextSize());
		for (int i = 0; i < LABELS; i++) {
			double x = xMin + (xMax - xMin) * i / (LABELS - 1);
			float sx = toScreen(x, yMin)[0];
			if (renderer.isShowGridX()) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(sx, top, sx, bottom, paint);
			}
			paint.setColor(renderer.getXLabelsColor());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(dateFormat.format(new Date((long) x)), sx, bottom + renderer.getLabelsTextSize() + 4, paint);
			double y = yMin + (yMax - yMin) * i / (LABELS - 1);
			drawYLabel(canvas, y, valueFormat.format(y));
		}
		for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
			if (label.getKey() >= yMin && label.getKey() <= yMax) {
				drawYLabel(canvas, label.getKey(), label.getValue());
			}
		}
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		List<TimeSeries> series = dataset.getSeries();
		List<XYSeriesRenderer> renderers = renderer.getSeriesRenderers();
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < Math.min(series.size(), renderers.size()); s++) {
			drawSeries(canvas, series.get(s), renderers.get(s));
		}
		canvas.restore();

		// Text is drawn filled and undashed.
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(renderer.getChartTitleTextSize());
		canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, top / 2f + renderer.getChartTitleTextSize() / 3, paint);

		// The legend is one row across the bottom, in the legend height below the x labels.
		float legendX = left;
		float legendY = getHeight() - renderer.getLegendHeight() / 2f;
		paint.setTextSize(renderer.getLegendTextSize());
		paint.setTextAlign(Paint.Align.LEFT);
		for (int s = 0; s < Math.min(series.size(), renderers.size()); s++) {
			XYSeriesRenderer seriesRenderer = renderers.get(s);
			if (seriesRenderer.isShowLegendItem()) {
				setLinePaint(seriesRenderer);
				canvas.drawLine(legendX, legendY, legendX + LEGEND_LINE, legendY, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setPathEffect(null);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(series.get(s).getTitle(), legendX + LEGEND_LINE + 5, legendY + renderer.getLegendTextSize() / 3, paint);
				legendX += LEGEND_LINE + paint.measureText(series.get(s).getTitle()) + 20;
			}
		}
	}

	private void drawSeries(Canvas canvas, TimeSeries series, XYSeriesRenderer seriesRenderer) {
		setLinePaint(seriesRenderer);
		path.reset();
		for (int i = 0; i < series.getItemCount(); i++) {
			float[] p = toScreen(series.getX(i), series.getY(i));
			if (i == 0) {
				path.moveTo(p[0], p[1]);
			} else {
				path.lineTo(p[0], p[1]);
			}
		}
		canvas.drawPath(path, paint);
		if (seriesRenderer.getPointStyle() != null) {
			paint.setPathEffect(null);
			paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
			for (int i = 0; i < series.getItemCount(); i++) {
				float[] p = toScreen(series.getX(i), series.getY(i));
				canvas.drawCircle(p[0], p[1], renderer.getPointSize(), paint);
			}
		}
	}

	private void setLinePaint(XYSeriesRenderer seriesRenderer) {
		paint.setColor(seriesRenderer.getColor());
		paint.setStrokeWidth(seriesRenderer.getLineWidth());
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(seriesRenderer.getStroke() == null ? null
				: new DashPathEffect(seriesRenderer.getStroke().getIntervals(), 0));
	}

	private void drawYLabel(Canvas canvas, double y, String text) {
		paint.setColor(renderer.getYLabelsColor());
		paint.setTextAlign(renderer.getYLabelsAlign());
		canvas.drawText(text, left - renderer.getYLabelsPadding(),
				toScreen(xMin, y)[1] - renderer.getYLabelsVerticalPadding(), paint);
	}

	/** Sets the plot area from the view size and margins, and each axis range from the renderer or, where unset, the data. */
	private void layoutChart() {
		int[] margins = renderer.getMargins();
		left = margins[1];
		top = margins[0];
		right = getWidth() - margins[3];
		bottom = getHeight() - margins[2] - renderer.getLegendHeight();
		double dataXMin = Double.MAX_VALUE, dataXMax = -Double.MAX_VALUE, dataYMin = Double.MAX_VALUE, dataYMax = -Double.MAX_VALUE;
		for (TimeSeries series : dataset.getSeries()) {
			for (int i = 0; i < series.getItemCount(); i++) {
				dataXMin = Math.min(dataXMin, series.getX(i));
				dataXMax = Math.max(dataXMax, series.getX(i));
				dataYMin = Math.min(dataYMin, series.getY(i));
				dataYMax = Math.max(dataYMax, series.getY(i));
			}
		}
		xMin = Double.isNaN(renderer.getXAxisMin()) ? dataXMin : renderer.getXAxisMin();
		xMax = Double.isNaN(renderer.getXAxisMax()) ? dataXMax : renderer.getXAxisMax();
		yMin = Double.isNaN(renderer.getYAxisMin()) ? dataYMin : renderer.getYAxisMin();
		yMax = Double.isNaN(renderer.getYAxisMax()) ? dataYMax : renderer.getYAxisMax();
		// An empty or one-valued range (no data, one point) still needs a width to map onto.
		if (!(xMax > xMin)) {
			xMin = dataXMin == Double.MAX_VALUE ? 0 : xMin - 1;
			xMax = xMin + 2;
		}
		if (!(yMax > yMin)) {
			yMin = dataYMin == Double.MAX_VALUE ? 0 : yMin - 1;
			yMax = yMin + 2;
		}
	}

	/** Maps a data point to view pixels; drawing and tap picking both use it. */
	private float[] toScreen(double x, double y) {
		return new float[] {
				(float) (left + (x - xMin) / (xMax - xMin) * (right - left)),
				(float) (bottom - (y - yMin) / (yMax - yMin) * (bottom - top))};
	}
}
