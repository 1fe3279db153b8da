package com.norlano.mpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.norlano.mpg.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, from its manifest's launcher, under Robolectric, against the
 * stand-in backend on this machine, and prints the screen and dialog it reaches.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("mpg.baseUrl", server.getBaseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("Application: " + context.getClass().getName());
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            System.out.println("Dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
        } finally {
            server.stop();
        }
    }
}
