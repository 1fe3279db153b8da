/*
 * Supplies the rows of the service history list from the services the fragment holds. For each
 * position, getView reuses or inflates a ServiceTableRow, stores the service on it and shades
 * alternate rows. It then lets ServiceHistoryTableDisplayUtil fill in the cells and attaches a
 * long-click listener. A single view type keeps every recycled view castable to ServiceTableRow.
 */
package com.norlano.mpg.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.norlano.mpg.R;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.ServiceHistoryTableFragment;
import com.norlano.mpg.service.table.ServiceTableRow;
import com.norlano.mpg.service.table.listener.ServiceActionMenuLongClickListener;
import com.norlano.mpg.util.ServiceHistoryTableDisplayUtil;
import com.norlano.mpg.web.model.MPGService;

import java.util.List;

public class ServiceRowAdapter implements ListAdapter, Constants{

	private final LayoutInflater layoutInflater;
	private final ServiceHistoryTableFragment fragment;
	private final List<MPGService> services;

	public ServiceRowAdapter(ServiceHistoryTableFragment fragment) {
		this.fragment = fragment;
		layoutInflater = fragment.getLifecycleActivity().getLayoutInflater();
		// The list is read once. Observer registration is ignored, so later changes to this list
		// are not announced to the list view; the table sets a new adapter after each change.
		services = fragment.getAllServices().getDataPoints();
	}


	@Override
	public void registerDataSetObserver(final DataSetObserver observer) {
		//no-op
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		//no-op
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public MPGService getItem(final int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Each service's own id is reported while hasStableIds says true, so ids need to stay
		// distinct per service for the list view to track rows.
		return services.get(position).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, final View rowView, final ViewGroup parent) {
		ServiceTableRow row = (ServiceTableRow) rowView;
		boolean even = true;
		if (row == null) {
			row = (ServiceTableRow) layoutInflater.inflate(R.layout.service_history_table_row, parent, false);
		}
		// Even positions such as 0 or 2 get background_light; odd ones such as 1 or 5 get
		// transparent, giving the striped look.
		if (position % 2 != 0) {
			even = false;
		}
		MPGService mpgService = getItem(position);
		row.setEven(even);
		row.setMpgService(mpgService);
		
		if(even) {
			row.setBackgroundColor(fragment.getLifecycleActivity().getColor(android.R.color.background_light));		
		} else {
			row.setBackgroundColor(fragment.getLifecycleActivity().getColor(android.R.color.transparent));
		}
		ServiceHistoryTableDisplayUtil.updateRowData(mpgService, row, fragment);
		// A new long-click listener is built on each bind, so a reused row acts on the service it
		// now shows. Unlike the fill-up rows, no touch or click listener is set here.
		row.setOnLongClickListener(new ServiceActionMenuLongClickListener(fragment, row));

		return row;
	}

	

	@Override
	public int getItemViewType(final int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return services.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}

}
