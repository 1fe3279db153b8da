/*
 * Wraps one private shared-preferences file that holds string and int settings, tripometer display
 * settings and the app's background data. The background data is stored as a single JSON string.
 * BackgroundDataUtil converts it: loadBackgroundData fills a caller's object in place, and
 * saveBackgroundData and saveTripometerSettings write it back. Every write uses apply(), so the
 * change is visible in memory at once and reaches disk asynchronously, with no result from the
 * store.
 */
package com.norlano.mpg.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.model.TripometerSettingsData;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.NameValuePair;

import java.io.IOException;
import java.util.List;

public class SharedPreferencesService implements Constants {

    private final SharedPreferences settings;

    public SharedPreferencesService(Context context) {
        // Every instance opens the same namespace, so values written through one instance are
        // visible through any other.
        this.settings = context.getSharedPreferences(SHARED_PREFS_NAMESPACE, Context.MODE_PRIVATE);
    }

    public String getItem(String key) {
        // A missing key yields an empty string rather than null.
        return getItem(key, "");
    }

    public String getItem(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public void storeItems(List<NameValuePair> nameValuePairs) {
        SharedPreferences.Editor editor = this.settings.edit();
        // All pairs are written in one editor and applied together. When a key appears twice, the
        // later pair wins.
        for (NameValuePair nvp : nameValuePairs) {
            editor.putString(nvp.getKey(), nvp.getValue());
        }
        editor.apply();
    }


    private void storeItem(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        // A missing key returns 0, which cannot be told apart from a stored 0.
        return settings.getInt(key, 0);
    }

    public void storeInt(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void removeItem(String key) {
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }

    public void clearAllPreferences() {
        SharedPreferences.Editor editor = settings.edit();
        // This removes every key in the namespace, including the stored background data.
        editor.clear();
        editor.apply();
    }

    public void saveTripometerSettings(TripometerSettingsData tripometerSettingsData, BackgroundData backgroundData) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARED_PREFS_MILES_DISPLAY, tripometerSettingsData.getMilesDisplay());
        editor.putString(SHARED_PREFS_GALLONS_DISPLAY, tripometerSettingsData.getGalionsDisplay());
        editor.putString(SHARED_PREFS_PRICE_DISPLAY, tripometerSettingsData.getPriceDisplay());

        // A null backgroundData leaves the stored JSON untouched while the display settings are
        // still written. A serialization failure is logged and likewise keeps the old JSON.
        if (backgroundData != null) {
            try {
                String json = BackgroundDataUtil.toJSON(backgroundData);
                editor.putString(SHARED_PREFS_MPG_BACKGROUND_DATA, json);
            } catch (JsonProcessingException e) {
                Log.e(APP_LOG_TAG, "Unable to save background data", e);
            }
        }

        editor.apply();
    }


    /**
     * Populates the given object rather than returning a new one. When the stored value is absent
     * or empty, the method returns early and the object keeps whatever values it already had. The
     * declared IOException passes up to the caller.
     */
    public void loadBackgroundData(final BackgroundData backgroundData) throws IOException {
        String mpgBackground = getItem(SHARED_PREFS_MPG_BACKGROUND_DATA);
        Log.i(APP_LOG_TAG, "mpgBackground=" + mpgBackground);

        if (StringUtil.isEmpty(mpgBackground)) {
            return;
        }

        BackgroundDataUtil.fromJSON(mpgBackground, backgroundData);
        Log.d(APP_LOG_TAG, "BackgroundData.toPipe()=" + BackgroundDataUtil.toJSONForLogs(backgroundData) + "; mpgBackground=" + mpgBackground);

    }

    public boolean saveBackgroundData(BackgroundData backgroundData) {
        // The result is false only when serialization fails. True means the write was queued with
        // apply, not that it is on disk.
        boolean success = true;

        try {
            String json = BackgroundDataUtil.toJSON(backgroundData);
            Log.d(APP_LOG_TAG, "Saving background data: " + json);
            storeItem(SHARED_PREFS_MPG_BACKGROUND_DATA, json);
            Log.d(APP_LOG_TAG, "Saved background data: " + json);
        } catch (JsonProcessingException e) {
            success = false;
            Log.e(APP_LOG_TAG, "Error while saving background data.", e);
        }

        return success;
    }

    public void clearBackgroundData() {
        // Only the background-data key is removed, so a later loadBackgroundData finds it empty
        // and leaves the caller's object unchanged.
        removeItem(SHARED_PREFS_MPG_BACKGROUND_DATA);
    }

}
