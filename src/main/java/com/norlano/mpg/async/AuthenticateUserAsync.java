/*
 * Logs a user in. doWork authenticates, stores the returned token on the activity's background
 * data and, for a returned user, loads the default vehicle and its most recent fill-up into a
 * LoginBean. processLoginBean then checks that bean and returns an error dialog for a failed call,
 * a missing user or blank token, or a user id of "dupe". It returns null when none of these
 * applies, leaving the rest to AbstractLoginAsync.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.LoggedInUser;
import com.norlano.mpg.web.model.LoginBean;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.auth.AuthenticateUserRequest;
import com.norlano.mpg.web.model.response.AuthenticationResponse;
import com.norlano.mpg.web.service.AuthenticateWebService;
import com.norlano.mpg.web.service.FillUpWebService;
import com.norlano.mpg.web.service.VehicleDefaultWebService;

public class AuthenticateUserAsync extends AbstractLoginAsync<AuthenticateUserRequest>
        implements Constants {

    private final AuthenticateWebService authenticateWebService;
    private final VehicleDefaultWebService vehicleDefaultWebService;
    private final FillUpWebService fillUpWebService;

    public AuthenticateUserAsync(BaseUserActivity activity) {
        super(activity);

        authenticateWebService = new AuthenticateWebService(activity);
        vehicleDefaultWebService = new VehicleDefaultWebService(activity);
        fillUpWebService = new FillUpWebService(activity);
    }

    @Override
    protected AsyncReturn<LoginBean> doWork(AuthenticateUserRequest authenticateUserRequest) {
        BaseUserActivity activity = getActivity();
        LoginBean loginBean = new LoginBean();
        AuthenticationResponse response = authenticateWebService.authenticateUser(authenticateUserRequest);

        // A rejected login returns at once with the server's first error, so no token is stored
        // and no further requests run.
        if (!response.isStatus()) {
            String message = response.getErrors().get(0).getMessage();
            return AsyncReturn.createForFailure(FailureType.GENERAL, message);
        }

        // A successful response may still carry no user. The bean then holds a null user, and
        // processLoginBean reports an unknown error.
        LoggedInUser loggedInUser = response.getData();
        loginBean.setCurrentUser(loggedInUser);

        if (loggedInUser != null) {
            // The token is stored on the activity's background data before the vehicle and fill-up
            // requests below run.
            activity.getBackgroundData().setUserToken(loggedInUser.getUserToken());

            Vehicle vehicle = vehicleDefaultWebService.getDefaultVehicle();
            loginBean.setVehicle(vehicle);

            // The most-recent request is built from the default vehicle's id.
            FillUpsRequest mostRecentRequest =
                    FillUpsRequest.createMostRecentRequest(vehicle.getId());

            loginBean.setMostRecentFillUp(fillUpWebService.getMostRecentFillUp(mostRecentRequest));
        }

        return new AsyncReturn<>(loginBean);
    }


    @Override
    protected AlertDialog processLoginBean(
            AsyncReturn<LoginBean> loginBeanAsyncReturn,
            BaseUserActivity activity) {
        LoginBean loginBeanResult = loginBeanAsyncReturn.getData();

        // A result without a bean shows that result's own error message.
        if (loginBeanResult == null) {
            return AlertDialogUtil.createOkAlertDialog(activity,
                    loginBeanAsyncReturn.getErrorMessage());
        } else if (loginBeanResult.getCurrentUser() == null ||
                loginBeanResult.getCurrentUser().getUserToken() == null ||
                loginBeanResult.getCurrentUser().getUserToken().trim().equals("")) {

            // Also covers a whitespace-only token, since "   " trims to an empty string. The log
            // line records the user id from the activity's background data, not from the bean.
            Log.i(APP_LOG_TAG, "unknown error: userid=" +
                    activity.getBackgroundData().getUserId());

            return AlertDialogUtil.createOkAlertDialog(activity,
                    activity.getString(R.string.unknown_error));
        } else if (loginBeanResult.getCurrentUser().getUserId().equals("dupe")) {
            Log.i(APP_LOG_TAG, "Username is already in the database: userid="
                    + loginBeanResult.getCurrentUser().getUserId());

            return AlertDialogUtil.createOkAlertDialog(activity,
                    activity.getString(R.string.username_exists));
        }

        // Null tells the caller that no error dialog is needed.
        return null;
    }
}
