/*
 * Supplies the rows of the fill-up history list from the data points the fragment holds. For each
 * position, getView reuses or inflates a FillUpTableRow and stores the data point on it. It then
 * shades alternate rows, has FillUpHistoryTableDisplayUtil fill in the cells, and attaches fresh
 * touch, click and long-click listeners. Every position reports the same view type and is enabled,
 * so any recycled view can be cast to FillUpTableRow.
 */
package com.norlano.mpg.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.norlano.mpg.R;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.FillUpHistoryTableFragment;
import com.norlano.mpg.service.table.FillUpTableRow;
import com.norlano.mpg.service.table.listener.FillUpActionMenuLongClickListener;
import com.norlano.mpg.service.table.listener.HiddenRowToggleOnClickListener;
import com.norlano.mpg.service.table.listener.HighlightRowOnTouchListener;
import com.norlano.mpg.util.FillUpHistoryTableDisplayUtil;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.List;

public class FillUpRowAdapter implements ListAdapter, Constants{

	private final LayoutInflater layoutInflater;
	private final FillUpHistoryTableFragment fragment;
	private final List<MPGDataPoint> mpgData;

	public FillUpRowAdapter(final FillUpHistoryTableFragment fragment) {
		this.fragment = fragment;
		layoutInflater = fragment.getMainActivity().getLayoutInflater();
		// The list is read once here. Observers below are ignored, so the list view is never told
		// when this list changes; the table sets a new adapter after each change instead.
		mpgData = fragment.getAllFillUps().getDataPoints();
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
		return mpgData.size();
	}

	@Override
	public MPGDataPoint getItem(final int position) {
		return mpgData.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids come from each data point, and hasStableIds reports true, so the list view may match
		// rows by these ids across refreshes.
		return mpgData.get(position).getId();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, final View rowView, final ViewGroup parent) {
		FillUpTableRow row = (FillUpTableRow) rowView;
		boolean even = true;
		if (row == null) {
			row = (FillUpTableRow) layoutInflater.inflate(R.layout.fill_up_history_table_row, parent, false);
		}
		// Parity picks the shading: positions 0 and 2 are even and get background_light, while
		// position 3 gives 3 % 2 = 1 and comes out transparent.
		if (position % 2 != 0) {
			even = false;
		}
		MPGDataPoint dataPoint = getItem(position);
		row.setEven(even);
		row.setMpgDataPoint(dataPoint);
		// The hidden section is fetched through the fragment helper with this row as the place to
		// search, then handed to the click listener below.
		final LinearLayout hiddenRow = fragment.findViewById(R.id.fillUpHiddenRow, row, LinearLayout.class);
	
		if(even) {
			row.setBackgroundColor(fragment.getLifecycleActivity().getColor(android.R.color.background_light));		
		} else {
			row.setBackgroundColor(fragment.getLifecycleActivity().getColor(android.R.color.transparent));
		}
		FillUpHistoryTableDisplayUtil.setTableRowData(dataPoint, row, fragment);
		// Listeners are replaced on every bind, so a recycled row never keeps handlers built for
		// the data point it showed before.
		row.setOnTouchListener(new HighlightRowOnTouchListener(row));
		row.setOnClickListener(new HiddenRowToggleOnClickListener(hiddenRow));
		row.setOnLongClickListener(new FillUpActionMenuLongClickListener(fragment,row));
		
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
		return mpgData.isEmpty();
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
