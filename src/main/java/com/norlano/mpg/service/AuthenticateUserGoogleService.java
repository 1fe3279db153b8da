/*
 * Starts a Google-account sign-in for an activity. It builds a request from the email, name and
 * token, copies the email into the activity's background data and shows a progress dialog. It then
 * runs the request on an asynchronous task and registers that task with the activity.
 */
package com.norlano.mpg.service;

import android.util.Log;

import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.async.AuthenticateUserGoogleAsync;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.request.auth.AuthenticateGoogleUserRequest;

public class AuthenticateUserGoogleService implements Constants {

    private final BaseUserActivity activity;

    public AuthenticateUserGoogleService(BaseUserActivity activity) {
        this.activity = activity;
    }

    public void authenticateUser(String email, String name, String token) {
        AuthenticateGoogleUserRequest request = new AuthenticateGoogleUserRequest();
        request.setEmail(email);
        request.setName(name);
        request.setToken(token);

        // The email is stored before the request runs, so it is set whether or not authentication
        // succeeds.
        updateBackgroundData(request);
        activity.showProgressDialog();

        Log.i(APP_LOG_TAG, "Authenticate Google user can be performed: email=" + email);
        AuthenticateUserGoogleAsync authenticateUserGoogleAsync = new AuthenticateUserGoogleAsync(activity);
        authenticateUserGoogleAsync.execute(request);
        // The task is registered only after it has started, so the activity keeps a reference to
        // the running task.
        activity.setAsyncTask(authenticateUserGoogleAsync);

    }

    private void updateBackgroundData(AuthenticateGoogleUserRequest request) {
        activity.getBackgroundData().setEmail(request.getEmail());
    }
}
