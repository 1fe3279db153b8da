/*
 * Fill-up history table: the list comes from the fragment arguments, FillUpHistoryTableService
 * renders it, and removeFillUpRow edits the in-memory list and renders again. The service is
 * created in onActivityCreated, so removeFillUpRow works only after that has run.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlano.mpg.R;
import com.norlano.mpg.async.RemoveFillUpAsync;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.FillUpHistoryTableService;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

public class FillUpHistoryTableFragment extends BaseHistoryTableFragment {
	private FillUpHistoryTableService activityService;

	private AllFillUps allFillUps;
	private RemoveFillUpAsync removeFillUpAsync;

	public FillUpHistoryTableFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fill_up_history_table, container, false);
		updateDrawerTitle(FragmentDrawerItem.FILL_UP_HISTORY_TABLE);
		// The argument bundle must be present; setAllFillUps then stores the same list again.
		allFillUps = (AllFillUps) this.getArguments().get(BUNDLE_ALL_FILL_UPS);
		setAllFillUps(allFillUps);
		sendScreenView(R.string.path_fragment_fill_up_history);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activityService = new FillUpHistoryTableService(this);
		activityService.refreshFillUpOutput();
	}

	public AllFillUps getAllFillUps() {
		return allFillUps;
	}

	@Override
	public void setAllFillUps(AllFillUps allFillUps) {
		this.allFillUps = allFillUps;
	}

	public RemoveFillUpAsync getRemoveFillUpAsync() {
		return removeFillUpAsync;
	}

	public void setRemoveFillUpAsync(RemoveFillUpAsync removeFillUpAsync) {
		this.removeFillUpAsync = removeFillUpAsync;
	}


	/**
	 * Removes the first element equal to the given point, then redraws the whole table from
	 * allFillUps; if nothing matches, the list is unchanged but the table is still redrawn.
	 */
	public void removeFillUpRow(MPGDataPoint mpgDataPoint) {
		this.allFillUps.getDataPoints().remove(mpgDataPoint);
		activityService.refreshFillUpOutput();
	}
	
	
}
