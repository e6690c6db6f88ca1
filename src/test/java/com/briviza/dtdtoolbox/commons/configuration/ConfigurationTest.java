/*
 * Tests that the shared Configuration from getInstance reloads its properties on each
 * initPropertiesFromFile call. Values from the latest file override the defaults, and settings
 * from an earlier file do not carry over. A file that does not exist restores the defaults. Each
 * test writes its property files into a JUnit temporary folder, which is removed after the test.
 */
package com.briviza.dtdtoolbox.commons.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 bytes into a new file in the temporary folder. folder.newFile fails
	 * if the name already exists, so each name can be used only once per test.
	 */
	private File write(String aName, String aContent) throws IOException {
		File file = folder.newFile(aName);
		Files.write(file.toPath(), aContent.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void fileOverridesDefaultsAndDropsEarlierFile() throws IOException {
		Configuration configuration = Configuration.getInstance();
		configuration.initPropertiesFromFile(write("first.properties", "ddtchange.validate.output.manual=true\n"));
		assertTrue(configuration.isCheckFinalManual());

		// The second file sets no ddtchange key, so the false check below shows that the value
		// from first.properties was dropped, not merged. The non-ASCII directory name, written as
		// UTF-8, is expected back unchanged and placed under the toolbox home.
		configuration.initPropertiesFromFile(write("second.properties", "trace.enabled=true\ntemp.directory=w\u00f6rk\n"));
		assertTrue(configuration.isActivateTrace());
		assertEquals(configuration.getDTDToolboxHome() + File.separator + "w\u00f6rk", configuration.getPrefixTemporaryFile());
		assertFalse(configuration.isCheckFinalManual());
	}

	@Test
	public void missingFileLeavesDefaults() throws IOException {
		Configuration configuration = Configuration.getInstance();
		configuration.initPropertiesFromFile(write("trace.properties", "trace.enabled=true\n"));
		// This comes right after a file that turned trace on. Loading a file that does not exist
		// is expected to bring back the defaults: trace off and the "temp" directory.
		configuration.initPropertiesFromFile(new File(folder.getRoot(), "missing.properties"));
		assertFalse(configuration.isActivateTrace());
		assertEquals(configuration.getDTDToolboxHome() + File.separator + "temp", configuration.getPrefixTemporaryFile());
	}
}
