/*
 * Opens the oil change screen by starting OilChangeActivity from the given activity. It shows no
 * progress dialog and starts no background task.
 */
package com.norlano.mpg.action;

import android.content.Intent;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.activity.OilChangeActivity;

public class AddOilChangeAction implements UserAction {
	
	private final BaseActivity activity;
	
	public AddOilChangeAction(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void executeAction() {
		// Create the intent
		Intent oilChangeActivityIntent = new Intent(activity, OilChangeActivity.class);
		activity.startActivity(oilChangeActivityIntent);
	}

}
