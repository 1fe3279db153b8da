/*
 * Vehicle helpers: an oil-change due check and two display-name formats that add make and model
 * when either one is set.
 */
package com.norlano.mpg.util;

import com.norlano.mpg.web.model.Vehicle;

import java.util.Objects;

/**
 * Utility for processing vehicle-related updates or calculations.
 *
 */
public final class VehicleUtil {

    /**
     * @return true if odometer has met or exceeded the planned oil change miles
     */
    public static boolean isOilChangeDue(Vehicle vehicle) {
      // Due when the odometer has reached the planned value, so 5000 against 5000 returns true.
      return vehicle.getOdometer() >= vehicle.getNextOilChange();
    }

    public static String getDisplayName(Vehicle vehicle) {
        StringBuilder sb = new StringBuilder(vehicle.getName());
        // One non-empty field is enough to add the suffix, and a null field prints as "". A name
        // "Car" with make "Make" and no model gives "Car (Make )".
        if(!StringUtil.isEmpty(vehicle.getMake()) || !StringUtil.isEmpty(vehicle.getModel())) {
            sb.append(" (").append(Objects.toString(vehicle.getMake(), "")).append(" ").append(Objects.toString(vehicle.getModel(), "")).append(")");
        }
        return sb.toString();
    }

    public static String getDisplayNameTwoLines(Vehicle vehicle) {
        StringBuilder sb = new StringBuilder(vehicle.getName());
        if(!StringUtil.isEmpty(vehicle.getMake()) || !StringUtil.isEmpty(vehicle.getModel())) {
            // Same as getDisplayName, but the make and model go on a second line.
            sb.append("\n(").append(Objects.toString(vehicle.getMake(), "")).append(" ").append(Objects.toString(vehicle.getModel(), "")).append(")");
        }
        return sb.toString();
    }
}
