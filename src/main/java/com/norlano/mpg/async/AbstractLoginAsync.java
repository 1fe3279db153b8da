/*
 * Handles a finished login for any input type K. Subclasses decide through processLoginBean
 * whether the result is a failure, by returning a dialog, or a success, by returning null. On
 * success, the login is applied to the activity's background data and the tripometer preferences
 * are seeded from the most recent fill-up or cleared. Then the data is saved and the tracker
 * screen opens.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.util.Log;

import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.service.model.TripometerSettingsData;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.LoginBean;
import com.norlano.mpg.web.model.MPGDataPoint;

public abstract class AbstractLoginAsync<K> extends AbstractAuthenticationAsyncTask<K, LoginBean, BaseUserActivity> implements Constants {

    public AbstractLoginAsync(final BaseUserActivity activity) {
        super(activity);
    }

    @Override
    protected void doResult(final AsyncReturn<LoginBean> asyncReturn, BaseUserActivity activity) {
        AlertDialog dialog = processLoginBean(asyncReturn, activity);
        if (dialog != null) {
            activity.processLoginFailure(dialog);
        } else {
            LoginBean loginBean = asyncReturn.getData();
            // Background data is updated before the fill-up step because saveTripometerSettings is
            // given that same background data.
            updateBackgroundData(loginBean);
            setMostRecentFillUp(loginBean);
            activity.doSave();
            activity.goToMPGTrackerActivity();
        }
        // The progress dialog is hidden on both the failure and the success path.
        activity.hideDialog();
    }
    
    private void setMostRecentFillUp(LoginBean loginBean) {
        MPGDataPoint dataPoint = loginBean.getMostRecentFillUp();
        BaseUserActivity activity = getActivity();
        SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(activity);
        if(dataPoint != null) {
            sharedPreferencesService.saveTripometerSettings(TripometerSettingsData.createFrom(dataPoint), activity.getBackgroundData());
        } else {
            // With no previous fill-up, clearAllPreferences is called rather than saving
            // tripometer settings.
            sharedPreferencesService.clearAllPreferences();
        }
    }

    private void updateBackgroundData(LoginBean loginBean) {
        BaseUserActivity activity = getActivity();
        BackgroundData backgroundData = activity.getBackgroundData();
        BackgroundDataUtil.applyLogin(backgroundData, loginBean);
        Log.i(APP_LOG_TAG, "Login Successful: userid=" + backgroundData.getUserId());
    }

    protected abstract AlertDialog processLoginBean(AsyncReturn<LoginBean> asyncReturn, BaseUserActivity activity);
}
