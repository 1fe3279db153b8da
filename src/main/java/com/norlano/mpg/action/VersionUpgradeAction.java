/*
 * Shows the recent changes through the inherited showRecentChanges, so this can be used wherever a
 * user action is expected.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.menu.RecentChangesBaseAction;

public class VersionUpgradeAction extends RecentChangesBaseAction implements UserAction {
	
	public VersionUpgradeAction(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		showRecentChanges();
	}
}
