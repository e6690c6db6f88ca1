/*
 * Checks Utils.formatElapsedTime: 3661001 ms is 3600000 + 60000 + 1000 + 1, which gives "1h 1min
 * 1s 1ms".
 */
package com.briviza.dtdtoolbox.commons.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void formatsHoursMinutesSecondsAndMillis() {
		assertEquals("1h 1min 1s 1ms", Utils.formatElapsedTime(3661001L));
	}
}
