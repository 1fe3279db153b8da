/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a NavHostFragment. onCreateView
 * locks the orientation, starts the ads SDK, connects the NavController to the toolbar and drawer,
 * and fills two lookup tables. One table maps options-menu item ids to UserMenuAction objects, and
 * the other maps drawer entries to UserAction objects. Drawer selections, header taps and menu
 * clicks are all resolved through these tables. Screen switches go through changeFragment, which
 * navigates, closes the drawer and refreshes the vehicle name in the drawer header. On a fresh
 * start it opens the fill-up screen chosen by the vehicle's default mode.
 */
package com.norlano.mpg.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.norlano.mpg.R;
import com.norlano.mpg.action.AddServiceAction;
import com.norlano.mpg.action.FillUpHistoryGraphAction;
import com.norlano.mpg.action.FillUpHistoryTableAction;
import com.norlano.mpg.action.LoadSettingsUserAction;
import com.norlano.mpg.action.OdometerFillUpAction;
import com.norlano.mpg.action.ServiceHistoryTableAction;
import com.norlano.mpg.action.StatisticsAction;
import com.norlano.mpg.action.StatisticsAllVehiclesAction;
import com.norlano.mpg.action.TripometerFillUpAction;
import com.norlano.mpg.action.UserAction;
import com.norlano.mpg.action.VehicleManagementAction;
import com.norlano.mpg.action.VersionUpgradeAction;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.graph.GraphTypeEnum;
import com.norlano.mpg.menu.AboutAction;
import com.norlano.mpg.menu.FreeRemoveAdsAction;
import com.norlano.mpg.menu.HelpAction;
import com.norlano.mpg.menu.LogoutUserAction;
import com.norlano.mpg.menu.PrivacyPolicyAction;
import com.norlano.mpg.menu.RecentChangesAction;
import com.norlano.mpg.menu.ReviewAppAction;
import com.norlano.mpg.menu.ShareAction;
import com.norlano.mpg.menu.UserMenuAction;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.util.VersionUpgradeData;
import com.norlano.mpg.util.VersionUpgradeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Inherits from BaseActivity the onCreateView hook and the shared backgroundData that holds the
 * current vehicle.
 */
public class MainActivity extends BaseActivity {

    private static final String MOBILE_AD_UNTIL = "ca-app-pub-0000000000000000~0000000000";

    private DrawerLayout mDrawerLayout;
    private NavigationView mDrawerList;
    private Toolbar mToolbar;
    private CharSequence mTitle;
    private NavHostFragment mNavHostFragment;
    private AppBarConfiguration appBarConfiguration;
    /**
     * Set once in onCreateView from the host fragment. changeFragment and onSupportNavigateUp
     * depend on it.
     */
    private NavController mnavController;
    /**
     * Keyed by options-menu resource ids and filled once in onCreateView. Ids missing from the map
     * fall through to the default menu handling.
     */
    protected Map<Integer, UserMenuAction> menuActions = new HashMap<>();
    /**
     * Keyed by drawer entry. An entry with no action here makes drawer selection return false.
     */
    protected Map<FragmentDrawerItem, UserAction> drawerActions = new HashMap<>();

    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreateView(final Bundle savedInstanceState) {
        this.setContentView(R.layout.main);

        // NOSENSOR ignores the rotation sensor, so the screen keeps the device's natural
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // The completion callback is empty, so nothing in this activity waits for ad
        // initialisation.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Remember the activity title
        mTitle = getTitle();

        /** Initialize ActionBar */
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Navigation controller from the host fragment
        mNavHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        mnavController = mNavHostFragment.getNavController();

        // For App bar Configuration
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.nav_view);

