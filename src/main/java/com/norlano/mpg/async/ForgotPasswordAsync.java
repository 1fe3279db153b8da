/*
 * Asks the server to send a forgot-password email and reports the reply. doWork wraps the service
 * response unchanged. On success, doResult shows the response's message in an OK dialog and
 * disables the forgot-password button in the activity layout. On failure it shows the first
 * error's message.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.widget.Button;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.request.ForgotPasswordRequest;
import com.norlano.mpg.web.model.response.ForgotPasswordResponse;
import com.norlano.mpg.web.service.AuthenticateWebService;

public class ForgotPasswordAsync extends
		AbstractAuthenticationAsyncTask<ForgotPasswordRequest, ForgotPasswordResponse, BaseActivity> implements
		Constants {

	private final AuthenticateWebService authenticateWebService;

	public ForgotPasswordAsync(final BaseActivity activity) {
		super(activity);
		this.authenticateWebService = new AuthenticateWebService(activity);
	}

	@Override
	protected AsyncReturn<ForgotPasswordResponse> doWork(final ForgotPasswordRequest request) {
		final ForgotPasswordResponse response = authenticateWebService.forgotPasswordEmail(request);
		return new AsyncReturn<ForgotPasswordResponse>(response);
	}

	@Override
	protected void doResult(final AsyncReturn<ForgotPasswordResponse> result, final BaseActivity activity) {
		final ForgotPasswordResponse response = result.getData();
		if (response.isStatus()) {
			final AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(activity, response.getData()
					.getMessage());
			alertDialog.show();
			Button buttonForgotPassword = (Button) activity.findViewById(R.id.L_ForgotPasswordButton);
			// The button is disabled only on success, so a failed request can be tried again from
			// the same screen.
			buttonForgotPassword.setEnabled(false);
		} else {
			final AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(activity,
					response.getErrors().get(0).getMessage());
			alertDialog.show();
		}
	}

}
