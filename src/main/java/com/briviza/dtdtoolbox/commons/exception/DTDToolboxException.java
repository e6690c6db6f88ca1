package com.briviza.dtdtoolbox.commons.exception;

/**
 * Exception generated during the DTDToolbox execution
 */
public class DTDToolboxException extends Exception {
		
	/**
	 * generated serial UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * initialize the exception with the <code>cause</code>
	 * @param cause
	 */
	public DTDToolboxException(Throwable cause) {
		// The message becomes the cause's toString(), or null when the cause is null.
		super(cause);
	}

	/**
	 * Initialize the exception with the message <code>msg</code>
	 * @param msg
	 * 		the message to set on the exception
	 */
	public DTDToolboxException(String msg) {
		super(msg);
	}
	

}
