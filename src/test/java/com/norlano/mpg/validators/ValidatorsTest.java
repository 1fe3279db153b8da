/*
 * Checks two input validators under Robolectric, which supplies Android classes on the JVM. An
 * email passes only as a whole address, so a cut-off one or one with trailing text fails, and a
 * single space already counts as extra.
 */
package com.norlano.mpg.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    @Test
    public void emailMustBeWholeAddress() {
        assertTrue(EmailValidator.isEmailValid("driver@example.com"));
        assertFalse(EmailValidator.isEmailValid("driver@"));
        assertFalse(EmailValidator.isEmailValid("driver@example.com and more"));
    }

    @Test
    public void anySingleSpaceCounts() {
        assertTrue(SpaceValidator.hasExtraSpaces("John Smith"));
        assertFalse(SpaceValidator.hasExtraSpaces("JohnSmith"));
    }
}
