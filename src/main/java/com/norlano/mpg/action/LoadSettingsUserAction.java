/*
 * Shows the progress dialog, then hands the activity's shared background data to a
 * settings-loading background task and registers that task with the activity.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.LoadSettingsActivityAsync;

public class LoadSettingsUserAction extends MainActivityUserAction {

	public LoadSettingsUserAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		LoadSettingsActivityAsync loadSettingsActivityAsync = new LoadSettingsActivityAsync(activity);
		loadSettingsActivityAsync.execute(activity.getBackgroundData());
		activity.setAsyncTask(loadSettingsActivityAsync);
	}
	
	

}
