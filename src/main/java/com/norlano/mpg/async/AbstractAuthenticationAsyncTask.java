/*
 * Applies the same completion routing as the MainActivity task, but typed on any BaseActivity
 * subclass V, so authentication screens can run tasks and receive their own activity type in
 * doResult. The activity is held weakly. The shared failure types become dialogs, a login redirect
 * or the version-upgrade message before anything reaches doResult.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.ApiVersionUpgradeDialogUtil;

import java.lang.ref.WeakReference;

public abstract class AbstractAuthenticationAsyncTask<T, U, V extends BaseActivity> extends AbstractContextAsyncTask<T, U> implements Constants {

    private final WeakReference<V> activityRef;

    public AbstractAuthenticationAsyncTask(V activity) {
        this.activityRef = new WeakReference<V>(activity);
    }

    @Override
    protected final void onPostExecute(final AsyncReturn<U> asyncReturn) {

        super.onPostExecute(asyncReturn);
        V activity = getActivity();
        // Checks run in order and at most one applies; only results matching none of the four
        // failure types reach doResult.
        if (asyncReturn.getFailureType() == FailureType.USER_TOKEN_INVALID) {
            AlertDialogUtil.createOkAlertDialog(activity, asyncReturn.getErrorMessage()).show();
            activity.goToLoginScreen();
        } else if (asyncReturn.getFailureType() == FailureType.NO_INTERNET) {
            AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.no_internet)).show();
        } else if (asyncReturn.getFailureType() == FailureType.API_MISCONFIGURED) {
            AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        } else if (asyncReturn.getFailureType() == FailureType.API_VERSION_UPGRADE) {
            ApiVersionUpgradeDialogUtil.displayApiVersionUpgradeMessage(activity);
        } else {
            doResult(asyncReturn, activity);
        }
    }

    protected V getActivity() {
        // Null after the activity has been collected, since only a weak reference is held.
        return activityRef.get();
    }

    protected abstract void doResult(AsyncReturn<U> asyncReturn, V activity);
}
