/*
 * Checks that StringUtils.count finds all three "a=" in "a=1,a=2,a=3", including the one at index
 * 0, and none in "b=1".
 */
package com.evritro.lenovo.smart.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Counting the points of a stored track: an occurrence at the very start counts too. */
public class StringUtilsTest {

    @Test
    public void countsEveryOccurrenceFromTheFirstCharacter() {
        assertEquals(3, StringUtils.count("a=1,a=2,a=3", "a="));
        assertEquals(0, StringUtils.count("b=1", "a="));
    }
}
