package com.norlano.mpg.util;

import android.content.Context;

import com.norlano.mpg.R;
import com.norlano.mpg.web.model.BackgroundData;

import java.util.Locale;

/**
 * Utility class for determining correct labels based on user mode selected
 *
 */
public class ModeUtil {


    private ModeUtil() {
    }

    /**
     * Retrieve correctly formatted application name based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted application name
     */
    public static String getApplicationName(Context context, BackgroundData backgroundData) {
        // The app name falls back to the default when the units are neither "kpg" nor "kpl". Every
        // method below follows this pattern, so a new unit value must be added to each one.
        String modeName = context.getString(R.string.app_name);
        // The vehicle and its display units must not be null. The comparison is exact and
        // case-sensitive, so "KPL" keeps the default label.
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.app_name_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.app_name_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'gallons' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'gallons' label
     */
    public static String getGallonsLabel(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.gallons);
        // Only "kpl" changes this label. "kpg" keeps the default gallons text.
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.gallons_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'mpg' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'mpg' label
     */
    public static String getMPG(Context context, BackgroundData backgroundData) {
        // getMPG and getMPGColon read separate resources, so the colon is never appended in code.
        String modeName = context.getString(R.string.mpg);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.mpg_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.mpg_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'mpg:' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'mpg:' label
     */
    public static String getMPGColon(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.mpg_colon);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.mpg_colon_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.mpg_colon_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'price per gallon' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'price per gallon' label
     */
    public static String getPricePerGallon(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.price_per_gallon);
        // As with gallons, only "kpl" has its own price-per-unit label.
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.price_per_gallon_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'average mpg:' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'average mpg:' label
     */
    public static String getAverageMPGColon(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.avg_mpg_colon);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.avg_mpg_colon_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.avg_mpg_colon_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'average mpg' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'average mpg' label
     */
    public static String getAverageMPG(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.avg_mpg);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.avg_mpg_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.avg_mpg_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'mpg graph' title based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'mpg graph' title
     */
    public static String getTableTitle(Context context, BackgroundData backgroundData) {
        // Title text comes from the mpg_graph resource family, chosen by unit the same way as the
        // other labels.
        String modeName = context.getString(R.string.mpg_graph);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.mpg_graph_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.mpg_graph_kpl);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'miles' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'miles' label
     */
    public static String getMiles(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.miles);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.miles_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.miles_kpg);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'mile' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'mile' label
     */
    public static String getMile(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.mile);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.mile_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.mile_kpg);
        }
        return modeName;
    }

    /**
     * Retrieve correctly formatted 'mpg at fill up' label based on the user mode.
     *
     * @param context
     * @param backgroundData
     * @return formatted 'mpg at fill up' label
     */
    public static String getTimeSeriesLabel(Context context, BackgroundData backgroundData) {
        String modeName = context.getString(R.string.mpg_at_fill_up);
        if(backgroundData.getVehicle().getDisplayUnits().equals("kpg")) {
            modeName = context.getString(R.string.mpg_at_fill_up_kpg);
        } else if(backgroundData.getVehicle().getDisplayUnits().equals("kpl")) {
            modeName = context.getString(R.string.mpg_at_fill_up_kpl);
        }
        return modeName;
    }

    /**
     * Get default locale.
     * @return Locale
     */
    public static Locale getLocale() {
        // The locale is read on every call and never cached, so currency and number formatting
        // follow a device locale change on their next use.
        return Locale.getDefault();
    }

}
