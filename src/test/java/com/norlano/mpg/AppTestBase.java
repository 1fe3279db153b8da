package com.norlano.mpg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import com.norlano.mpg.activity.CreateUserActivity;
import com.norlano.mpg.activity.LoginActivity;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.backend.BackendServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric against a stand-in backend started for each test; the base-URL
 * setting points the app at it. Async tasks run inline; their results arrive when the main looper
 * idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String EMAIL = "driver@example.com";
    protected static final String PASSWORD = "secret1";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("mpg.baseUrl", server.getBaseUrl());
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The activity that the given one started last, started in turn. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Creates the account through the app's create-account screen and returns the main screen. */
    protected MainActivity createUserAndLogin() {
        CreateUserActivity create = start(CreateUserActivity.class, null);
        type(create, R.id.CU_Email, EMAIL);
        type(create, R.id.CU_Password0, PASSWORD);
        type(create, R.id.CU_Password1, PASSWORD);
        type(create, R.id.CU_Name, "Pat Driver");
        click(create, R.id.CU_CreateUser);
        return next(create, MainActivity.class);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Long-presses the row, picks the action and returns the dialog it opens. */
    protected static AlertDialog pickAction(View row, int action) {
        row.performLongClick();
        shadowOf(latestDialog()).clickOnItem(action);
        idle();
        return latestDialog();
    }

    /** Picks a drawer item as the user does. */
    protected static void drawer(MainActivity main, int destinationId) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(destinationId, 0);
        idle();
    }

    /** The fragment the navigation host shows. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Calls the stand-in backend directly, as the logged-in test user, to set up or read data;
     * returns the answer's body.
     */
    protected String api(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Authorization", (String) server.account(EMAIL).user.get("userToken"));
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
