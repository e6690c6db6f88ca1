package com.briviza.dtdtoolbox.commons.logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.ErrorCode;

/**
 * Create la nouvelle ficher toutes les fois que serveur a relancér
 */
public class NewLogForEachRunAppender extends RollingFileAppender {
	
	/**
	 * The pattern has no colon, so the stamp is valid in Windows file names.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd.HH-mm-ss");
	private static final String DOT = ".";
	private static final String HYPHEN = "-";

	
	private boolean active;

	/**
	 * the configured file name, which each new file name is stamped from
	 */
	private String baseFileName;
	
	/**
	 * constructeur predefini
	 */
	public NewLogForEachRunAppender(){
		super();
	}
	
	/**
	 * 
     * Instantiate a FileAppender and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     *
     * <p> If the <code>append</code> parameter is true, the file will be
     * appended to. Otherwise, the file desginated by
     * <code>filename</code> will be truncated before being opened.
	 * @param layout
	 * @param filename
	 * @param append
	 * @throws IOException
	 */
	public NewLogForEachRunAppender(Layout layout, String filename,	boolean append) throws IOException {
		super(layout, filename, append);
	}
	
	/**
	 * Instantiate a <code>FileAppender</code> and open the file
     * designated by <code>filename</code>. The file will be appended
     * to.
	 * @param layout
	 * @param filename
	 * @throws IOException
	 */
	public NewLogForEachRunAppender(Layout layout, String filename)	throws IOException {
		super(layout, filename);
	}
	
	/**
	 * Opens a new, timestamped log file, unless the appender name starts with TRACE
	 */
	@Override
	public final void activateOptions() {
		// The name must be set before this runs. Appenders named TRACE... open no file until
		// setActive(true).
		if (name.startsWith("TRACE")) {
			active = false;
		} else {
			active = true;
		}
		
		// Without a configured file nothing is opened.
		if (fileName != null && active) {
			try {
				fileName = getNewLogFileName();
				setFile(fileName, fileAppend, bufferedIO, bufferSize);
			} catch (Exception e) {
				// Open failures go to the error handler and are not thrown.
				errorHandler.error("Error while activating log options", e, ErrorCode.FILE_OPEN_FAILURE);
			}
		}
	}
	
	/**
	 * sets the next name of the log to use, suffixes the date to the prefix definde in log4j.properties
	 * @return newLogFileName
	 * 		Nome que se va dar para o log
	 */
	private String getNewLogFileName() {
		String newLogFileName = null;
		if (fileName != null) {
			if (baseFileName == null) {
				baseFileName = fileName;
			}
			File logFile = new File(baseFileName);
			String logName = logFile.getName();
			String newFileName = "";
			// The stamp goes before the first dot: logs/dtd.trace.log gives
			// logs/dtd-<stamp>.trace.log, and dtdlog gives dtdlog-<stamp>.
			int dotIndex = logName.indexOf(DOT);
			if (dotIndex != -1) {
				newFileName = logName.substring(0, dotIndex) + HYPHEN + DATE_FORMAT.format(Calendar.getInstance().getTime()) + DOT + logName.substring(dotIndex + 1);
			} else {
				newFileName = logName + HYPHEN + DATE_FORMAT.format(Calendar.getInstance().getTime());
			}
			// With no directory part the parent is null, and the name stays relative.
			newLogFileName = new File(logFile.getParent(), newFileName).getPath();
		}
		return newLogFileName;
	}

	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean isActive) {
		this.active = isActive;
		// Passing false only clears the flag and leaves the current file open. Each true opens a
		// new timestamped file.
		if (fileName != null && active) {
			try {
				fileName = getNewLogFileName();
				setFile(fileName, fileAppend, bufferedIO, bufferSize);
			} catch (IOException ioe) {
				errorHandler.error("Error while activating log options", ioe, ErrorCode.FILE_OPEN_FAILURE);
			}
		}
	}
}
