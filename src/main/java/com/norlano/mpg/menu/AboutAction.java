/*
 * Shows the installed app version in a long toast and records the about screen view.
 */
package com.norlano.mpg.menu;

import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

public class AboutAction implements UserMenuAction {

    private final BaseActivity activity;

    public AboutAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {
        // The version name comes from this package's own info. If the lookup throws, the stack
        // trace is printed and neither the toast nor the screen view is sent.
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.about_message, versionName), Toast.LENGTH_LONG);
            toast.show();
            activity.sendScreenView(R.string.path_action_about);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
