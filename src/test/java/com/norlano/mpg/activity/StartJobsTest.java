/*
 * Starts the app's activities from different stored states (nothing stored, a stored token, an
 * older last-run version, or legacy pipe-separated data) and from different server states (a newer
 * API version, a changed vehicle or a token replaced elsewhere). Each test then checks which
 * dialog appears and which activity follows. Stored state is set in three ways: directly in the
 * "mpgtrackerPref" preferences, through SharedPreferencesService, or by editing the server's
 * account records before a screen refreshes. prefs() opens the same file the app writes, so tests
 * can check which keys the app removed or rewrote.
 */
package com.norlano.mpg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.BuildConfig;
import com.norlano.mpg.R;
import com.norlano.mpg.backend.BackendServer;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.web.model.BackgroundData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** App start, version gates, the stored user state and its refresh. */
public class StartJobsTest extends AppTestBase {

    /**
     * Uses Robolectric's application context, so this is the same preferences file the activities
     * under test read and write.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mpgtrackerPref", Context.MODE_PRIVATE);
    }

    @Test
    public void newUserAcceptsPrivacyPolicyThenReachesLogin() {
        // With nothing stored, starting WelcomeActivity first shows the privacy policy dialog,
        // which holds the policy page in a WebView.
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        AlertDialog privacy = latestDialog();
        assertEquals("Privacy Policy", shadowOf(privacy).getTitle().toString());
        WebView page = (WebView) shadowOf(privacy).getView();
        assertEquals("https://mpg.example/partials/privacyPolicy.html", shadowOf(page).getLastLoadedUrl());

        // Accepting with the positive button lets the welcome screen go on to LoginActivity.
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        next(welcome, LoginActivity.class);
    }

    @Test
    public void storedTokenGoesStraightToMain() {
        createUserAndLogin();
        // Drops the dialogs from the login run, so latestDialog below can only see a dialog shown
        // by this start.
        ShadowAlertDialog.reset();

        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        next(welcome, MainActivity.class);
        // No privacy dialog appears this time, and the welcome screen finishes itself so it is not
        // left under MainActivity.
        assertNull(latestDialog());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void newerServerApiSendsUserToStore() {
        // Makes the server report API version 2, which the test expects LoginActivity to treat as
        // newer than the app supports.
        server.setApiVersion(2);
        LoginActivity login = start(LoginActivity.class, null);
        // idle lets the check that started with the activity finish before the dialog is read.
        idle();

        AlertDialog dialog = latestDialog();
        assertEquals(login.getString(R.string.version_upgrade_exception), message(dialog));
        assertEquals("Play Store", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market: URI naming the app's package, and LoginActivity finishes
        // after opening it.
        assertEquals("market://details?id=com.norlano.mpg", store.getDataString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void updatedAppShowsRecentChangesOnce() {
        createUserAndLogin();
        // Stores the previous version code as the last version run, so the next MainActivity start
        // counts as the first after an update.
        new SharedPreferencesService(RuntimeEnvironment.getApplication())
                .storeInt(Constants.SHARED_PREFS_MPG_LAST_VERSION_RUN, BuildConfig.VERSION_CODE - 1);
        ShadowAlertDialog.reset();

        MainActivity main = start(MainActivity.class, null);
        assertEquals(main.getString(R.string.version_upgrade_message), message(latestDialog()));

        // The first start must have recorded the current version, because a second start shows no
        // dialog; the notice appears once per update.
        ShadowAlertDialog.reset();
        start(MainActivity.class, null);
        assertNull(latestDialog());
    }

    @Test
    public void legacyStoredDataAsksToLogInAgain() {
        // Writes stored user data in pipe-separated form plus a separate milesDisplay key, which
        // the test expects the app to treat as legacy data.
        prefs().edit().putString("mpgBackgroundData", "1|a@b.c|Pat Driver|token|0").putString("milesDisplay", "300.0").commit();

        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // Both legacy keys are removed while WelcomeActivity starts, before the login screen's
        // notice is checked.
        assertFalse(prefs().contains("mpgBackgroundData"));
        assertFalse(prefs().contains("milesDisplay"));
        LoginActivity login = next(welcome, LoginActivity.class);
        assertEquals(login.getString(R.string.version_upgrade_notice), message(latestDialog()));
    }

    @Test
    public void fillUpScreenRefreshesUserFromServer() {
        MainActivity main = createUserAndLogin();
        BackendServer.Account account = server.account(EMAIL);
        // These changes are made directly on the server account, and the app has not fetched them
        // yet.
        account.vehicles.get(0).put("name", "Blue Truck");
        account.user.put("removeAds", true);

        // Opening the trip-meter screen must refresh the user from the server. The new vehicle
        // name, the removeAds flag that drops the ad view, and the rewritten stored JSON all
        // follow from that one refresh.
        drawer(main, R.id.tripometerFragment);
        TextView vehicle = shown(main).requireView().findViewById(R.id.currentVehicle);
        assertEquals("Vehicle: Blue Truck", vehicle.getText().toString());
        assertTrue(main.getBackgroundData().isRemoveAds());
        assertNull(main.findViewById(R.id.adInMainPortrait));
        assertTrue(prefs().getString("mpgBackgroundData", "").contains("Blue Truck"));
    }

    @Test
    public void unknownTokenSendsUserToLogin() {
        MainActivity main = createUserAndLogin();
        // Replaces the token on the server, so the token the app holds no longer matches the
        // account.
        server.account(EMAIL).user.put("userToken", "issued-on-another-device");

        drawer(main, R.id.tripometerFragment);
        // The refresh on the next screen is refused, and the app reports an expired session before
        // returning to LoginActivity.
        assertEquals("Your session has expired. Please log in again.", message(latestDialog()));
        next(main, LoginActivity.class);
    }

    @Test
    public void storedUserStateReadsBack() throws Exception {
        // Fills strings, a boolean and the nested vehicle's id, name and fractional odometer, so
        // the round trip covers each kind of field.
        BackgroundData stored = new BackgroundData();
        stored.setUserId("7");
        stored.setEmail(EMAIL);
        stored.setFullName("Pat Driver");
        stored.setUserToken("token-7");
        stored.setRemoveAds(true);
        stored.getVehicle().setId(3);
        stored.getVehicle().setName("Blue Truck");
        stored.getVehicle().setOdometer(12345.6);
        // saveBackgroundData returns whether the write succeeded; asserting it makes a failed
        // write fail here rather than in the comparison.
        assertTrue(new SharedPreferencesService(RuntimeEnvironment.getApplication()).saveBackgroundData(stored));

        LoginActivity login = start(LoginActivity.class, null);
        // The two objects are compared through their JSON from BackgroundDataUtil rather than by
        // object equality.
        assertEquals(BackgroundDataUtil.toJSON(stored), BackgroundDataUtil.toJSON(login.getBackgroundData()));
    }
}
