/*
 * Runs the login screen, which offers email and password login, Google sign-in, a route to account
 * creation and a password-reset request guarded by reCAPTCHA. onCreateView loads the layout,
 * registers this activity as click listener for all four buttons, builds a Google sign-in client
 * that asks for an ID token and email, signs out any cached Google account, and starts a version
 * check. onClick sends each button to its handler. Email login and Google login are both handed to
 * backend service classes. goToMPGTrackerActivity and processLoginFailure are the public exits for
 * the two outcomes.
 */
package com.norlano.mpg.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.norlano.mpg.R;
import com.norlano.mpg.async.ForgotPasswordAsync;
import com.norlano.mpg.async.VersionUpgradeCheckAsync;
import com.norlano.mpg.service.AuthenticateUserGoogleService;
import com.norlano.mpg.service.AuthenticateUserService;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.validators.EmailValidator;
import com.norlano.mpg.validators.SpaceValidator;
import com.norlano.mpg.web.model.request.ForgotPasswordRequest;

/**
 * Inherits from BaseUserActivity the onCreateView hook, the screen-view tracking, hideDialog and
 * the abstract processLoginFailure overridden below.
 */
public class LoginActivity extends BaseUserActivity implements View.OnClickListener {

    /**
     * Order matters here: the layout must be set before applyListeners looks up the buttons, and
     * mGoogleSignInClient must exist before signOut uses it.
     */
    @Override
    public void onCreateView(final Bundle savedInstanceState) {
        setContentView(R.layout.login);
        applyListeners();

        this.sendScreenView(R.string.path_login_activity);

        //Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_auth_client_id_web))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Clears any Google account cached from an earlier session, so the account chooser appears
        // again on the next Google sign-in. The call is asynchronous, and its completion is only
        // logged.
        signOut();

        // The extra defaults to false when the starting intent does not carry it, so a normal
        // launch shows no notice.
        boolean isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        if (isUpgrade) {
            AlertDialogUtil.createOkAlertDialog(this, getString(R.string.version_upgrade_notice)).show();
        }

        VersionUpgradeCheckAsync versionUpgradeCheckAsync = new VersionUpgradeCheckAsync(this);
        // The task takes a Void parameter, so a cast null is passed to pick the execute overload.
        versionUpgradeCheckAsync.execute((Void) null);
    }

    /**
     * Every button sends its clicks to this activity, so onClick must recognise each of these four
     * views.
     */
    private void applyListeners(){
        Button loginButton = findViewById(R.id.L_LoginButton, Button.class);
        loginButton.setOnClickListener(this);
        // The Google button is looked up with the plain findViewById and a cast. The other buttons
        // use the inherited two-argument helper.
        SignInButton googleSignIn = (SignInButton) findViewById(R.id.google_sign_in_button);
        googleSignIn.setOnClickListener(this);

        Button createNewUserButton = findViewById(R.id.L_CreateUserButton, Button.class);
        createNewUserButton.setOnClickListener(this);

        Button forgotPasswordButton = findViewById(R.id.L_ForgotPasswordButton, Button.class);
        forgotPasswordButton.setOnClickListener(this);
    }

