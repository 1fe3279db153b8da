/*
 * Logs the user out: records the logout screen view, clears the stored background data, opens the
 * login screen and finishes the current activity.
 */
package com.norlano.mpg.menu;

import android.content.Intent;
import android.view.MenuItem;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.activity.LoginActivity;

public class LogoutUserAction implements UserMenuAction {

    private final BaseActivity activity;

    public LogoutUserAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {
        sendToLogin();
    }

    private void sendToLogin() {
        activity.sendScreenView(R.string.path_action_log_out);

        activity.clearBackgroundData();

        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
        // Finishing removes this activity, so pressing back on the login screen does not return to
        // it.
        activity.finish();
    }
}
