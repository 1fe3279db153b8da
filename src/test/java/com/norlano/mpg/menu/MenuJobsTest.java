/*
 * Drives the options menu and the navigation drawer of a logged-in MainActivity and checks what
 * each entry shows or starts. menu clicks an options item and returns the newest dialog, and
 * positive accepts a dialog. storedRemoveAds reads the remove-ads flag back from shared
 * preferences. Results are read from dialogs, toasts, started intents, the server's stored user
 * and the current fragment. The last test visits each drawer item in menu order, then checks Up
 * navigation and the header.
 */
package com.norlano.mpg.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.norlano.mpg.AppTestBase;
import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.fragment.StatisticsFragment;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.service.SharedPreferencesService;
import com.norlano.mpg.web.model.BackgroundData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The options menu and the drawer. */
public class MenuJobsTest extends AppTestBase {

    private static AlertDialog menu(MainActivity main, int itemId) {
        // idle() lets the dialog appear before latestDialog reads it.
        shadowOf(main).clickMenuItem(itemId);
        idle();
        return latestDialog();
    }

    private static void positive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean storedRemoveAds(MainActivity main) throws Exception {
        BackgroundData stored = new BackgroundData();
        // Loads into a new BackgroundData, so the value comes from storage rather than from the
        // activity.
        new SharedPreferencesService(main.getApplicationContext()).loadBackgroundData(stored);
        return stored.isRemoveAds();
    }

    @Test
    public void removeAdsThenRestore() throws Exception {
        MainActivity main = createUserAndLogin();
        // Ads are shown by default, so the portrait ad view exists before removal.
        assertNotNull(main.findViewById(R.id.adInMainPortrait));

        AlertDialog offer = menu(main, R.id.menu_remove_ads);
        assertEquals(main.getString(R.string.remove_ads_free), message(offer));
        // Accepting sets removeAds on the server, removes the ad view from this activity and saves
        // the flag locally.
        positive(offer);
        assertEquals(main.getString(R.string.remove_ads_success), message(latestDialog()));
        assertEquals(true, server.account(EMAIL).user.get("removeAds"));
        assertNull(main.findViewById(R.id.adInMainPortrait));
        assertTrue(storedRemoveAds(main));

        // With ads removed, the same item now offers to bring them back.
        AlertDialog bringBack = menu(main, R.id.menu_remove_ads);
        assertEquals(main.getString(R.string.remove_ads_free_bring_back), message(bringBack));
        positive(bringBack);
        assertEquals(false, server.account(EMAIL).user.get("removeAds"));
        assertFalse(storedRemoveAds(main));
        // Only a newly started MainActivity is checked for the ad view again.
        assertNotNull(start(MainActivity.class, null).findViewById(R.id.adInMainPortrait));
    }

    @Test
    public void reviewOpensTheStoreListing() {
        MainActivity main = createUserAndLogin();
        AlertDialog ask = menu(main, R.id.menu_review);
        assertEquals(main.getString(R.string.review_app_alert), message(ask));
        positive(ask);
        // Accepting starts a view intent for the app's store page.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norlano.mpg", store.getDataString());
    }

    @Test
    public void helpShowsAllSections() {
        MainActivity main = createUserAndLogin();
        AlertDialog help = menu(main, R.id.menu_help);
        assertEquals(main.getString(R.string.mpg_help_title), shadowOf(help).getTitle().toString());
        // The expected text is the nine help strings joined by blank lines, in resource order.
        StringBuilder expected = new StringBuilder(main.getString(R.string.mpg_help_1));
        int[] sections = {R.string.mpg_help_2, R.string.mpg_help_3, R.string.mpg_help_4, R.string.mpg_help_5,
                R.string.mpg_help_6, R.string.mpg_help_7, R.string.mpg_help_8, R.string.mpg_help_9};
        for (int section : sections) {
            expected.append("\n\n").append(main.getString(section));
        }
        assertEquals(expected.toString(), message(help));
    }

    @Test
    public void aboutToastsTheVersion() {
        MainActivity main = createUserAndLogin();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        // About shows a toast, not a dialog, so no idle or latestDialog is needed.
        assertEquals("Version 4.1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsThePage() {
        MainActivity main = createUserAndLogin();
        AlertDialog policy = menu(main, R.id.menu_privacy_policy);
        assertEquals(main.getString(R.string.privacy_policy), shadowOf(policy).getTitle().toString());
        // The dialog's content view is a WebView, whose shadow records the last URL loaded.
        WebView page = (WebView) shadowOf(policy).getView();
        assertEquals("https://privacy.example/partials/privacyPolicy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void recentChangesShowsTheUpgradeMessage() {
        MainActivity main = createUserAndLogin();
        AlertDialog changes = menu(main, R.id.menu_recent_changes);
        assertEquals(main.getString(R.string.recent_changes), shadowOf(changes).getTitle().toString());
        assertEquals(main.getString(R.string.version_upgrade_message), message(changes));
    }

    @Test
    public void shareSendsTheListing() {
        MainActivity main = createUserAndLogin();
        // Share starts an activity at once, with no dialog.
        shadowOf(main).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.norlano.mpg"));
    }

    @Test
    public void drawerOpensEachScreenWithItsTitle() throws Exception {
        MainActivity main = createUserAndLogin();
        // The id is read through Number, so any numeric box works.
        long vehicleId = ((Number) server.account(EMAIL).vehicles.get(0).get("id")).longValue();
        for (int i = 1; i <= 2; i++) {
            // Two fill-ups one day apart (86400000 ms), at odometer readings 1300 and 1600.
            api("POST", "fillUps.php?", "{\"vehicleId\":" + vehicleId + ",\"distanceDriven\":300,\"fuelUsed\":10,"
                    + "\"dateFilled\":" + (1700000000000L + i * 86400000L) + ",\"pricePer\":3.5,\"odometer\":" + (1000 + 300 * i) + "}");
        }
        // One service for the same vehicle, with costs 10 + 15 = 25.
        api("POST", "maintenances.php?", "{\"servicePerformed\":\"Oil change\",\"vehicleId\":" + vehicleId
                + ",\"odometerReading\":\"1600.0\",\"date\":\"2023-11-20\","
                + "\"costParts\":10,\"costLabor\":15,\"costTotal\":25}");

        // The activity handles the menu key and returns true.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

        NavigationView nav = main.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            // Each item is opened by id in menu order. FragmentDrawerItem maps the id to the
            // expected fragment class and action bar title.
            drawer(main, item.getItemId());
            FragmentDrawerItem expected = FragmentDrawerItem.getById(item.getItemId());
            // The item title is the failure message, so a mismatch names the drawer entry.
            assertEquals(item.getTitle().toString(), expected.getBaseFragmentClass(), shown(main).getClass());
            assertEquals(main.getString(expected.getStringResourceId()), main.getSupportActionBar().getTitle().toString());
        }

        // Up from a screen below the top level goes back to the screen before.
        assertTrue(main.onSupportNavigateUp());
        idle();
        assertEquals(StatisticsFragment.class, shown(main).getClass());

        View header = nav.getHeaderView(0);
        assertEquals("My Vehicle", ((TextView) header.findViewById(R.id.drawer_list_item_title)).getText().toString());
        // The header shows the current vehicle's name and opens the vehicle grid.
        header.performClick();
        idle();
        assertEquals(VehicleManagementFragment.class, shown(main).getClass());
    }
}