        // Define App Bar configuration
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.tripometerFragment, R.id.odometerFragment)
                .setOpenableLayout(mDrawerLayout).build();
        NavigationUI.setupWithNavController(mToolbar, mnavController, appBarConfiguration);

        // NavigationView holds only one item listener, so the listener set below replaces the one
        // installed here. Drawer clicks therefore go through executeAction and not straight to the
        // nav graph.
        NavigationUI.setupWithNavController(mDrawerList, mnavController);

        // Both maps are filled before any listener can fire, so lookups from clicks never see
        // empty maps.
        fillMenuOptionActions();
        fillDrawerActions();
        showVersionUpgradeMessage();

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerList.setNavigationItemSelectedListener(
                menuItem -> {
                    FragmentDrawerItem fragmentDrawerItem = FragmentDrawerItem.getById(menuItem.getItemId());
                    // A false return tells NavigationView not to mark the item as selected. That
                    // happens when no action is mapped for the entry.
                    return executeAction(fragmentDrawerItem);
                }
        );

        // when the user clicks on the header
        View listHeaderView = mDrawerList.getHeaderView(0);

        listHeaderView.setOnClickListener(view -> {
            executeAction(FragmentDrawerItem.VEHICLE_MANAGEMENT);
        });

        // A saved state means the activity was recreated, and the NavController restores its own
        // back stack. Navigating again here would add a duplicate destination.
        if (savedInstanceState == null) {
            goToDefaultFillUpFragment();
        }
    }

    /**
     * Runs the mapped action and reports whether one existed. HashMap.get with a null or unmapped
     * key returns null, which gives false.
     */
    private boolean executeAction(FragmentDrawerItem fragmentDrawerItem) {
        UserAction userAction = drawerActions.get(fragmentDrawerItem);
        if (userAction == null) {
            return false;
        }
        else {
            userAction.executeAction();
            return true;
        }
    }

    public void goToDefaultFillUpFragment() {
        // The match is exact and case-sensitive. Any mode other than "tripometer" opens the
        // odometer screen.
        String defaultFillUpMode = backgroundData.getVehicle().getDefaultFillUpMode();
        if (defaultFillUpMode.equals("tripometer")) {
            changeFragment(FragmentDrawerItem.TRIPOMETER);
        } else {
            changeFragment(FragmentDrawerItem.ODOMETER);
        }
    }

    public void changeFragment(FragmentDrawerItem drawerItem) {
        this.changeFragment(drawerItem, null);
    }

    public void changeFragment(FragmentDrawerItem drawerItem, Bundle inputBundle) {
        // For the two fill-up screens, any copy already on the back stack is popped, including
        // itself, before navigating. This keeps at most one copy of each instead of stacking them.
        // When the destination is not on the stack, the pop does nothing.
        if (drawerItem == FragmentDrawerItem.ODOMETER || drawerItem == FragmentDrawerItem.TRIPOMETER) {
            mnavController.popBackStack(drawerItem.getDrawerId(), true);
        }
        mnavController.navigate(drawerItem.getDrawerId(), inputBundle);

        mDrawerLayout.closeDrawers();
        // Runs after every screen change, so the header always shows the vehicle current at that
        // moment.
        updateVehicleInDrawer();
    }

    /**
     * getSupportActionBar returns null if no toolbar was installed, hence the check.
     */
    protected void setActionBarTitle(CharSequence theTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(theTitle);
        }
    }
    /**
     * Reads the display name from backgroundData through BackgroundDataUtil and writes it into the
     * header's title view.
     */
    public void updateVehicleInDrawer() {
        // Find the NavigationView in the drawer
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Get the header view within the NavigationView
        View headerView = navigationView.getHeaderView(0);

        // Get the TextView from the header view
        TextView textView = headerView.findViewById(R.id.drawer_list_item_title);

        // Show the current vehicle's name
        String newText = BackgroundDataUtil.getVehicleDrawerName(backgroundData);
        textView.setText(newText);
    }

    /**
     * At a top-level destination navigateUp opens the drawer, and elsewhere it pops one level.
     * Only when it does nothing does the default handling run.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(mnavController, mDrawerLayout) ||
                super.onSupportNavigateUp();
    }

    /**
     * Shows the upgrade message only when upgrade data exists and reports an upgrade. A null
     * result means no message.
     */
    private void showVersionUpgradeMessage() {
        VersionUpgradeData data = VersionUpgradeUtil.isVersionUpgrade(this);
        if (data != null && data.isUpgrade()){
            VersionUpgradeAction action = new VersionUpgradeAction(this);
            action.executeAction();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_menu_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /* Handle action bar item clicks here. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item id is autoboxed to Integer for the lookup. A mapped action consumes the click
        // by returning true.
        UserMenuAction menuAction = menuActions.get(item.getItemId());
        if (menuAction != null){
            menuAction.executeAction(item);
            return true;
        };
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer and is always consumed, so the options menu
        // does not open from that key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps mTitle in step and shows the title on the support action bar. The superclass setTitle
     * is not called.
     */
    @Override public void setTitle(CharSequence title) {
        mTitle = title;
        setActionBarTitle(title);
    }

    /**
     * Each menu action is built with this activity, and a later put for the same id would replace
     * the earlier one.
     */
    private void fillMenuOptionActions() {
        menuActions.put(R.id.menu_remove_ads, new FreeRemoveAdsAction(this));
        menuActions.put(R.id.menu_review, new ReviewAppAction(this));
        menuActions.put(R.id.menu_help, new HelpAction(this));
        menuActions.put(R.id.menu_about, new AboutAction(this));
        menuActions.put(R.id.menu_privacy_policy,  new PrivacyPolicyAction(this));
        menuActions.put(R.id.menu_logout, new LogoutUserAction(this));
        menuActions.put(R.id.menu_recent_changes, new RecentChangesAction(this));
        menuActions.put(R.id.menu_share, new ShareAction(this));
    }

    /**
     * The graph entry is fixed to the ACHARTENGINEVIEW graph type. Drawer entries not listed here
     * do nothing when selected.
     */
    private void fillDrawerActions() {
        drawerActions.put(FragmentDrawerItem.FILL_UP_HISTORY_GRAPH, new FillUpHistoryGraphAction(this, GraphTypeEnum.ACHARTENGINEVIEW));
        drawerActions.put(FragmentDrawerItem.ODOMETER, new OdometerFillUpAction(this));
        drawerActions.put(FragmentDrawerItem.TRIPOMETER, new TripometerFillUpAction(this));
        drawerActions.put(FragmentDrawerItem.FILL_UP_HISTORY_TABLE, new FillUpHistoryTableAction(this));
        drawerActions.put(FragmentDrawerItem.SERVICE_HISTORY_TABLE, new ServiceHistoryTableAction(this));
        drawerActions.put(FragmentDrawerItem.VEHICLE_MANAGEMENT, new VehicleManagementAction(this));
        drawerActions.put(FragmentDrawerItem.STATISTICS, new StatisticsAction(this));
        drawerActions.put(FragmentDrawerItem.STATISTICS_ALL_VEHICLES, new StatisticsAllVehiclesAction(this));
        drawerActions.put(FragmentDrawerItem.SETTINGS, new LoadSettingsUserAction(this));
        drawerActions.put(FragmentDrawerItem.ADD_SERVICE, new AddServiceAction(this));
    }
}
