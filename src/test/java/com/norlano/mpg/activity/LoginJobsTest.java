/*
 * Drives the login, Google sign-in, account-creation, password-reset and logout screens under
 * Robolectric against the backend held in the inherited server field. Each test checks the dialog
 * shown, the activity started next, and what the server account or the "mpgtrackerPref"
 * preferences keep. Most tests first call createUserAndLogin from the base class so that an
 * account for EMAIL exists. Token assertions compare the server's account record with the
 * activity's background data, which ties each screen flow to the stored account.
 */
package com.norlano.mpg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Login, Google sign-in, account creation, password reset and logout, and the forms' checks. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Uses commit rather than apply so the write is finished before the next activity starts, and
     * that activity then reads an empty preferences file.
     */
    private static void clearStoredState() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mpgtrackerPref", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void emailLoginShowsServerMessageThenOpensMain() {
        createUserAndLogin();
        // Drops the login kept by createUserAndLogin, so the test starts logged out while the
        // server account for EMAIL still exists.
        clearStoredState();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.L_Email, EMAIL);
        type(login, R.id.L_Password, "wrong1");
        click(login, R.id.L_LoginButton);
        // A wrong password must bring up the server's wording in a dialog.
        assertEquals("The e-mail or password is incorrect.", message(latestDialog()));

        // The same LoginActivity is retried with the right password, and next expects it to start
        // MainActivity.
        type(login, R.id.L_Password, PASSWORD);
        click(login, R.id.L_LoginButton);
        MainActivity main = next(login, MainActivity.class);
        // The token the server issued for the account must be the one the main screen now holds.
        assertEquals(server.account(EMAIL).user.get("userToken"), main.getBackgroundData().getUserToken());
    }

    @Test
    public void googleSignInCreatesUserAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.google_sign_in_button);
        // Clicking the Google button starts an activity for result, and the test reads that
        // request instead of running a real sign-in.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9871, signIn.requestCode);

        // The result extras carry an e-mail, a display name and an ID token, and no account exists
        // for this e-mail beforehand, so signing in must create one.
        Intent account = new Intent().putExtra("email", "gale@example.com")
                .putExtra("displayName", "Gale Driver").putExtra("idToken", "google-id-token");
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        // idle is called before next so that the work set off by the delivered result has run.
        idle();
        MainActivity main = next(login, MainActivity.class);
        BackendServer.Account kept = server.account("gale@example.com");
        assertEquals("Gale Driver", kept.user.get("fullName"));
        // The new account gets exactly one vehicle, the same as an account made through the create
        // form.
        assertEquals(1, kept.vehicles.size());
        assertEquals(kept.user.get("userToken"), main.getBackgroundData().getUserToken());
    }

    @Test
    public void createAccountKeepsUserWithDefaultVehicle() {
        MainActivity main = createUserAndLogin();
        BackendServer.Account kept = server.account(EMAIL);
        assertEquals("Pat Driver", kept.user.get("fullName"));
        // The only vehicle must be flagged as the default and must be the one the main screen
        // loaded.
        Map<String, Object> vehicle = kept.vehicles.get(0);
        assertEquals(1, kept.vehicles.size());
        assertEquals(1, vehicle.get("default_vehicle"));
        assertEquals(vehicle.get("id"), main.getBackgroundData().getVehicle().getId());

        // The welcome text joins the full name and the e-mail given when the account was created.
        TextView welcome = shown(main).requireView().findViewById(R.id.welcomeMessage);
        assertEquals("Welcome Pat Driver (driver@example.com)", welcome.getText().toString());
    }

    @Test
    public void resetPasswordShowsServerMessageAndDisablesButton() {
        // createUserAndLogin is called here only so that the server holds an account for EMAIL to
        // reset.
        createUserAndLogin();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.L_Email, EMAIL);
        click(login, R.id.L_ForgotPasswordButton);
        assertEquals("Instructions to reset your password were sent to driver@example.com.", message(latestDialog()));
        // The button stays disabled after one request, so a second tap cannot send another reset.
        assertFalse(login.findViewById(R.id.L_ForgotPasswordButton).isEnabled());
    }

    @Test
    public void logoutClearsStoredUserAndOpensLogin() {
        MainActivity main = createUserAndLogin();
        // The logout menu item is taken from the toolbar and passed straight to
        // onOptionsItemSelected instead of being tapped.
        MenuItem logout = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_logout);
        main.onOptionsItemSelected(logout);

        next(main, LoginActivity.class);
        // Both the in-memory token and the stored mpgBackgroundData key must be gone, so a later
        // WelcomeActivity start does not go straight to the main screen.
        assertNull(main.getBackgroundData().getUserToken());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mpgtrackerPref", Context.MODE_PRIVATE)
                .contains("mpgBackgroundData"));
    }

    @Test
    public void blankFieldIsReportedOnEachForm() {
        // Each form is submitted with one field missing, and the dialog must name that field.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.L_Email, EMAIL);
        click(login, R.id.L_LoginButton);
        assertEquals("Please enter a password", message(latestDialog()));

        // Emptying the e-mail makes the reset button report the missing address.
        type(login, R.id.L_Email, "");
        click(login, R.id.L_ForgotPasswordButton);
        assertEquals("Please enter your email address in the login box.", message(latestDialog()));

        CreateUserActivity create = start(CreateUserActivity.class, null);
        type(create, R.id.CU_Email, EMAIL);
        type(create, R.id.CU_Password0, PASSWORD);
        type(create, R.id.CU_Password1, PASSWORD);
        click(create, R.id.CU_CreateUser);
        assertEquals("Please enter your: name", message(latestDialog()));
        // No account exists afterwards, so the missing name stopped the request before it reached
        // the server.
        assertNull(server.account(EMAIL));
    }
}
