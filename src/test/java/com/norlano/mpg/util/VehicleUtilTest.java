/*
 * Checks that an oil change becomes due exactly when the odometer reaches the planned next
 * reading. Against a plan of 50000.0, 49999.9 is not due and 50000.0 itself is.
 */
package com.norlano.mpg.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlano.mpg.web.model.Vehicle;

import org.junit.Test;

/** Rule behind the oil-change reminder that the vehicle settings schedule. */
public class VehicleUtilTest {

    @Test
    public void oilChangeDueFromThePlannedReadingOn() {
        Vehicle vehicle = new Vehicle();
        vehicle.setNextOilChange(50000.0);

        vehicle.setOdometer(49999.9);
        assertFalse(VehicleUtil.isOilChangeDue(vehicle));
        vehicle.setOdometer(50000.0);
        assertTrue(VehicleUtil.isOilChangeDue(vehicle));
    }
}
