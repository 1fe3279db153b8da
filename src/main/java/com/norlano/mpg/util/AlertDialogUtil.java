package com.norlano.mpg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norlano.mpg.R;

/**
 * Alert Dialog Util
 *
 */
public class AlertDialogUtil {

    /**
     * Create Ok Alert Dialog with message provided as parameter.
     *
     * @param outputMessage message to be displayed in alert dialog
     * @return alert dialog with message
     */
    public static AlertDialog createOkAlertDialog(Activity activity,
                                                  String outputMessage) {
        // A null title means the dialog gets no title.
        return createOkAlertDialog(activity, null, outputMessage);
    }

    /**
     * Create Ok Alert Dialog with message provided as parameter.
     *
     * @param title         title for alert dialog, or null for none
     * @param outputMessage message to be displayed in alert dialog
     * @return alert dialog with message
     */
    public static AlertDialog createOkAlertDialog(Activity activity,
                                                  String title, CharSequence outputMessage) {

        // The no-op handler still closes the dialog, because an AlertDialog button dismisses the
        // dialog by default.
        return createOkAlertDialog(activity, title, outputMessage, (di, i) -> {
        });
    }

    /**
     * Create alert dialog with specified message, title, and positive action
     * listener.
     *
     * @param title          title for alert dialog, or null for none
     * @param outputMessage  message to display in alert dialog
     * @param onClickHandler positive button on click handler
     * @return alert dialog with message
     */
    public static AlertDialog createOkAlertDialog(Activity activity, String title,
                                                  CharSequence outputMessage, DialogInterface.OnClickListener onClickHandler) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        alertBuilder.setMessage(outputMessage);
        // When title is null no title is set, so the dialog shows no title area.
        if (title != null) {
            alertBuilder.setTitle(title);
        }

        alertBuilder.setPositiveButton(activity.getString(R.string.ok),
                onClickHandler);

        // The dialog is created but not shown; callers must call show().
        return alertBuilder.create();
    }

    /**
     * A dialog with no buttons can only be closed by back, an outside touch, or the caller
     * dismissing it.
     */
    public static AlertDialog createNoButtonDialog(Activity activity, String output) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        alertBuilder.setMessage(output);

        return alertBuilder.create();
    }

    public static AlertDialog createNoButtonDialog(Activity activity, String title, String output) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

        // Unlike the OK dialogs, this overload sets the title without a null check.
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(output);

        return alertBuilder.create();
    }

}
