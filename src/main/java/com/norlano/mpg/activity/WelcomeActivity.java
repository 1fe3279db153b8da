/*
 * Serves as the entry screen and decides whether login can be skipped. A non-blank stored user
 * token goes straight to MainActivity. Otherwise a privacy-policy dialog opens: accepting leads to
 * the login screen, while declining or cancelling finishes the activity and exits the process.
 */
package com.norlano.mpg.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlano.mpg.R;

public class WelcomeActivity extends BaseUserActivity {

    @Override
    public void onCreateView(final Bundle savedInstanceState) {
        this.setContentView(R.layout.welcome);
        sendScreenView(R.string.path_welcome_activity);

        boolean loggedIn = isLoggedIn();

        if (loggedIn) {
            goToMPGTrackerActivity();
        } else {
            createPrivacyPolicyDialog().show();
        }
    }

    private boolean isLoggedIn() {
        String token = backgroundData.getUserToken();
        // A token of whitespace alone counts as not logged in.
        return (token != null && !token.trim().equals(""));
    }

    public void goToMPGTrackerActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Sends the user to login once the failure dialog is dismissed, rather than leaving them on
     * the welcome screen.
     */
    @Override
    public void processLoginFailure(AlertDialog alertDialog) {
        alertDialog.setOnDismissListener(dialogInterface -> goToLoginScreen());
        alertDialog.show();
    }

    private AlertDialog createPrivacyPolicyDialog() {
        WebView webView = new WebView(this);
        webView.loadUrl("https://mpg.example/partials/privacyPolicy.html");
        // Loading every clicked link inside this WebView keeps navigation in the dialog instead of
        // opening another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        String title = getString(R.string.privacy_policy);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(webView);
        alert.setTitle(title);
        alert.setPositiveButton(getString(R.string.accept), (dialogInterface, i) -> {
            goToLoginScreen();
        });
        WelcomeActivity activity = this;
        alert.setNegativeButton(getString(R.string.decline), (dialogInterface, i) -> {
            // privacy policy declined, close the app
            activity.finish();
            // Declining finishes the activity and then ends the whole process with status 0.
            System.exit(0);
        });
        // Cancelling the dialog, with Back or a tap outside, is treated like declining.
        alert.setOnCancelListener(dialogInterface -> {
            activity.finish();
            System.exit(0);
        });
        return alert.create();
    }
}
