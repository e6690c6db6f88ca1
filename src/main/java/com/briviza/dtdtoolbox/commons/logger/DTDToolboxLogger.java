package com.briviza.dtdtoolbox.commons.logger;

import com.briviza.dtdtoolbox.commons.configuration.Configuration;
import com.briviza.dtdtoolbox.commons.utils.Utils;

import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

/**
 * Standard logger, uses Log4J.
 */
public class DTDToolboxLogger implements IDTDToolboxLogger {

	/**
	 * standard logger name for standard process log: LOGGER.[info|warn|error|fatal]
	 */
	protected final static Logger LOGGER = Logger.getLogger("DTDTOOLBOXLOG");

	/**
	 * trace logger for detailed log: TRACER.info
	 */
	protected final static Logger TRACER = Logger.getLogger("DTDTOOLBOXTRACE");

	/**
	 * the trace appender, kept while trace is off so that trace can be turned on again
	 */
	private static NewLogForEachRunAppender traceAppender;

	/**
	 * activates traces as configured in the configuration
	 */
	private void activeTrace() {
		// Precondition: when trace is on, TRACER must hold an appender named TRACE_APPENDER of
		// this class.
		NewLogForEachRunAppender appender = (NewLogForEachRunAppender) TRACER.getAppender("TRACE_APPENDER");
		// This is read on every trace call, so a changed setting applies to the next message.
		if (Configuration.getInstance().isActivateTrace()) {
			// Trace was off before: the kept trace appender takes the NullAppender's place.
			if (appender == null) {
				appender = traceAppender;
				TRACER.removeAllAppenders();
				TRACER.addAppender(appender);
			}
			// Activate only once, because each setActive(true) opens a new timestamped file.
			if (!appender.isActive()) {
				appender.setActive(true);
			}
		} else {
			// With trace off, all trace appenders are replaced by a NullAppender, so trace
			// messages are discarded. The trace appender is kept and detached first, as
			// removeAllAppenders closes what it removes.
			if (appender != null) {
				traceAppender = appender;
				TRACER.removeAppender(appender);
			}
			TRACER.removeAllAppenders();
			TRACER.addAppender(new NullAppender());
		}
	}

	/**
	 * Process-log methods skip activeTrace and log whatever trace.enabled says.
	 */
	public final void info(String message) {
		DTDToolboxLogger.LOGGER.info(message);
	}

	public final void error(String message) {
		DTDToolboxLogger.LOGGER.error(message);
	}

	@Override
	public final void trace(String message) {
		activeTrace();
		DTDToolboxLogger.TRACER.info(message);
	}

	@Override
	public final void debug(String message) {
		activeTrace();
		DTDToolboxLogger.TRACER.info(message);
	}

	@Override
	public final void traceDuration(String message, long start, long end) {
		activeTrace();
		// The elapsed time is end minus start, so both must use the same unit.
		DTDToolboxLogger.TRACER.info(message + " : " + Utils.formatElapsedTime(end - start));
	}

	@Override
	public final void logDuration(String message, long start, long end) {
		DTDToolboxLogger.LOGGER.info(message + " : " + Utils.formatElapsedTime(end - start));
	}

	@Override
	public void warning(String message) {
		DTDToolboxLogger.LOGGER.warn(message);
	}

	@Override
	public void fatal(String message) {
		DTDToolboxLogger.LOGGER.fatal(message);
	}

	/**
	 * @param anOrderId
	 * @param message
	 */
	@Override
	public void info(String anOrderId, String message) {
		// Messages read "<orderId> - <message>".
		DTDToolboxLogger.LOGGER.info(anOrderId + " - " + message);
	}

	/**
	 * @param anOrderId
	 * @param message
	 */
	@Override
	public void trace(String anOrderId, String message) {
		activeTrace();
		DTDToolboxLogger.TRACER.info(anOrderId + " - " + message);
	}

	/**
	 * @param anOrderId
	 * @param message
	 */
	@Override
	public void warning(String anOrderId, String message) {
		DTDToolboxLogger.LOGGER.warn(anOrderId + " - " + message);
	}

	/**
	 * @param anOrderId
	 * @param message
	 */
	@Override
	public void error(String anOrderId, String message) {
		DTDToolboxLogger.LOGGER.error(anOrderId + " - " + message);
	}

	/**
	 * @param anOrderId
	 * @param message
	 */
	@Override
	public void fatal(String anOrderId, String message) {
		DTDToolboxLogger.LOGGER.fatal(anOrderId + " - " + message);
	}

	@Override
	public void fatal(String message, Throwable t) {
		DTDToolboxLogger.LOGGER.fatal(message, t);

	}

	@Override
	public void trace(String message, Throwable t) {
		// logged on the process log at fatal level
		DTDToolboxLogger.LOGGER.fatal(message, t);
	}

	@Override
	public void warning(String message, Throwable t) {
		DTDToolboxLogger.LOGGER.warn(message, t);
	}


}
