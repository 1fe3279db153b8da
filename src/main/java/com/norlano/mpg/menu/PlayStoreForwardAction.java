/*
 * Base for menu actions that ask a yes/no question and, on yes, open an app's Play Store page.
 * Subclasses supply the message, the package id and two analytics paths through a
 * PlayStoreForwardContext.
 */
package com.norlano.mpg.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

public abstract class PlayStoreForwardAction {

    private final BaseActivity activity;

    public PlayStoreForwardAction(BaseActivity activity) {
        this.activity = activity;
    }

    protected void displayDialog(final PlayStoreForwardContext context) {

        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(context.getMessageResourceId()))
                .setPositiveButton(activity.getString(R.string.yes), (dialog, which) -> {
                    sendToPlayStore(context.getPlayStorePackageId());
                    activity.sendScreenView(context.getSentScreenAnalyticsResourceId());
                })
                .setNegativeButton(activity.getString(R.string.no), (dialog, which) -> {
                    // ignored
                })
                .show();

        // The displayed path is sent when the dialog appears; the sent path is sent only after yes
        // is pressed.
        activity.sendScreenView(context.getDisplayedAnalyticsResourceId());
    }

    private void sendToPlayStore(final String playStorePackageId) {
        // The market-scheme details URI is opened with ACTION_VIEW, leaving the choice of handler
        // to the system.
        Uri uri = Uri.parse("market://details?id=" + playStorePackageId);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(goToMarket);
    }

}
