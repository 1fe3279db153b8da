/*
 * Lets the user share a fixed plain-text recommendation of the app through any app that handles
 * send intents, then records the share screen view.
 */
package com.norlano.mpg.menu;

import android.content.Intent;
import android.view.MenuItem;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

public class ShareAction implements UserMenuAction {

    BaseActivity activity;

    public ShareAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "MPG Tracker!");
        share.putExtra(Intent.EXTRA_TEXT, "Looking for a way to track your fuel economy? Check out MPG Tracker on the Google Play store. https://play.google.com/store/apps/details?id=com.norlano.mpg&hl=en");

        // Wrapping the intent in a chooser shows the app picker each time instead of reusing a
        // remembered default.
        activity.startActivity(Intent.createChooser(share, "Share via"));

        activity.sendScreenView(R.string.path_action_share);
    }
}
