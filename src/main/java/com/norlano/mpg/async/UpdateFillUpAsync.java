/*
 * Sends an edited fill-up to the server and tells the user how it went. doWork passes the
 * MPGDataPoint to updateFillUp and returns TRUE once the call returns. On success, doResult shows
 * a dialog whose Okay button triggers the activity's interstitial. On failure, it shows an alert
 * with the error message appended.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.service.FillUpWebService;

public class UpdateFillUpAsync extends AbstractAsyncTask<MPGDataPoint, Boolean> implements Constants {

    private final FillUpWebService fillUpWebService;

    public UpdateFillUpAsync(final MainActivity activity) {
        super(activity);
        this.fillUpWebService = new FillUpWebService(activity);
    }

    @Override
    protected AsyncReturn<Boolean> doWork(final MPGDataPoint fillUp) {
        fillUpWebService.updateFillUp(fillUp);
        return new AsyncReturn<>(Boolean.TRUE);
    }

    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, final MainActivity mainActivity) {
        if(asyncReturn.getData() != null && asyncReturn.getData()) {
            String msg = getAlertMessage();

            // A plain AlertDialog.Builder is used instead of AlertDialogUtil so the Okay button
            // can carry its own click action.
            new AlertDialog.Builder(mainActivity)
                    .setMessage(msg)
                    .setPositiveButton("Okay", (dialogInterface, i) -> {
                        // The interstitial is shown only after the user taps Okay, not as soon as
                        // the update finishes.
                        mainActivity.showInterstitial();
                    }).show();
        } else {
            // The failure text is followed by ": " and then the message from asyncReturn.
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.fill_up_update_failed) + ": " + asyncReturn.getErrorMessage()).show();
        }

        // The cached fill-ups may hold the edited one, so the next AllFillUpsAsync reloads.
        mainActivity.setAllFillUps(null);
        mainActivity.hideDialog();
    }

    /**
     * getActivity() comes from the base class and supplies the fill_up_update_successful string.
     */
    private String getAlertMessage() {
        return getActivity().getString(R.string.fill_up_update_successful);
    }
}
