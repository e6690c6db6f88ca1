package com.briviza.dtdtoolbox.commons.configuration;

import com.briviza.dtdtoolbox.commons.logger.DTDToolboxLogger;

import java.io.File;
import java.util.Properties;

/**
 * Empty Order primary calculation
 */
public abstract class Order {

	/** Temporary order id name key inside the configuration*/
	private static final String TMP_ORDER_ID = "TMP_ORDER_ID";
	
	/** Input process path name key inside the configuration*/
	private static final String INPUT_PATH = "INPUT_PATH";

	/** Input path for the order */
	private String inputPath;
	/** Report file for the order */
	private String reportFile;
	/** tmp order id for the order */
	private String tmpOrderId;
	
	/** Input type for the order */
	private String inputType;
		
	/** standard logger, see {@link DTDToolboxLogger} */
	private final DTDToolboxLogger logger = new DTDToolboxLogger();

	/**
	 * @return tmpOrderId
	 */
	public String getTmpOrderId() {
		return tmpOrderId;
	}

	/**
	 * @param aTmpOrderId
	 */
	public void setTmpOrderId(String aTmpOrderId) {
		this.tmpOrderId = aTmpOrderId;
	}

	/**
	 * @param anInputPath
	 */
	public void setInputPath(String anInputPath) {
		this.inputPath = anInputPath;
	}
	
	/**
	 * @param reportFilePath
	 * 		Caminho do reportFile
	 */
	public void setReportFile(String reportFilePath) {
		this.reportFile = reportFilePath;
	}


	/**
	 * @return inputPath
	 */
	public String getInputPath() {
		return inputPath;
	}
	
	/**
	 * @return reportFile
	 */
	public String getReportFile() {
		return reportFile;
	}

	/**
	 * @return inputType
	 */
	public String getInputType() {
		return inputType;
	}

	/**
	 * @param aInputType
	 */
	public void setInputType(String aInputType) {
		this.inputType = aInputType;
	}

	
	/**
	 * @param path
	 * @return true if the path is absolute on unix or win - 'c:\' only
	 */
	protected boolean isAbsolutePath(String path) {
		boolean isAbsolute = false;
		if (path!=null) {
			// Same rule as Configuration.isAbsolutePath: "/x", "\x" and "C:x" are absolute, null
			// is not.
			isAbsolute = path.startsWith("/") || path.startsWith("\\") || (path.length() >1? path.charAt(1)==':':false) ;
		}
		return isAbsolute;
	}
	
	/**
	 * @return the configured logger
	 */
	public DTDToolboxLogger getLogger() {
		return logger;
	}
	
	
	/**
	 * define les propriedade a partir de um confifuration.properties
	 * @param configuration
	 * @param currentDir
	 */
	public void loadFromProperties(Properties configuration, File currentDir) {
		// Missing keys set the id or input path to null; reportFile and inputType are not read
		// here.
		setTmpOrderId(configuration.getProperty(TMP_ORDER_ID));
		setInputPath(configuration.getProperty(INPUT_PATH));
			
		if (currentDir == null) {
			// A null directory means the working directory.
			currentDir = new File(".");
		}
		if (getInputPath() !=null) {
			if(!isAbsolutePath(getInputPath())){
				// A relative input path is resolved against currentDir, e.g. "in" with /work gives
				// /work/in; a null path stays null.
				setInputPath( new File(currentDir, getInputPath()).getPath());
			}
		}
	}
	
}
