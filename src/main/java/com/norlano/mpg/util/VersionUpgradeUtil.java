package com.norlano.mpg.util;

import android.content.Context;

import com.norlano.mpg.BuildConfig;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.SharedPreferencesService;

/**
 * Compares the version code stored on the last run with this app's, then stores this app's.
 */
public final class VersionUpgradeUtil {

    private VersionUpgradeUtil() {
    }

    /**
     * No version stored yet (a first run, or cleared preferences) is not an upgrade.
     */
    public static VersionUpgradeData isVersionUpgrade(Context context) {
        SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(context);
        int lastVersionRun = sharedPreferencesService.getInt(Constants.SHARED_PREFS_MPG_LAST_VERSION_RUN);
        sharedPreferencesService.storeInt(Constants.SHARED_PREFS_MPG_LAST_VERSION_RUN, BuildConfig.VERSION_CODE);
        return new VersionUpgradeData(lastVersionRun != 0 && lastVersionRun < BuildConfig.VERSION_CODE);
    }
}
