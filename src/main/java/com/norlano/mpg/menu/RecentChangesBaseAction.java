/*
 * Shows the version upgrade message in an OK dialog with tappable links and records the
 * recent-changes screen view. Subclasses trigger it through showRecentChanges.
 */
package com.norlano.mpg.menu;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.util.AlertDialogUtil;

public class RecentChangesBaseAction {

    private final BaseActivity activity;

    public RecentChangesBaseAction(BaseActivity activity) {
        this.activity = activity;
    }

    protected void showRecentChanges() {

        SpannableString string = new SpannableString(activity.getString(R.string.version_upgrade_message));

        Linkify.addLinks(string, Linkify.ALL);

        String title = activity.getString(R.string.recent_changes);

        AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(activity, title, string);
        alertDialog.show();

        // Looked up after show(), once the dialog's views are built; the movement method makes the
        // Linkify spans respond to taps.
        TextView linkTextView = (TextView) alertDialog.findViewById(android.R.id.message);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        activity.sendScreenView(R.string.path_action_recent_changes);
    }
}
