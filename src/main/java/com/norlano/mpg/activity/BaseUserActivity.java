/*
 * Base for account screens: doSave persists background data, and subclasses supply login-failure
 * handling and tracker navigation.
 */
package com.norlano.mpg.activity;

import android.app.AlertDialog;

public abstract class BaseUserActivity extends BaseActivity {
	
	public abstract void processLoginFailure(AlertDialog alertDialog);
	
	public void doSave() {
		saveBackgroundData();
	}
	
	public abstract void goToMPGTrackerActivity();
}
