/*
 * Fetches all fill-ups through AllFillUpsAsync and shows them as the graph type chosen at
 * construction. The parent receives the string resources for the no-history and
 * graph-not-available cases.
 */
package com.norlano.mpg.async;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.graph.GraphTypeEnum;
import com.norlano.mpg.graph.achartengine.AChartEngineIntentBuilder;
import com.norlano.mpg.web.model.AllFillUps;

public class FillUpHistoryGraphAsync extends AllFillUpsAsync implements Constants {

	private final GraphTypeEnum graphTypeEnum;

	public FillUpHistoryGraphAsync(MainActivity mainActivity, GraphTypeEnum graphTypeEnum) {
		super(mainActivity, R.string.no_graph_history_msg, R.string.graph_not_available);
		this.graphTypeEnum = graphTypeEnum;
	}

	@Override
	protected void onSuccess(AllFillUps allFillUps, MainActivity activity) {
		// ACHARTENGINE starts an activity from the built intent. ACHARTENGINEVIEW passes the whole
		// AllFillUps under "allFillUps" to the graph fragment.
		if (graphTypeEnum == GraphTypeEnum.ACHARTENGINE) {
			Intent mpgIntent = new AChartEngineIntentBuilder(allFillUps, activity).buildIntent();
			activity.startActivity(mpgIntent);
		} else if (graphTypeEnum == GraphTypeEnum.ACHARTENGINEVIEW) {
			Bundle args = new Bundle();
			args.putSerializable(BUNDLE_ALL_FILL_UPS, allFillUps);
			activity.changeFragment(FragmentDrawerItem.FILL_UP_HISTORY_GRAPH, args);
		} else {
			// Any other graph type, including null, only shows a toast and opens nothing.
			Toast.makeText(activity, "The graph selected is no longer supported.", Toast.LENGTH_LONG).show();
		}

	}

}
