package com.norlano.mpg.graph.achartengine.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

/**
 * Builds the graph view (display only for dialog)
 */
public class GraphViewBuilder extends GenericGraphBuilder {

    /**
     * Saved because the click listener receives no position, and the toast is placed at the last
     * touch.
     */
    private float xTouch; // Saved x-coordinate of the last touch event
    private float yTouch; // Saved y-coordinate of the last touch event

    private Toast toast;

    /**
     * Constructor
     *
     * @param activity     the activity
     * @param graphContext the graph context
     */
    public GraphViewBuilder(BaseActivity activity, GraphContext graphContext) {
        super(activity, graphContext);
    }

    /**
     * Builds the view for the graph based on the date range selections.
     *
     * @param dateRange the date range.
     * @return the view.
     */
    public View buildView(final Date[] dateRange) {
        // X labels are shown as "yyyy-MM-dd".
        final GraphicalView chart = ChartFactory.getTimeChartView(getActivity(), getDataSet(),
                getRenderer(dateRange), "yyyy-MM-dd");

        // Allows the checking for the coordinates touched for tapping on data points.
        chart.setOnTouchListener((view, motionEvent) -> {
            xTouch = motionEvent.getX();
            yTouch = motionEvent.getY();

            // Returning false leaves the event unconsumed, so the chart still zooms, pans and
            // fires the click listener.
            return false;
        });

        // If a data point was tapped, display its value in a toast
        chart.setOnClickListener(view -> {
            final SeriesSelection seriesSelection = chart.getCurrentSeriesAndPoint();

            if (seriesSelection != null) {
                final String dataPointValue = floatFormatter.format(seriesSelection.getValue());

                // Cancelling the previous toast makes quick taps replace the shown value instead
                // of queuing behind it.
                if (toast != null) {
                    toast.cancel();
                }

                toast = Toast.makeText(getActivity(), dataPointValue, Toast.LENGTH_LONG);

                final int dataPointOffset = getActivity().getResources().getDimensionPixelOffset(R.dimen.dialog_graph_data_point_display_offset);
                // The toast is placed at the tap and shifted down by the offset dimension so it
                // does not cover the point.
                toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) xTouch, (int) yTouch + dataPointOffset);

                toast.show();
            }
        });

        return chart;
    }
}
