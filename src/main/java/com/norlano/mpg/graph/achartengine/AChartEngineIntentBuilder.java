/*
 * Produces an Intent that opens a full AChartEngine time chart from the base class's dataset and
 * renderer, with no zoom range, so the x-axis extent is left to the library.
 */
package com.norlano.mpg.graph.achartengine;

import android.content.Intent;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.web.model.AllFillUps;

import org.achartengine.ChartFactory;

public class AChartEngineIntentBuilder extends AChartEngineBuilder {


	/**
	 * @param allFillUps
	 * @param activity
	 */
	public AChartEngineIntentBuilder(AllFillUps allFillUps,
			BaseActivity activity) {
		super(allFillUps, activity);
	}

	public Intent buildIntent() {
		
		
		return ChartFactory.getTimeChartIntent(getActivity(), getDataset(), 
				getRenderer( null), 
				"yyyy-MM-dd");
	}

}
