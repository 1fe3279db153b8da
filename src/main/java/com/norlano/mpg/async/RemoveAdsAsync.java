/*
 * Saves the user's remove-ads choice on the server and applies it locally. doWork puts the
 * requested flag into a RemoveAdsResult next to the save outcome, so doResult knows both whether
 * the save worked and which value was asked for. On success the flag is copied into the background
 * data and ads are removed if requested. The background data is then saved.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.RemoveAdsResult;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.request.RemoveAdsRequest;
import com.norlano.mpg.web.service.SettingsWebService;

public class RemoveAdsAsync extends AbstractAsyncTask<RemoveAdsRequest, RemoveAdsResult> implements Constants {

    private final SettingsWebService settingsWebService;

    public RemoveAdsAsync(final MainActivity activity) {
        super(activity);
        settingsWebService = new SettingsWebService(activity);
    }

    @Override
    protected AsyncReturn<RemoveAdsResult> doWork(final RemoveAdsRequest object) {
        RemoveAdsResult result = new RemoveAdsResult();
        // The requested value is copied here because doResult has no other access to the request.
        result.setRemoveAds(object.isRemoveAds());
        result.setSuccess(settingsWebService.saveRemoveAds(object));
        return new AsyncReturn<>(result);
    }

    @Override
    protected void doResult(AsyncReturn<RemoveAdsResult> asyncReturn, MainActivity mainActivity) {
        if(asyncReturn.getData().isSuccess()) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.remove_ads_success)).show();

            mainActivity.getBackgroundData().setRemoveAds(asyncReturn.getData().isRemoveAds());

            // Only a true flag acts on the screen right away; a false flag is just stored in the
            // background data.
            if(asyncReturn.getData().isRemoveAds()) {
                mainActivity.removeAds();
            }

            // Saved after setRemoveAds, so the stored background data holds the new flag.
            mainActivity.saveBackgroundData();
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.remove_ads_failed)).show();
        }

        mainActivity.hideDialog();
    }

}
