/*
 * Shows the help text in an OK dialog whose links can be tapped, and records the help screen view.
 */
package com.norlano.mpg.menu;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.util.AlertDialogUtil;

public class HelpAction implements UserMenuAction {

    private final BaseActivity activity;

    public HelpAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {

        Resources resources = activity.getResources();

        // Nine help strings are joined with a blank line between each; only the first has no
        // leading line breaks, so the text does not start with empty lines.
        String help1 = resources.getString(R.string.mpg_help_1);
        String help2 = "\n\n" + resources.getString(R.string.mpg_help_2);
        String help3 = "\n\n" + resources.getString(R.string.mpg_help_3);
        String help4 = "\n\n" + resources.getString(R.string.mpg_help_4);
        String help5 = "\n\n" + resources.getString(R.string.mpg_help_5);
        String help6 = "\n\n" + resources.getString(R.string.mpg_help_6);
        String help7 = "\n\n" + resources.getString(R.string.mpg_help_7);
        String help8 = "\n\n" + resources.getString(R.string.mpg_help_8);
        String help9 = "\n\n" + resources.getString(R.string.mpg_help_9);

        SpannableString string = new SpannableString(help1 + help2 + help3 + help4 + help5 + help6 + help7 + help8 + help9);

        // Linkify.ALL turns web addresses, email addresses, phone numbers and the other patterns
        // it covers into link spans.
        Linkify.addLinks(string, Linkify.ALL);

        String title = activity.getString(R.string.mpg_help_title);

        AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(activity, title, string);
        alertDialog.show();

        // Looked up after show(), once the dialog's views are built. Without the movement method
        // the spans display but do not respond to taps.
        TextView linkTextView = alertDialog.findViewById(android.R.id.message);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        activity.sendScreenView(R.string.path_action_help);
    }
}
