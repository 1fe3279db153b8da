/*
 * Menu entry asking the user to review the app, which opens this app's own Play Store page on yes.
 */
package com.norlano.mpg.menu;

import android.view.MenuItem;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

public class ReviewAppAction extends PlayStoreForwardAction implements UserMenuAction {

    public ReviewAppAction(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void executeAction(MenuItem nenuItem) {

        // All four context values are set here because the base dialog reads each of them.
        PlayStoreForwardContext context = new PlayStoreForwardContext();

        context.setMessageResourceId(R.string.review_app_alert);
        context.setPlayStorePackageId("com.norlano.mpg");
        context.setDisplayedAnalyticsResourceId(R.string.path_action_review);
        context.setSentScreenAnalyticsResourceId(R.string.path_action_review_sent);

        displayDialog(context);
    }
}
