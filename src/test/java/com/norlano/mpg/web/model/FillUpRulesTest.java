/*
 * Checks the figures MPGDataPoint derives from miles, gallons and price, the error its validation
 * reports, and the MPG standard deviation over AllFillUps. Each test runs under the US locale, set
 * before it and restored after, because the expected strings assume a dollar sign and a decimal
 * point.
 */
package com.norlano.mpg.web.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlano.mpg.calculator.StandardDeviation;
import com.norlano.mpg.calculator.StandardDeviationCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** MPG, cost and cost per mile of a fill-up, its validity, and the MPG standard deviation. */
public class FillUpRulesTest {

    private Locale locale;

    /**
     * The machine's default is kept so restoreLocale can put it back; otherwise US would stay the
     * default for every later test in the same JVM.
     */
    @Before
    public void usLocale() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Every fill-up here is for vehicle 7, with 1000.0 and null as the last two arguments, so only
     * miles, gallons and price vary.
     */
    private static MPGDataPoint fillUp(double miles, double gallons, double price) {
        return new MPGDataPoint(7, miles, gallons, price, 1000.0, null);
    }

    @Test
    public void mpgRoundsHalfUpAndCostsFollowGallonsTimesPrice() {
        // 200 / 3 = 66.666…, which rounds up to 66.667 and 66.7. The price is 3 × 3.009 = 9.027,
        // shown as $9.03, and 9.027 / 200 = 0.045135 is shown as $0.045.
        MPGDataPoint dataPoint = fillUp(200, 3, 3.009);
        assertEquals(66.667, dataPoint.getMPGThreeDecimal(), 0.0);
        assertEquals(66.7, dataPoint.getMPGOneDecimal(), 0.0);
        assertEquals("66.667", dataPoint.getMPGAsString());
        assertEquals(9.027, dataPoint.getFillUpPrice(), 1e-9);
        assertEquals("$9.03", dataPoint.getFillUpPriceAsString());
        assertEquals("$0.045", dataPoint.getCostPerMileAsString());

        // Zero gallons is expected to give 0 and "0", not the infinity that 200 / 0 gives in
        // double arithmetic.
        MPGDataPoint noFuel = fillUp(200, 0, 3.0);
        assertEquals(0.0, noFuel.getMPGThreeDecimal(), 0.0);
        assertEquals("0", noFuel.getMPGAsString());
        MPGDataPoint noPrice = new MPGDataPoint(7, 200.0, null, null, 1000.0, null);
        assertEquals(0.0, noPrice.getFillUpPrice(), 0.0);
    }

    @Test
    public void invalidDataPointsNameTheirFirstFault() {
        assertTrue(fillUp(300, 10, 3).isValid());
        assertNull(fillUp(300, 10, 3).getError());
        // Both miles and gallons are zero here, yet the message names only the miles, the first
        // check.
        assertFalse(fillUp(0, 0, 3).isValid());
        assertEquals("Miles driven are less than or equal to zero (0).", fillUp(0, 0, 3).getError());
        assertFalse(fillUp(300, -1, 3).isValid());
        assertEquals("Gas used is is less than or equal to zero (0).", fillUp(300, -1, 3).getError());
        MPGDataPoint noMiles = new MPGDataPoint(7, null, 10.0, 3.0, 1000.0, null);
        assertFalse(noMiles.isValid());
        assertEquals("Miles driven are less than or equal to zero (0).", noMiles.getError());
        assertFalse(new MPGDataPoint(7, 300.0, null, 3.0, 1000.0, null).isValid());
        MPGDataPoint noVehicle = new MPGDataPoint(null, 300.0, 10.0, 3.0, 1000.0, null);
        assertFalse(noVehicle.isValid());
        assertEquals("Vehicle ID is not found.", noVehicle.getError());
    }

    @Test
    public void standardDeviationIsOfThePopulationOfMpgs() {
        // The MPGs are 20 and 30: the mean is 25, each squared difference is 25, their mean over
        // both values is 25, and its root is 5. Dividing by n − 1 would give 50 and about 7.07
        // instead.
        StandardDeviation deviation = StandardDeviationCalculator.calculateStandardDeviation(
                new AllFillUps(new ArrayList<>(Arrays.asList(fillUp(200, 10, 3), fillUp(300, 10, 3)))));
        assertEquals(25.0, deviation.getMean(), 1e-9);
        assertEquals(25.0, deviation.getMeanOfSquareDifferences(), 1e-9);
        assertEquals(5.0, deviation.getStandardDeviation(), 1e-9);
        // No fill-ups is expected to give a NaN mean, not 0.
        assertTrue(Double.isNaN(new AllFillUps(new ArrayList<>()).getStandardDeviation().getMean()));
    }
}
