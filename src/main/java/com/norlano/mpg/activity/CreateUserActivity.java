/*
 * Sign-up screen. The create button reads the form into a CreateUserRequest and checks it locally
 * in a fixed order, stopping with an alert at the first failure. A valid request stores the name
 * and email in backgroundData, shows the progress dialog and asks SafetyNet for a reCAPTCHA token.
 * On success the token is attached and CreateUserAsync sends the request; on failure an alert is
 * shown and the dialog hidden. The back button returns to LoginActivity with
 * BUNDLE_DISABLE_AUTO_LOGIN set.
 */
package com.norlano.mpg.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.norlano.mpg.R;
import com.norlano.mpg.async.CreateUserAsync;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.validators.EmailValidator;
import com.norlano.mpg.validators.SpaceValidator;
import com.norlano.mpg.web.model.request.auth.CreateUserRequest;

public class CreateUserActivity extends BaseUserActivity implements View.OnClickListener {

	/**
	 * Separate from BaseActivity's field. The getAsyncTask override returns this one, so the base
	 * cancel on dialog cancel or destroy stops the create-user request.
	 */
	private CreateUserAsync asyncTask;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.create_user);
		
		Button btnCreateUser 	= findViewById(R.id.CU_CreateUser, Button.class);
		Button btnBackToLogin 	= findViewById(R.id.CU_BackToLogin, Button.class);
		
		btnCreateUser.setOnClickListener(this);
		btnBackToLogin.setOnClickListener(this);
		
		sendScreenView(R.string.path_create_user_activity);
	}

	@Override
	public void onClick(View v) {
		// Looked up again on each click so the clicked view can be compared by identity.
		Button btnCreateUser 	= findViewById(R.id.CU_CreateUser, Button.class);
		Button btnBackToLogin 	= findViewById(R.id.CU_BackToLogin, Button.class);
		
		if (v == btnCreateUser) {
			CreateUserRequest createUser = buildCreateUserRequest();
			String message 				 = validateCreateUserRequest(createUser);
			
			// The blank-field check comes first. Spaces, email format and password match are
			// checked only after it, each returning after its own alert.
			if (message != null) {
				Log.i(APP_LOG_TAG, "User entered blank data for a datapoint: name=" + createUser.getName() 
						+ "; email=" + createUser.getEmail());
				AlertDialogUtil.createOkAlertDialog(this, message).show();
				
				return;
			}
			
			// hasExtraSpaces runs on the raw text, because buildCreateUserRequest keeps what the
			// user typed untrimmed.
			if (SpaceValidator.hasExtraSpaces(createUser.getEmail())) {
				AlertDialogUtil.createOkAlertDialog(this, getString(R.string.please_remove_the_blank_space_from_your) + " " + getString(R.string.email_address) + ".").show();
				return;
			}
			
			if (! EmailValidator.isEmailValid(createUser.getEmail())) {
				Log.i(APP_LOG_TAG, "Invalid email address entered: email=" + createUser.getEmail());
				AlertDialogUtil.createOkAlertDialog(this, getString(R.string.email_required)).show();
				return;
			}
			
			if (SpaceValidator.hasExtraSpaces(createUser.getPassword0())) {
				AlertDialogUtil.createOkAlertDialog(this, getString(R.string.please_remove_the_blank_space_from_your) + " " + getString(R.string.password) + ".").show();
				return;
			}
			
			if (SpaceValidator.hasExtraSpaces(createUser.getPassword1())) {
				AlertDialogUtil.createOkAlertDialog(this, getString(R.string.please_remove_the_blank_space_from_your) + " " + getString(R.string.password_confirm) + ".").show();
				return;
			}
			
			// An exact comparison, case included, made only after both passwords passed the space
			// check.
			if (! createUser.getPassword0().equals(createUser.getPassword1())) {
				Log.i(APP_LOG_TAG, "Passwords do not match");
				AlertDialogUtil.createOkAlertDialog(this, getString(R.string.passwords_must_match)).show();
				return;
			}
			
			// Name and email go into backgroundData before the server request is made; they are
			// not saved at this point.
			updateBackgroundData(createUser);
			
			showProgressDialog();
			
			Log.i(APP_LOG_TAG, "Create user needs to be performed");
			Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(CreateUserActivity.this).verifyWithRecaptcha(this.getString(R.string.recaptcha_site_key));
			OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> onSuccessListener = recaptchaTokenResponse -> {
				String userResponseToken = recaptchaTokenResponse.getTokenResult();
				// A null or empty token sends no request.
				if (userResponseToken != null && !userResponseToken.isEmpty()) {
					createUser.setCaptcha(userResponseToken);
					// A new task for each attempt, since an AsyncTask can execute only once. It is
					// kept in the field so getAsyncTask can cancel it.
					asyncTask = new CreateUserAsync(CreateUserActivity.this);
					asyncTask.execute(createUser);
				}
			};
			// Registered with this activity, so the listeners are removed when the activity stops.
			task.addOnSuccessListener(this, onSuccessListener);
			task.addOnFailureListener(this, e -> {
				if (e instanceof ApiException) {
					ApiException apiException = (ApiException) e;
					Log.e(APP_LOG_TAG, "Error: " + CommonStatusCodes.getStatusCodeString(apiException.getStatusCode()));
				}
				else {
					Log.e(APP_LOG_TAG, "Error: " + e.getMessage());
				}
				// The user sees the exception message, and the progress dialog is closed because
				// no request will follow.
				AlertDialogUtil.createOkAlertDialog(this, "Failed to verify recaptcha: " + e.getMessage()).show();
				hideDialog();
			});
		} else if (v == btnBackToLogin) {
			goToLoginActivity();
		}
	}
	
	public void goToLoginActivity() {
		Intent intent = new Intent(CreateUserActivity.this, LoginActivity.class);
		Bundle extras = new Bundle();
		
		// Sets BUNDLE_DISABLE_AUTO_LOGIN to true in the extras passed to LoginActivity.
		extras.putBoolean(BUNDLE_DISABLE_AUTO_LOGIN, true);
		
		intent.putExtras(extras);
		
		CreateUserActivity.this.startActivity(intent);
		// Finishing leaves no sign-up screen on the back stack.
		CreateUserActivity.this.finish();
	}
	
	private void updateBackgroundData(CreateUserRequest createUser) {
		backgroundData.setFullName(createUser.getName());
		backgroundData.setEmail(createUser.getEmail());
	}
	
	/**
	 * Builds one message naming every field that is blank after trimming, in the order email,
	 * password, confirmation, name; null means none is blank. Example: blank email and name gives
	 * the data_points_enter text, then email_address, then ", ", then name.
	 */
	private String validateCreateUserRequest(CreateUserRequest createUser) {
		String message = null;
		
		if (createUser.getEmail().trim().equals("")) {
			message = getString(R.string.data_points_enter) + getString(R.string.email_address);	
		}
		
		if (createUser.getPassword0().trim().equals("")) {
			message = (message != null ? message + ", " : getString(R.string.data_points_enter)) + getString(R.string.password);	
		}

		if (createUser.getPassword1().trim().equals("")) {
			message = (message != null ? message + ", " : getString(R.string.data_points_enter)) + getString(R.string.password_confirm);	
		}
		
		if (createUser.getName().trim().equals("")) {
			message = (message != null ? message + ", " : getString(R.string.data_points_enter)) + getString(R.string.name);	
		}
		
		return message;
	}
	
	private CreateUserRequest buildCreateUserRequest() {
		EditText CU_Email 			= findViewById(R.id.CU_Email, EditText.class);
		EditText CU_Password0 		= findViewById(R.id.CU_Password0, EditText.class);
		EditText CU_Password1 		= findViewById(R.id.CU_Password1, EditText.class);
		EditText CU_Name 			= findViewById(R.id.CU_Name, EditText.class);
		
		// Text is taken untrimmed; only the blank check in validateCreateUserRequest trims.
		String email = CU_Email.getText().toString();
		String pass0 = CU_Password0.getText().toString();
		String pass1 = CU_Password1.getText().toString();
		String name	 = CU_Name.getText().toString();
		
		CreateUserRequest createUser = new CreateUserRequest();
		
		createUser.setEmail(email);
		createUser.setPassword0(pass0);
		createUser.setPassword1(pass1);
		createUser.setName(name);
		
		return createUser;
	}

	@Override
	public void goToMPGTrackerActivity() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing means Back does not return to sign-up.
		finish();
	}

	@Override
	public AsyncTask<?, Void, ?> getAsyncTask() {
		return asyncTask;
	}

	@Override
	public void processLoginFailure(AlertDialog alertDialog) {
		// Shows the dialog it is given, unchanged.
		alertDialog.show();
	}
}
