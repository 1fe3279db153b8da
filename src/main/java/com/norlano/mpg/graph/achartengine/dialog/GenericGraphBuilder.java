/*
 * Turns a GraphContext into the dataset and renderer pair that an AChartEngine time chart needs.
 * getDataSet builds the data series and, when an average is present, a flat average series.
 * getRenderer adds series renderers in the same order and under the same null check, because the
 * chart pairs series with renderers by index. Both methods read the shared graphContext. The
 * floatFormatter set up in the constructor rounds plotted values, formats the average label, and
 * is also open to subclasses.
 */
package com.norlano.mpg.graph.achartengine.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.springframework.util.CollectionUtils;

/**
 * The generic graph builder
 */
public class GenericGraphBuilder implements Constants {

    private final BaseActivity activity;
    /**
     * Source of every series, label and axis limit; it is read here but never changed.
     */
    private final GraphContext graphContext;

    /**
     * Fixed at exactly numberFractionDigits decimals, so rounded plot values and displayed text
     * always agree.
     */
    protected DecimalFormat floatFormatter;

    /**
     * Constructor
     *
     * @param activity     the activity
     * @param graphContext the graph context
     */
    public GenericGraphBuilder(final BaseActivity activity, final GraphContext graphContext) {
        super();

        this.activity = activity;
        this.graphContext = graphContext;

        // getNumberFractionDigits is unboxed here, so a context with null digits throws
        // NullPointerException. Equal min and max give fixed precision: with 2 digits, 27.5 prints
        // as 27.50 in a dot-decimal locale.
        floatFormatter = new DecimalFormat();
        floatFormatter.setMaximumFractionDigits(graphContext.getNumberFractionDigits());
        floatFormatter.setMinimumFractionDigits(graphContext.getNumberFractionDigits());
    }

    /**
     * Gets the activity for this builder.
     *
     * @return the activity
     */
    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * Gets the graph data set.
     *
     * @return the data set.
     */
    protected XYMultipleSeriesDataset getDataSet() {
        // The data line is series 0 and the average line is series 1, matching the renderer order
        // in getRenderer.
        final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(createForDataLine(graphContext.getLineLabel()));

        // This null check must match the one in getRenderer so that series and renderer counts
        // stay equal.
        if (graphContext.getAverage() != null) {
            dataset.addSeries(createForAverageLine(getAverageText()));
        }

        return dataset;
    }

    /**
     * Builds the average line.
     *
     * @param name the average line name.
     * @return the average line series.
     */
    private TimeSeries createForAverageLine(final String name) {
        TimeSeries series = new TimeSeries(name);

        // Two points at the first and last dates draw a flat line across the data's date span. For
        // an empty context both dates are null.
        series.add(graphContext.getMinDate(), graphContext.getAverage());
        series.add(graphContext.getMaxDate(), graphContext.getAverage());

        return series;
    }

