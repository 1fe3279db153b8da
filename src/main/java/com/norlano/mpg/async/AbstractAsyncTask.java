/*
 * Base for background tasks tied to MainActivity: it holds the activity weakly and, when a task
 * finishes, turns the shared failure types into the matching dialog or navigation. Any other
 * result, including success and GENERAL failures, goes to the subclass's doResult. onPostExecute
 * is final, so every subclass gets this routing.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.ApiVersionUpgradeDialogUtil;

import java.lang.ref.WeakReference;

public abstract class AbstractAsyncTask<T, U> extends AbstractContextAsyncTask<T, U> implements Constants {
    
    /**
     * Weak, so a running task does not keep the activity from being collected.
     */
    private final WeakReference<MainActivity> activityRef;
    
    public AbstractAsyncTask(MainActivity activity) {
        this.activityRef = new WeakReference<MainActivity>(activity);
    }

    @Override
    protected final void onPostExecute(final AsyncReturn<U> asyncReturn) {

        super.onPostExecute(asyncReturn);
        MainActivity activity = getActivity();
        // An invalid token both shows the message and sends the user to the login screen; the
        // other three handled types only show a dialog.
        if(asyncReturn.getFailureType() == FailureType.USER_TOKEN_INVALID) {
            AlertDialogUtil.createOkAlertDialog(activity, asyncReturn.getErrorMessage()).show();
            activity.goToLoginScreen();
        } else if (asyncReturn.getFailureType() == FailureType.NO_INTERNET) {
            AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.no_internet)).show();
        } else if(asyncReturn.getFailureType() == FailureType.API_MISCONFIGURED) {
            AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        } else if (asyncReturn.getFailureType() == FailureType.API_VERSION_UPGRADE) {
            ApiVersionUpgradeDialogUtil.displayApiVersionUpgradeMessage(activity);
        }  else {
            doResult(asyncReturn, activity);
        }
    }
    
    protected MainActivity getActivity(){
        // Returns null once the activity has been garbage collected.
        return activityRef.get();
    }

    protected abstract void doResult(AsyncReturn<U> asyncReturn, MainActivity activity);
}
