package com.briviza.dtdtoolbox.commons.configuration;

import com.briviza.dtdtoolbox.commons.logger.DTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.logger.IDTDToolboxLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * Class which reads configuration properties from a properties file
 */
public class Configuration {

	// ***************************************************
	// -- KEYS IN THE CONFIGURATION PROPERTIES FILE --
	// ***************************************************

	/**
	 * To activate trace
	 */
	private static final String ACTIVE_TRACE_KEY = "trace.enabled";

	/**
	 * To activate trace default value
	 */
	private static final String ACTIVE_TRACE_DEFAULT_VALUE = "false";

	/**
	 * Prefix of the temporary file
	 */
	private static final String TEMP_PREFIX_KEY = "temp.directory";

	/**
	 * Prefix of the temporary file default value
	 */
	private static final String TEMP_PREFIX_DEFAULT_VALUE = "temp";

	/**
	 * Validar ou não o arquivo de resposta do DTDToolbox
	 */
	private static final String CHECK_FINAL_MANUAL_KEY = "ddtchange.validate.output.manual";
	/**
	 * Valor padrão do atributo CHECK_FINAL_MANUAL_KEY.
	 */
	private static final String CHECK_FINAL_MANUAL_DEFAULT_VALUE = "false";

	/**
	 * DTDToolbox home key
	 */
	private static final String DTD_TOOLBOX_HOME_KEY = "dtdtoolbox.home";

	/**
	 * singleton instance
	 */
	private static Configuration instance;

	/**
	 * Standard logger API, see {@link IDTDToolboxLogger}
	 */
	private final IDTDToolboxLogger logger = new DTDToolboxLogger();

	/**
	 * properties
	 */
	private Properties properties;

	/**
	 * Basic constructor
	 */
	private Configuration() {
		// Defaults are loaded at construction, so every getter has a value even if no file is ever
		// read.
		initProperties();
	}

	/**
	 * Initilize the {@link #properties} with default values.
	 */
	private void initProperties() {
		properties = new Properties();

		// default DTDToolbox home value
		String dtdToolboxHomeEnv = System.getenv("DTDTOOLBOX_HOME");
		// An unset DTDTOOLBOX_HOME falls back to the working directory ".".
		if (dtdToolboxHomeEnv == null) {
			dtdToolboxHomeEnv = ".";
		}

		// One double quote is removed from each end, so a quoted "C:\dtd" becomes C:\dtd.
		if (dtdToolboxHomeEnv.startsWith("\"")) {
			dtdToolboxHomeEnv = dtdToolboxHomeEnv.substring(1, dtdToolboxHomeEnv.length());
		}

		if (dtdToolboxHomeEnv.endsWith("\"")) {
			dtdToolboxHomeEnv = dtdToolboxHomeEnv.substring(0, dtdToolboxHomeEnv.length() - 1);
		}

		properties.setProperty(DTD_TOOLBOX_HOME_KEY, dtdToolboxHomeEnv);
		properties.setProperty(ACTIVE_TRACE_KEY, ACTIVE_TRACE_DEFAULT_VALUE);
		// The default temp directory is derived from home, e.g. home /opt/dtd gives /opt/dtd/temp
		// on Unix.
		properties.setProperty(TEMP_PREFIX_KEY, dtdToolboxHomeEnv + File.separator + TEMP_PREFIX_DEFAULT_VALUE);
		properties.setProperty(CHECK_FINAL_MANUAL_KEY, CHECK_FINAL_MANUAL_DEFAULT_VALUE);
	}

	/**
	 * Definir las configuraciones en los propertiess {@link #properties} a<br>
	 * partir de un archivo configuration.properties.
	 * 
	 * @param confFile
	 *            configuration file to read the properties from
	 */
	public void initPropertiesFromFile(File confFile) {
		BufferedReader reader = null;

		try {
			// Defaults are reset first, so keys absent from the file keep their default, values
			// from an earlier file are dropped, and an unreadable file leaves the defaults.
			initProperties();
			StringBuilder sb = new StringBuilder();
			reader = new BufferedReader(new FileReader(confFile));
			String tmp;
			// escape backslashes so that Windows paths survive Properties.load
			while ((tmp = reader.readLine()) != null) {
				// Properties.load treats a backslash as an escape, so each one is doubled:
				// C:\dtd\temp loads back as C:\dtd\temp. Escapes and line continuations in the
				// file are therefore read literally.
				sb.append(StringUtils.replace(tmp, "\\", "\\\\"));
				sb.append("\n");
			}

			// add new properties (or change the default)
			properties.load(new StringReader(sb.toString()));
			// check if the directory is absolute
			if (!isAbsolutePath(getPrefixTemporaryFile())) {
				// A relative temp directory is resolved against home, e.g. temp.directory=work
				// with home /opt/dtd gives /opt/dtd/work.
				setPrefixTemporaryFile(getDTDToolboxHome() + File.separator + getPrefixTemporaryFile());
			}

		} catch (FileNotFoundException e) {
			// Opening or reading failed before load ran, so the defaults set above remain.
			logger.error("Configuration file not found, default configuration will be used: " + e.getMessage());
		} catch (IOException e) {
			logger.error("Error while reading configuration file not found, default configuration will be used: "
					+ e.getMessage());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				reader = null;
			}
		}

	}

	/**
	 * @return the singleton instance of {@link Configuration}
	 */
	public static synchronized Configuration getInstance() {
		// The first call creates the instance, and every caller shares it.
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	/**
	 * @return {@link #ACTIVE_TRACE_KEY}
	 */
	public boolean isActivateTrace() {
		// Only "true", in any case, gives true; other text or a missing key gives false.
		return new Boolean((String) properties.get(ACTIVE_TRACE_KEY));
	}

	/**
	 * define a propriedade {@link #ACTIVE_TRACE_KEY}
	 * 
	 * @param activateTrace
	 */
	public void setActivateTrace(boolean activateTrace) {
		properties.setProperty(ACTIVE_TRACE_KEY, new Boolean(activateTrace).toString());
	}

	/**
	 * @return {@link #TEMP_PREFIX_KEY}
	 */
	public String getPrefixTemporaryFile() {
		return (String) properties.get(TEMP_PREFIX_KEY);
	}

	/**
	 * define a propriedade prefixTemporaryFile
	 * 
	 * @param prefixTemporaryFile
	 */
	public void setPrefixTemporaryFile(String prefixTemporaryFile) {
		properties.setProperty(TEMP_PREFIX_KEY, prefixTemporaryFile);
	}

	/**
	 * @return {@link #CHECK_FINAL_MANUAL_KEY}
	 */
	public boolean isCheckFinalManual() {
		return new Boolean((String) properties.get(CHECK_FINAL_MANUAL_KEY));
	}

	/**
	 * @return {@link #DTD_TOOLBOX_HOME_KEY}
	 */
	public String getDTDToolboxHome() {
		return (String) properties.get(DTD_TOOLBOX_HOME_KEY);
	}

	/**
	 * Log all properties
	 */
	public void log() {
		Iterator<Object> itr = properties.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			logger.trace(key + " = " + properties.getProperty(key));
		}
	}

	/**
	 * @param path
	 * @return true if the path is absolute
	 */
	protected boolean isAbsolutePath(String path) {
		boolean isAbsolute = false;
		if (path != null) {
			// A leading / or \ or a drive form makes a path absolute, so "C:temp" counts; null is
			// never absolute.
			isAbsolute = path.startsWith("/") || path.startsWith("\\") || (path.length() > 1 && path.charAt(1) == ':');
		}
		return isAbsolute;
	}

}
