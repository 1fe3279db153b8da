package com.norlano.mpg.fragment.service;

import android.widget.ListView;
import android.widget.TableLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.adapter.ServiceRowAdapter;
import com.norlano.mpg.fragment.ServiceHistoryTableFragment;
import com.norlano.mpg.util.AlertDialogUtil;

/**
 * Fills the service history list.
 */
public class ServiceHistoryTableService extends BaseFragmentService {

    private final ServiceHistoryTableFragment fragment;

    public ServiceHistoryTableService(ServiceHistoryTableFragment fragment) {
        super(fragment.getView(), fragment.getMainActivity());

        this.fragment = fragment;
    }

    /**
     * Clears every child row from the given table.
     */
    public void emptyServiceTable(TableLayout serviceHistoryTableBody) {
        serviceHistoryTableBody.removeAllViews();
    }

    public void refreshServiceOutput() {
        ListView serviceTableBody = findViewById(R.id.serviceTableBody, ListView.class);

        // A new adapter is set even with no data points, so a list emptied by a removal is redrawn
        // empty; an OK dialog is shown as well.
        ServiceRowAdapter adapter = new ServiceRowAdapter(fragment);
        serviceTableBody.setAdapter(adapter);
        if(fragment.getAllServices().getDataPoints().size() == 0)
        {
            String title = activity.getString(R.string.no_service_history);
            String message = activity.getString(R.string.no_service_history_msg);

            AlertDialogUtil.createOkAlertDialog(activity, title, message).show();
        }
    }
}
