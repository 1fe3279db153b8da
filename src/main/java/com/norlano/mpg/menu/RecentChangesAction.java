/*
 * Menu entry that shows the recent-changes dialog by delegating to RecentChangesBaseAction.
 */
package com.norlano.mpg.menu;

import android.view.MenuItem;

import com.norlano.mpg.activity.BaseActivity;

public class RecentChangesAction extends RecentChangesBaseAction implements UserMenuAction {

    public RecentChangesAction(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void executeAction(MenuItem menuItem) {
        showRecentChanges();
    }
}
