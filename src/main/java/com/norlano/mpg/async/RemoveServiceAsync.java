/*
 * Deletes a service record on the server and removes its row from the service history table.
 * Unlike the fill-up removal, doWork returns the server's own status flag. When that status is
 * false, doResult shows the failed alert and leaves the table as it is. The fragment and row are
 * supplied at construction.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.ServiceHistoryTableFragment;
import com.norlano.mpg.service.table.ServiceTableRow;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.request.RemoveRequest;
import com.norlano.mpg.web.model.response.StandardResponseObject;
import com.norlano.mpg.web.service.MaintenanceWebService;

public class RemoveServiceAsync extends AbstractAsyncTask<RemoveRequest, Boolean> implements Constants {

    private final ServiceHistoryTableFragment fragment;
    private final ServiceTableRow rowToRemove;
    private final MaintenanceWebService maintenanceWebService;

    public RemoveServiceAsync(final ServiceHistoryTableFragment fragment, final ServiceTableRow rowToRemove) {
        super(fragment.getMainActivity());
        this.fragment = fragment;
        this.rowToRemove = rowToRemove;
        this.maintenanceWebService = new MaintenanceWebService(fragment.getMainActivity());
    }

    @Override
    protected AsyncReturn<Boolean> doWork(final RemoveRequest object) {
        StandardResponseObject responseObject = maintenanceWebService.deleteService(object);
        // isStatus becomes the success flag, so a false status keeps the row in the table.
        return new AsyncReturn<>(responseObject.isStatus());
    }

    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, final MainActivity mainActivity) {
        if(asyncReturn.getData()) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.service_remove_successful)).show();
            // The fragment is given the row's MPGService entry rather than the row.
            fragment.removeServiceRow(rowToRemove.getMpgService());
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.service_remove_failed)).show();
        }

        // Runs in both branches; unlike RemoveFillUpAsync, no cached list on the activity is
        // cleared here.
        mainActivity.hideDialog();
    }

}
