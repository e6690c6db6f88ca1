package com.briviza.dtdtoolbox.commons.logger;

/**
 * Interface standard allowing to design classes performing logs.
 * 
 * deux types de methodes:
 * 	1- les methodes pour tracer le deroulement general de l'interface
 *  2- les methodes pour tracer le detail des appels (param en entre,
 *      resultat des appels).
 */
public interface IDTDToolboxLogger {
	
	/** 
	 * Log an info (macro-operation)	
	 * @param message
	 */
	void info(String message);

	/**
	 * Log a warning (macro-operation)
	 * @param message
	 */
	void warning(String message);
	
	/**
	 * Log an error (macro-operation)
	 * @param message
	 */
	void error(String message);
	
	/**
	 * Log a trace (detail-operation)
	 * @param message
	 */
	void trace(String message);

	/**
	 * Log a debug (detail-operation)
	 * @param message
	 */
	void debug(String message);
	
	/**
	 * Log a fatal error (macro-operation)
	 * @param message
	 */
	void fatal(String message);
					
	/**
	 * Trace the duration  (from <code>start</code> to <code>end</code>) with the message <code>message</code>
	 * @param message
	 * @param start
	 * @param end
	 */
	void traceDuration(String message, long start, long end);
	
	/**
	 * Log (macro-operation) the duration  (from <code>start</code> to <code>end</code>) with the message <code>message</code>
	 * @param message
	 * @param start
	 * @param end
	 */
	void logDuration(String message, long start, long end);	
	

	/**
	 * In DTDToolboxLogger the order-id variants write "<orderId> - <message>". Trace goes to the
	 * detail log and the rest to the process log.
	 */
	void info(String anOrderId, String message);
	
	void trace(String anOrderId, String message);
	
	void warning(String anOrderId, String message);
	
	void error(String anOrderId, String message);
	
	void fatal(String anOrderId, String message);
	
	/**
	 * In DTDToolboxLogger the Throwable variants log on the process log: warning at warn level,
	 * fatal and trace at fatal level.
	 */
	void fatal(String message, Throwable t);
	
	void trace(String message, Throwable t);
	
	void warning(String message, Throwable t);	
	
}
