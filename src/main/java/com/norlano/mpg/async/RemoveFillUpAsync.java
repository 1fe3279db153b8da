/*
 * Deletes a fill-up on the server and drops its row from the fill-up history table. The fragment
 * and the row to remove are fixed when the task is built. The RemoveRequest passed to doWork is
 * what goes to the server, while the row's MPGDataPoint is what the fragment removes locally.
 * After either outcome, the activity's cached fill-ups are cleared and the dialog hidden.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.FillUpHistoryTableFragment;
import com.norlano.mpg.service.table.FillUpTableRow;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.request.RemoveRequest;
import com.norlano.mpg.web.service.FillUpWebService;

public class RemoveFillUpAsync extends AbstractAsyncTask<RemoveRequest, Boolean> implements Constants {

    /**
     * Held as a strong reference, unlike the weak fragment reference in InsertUpdateVehicleAsync.
     */
    private final FillUpHistoryTableFragment fragment;
    private final FillUpTableRow rowToRemove;
    private final FillUpWebService fillUpWebService;

    public RemoveFillUpAsync(final FillUpHistoryTableFragment fragment, final FillUpTableRow rowToRemove) {
        super(fragment.getMainActivity());
        this.fragment = fragment;
        this.rowToRemove = rowToRemove;
        this.fillUpWebService = new FillUpWebService(fragment.getMainActivity());
    }

    @Override
    protected AsyncReturn<Boolean> doWork(final RemoveRequest removeRequest) {
        // The result of deleteFillUp is not read; TRUE is returned once the call returns.
        fillUpWebService.deleteFillUp(removeRequest);
        return new AsyncReturn<>(Boolean.TRUE);
    }

    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, final MainActivity mainActivity) {
        if(asyncReturn.getData()) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.fill_up_remove_successful)).show();
            // The fragment is given the row's MPGDataPoint rather than the row itself, and only
            // after the success alert is shown.
            fragment.removeFillUpRow(rowToRemove.getMpgDataPoint());
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.fill_up_remove_failed)).show();
        }

        // The cached fill-ups may hold the removed one, so the next AllFillUpsAsync reloads.
        mainActivity.setAllFillUps(null);
        mainActivity.hideDialog();
    }

}
