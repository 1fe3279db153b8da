package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Stand-in for Google Play services' GoogleSignInClient: signing out completes at once. */
public class GoogleSignInClient {

	GoogleSignInClient() {
	}

	public Task<Void> signOut() {
		return Task.completed(null);
	}

	/** The intent to start for the sign-in result; the result's extras carry the account (see GoogleSignIn). */
	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
	}
}
