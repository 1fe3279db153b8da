/*
 * Offers, through a confirmation dialog, to turn ads off or back on for free. On acceptance it
 * sends RemoveAdsAsync a request carrying the opposite of the current remove-ads flag. The dialog
 * text is chosen from the flag when the menu item runs, and the flag is read again when the button
 * is pressed.
 */
package com.norlano.mpg.menu;

import android.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.RemoveAdsAsync;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.request.RemoveAdsRequest;

public class FreeRemoveAdsAction implements UserMenuAction {

    private final MainActivity activity;

    public FreeRemoveAdsAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {

        String message;
        String positiveButtonText;
        String negativeButtonText = activity.getString(R.string.remove_ads_negative_button);

        // A false flag means ads are shown, so the dialog offers removal; otherwise it offers to
        // bring them back.
        if (!activity.getBackgroundData().isRemoveAds()) {
            message = activity.getString(R.string.remove_ads_free);
            positiveButtonText = activity.getString(R.string.remove_ads_free_positive_button);
        } else {
            message = activity.getString(R.string.remove_ads_free_bring_back);
            positiveButtonText = activity.getString(R.string.display_ads_positive_button);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(positiveButtonText, (dialog, which) -> startRemoveAdsPurchase());
        alertDialogBuilder.setNegativeButton(negativeButtonText, (dialog, which) -> {
            // ignored
        });

        alertDialogBuilder.show();

        // The screen view is sent as soon as the dialog is shown, whichever button is pressed
        // later.
        activity.sendScreenView(R.string.path_action_remove_ads);
    }

    /**
     * Any exception while building or starting the task is logged and its stack trace printed; the
     * user sees no message.
     */
    private void startRemoveAdsPurchase() {
        try {

            RemoveAdsRequest removeAdsRequest = new RemoveAdsRequest();
            removeAdsRequest.setRemoveAds(!activity.getBackgroundData().isRemoveAds());
            new RemoveAdsAsync(activity).execute(removeAdsRequest);

        } catch (Exception e) {
            Log.e(Constants.APP_LOG_TAG, "Could not initiate the remove ads purchase workflow.");
            e.printStackTrace();
        }
    }
}
