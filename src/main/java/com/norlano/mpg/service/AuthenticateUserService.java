/*
 * Starts an email-and-password sign-in for an activity. It stores the email in the activity's
 * background data, shows a progress dialog, runs the request on an asynchronous task and registers
 * that task with the activity.
 */
package com.norlano.mpg.service;

import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.async.AuthenticateUserAsync;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.request.auth.AuthenticateUserRequest;

public class AuthenticateUserService implements Constants {

    private final BaseUserActivity activity;

    public AuthenticateUserService(BaseUserActivity activity) {
        this.activity = activity;
    }

    public void authenticateUser(String email, String password) {
        AuthenticateUserRequest authenticateUserRequest = new AuthenticateUserRequest();
        authenticateUserRequest.setEmail(email);
        authenticateUserRequest.setPassword(password);

        // Only the email is copied into background data; the password travels only in the request.
        updateBackgroundData(authenticateUserRequest);
        activity.showProgressDialog();
        AuthenticateUserAsync authenticateUserAsync = new AuthenticateUserAsync(activity);
        authenticateUserAsync.execute(authenticateUserRequest);
        // The task is registered only after execute, so the activity holds a reference to the task
        // already running.
        activity.setAsyncTask(authenticateUserAsync);
    }

    private void updateBackgroundData(AuthenticateUserRequest authenticateUserRequest) {
        activity.getBackgroundData().setEmail(authenticateUserRequest.getEmail());
    }
}
