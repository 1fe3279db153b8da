package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' GoogleSignIn: there is no Google account service here. The
 * account is read from the extras of the sign-in result intent; a result without them fails.
 */
public class GoogleSignIn {

	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_DISPLAY_NAME = "displayName";
	public static final String EXTRA_ID_TOKEN = "idToken";

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if (data == null || !(data.hasExtra(EXTRA_EMAIL) || data.hasExtra(EXTRA_DISPLAY_NAME) || data.hasExtra(EXTRA_ID_TOKEN))) {
			return Task.failed(new ApiException(CommonStatusCodes.CANCELED, "No Google account was signed in."));
		}
		return Task.completed(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL),
				data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ID_TOKEN)));
	}
}
