/*
 * Checks that DTDToolboxLogger writes trace lines to a timestamped ".trace.log" file in "logs",
 * but only while trace is on in the shared Configuration. It also checks that process messages go
 * to a timestamped ".log" file as "id - text". A nanoTime value makes each text unique, so lines
 * left by earlier runs cannot satisfy the checks.
 */
package com.briviza.dtdtoolbox.commons.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briviza.dtdtoolbox.commons.configuration.Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class DTDToolboxLoggerTest {

	/**
	 * The name stamp: a four-digit year, then two-digit month and day joined by hyphens, a dot,
	 * then hours, minutes and seconds joined by hyphens.
	 */
	private static final String STAMP = "\\d{4}-\\d\\d-\\d\\d\\.\\d\\d-\\d\\d-\\d\\d";

	/**
	 * Scans every file in the "logs" folder of the working directory. The name must match the
	 * whole pattern, and the method returns true at the first file that contains the text.
	 */
	private boolean logContains(String aNamePattern, String aText) throws IOException {
		File[] files = new File("logs").listFiles();
		for (File file : files) {
			if (file.getName().matches(aNamePattern)
					&& new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(aText)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void traceAndProcessLogGoToNewFiles() throws IOException {
		DTDToolboxLogger logger = new DTDToolboxLogger();
		String unique = "" + System.nanoTime();
		// Configuration is shared, so trace is switched back on before the lines that must be
		// written, and stays on afterwards.
		Configuration.getInstance().setActivateTrace(false);
		logger.trace("discarded " + unique);
		Configuration.getInstance().setActivateTrace(true);

		logger.trace("trace " + unique);
		logger.info("ORD-" + unique, "started");

		assertTrue(logContains("dtdtoolbox-" + STAMP + "\\.trace\\.log", "trace " + unique));
		// The ".*" pattern checks every file, so the line logged while trace was off must appear
		// in none of them.
		assertFalse(logContains(".*", "discarded " + unique));
		assertTrue(logContains("dtdtoolbox-" + STAMP + "\\.log", "ORD-" + unique + " - started"));
	}
}
