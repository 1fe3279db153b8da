/*
 * Registers a new account and, when the server returns a user with an id, stores its token and
 * fetches the default vehicle. doWork turns a false response status into a GENERAL failure
 * carrying the first error's message. Otherwise it wraps the returned user and vehicle in a
 * LoginBean. processLoginBean maps the result to a dialog: the failure message when there is no
 * bean, an unknown error for a missing or blank token, a username-exists message for user id
 * "dupe", and null on success.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.activity.CreateUserActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.LoggedInUser;
import com.norlano.mpg.web.model.LoginBean;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.auth.CreateUserRequest;
import com.norlano.mpg.web.model.response.AuthenticationResponse;
import com.norlano.mpg.web.service.AuthenticateWebService;
import com.norlano.mpg.web.service.VehicleDefaultWebService;

public class CreateUserAsync extends AbstractLoginAsync<CreateUserRequest> implements Constants {

	private final AuthenticateWebService authenticateWebService;
	private final VehicleDefaultWebService vehicleDefaultWebService;

	public CreateUserAsync(final CreateUserActivity activity) {
		super(activity);
		authenticateWebService = new AuthenticateWebService(activity);
		vehicleDefaultWebService = new VehicleDefaultWebService(activity);
	}

	@Override
	protected AsyncReturn<LoginBean> doWork(final CreateUserRequest user) {
		BaseUserActivity activity = getActivity();
		final LoginBean loginBean = new LoginBean();
		final AuthenticationResponse authenticationResponse = authenticateWebService.createNewUser(user);
		if (!authenticationResponse.isStatus()) {
			// Only the first error is read. processLoginBean shows
			// result.getErrorMessage() when the data is null.
			String errorMessage = authenticationResponse.getErrors().get(0).getMessage();
			return AsyncReturn.createForFailure(FailureType.GENERAL, errorMessage);
		}
		LoggedInUser loginUser = authenticationResponse.getData();
		loginBean.setCurrentUser(loginUser);
		// Both the user and its id must be present before the token is stored and the vehicle
		// fetched. A user with a null id leaves only currentUser set in the bean.
		if (loginUser != null && loginUser.getUserId() != null) {
			activity.getBackgroundData().setUserToken(loginUser.getUserToken());
			Vehicle defaultVehicle = vehicleDefaultWebService.getDefaultVehicle();
			loginBean.setVehicle(defaultVehicle);
		}
		return new AsyncReturn<LoginBean>(loginBean);
	}

	@Override
	protected AlertDialog processLoginBean(final AsyncReturn<LoginBean> result, final BaseUserActivity activity) {
		final LoginBean loginBean = result.getData();
		// Null data is the failure built in doWork, so its message is shown unchanged.
		if (loginBean == null) {
			return AlertDialogUtil.createOkAlertDialog(activity, result.getErrorMessage());
		} else if (loginBean.getCurrentUser() == null || loginBean.getCurrentUser().getUserToken() == null
				|| loginBean.getCurrentUser().getUserToken().trim().equals("")) {
			Log.i(APP_LOG_TAG, "unknown errror: userid=" + activity.getBackgroundData().getUserId());
			return AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.unknown_error));
		} else if (loginBean.getCurrentUser().getUserId().equals("dupe")) {
			Log.i(APP_LOG_TAG, "Username is already in the database: userid=" + loginBean.getCurrentUser().getUserId());
			return AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.username_exists));
		}
		return null;
	}

}
