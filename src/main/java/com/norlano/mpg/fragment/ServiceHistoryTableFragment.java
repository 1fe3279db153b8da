/*
 * Service history table: the list comes from the "mpgServiceData" fragment argument,
 * ServiceHistoryTableService renders it, and removeServiceRow edits the in-memory list and renders
 * again. The data is read in onActivityCreated, not in onCreateView as in the fill-up table.
 */
package com.norlano.mpg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlano.mpg.R;
import com.norlano.mpg.async.RemoveServiceAsync;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.fragment.service.ServiceHistoryTableService;
import com.norlano.mpg.web.model.AllServices;
import com.norlano.mpg.web.model.MPGService;

public class ServiceHistoryTableFragment extends BaseHistoryTableFragment {
	private ServiceHistoryTableService activityService;

	private AllServices allServices;
	private RemoveServiceAsync removeServiceAsync;

	public ServiceHistoryTableFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.service_history_table, container, false);
		updateDrawerTitle(FragmentDrawerItem.SERVICE_HISTORY_TABLE);
		sendScreenView(R.string.path_fragment_service_history);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Read before the service is built, so refreshServiceOutput sees the list; without an
		// argument bundle this line throws.
		this.allServices = (AllServices)this.getArguments().get("mpgServiceData");

		activityService = new ServiceHistoryTableService(this);
		activityService.refreshServiceOutput();
	}

	public AllServices getAllServices() {
		return allServices;
	}

	public void setAllServices(AllServices allServices) {
		this.allServices = allServices;
	}

	public RemoveServiceAsync getRemoveServiceAsync() {
		return removeServiceAsync;
	}

	public void setRemoveServiceAsync(RemoveServiceAsync removeServiceAsync) {
		this.removeServiceAsync = removeServiceAsync;
	}

	/**
	 * Removes the first element equal to the given service, then redraws; if nothing matches, the
	 * list is unchanged but the table is still redrawn.
	 */
	public void removeServiceRow(MPGService mpgService) {
		this.allServices.getDataPoints().remove(mpgService);
		activityService.refreshServiceOutput();
	}
	
	
}
