/*
 * Builds an embeddable AChartEngine time chart view and shows a tapped point's MPG in a toast near
 * the tap. A touch listener saves the latest touch coordinates in fields, and the click listener
 * later reads them to place the toast. Only one toast is kept, and any earlier one is cancelled
 * before a new one is shown.
 */
package com.norlano.mpg.graph.achartengine;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUps;

import java.text.DecimalFormat;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.SeriesSelection;

public class AChartEngineViewBuilder extends AChartEngineBuilder {

	
	private float xTouch = 0;
	private float yTouch = 0;
	private Toast toast = null;
	/**
	 * @param allFillUps
	 * @param activity
	 */
	public AChartEngineViewBuilder(AllFillUps allFillUps, BaseActivity activity) {
		super(allFillUps, activity);
	}

	/**
	 * zoomRange is passed to getRenderer, where a first date sets the x-axis start and a second
	 * sets the end.
	 */
	public View buildView(Date[] zoomRange) {
		
		final GraphicalView chartView = ChartFactory.getTimeChartView(getActivity(), getDataset(), 
									getRenderer(zoomRange), 
									"yyyy-MM-dd");
		
		chartView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				xTouch = event.getX();
				yTouch = event.getY();
				// Returning false leaves the event unconsumed, so the chart's own touch handling
				// and the click listener still run.
				return false;
			}

			
		});
		chartView.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				
				
				SeriesSelection ss = chartView.getCurrentSeriesAndPoint();
				// The selection is null when the click did not land on a point, and then nothing
				// is shown.
				if (ss != null) {
					

					// The "##.##" pattern rounds to two decimals, so 27.456 reads "27.46" followed
					// by a space and the mode's unit label.
					String selectedValue = new DecimalFormat("##.##").format(ss.getValue()) + " " + ModeUtil.getMPG(getActivity(), getActivity().getBackgroundData());
					
		            if (toast != null) {
		            	toast.cancel();
		            }
		            
		            toast = Toast.makeText(getActivity(), selectedValue, Toast.LENGTH_LONG);
		            int offset = getActivity().getResources().getDimensionPixelOffset(R.dimen.graph_data_point_display_offset);
		            // Anchors the toast at the saved touch x, and the touch y plus a dimension
		            // offset, so it appears just below where the user tapped.
		            toast.setGravity( Gravity.TOP|Gravity.LEFT, (int)xTouch, ((int)yTouch)+offset );
		            toast.show();
				}
			}
		});
		
		return chartView;
	}

	
}
