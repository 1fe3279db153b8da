/*
 * Shows the privacy policy page in a WebView placed inside a dialog with a single OK button.
 */
package com.norlano.mpg.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.BaseActivity;

public class PrivacyPolicyAction implements UserMenuAction {

    private final BaseActivity activity;

    public PrivacyPolicyAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void executeAction(MenuItem menuItem) {
        createPrivacyPolicyDialog().show();
    }

    private AlertDialog createPrivacyPolicyDialog() {

        WebView webView = new WebView(activity);
        webView.loadUrl("https://privacy.example/partials/privacyPolicy.html");
        // Loading the URL in the same view and returning true keeps followed links inside the
        // dialog instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        String title = activity.getString(R.string.privacy_policy);

        // The OK listener does nothing, so pressing the button only closes the dialog.
        DialogInterface.OnClickListener onClickListener = (dialog, id) -> {
            // nothing
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(webView);

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setPositiveButton(activity.getString(R.string.ok), onClickListener);

        return builder.create();
    }
}
