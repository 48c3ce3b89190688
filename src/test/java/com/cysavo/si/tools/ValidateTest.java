/*
 * Checks that Validate returns 0 for a value in range and a fixed nonzero code for each way a
 * value can be out of range.
 */
package com.cysavo.si.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValidateTest {

    private final Validate validate = Validate.getInstance();

    @Test
    public void pidMustLieBetween32And8191() {
        // A PID below 32 gives code 12, and one above 8191 gives code 11, so the two sides can be
        // told apart.
        assertEquals(12, validate.validatePidIsStandard(0));
        assertEquals(12, validate.validatePidIsStandard(31));
        assertEquals(0, validate.validatePidIsStandard(32));
        assertEquals(0, validate.validatePidIsStandard(8191));
        assertEquals(11, validate.validatePidIsStandard(8192));
    }

    @Test
    public void programNumberAndVersionRanges() {
        // A programme number of 0 or of 65536 or more gives 14, so the valid range is 1 to 65535.
        assertEquals(14, validate.validatePnIsRange(0));
        assertEquals(0, validate.validatePnIsRange(1));
        assertEquals(0, validate.validatePnIsRange(65535));
        assertEquals(14, validate.validatePnIsRange(65536));

        // A version number outside 0 to 31 gives 13, on either side of the range.
        assertEquals(13, validate.validateVersionNumberIsRange(-1));
        assertEquals(0, validate.validateVersionNumberIsRange(0));
        assertEquals(0, validate.validateVersionNumberIsRange(31));
        assertEquals(13, validate.validateVersionNumberIsRange(32));
    }
}
