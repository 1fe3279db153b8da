/*
 * Signs a user in with a Google authentication request and gathers the data the app needs after
 * login. doWork asks the authentication service for the user. If a user comes back, it stores that
 * user's token in the activity's background data, then fetches the default vehicle and that
 * vehicle's most recent fill-up into one LoginBean. processLoginBean inspects the bean and returns
 * an OK dialog for a missing token or a duplicate user id, or null when login succeeded.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseUserActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.web.model.LoggedInUser;
import com.norlano.mpg.web.model.LoginBean;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.auth.AuthenticateGoogleUserRequest;
import com.norlano.mpg.web.model.response.AuthenticationResponse;
import com.norlano.mpg.web.service.AuthenticateWebService;
import com.norlano.mpg.web.service.FillUpWebService;
import com.norlano.mpg.web.service.VehicleDefaultWebService;

public class AuthenticateUserGoogleAsync extends AbstractLoginAsync<AuthenticateGoogleUserRequest> implements Constants {

	private final AuthenticateWebService authenticateWebService;
	private final VehicleDefaultWebService vehicleDefaultWebService;
	private final FillUpWebService fillUpWebService;

	public AuthenticateUserGoogleAsync(final BaseUserActivity activity) {
		super(activity);
		authenticateWebService = new AuthenticateWebService(activity);
		vehicleDefaultWebService = new VehicleDefaultWebService(activity);
		fillUpWebService = new FillUpWebService(activity);
	}

	@Override
	protected AsyncReturn<LoginBean> doWork(AuthenticateGoogleUserRequest googleLoggedInUser) {
		BaseUserActivity activity = getActivity();
		LoginBean loginBean = new LoginBean();
		AuthenticationResponse authenticateGoogleUser = authenticateWebService
				.authenticateUserGoogle(googleLoggedInUser);
		LoggedInUser loginUser = authenticateGoogleUser.getData();
		loginBean.setCurrentUser(loginUser);
		// A null user skips the vehicle and fill-up calls. The bean then holds only a null current
		// user, which processLoginBean reports as an unknown error.
		if (loginUser != null) {
			// The token is stored before the two service calls below, which are built from the
			// same activity.
			activity.getBackgroundData().setUserToken(loginUser.getUserToken());
			Vehicle defaultVehicle = vehicleDefaultWebService.getDefaultVehicle();
			loginBean.setVehicle(defaultVehicle);
			// get most recent fillup
			FillUpsRequest fillUpsRequest = FillUpsRequest.createMostRecentRequest(defaultVehicle.getId());
			loginBean.setMostRecentFillUp(fillUpWebService.getMostRecentFillUp(fillUpsRequest));
		}
		return new AsyncReturn<LoginBean>(loginBean);
	}

	@Override
	protected AlertDialog processLoginBean(AsyncReturn<LoginBean> result, BaseUserActivity activity) {
		LoginBean loginBean = result.getData();
		// Null, empty and whitespace-only tokens all count as a failed login; for example a token
		// of "  " trims to "" and yields the unknown-error dialog.
		if (loginBean.getCurrentUser() == null || loginBean.getCurrentUser().getUserToken() == null
				|| loginBean.getCurrentUser().getUserToken().trim().equals("")) {
			Log.i(APP_LOG_TAG, "unknown errror: backgroundData=" + BackgroundDataUtil.toJSONForLogs(activity.getBackgroundData()));
			return AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.unknown_error));
		} else if (loginBean.getCurrentUser().getUserId().equals("dupe")) {
			Log.i(APP_LOG_TAG, "Username is already in the database: userid=" + loginBean.getCurrentUser().getUserId());
			return AlertDialogUtil.createOkAlertDialog(activity,
					activity.getString(R.string.username_exists));
		}
		// Null means no error dialog is needed.
		return null;
	}

}