    /**
     * Builds a data line.
     *
     * @param name the data line name.
     * @return the data line series.
     */
    private TimeSeries createForDataLine(final String name) {
        TimeSeries series = new TimeSeries(name);
        Number dataNumberValue;

        for (final GraphItem graphItem : graphContext.getGraphItems()) {
            // Reset for each item so that a parse failure plots 0 rather than the previous item's
            // value.
            dataNumberValue = 0d;

            try {
                // Formatting and then parsing rounds to the formatter's digits: with 2 digits,
                // 27.456 becomes "27.46" and then 27.46, so plotted points match the text shown
                // for them.
                dataNumberValue = floatFormatter.parse(floatFormatter.format(graphItem.value));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Items without a date are logged and left out of the series.
            if (dataNumberValue != null && graphItem.date != null) {
                series.add(graphItem.date, dataNumberValue.doubleValue());
            } else {
                Log.i(APP_LOG_TAG, "Found an invalid data point: " + graphItem.date + " - " + graphItem.value);
            }
        }

        return series;
    }

    /**
     * Builds text to display for the average.
     *
     * @return the text to display.
     */
    private String getAverageText() {
        // The localized label, a space, then the average at fixed precision; with 2 digits an
        // average of 27.456 ends in " 27.46".
        return activity.getString(R.string.average) + " " + floatFormatter.format(graphContext.getAverage());
    }

    /**
     * Gets the graph view renderer for this date range.
     *
     * @param dateRange the date range.
     * @return the graph renderer.
     */
    protected XYMultipleSeriesRenderer getRenderer(final Date[] dateRange) {
        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
        multipleSeriesRenderer.setAxisTitleTextSize(activity.getResources().getDimension(R.dimen.dialog_graph_text_size_axis_title));
        multipleSeriesRenderer.setChartTitleTextSize(activity.getResources().getDimension(R.dimen.dialog_graph_text_size_title));
        multipleSeriesRenderer.setLabelsTextSize(activity.getResources().getDimension(R.dimen.dialog_graph_text_size_axis_labels));

        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleSeriesRenderer.setYLabelsPadding(10.0f);
        multipleSeriesRenderer.setYLabelsVerticalPadding(-12);

        multipleSeriesRenderer.setLegendTextSize(activity.getResources().getDimension(R.dimen.dialog_graph_text_size_legend));
        multipleSeriesRenderer.setFitLegend(false);
        multipleSeriesRenderer.setLegendHeight(activity.getResources().getDimensionPixelOffset(R.dimen.dialog_graph_legend_height));

        multipleSeriesRenderer.setPointSize(5f);
        // AChartEngine reads margins as top, left, bottom, right, so the sides value is used for
        // both left and right.
        multipleSeriesRenderer.setMargins(new int[]{activity.getResources().getDimensionPixelOffset(R.dimen.dialog_graph_margin_top),
                activity.getResources().getDimensionPixelOffset(R.dimen.dialog_graph_margin_sides),
                activity.getResources().getDimensionPixelOffset(R.dimen.dialog_graph_margin_bottom),
                activity.getResources().getDimensionPixelOffset(R.dimen.dialog_graph_margin_sides)});

        // Added first so that renderer 0 styles the data series and renderer 1 the average series.
        final XYSeriesRenderer graphRenderer = getFillUpsLineRenderer(dateRange, graphContext.getGraphItems());
        multipleSeriesRenderer.addSeriesRenderer(graphRenderer);

        if (graphContext.getAverage() != null) {
            multipleSeriesRenderer.addSeriesRenderer(getAvgLineRenderer());
        }

        multipleSeriesRenderer.setBackgroundColor(Color.WHITE);
        multipleSeriesRenderer.setMarginsColor(Color.WHITE);
        multipleSeriesRenderer.setGridColor(Color.DKGRAY);
        multipleSeriesRenderer.setAxesColor(Color.BLACK);
        multipleSeriesRenderer.setXLabelsColor(Color.BLACK);
        multipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
        multipleSeriesRenderer.setLabelsColor(Color.BLACK);
        multipleSeriesRenderer.setAntialiasing(true);
        multipleSeriesRenderer.setChartTitle(graphContext.getGraphTitle());
        // Zoom and pan act only along the time axis, so the y range stays where the axis limits
        // put it.
        multipleSeriesRenderer.setZoomEnabled(true, false);
        multipleSeriesRenderer.setZoomButtonsVisible(true);
        multipleSeriesRenderer.setPanEnabled(true, false);
        // Limits are {minX, maxX, minY, maxY}: the date span padded by three days (259,200,000 ms)
        // on each side, and y from 0 to the largest value. minDate and maxDate are dereferenced
        // here, so the context must be non-empty.
        multipleSeriesRenderer.setPanLimits(new double[]{
                graphContext.getMinDate().getTime() - getDays(3.0),
                graphContext.getMaxDate().getTime() + getDays(3.0),
                0d,
                graphContext.getMaxValue().doubleValue()}
        );
        multipleSeriesRenderer.setShowGridX(true);
        // The y axis is widened by graphBuffer at both ends; values from 20 to 30 give a buffer of
        // 2.5 and an axis from 17.5 to 32.5.
        multipleSeriesRenderer.setYAxisMax(graphContext.getMaxValue() + graphContext.getGraphBuffer());

        // dateRange[0] sets the visible start and dateRange[1] the end. With null or an empty
        // array the chart picks its own x range, and extra elements are ignored.
        if (dateRange != null && dateRange.length >= 1) {
            multipleSeriesRenderer.setXAxisMin(Long.valueOf(dateRange[0].getTime()).doubleValue());

            if (dateRange.length >= 2) {
                multipleSeriesRenderer.setXAxisMax(Long.valueOf(dateRange[1].getTime()).doubleValue());
            }
        }

        multipleSeriesRenderer.setYAxisMin(graphContext.getMinValue() - graphContext.getGraphBuffer());
        multipleSeriesRenderer.setClickEnabled(true);
        // Pixel tolerance around each point within which a tap still selects it.
        multipleSeriesRenderer.setSelectableBuffer(activity.getResources().getDimensionPixelSize(R.dimen.dialog_graph_text_size_point_selectable_buffer));

        return multipleSeriesRenderer;
    }

    /**
     * Gets the average line renderer.
     *
     * @return the average line renderer.
     */
    private XYSeriesRenderer getAvgLineRenderer() {
        // Green, dashed and unfilled, so the average line stands apart from the solid blue data
        // line.
        final XYSeriesRenderer avgRenderer = new XYSeriesRenderer();
        avgRenderer.setColor(Color.GREEN);
        avgRenderer.setFillPoints(false);
        avgRenderer.setStroke(BasicStroke.DASHED);
        avgRenderer.setLineWidth(2.0f);

        return avgRenderer;
    }

    /**
     * Gets the fill ups renderer for the graph.
     *
     * @param dateRange  the date range.
     * @param graphItems the list of fillups.
     * @return the renderer.
     */
    private XYSeriesRenderer getFillUpsLineRenderer(final Date[] dateRange, final List<GraphItem> graphItems) {
        int daysBetweenVisibleDataPoints = 0;
        int totalDaysBetween = 1;

        if (dateRange != null) {
            daysBetweenVisibleDataPoints = dateRange.length;
        }

        if (CollectionUtils.isEmpty(graphItems)) {
            totalDaysBetween = 1;
        } else if (graphItems.size() < 200) {
            totalDaysBetween = graphItems.size();
        }

        // Blue filled circles joined by a 3-pixel line; the value text size comes from a dimension
        // resource.
        final XYSeriesRenderer dataRenderer = new XYSeriesRenderer();
        dataRenderer.setColor(Color.BLUE);
        dataRenderer.setPointStyle(PointStyle.CIRCLE);
        dataRenderer.setChartValuesTextSize(activity.getResources().getDimension(R.dimen.dialog_graph_text_size_data_points));

        dataRenderer.setFillPoints(true);
        dataRenderer.setLineWidth(3.0f);

        return dataRenderer;
    }

    /**
     * Converts days into milliseconds.
     *
     * @param days the number of days.
     * @return the number of milliseconds.
     */
    private double getDays(final double days) {
        // Multiplies days by hours, minutes, seconds and milliseconds to match Date.getTime()
        // units; 3.0 gives 259,200,000.
        return days * 24.0 * 60.0 * 60.0 * 1000.0;
    }
}