    /**
     * Stays null until onCreateView builds it, so signOut and signInWithGoogle must not run before
     * that.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent. onActivityResult handles only this code and
     * passes every other result to super alone.
     */
    private static final int RC_SIGN_IN = 9871;
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, task -> Log.i(APP_LOG_TAG, "Logout successful."));
    }

    /**
     * Looks up the four buttons again and matches the clicked view by identity. A view that is
     * none of them is ignored.
     */
    public void onClick(final View v) {
        Button loginButton = findViewById(R.id.L_LoginButton, Button.class);
        SignInButton googleSignIn = (SignInButton) findViewById(R.id.google_sign_in_button);
        Button createNewUserButton = findViewById(R.id.L_CreateUserButton, Button.class);
        Button forgotPasswordButton = findViewById(R.id.L_ForgotPasswordButton, Button.class);
        if (v == loginButton){
            performLogin();
        }
        else if (v == googleSignIn) {
            signInWithGoogle();
        }
        else if (v == createNewUserButton) {
            goToCreateUserActivity();
        }
        else if (v == forgotPasswordButton) {
            requestPasswordResetEmail();
        }
    }

    /**
     * Reuses the login email field as input for a password reset. The checks run in order (empty,
     * extra spaces, format), and the first failure shows a dialog and returns before any reCAPTCHA
     * request.
     */
    private void requestPasswordResetEmail() {
        EditText email = findViewById(R.id.L_Email, EditText.class);
        String emailAddress = email.getText().toString();

        if (StringUtil.isEmpty(emailAddress)) {
            AlertDialog emailBlankAlertDialog = AlertDialogUtil.createOkAlertDialog(this, "Please enter your email address in the login box.");
            emailBlankAlertDialog.show();
            return;
        }

        boolean hasExtraSpaces = SpaceValidator.hasExtraSpaces(emailAddress);
        if (hasExtraSpaces) {
            String errorMessage = getString(R.string.please_remove_the_blank_space_from_your) + " " + getString(R.string.email_address) + ".";
            AlertDialogUtil.createOkAlertDialog(this, errorMessage).show();
            return;
        }

        boolean isInvalidEmail = !EmailValidator.isEmailValid(emailAddress);
        if (isInvalidEmail) {
            Log.i(APP_LOG_TAG, "Invalid email address entered: email=" + emailAddress);
            AlertDialogUtil.createOkAlertDialog(this, getString(R.string.email_required)).show();
            return;
        }

        // Starts the reCAPTCHA challenge asynchronously. The listeners below are registered with
        // this activity, so Play Services drops them when the activity stops.
        Task<SafetyNetApi.RecaptchaTokenResponse> task =
                SafetyNet.getClient(this).verifyWithRecaptcha(getString(R.string.recaptcha_site_key));
        task.addOnSuccessListener(this, response -> {
            String userResponseToken = response.getTokenResult();

            // A null or empty token ends the flow silently: no request is sent and no dialog
            // appears.
            if (userResponseToken != null && !userResponseToken.isEmpty()) {
                // Send the reCAPTCHA token along with the reset request.
                ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
                forgotPasswordRequest.setEmail(emailAddress);
                forgotPasswordRequest.setCaptcha(userResponseToken);

                ForgotPasswordAsync forgotPasswordAsync = new ForgotPasswordAsync(this);
                // The email and captcha token travel together in one request object, so the server
                // gets both in a single call.
                forgotPasswordAsync.execute(forgotPasswordRequest);
            }
        });
        // Logs the readable status-code name for ApiException and the plain message for anything
        // else. Either way the user sees the message in a dialog, and any open progress dialog is
        // hidden.
        task.addOnFailureListener(this, e -> {
            if (e instanceof ApiException) {
                // An error occurred when communicating with the
                // reCAPTCHA service. Refer to the status code to
                // handle the error appropriately.
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();
                Log.e(APP_LOG_TAG, "Error: " + CommonStatusCodes
                        .getStatusCodeString(statusCode));
            } else {
                // A different, unknown type of error occurred.
                Log.e(APP_LOG_TAG, "Error: " + e.getMessage());
            }
            AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(this, "Failed to verify recaptcha: " + e.getMessage());
            alertDialog.show();
            hideDialog();
        });
    }

    /**
     * Opens the Google account chooser. The result comes back in onActivityResult, tagged with
     * RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Handles the return from the Google chooser. getResult throws ApiException when sign-in
     * failed or was cancelled, and that is caught below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // Signed in successfully, authenticate with the backend.
                String fullName = account.getDisplayName();
                String email = account.getEmail();
                // The ID token is present because the options asked for it with the web client id.
                // The backend receives it together with the email and display name.
                String idToken = account.getIdToken();

                Log.d(APP_LOG_TAG, "Attempting Login..." + fullName);
                AuthenticateUserGoogleService userService = new AuthenticateUserGoogleService(this);
                userService.authenticateUser(email, fullName, idToken);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e(APP_LOG_TAG, "signInResult:failed code=" + e.getStatusCode() + ":" + e.getMessage(), e);
                // On failure the user stays on this screen with a dialog that suggests another
                // login method.
                AlertDialog signInFailureAlert = AlertDialogUtil.createOkAlertDialog(this,
                        "Google Sign-In Failure",
                        "I am sorry, but Google sign-In failed. "
                                + "Please try another login method. "
                                + "Error: " + e.getMessage());
                signInFailureAlert.show();
            }
        }
    }
    /**
     * The email is validated first, and a non-empty message stops the login. The password is
     * checked only for being empty and is not trimmed, so a password of spaces alone is still
     * sent.
     */
    private void performLogin() {
        EditText email = findViewById(R.id.L_Email, EditText.class);
        EditText password = findViewById(R.id.L_Password, EditText.class);

        String emailString = email.getText().toString();
        String passwordString = password.getText().toString();

        String errorMsg = validateEmailAddress(emailString);

        if (!StringUtil.isEmpty(errorMsg)){
            AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(this, errorMsg);
            alertDialog.show();
        }
        else if (passwordString.isEmpty()) {
            AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(this, "Please enter a password");
            alertDialog.show();
        }
        else {
            Log.d(APP_LOG_TAG, "Attempting Login...");
            AuthenticateUserService userService = new AuthenticateUserService(this);
            userService.authenticateUser(emailString, passwordString);
        }
    }

    /**
     * Returns null when the address is acceptable, otherwise the message to show. Example: "   "
     * trims to empty and yields please_enter_email rather than the blank-space message, because
     * the blank check comes first.
     */
    private String validateEmailAddress(String email){
        if (email.trim().equals("")) {
            Log.d(APP_LOG_TAG, "Email entered is blank: email=" + email);
            return getString(R.string.please_enter_email);
        }
        else if (SpaceValidator.hasExtraSpaces(email)) {
            return getString(R.string.please_remove_the_blank_space_from_your) + " " + getString(R.string.email_address) + ".";
        }
        else if (!EmailValidator.isEmailValid(email)) {
            Log.d(APP_LOG_TAG, "Email entered is not a valid email address: email=" + email);
            return getString(R.string.email_required);
        }
        return null;
    }

    /**
     * Finishing after the start removes the login screen from the back stack, so Back from the
     * main screen does not return here.
     */
    public void goToMPGTrackerActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Also finishes this screen, so leaving account creation does not come back to this login.
     */
    public void goToCreateUserActivity() {
        startActivity(new Intent(this, CreateUserActivity.class));
        finish();
    }

    /**
     * The user stays on the login screen, so only the dialog is shown. Compare WelcomeActivity,
     * which redirects to login on dismiss.
     */
    @Override
    public void processLoginFailure(AlertDialog alertDialog) {
        alertDialog.show();
    }
}
