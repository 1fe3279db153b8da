/*
 * Shared constants. Classes that implement this interface can use the names without qualification,
 * and each field is implicitly public static final.
 */
package com.norlano.mpg.constants;

public interface Constants {

    // Miscellaneous
    String APP_LOG_TAG = "MPG";
    /**
     * These two are Android color resource ids, not color values, so they must be resolved through
     * resources before use.
     */
    int oddBackgroundColor = android.R.color.transparent;
    int evenBackgroundColor = android.R.color.background_light;
    String NOTIFICATION_CHANNEL_ID = "miscellaneous";
    String OIL_CHANGE_PROCESS = "com.3dx2.mpg.OilChangeActivity/processOilChanged";
    String OIL_CHANGE_IGNORE_FOR_NOW = "com.3dx2.mpg.OilChangeActivity/ignoreOilChangeForNow";

    // Preferences
    String SHARED_PREFS_NAMESPACE = "mpgtrackerPref";
    /**
     * Keys under the shared preferences namespace above. Their stored strings must stay unchanged,
     * or values saved earlier can no longer be read.
     */
    String SHARED_PREFS_MPG_BACKGROUND_DATA = "mpgBackgroundData";
    /**
     * The key string is used exactly as spelled, and changing it would orphan saved settings.
     */
    String SHARED_PREFS_GALLONS_DISPLAY = "galionsDisplay";
    String SHARED_PREFS_MILES_DISPLAY = "milesDisplay";
    String SHARED_PREFS_PRICE_DISPLAY = "priceDisplay";
    String SHARED_PREFS_MPG_LAST_VERSION_RUN = "mpgLastVersionRun";

    // Bundles
    String BUNDLE_DISABLE_AUTO_LOGIN = "disableAutoLogin";
    /**
     * Extra keys for passing state between components. Each string must match on both the writing
     * side and the reading side.
     */
    String BUNDLE_SELECTED_MENU_ITEM = "selectMenuItem";
    String BUNDLE_SETTINGS_WITH_LAST_FILL_UP = "settingsWithLastFillUp";
    String BUNDLE_ALL_FILL_UPS_ALL_VEHICLES = "allFillUpsAllVehicles";
    String BUNDLE_ALL_FILL_UPS = "allFillUps";
    String BUNDLE_ALL_VEHICLES = "allVehicles";

    // REST Implementation
    String BASE_URL = "https://api.example/";
    /**
     * Each endpoint path ends with "?" so that query parameters can be appended directly.
     */
    String AUTHENTICATE_URL = "api/authenticate.php?";
    String AUTHENTICATE_GOOGLE_URL = "api/authenticateGoogle.php?";
    String AUTHENTICATE_VALIDATION_URL = "api/authenticateValidation.php?";
    String USER_REGISTER_URL = "api/userRegister.php?";
    String RESET_PASSWORD_URL = "api/resetPassword.php?";
    String VEHICLE_URL = "api/vehicles.php?";
    String DEFAULT_VEHICLE_URL = "api/defaultVehicle.php?";
    String FILL_UPS_URL = "api/fillUps.php?";
    String MAINTENANCE_URL = "api/maintenances.php?";
    String REMOVE_ADS_URL = "api/removeAds.php?";
    String APPLICATION_ERROR_URL = "api/insertError.php?";
    String API_VERSION_URL = "api/apiVersion.php?";

}
