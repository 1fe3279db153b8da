/*
 * Refreshes a signed-in user's stored background data from the server on behalf of a fragment.
 * doWork runs loadSettings, which checks the API version, revalidates the saved user token and
 * loads a vehicle, returning the user and vehicle in one LoginBean. If an upgrade is required,
 * VersionUpgradeException is thrown before any user or vehicle call. doResult does nothing for a
 * cancelled task. Otherwise processResponse applies a usable login to the activity's background
 * data, saves it and refreshes the fragment, and calls clearBackgroundDataRefresh whether or not
 * the refresh succeeded.
 */
package com.norlano.mpg.async;

import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.exception.VersionUpgradeException;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.BaseMPGFragment;
import com.norlano.mpg.util.ApiVersionUpgradeDialogUtil;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.LoggedInUser;
import com.norlano.mpg.web.model.LoginBean;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.model.request.auth.ValidateAuthorizationRequest;
import com.norlano.mpg.web.model.response.ApiVersionResponse;
import com.norlano.mpg.web.model.response.AuthenticationResponse;
import com.norlano.mpg.web.service.ApiVersionWebService;
import com.norlano.mpg.web.service.AuthenticateWebService;
import com.norlano.mpg.web.service.VehicleDefaultWebService;
import com.norlano.mpg.web.service.VehicleWebService;

import java.lang.ref.WeakReference;

public class BackgroundDataUpdateAsync extends AbstractAsyncTask<BackgroundData, LoginBean> implements Constants {

	/**
	 * Held weakly so this task does not keep the fragment reachable; processResponse reads it
	 * through get().
	 */
	private final WeakReference<BaseMPGFragment> fragmentRef;
	private final AuthenticateWebService authenticateWebService;
	private final VehicleDefaultWebService vehicleDefaultWebService;
	private final ApiVersionWebService apiVersionWebService;
	private final VehicleWebService vehicleWebService;

	public BackgroundDataUpdateAsync(final BaseMPGFragment fragment) {
		super(fragment.getMainActivity());
		this.fragmentRef = new WeakReference<BaseMPGFragment>(fragment);

		apiVersionWebService = new ApiVersionWebService(fragment.getMainActivity());
		authenticateWebService = new AuthenticateWebService(fragment.getMainActivity());
		vehicleDefaultWebService = new VehicleDefaultWebService(fragment.getMainActivity());
		vehicleWebService = new VehicleWebService(fragment.getMainActivity());
	}

	@Override
	protected AsyncReturn<LoginBean> doWork(final BackgroundData backgroundData) {
		final LoginBean loginBean = loadSettings(backgroundData);
		return new AsyncReturn<LoginBean>(loginBean);
	}

	private LoginBean loadSettings(BackgroundData backgroundData) {
		// Runs first, so a required upgrade stops the load by exception before the token is
		// validated or the vehicle loaded.
		validateApiVersion();
		final LoggedInUser loggedInUser = loadLoggedInUser(backgroundData);
		final Vehicle vehicle = loadVehicle(backgroundData);
		return new LoginBean(loggedInUser, vehicle);
	}

	private void validateApiVersion() {
		ApiVersionResponse apiVersionResponse = apiVersionWebService.getApiVersion();
		MainActivity mainActivity = getActivity();
		if (ApiVersionUpgradeDialogUtil.isApiVersionUpgradeRequired(mainActivity, apiVersionResponse)) {
			throw new VersionUpgradeException(mainActivity.getString(R.string.version_upgrade_exception));
		}
	}

	private Vehicle loadVehicle(BackgroundData backgroundData) {
		Vehicle defaultVehicle;
		// With no saved vehicle id, the server's default vehicle is used; otherwise the saved id
		// is looked up through an IdRequest.
		if (backgroundData.getVehicle().getId() == null) {
			defaultVehicle = vehicleDefaultWebService.getDefaultVehicle();
		} else {
			IdRequest idRequest = new IdRequest();
			idRequest.setId(backgroundData.getVehicle().getId());
			defaultVehicle = vehicleWebService.getVehicle(idRequest);
		}
		return defaultVehicle;
	}

	private LoggedInUser loadLoggedInUser(BackgroundData backgroundData) {
		// The saved token is sent for validation. The returned user is whatever getData holds, and
		// processResponse treats null as a failed refresh.
		AuthenticationResponse validateAuth = authenticateWebService
				.validateAuthorizaion(new ValidateAuthorizationRequest(backgroundData.getUserToken()));
		return validateAuth.getData();
	}

	@Override
	protected void doResult(final AsyncReturn<LoginBean> result, final MainActivity activity) {
		// A cancelled task leaves background data and the fragment untouched, and
		// clearBackgroundDataRefresh is not called.
		if (isCancelled()) {
			return;
		}

		try {
			processResponse(result);
		} catch (Exception e) {
			Log.e(APP_LOG_TAG, "Error updating background data: " + e.getMessage(), e);
		}
	}

	private void processResponse(final AsyncReturn<LoginBean> result) {
		final BackgroundData backgroundData = getActivity().getBackgroundData();
		final LoginBean loginBean = result.getData();
		final BaseMPGFragment fragment = fragmentRef.get();
		// A missing bean, a missing user and an empty token only log a message; background data
		// stays as it was.
		if (loginBean == null || loginBean.getCurrentUser() == null) {
			Log.i(APP_LOG_TAG, "We were unable to refresh background data.");
		} else if (StringUtil.isEmpty(loginBean.getCurrentUser().getUserToken())) {
			Log.i(APP_LOG_TAG, "We were unable to refresh background data.");
		} else {
			updateBackgroundData(backgroundData, loginBean);
			fragment.doSave();
			fragment.updateBackgroundDataDisplay();
		}
		// Reached after both the failure and the success branches.
		fragment.clearBackgroundDataRefresh();
	}

	private void updateBackgroundData(BackgroundData backgroundData, LoginBean loginBean) {
		// Applied first, so the drawer update and the user id logged below see the new values.
		BackgroundDataUtil.applyLogin(backgroundData, loginBean);
		MainActivity mainActivity = getActivity();
		mainActivity.updateVehicleInDrawer();
		if (loginBean.getCurrentUser().isRemoveAds()) {
			mainActivity.removeAds();
		}
		Log.i(APP_LOG_TAG, "Login Successful: userid=" + backgroundData.getUserId());
	}

}
