/*
 * Decides whether the server reports a newer API version than this build supports, and can show a
 * dialog that sends the user to the app store. The check and the dialog are separate calls: the
 * check only reads a resource and shows nothing, while the dialog finishes the activity when its
 * button is pressed.
 */
package com.norlano.mpg.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.web.model.response.ApiVersionResponse;

public final class ApiVersionUpgradeDialogUtil {

	private ApiVersionUpgradeDialogUtil() {
		//Overriding default constructor.
	}

	public static boolean isApiVersionUpgradeRequired(final BaseActivity activity,
			final ApiVersionResponse apiVersionResponse) {

		boolean upgradeRequired = false;

		// A missing response, data or version counts as no upgrade needed. Only a strictly higher
		// server version triggers one: server 4 against supported 3 gives true, and 3 against 3
		// gives false.
		if (apiVersionResponse != null && apiVersionResponse.getData() != null
				&& apiVersionResponse.getData().getApiVersion() != null) {
			Integer supportedApiVersion = activity.getResources().getInteger(R.integer.supported_api_version);
			if (apiVersionResponse.getData().getApiVersion() > supportedApiVersion) {
				upgradeRequired = true;
			}
		}

		return upgradeRequired;
	}

	public static void displayApiVersionUpgradeMessage(final BaseActivity activity) {
		String title = activity.getString(R.string.version_upgrade_dialog_title);
		String message = activity.getString(R.string.version_upgrade_exception);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setMessage(message);
		alertDialog.setTitle(title);
		// The dialog's only button opens the app-store page for this app's own package name and
		// then finishes the activity; no cancel button is set.
		alertDialog.setPositiveButton(
				activity.getString(R.string.version_upgrade_dialog_play_store),
				(dialog, which) -> {
					String prodLink = activity.getPackageName();

					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + prodLink));
					activity.startActivity(i);
					activity.finish();
		});

		alertDialog.create().show();
	}
}
