package com.briviza.dtdtoolbox.commons.utils;

public class Utils {

	/**
	 * Constant MILLIS_IN_SECOND.
	 */
	public static final int MILLIS_IN_SECOND = 1000;

	/**
	 * Constant SECONDS_IN_MINUTE.
	 */
	public static final int SECONDS_IN_MINUTE = 60;

	/**
	 * Constant MINUTES_IN_HOUR.
	 */
	public static final int MINUTES_IN_HOUR = 60;

	private Utils() {
	}

	/**
	 * Format elapsed time as hours, minutes, seconds and milliseconds.
	 * 
	 * @param aTime
	 *            a time
	 * 
	 * @return formated elapsed time
	 */
	public static String formatElapsedTime(final long aTime) {
		long iTime = aTime;
		StringBuilder iResult = new StringBuilder();
		iResult.insert(0, "ms").insert(0, iTime % MILLIS_IN_SECOND);
		iTime /= MILLIS_IN_SECOND;
		if (iTime > 0) {
			iResult.insert(0, "s ").insert(0, iTime % SECONDS_IN_MINUTE);
			iTime /= SECONDS_IN_MINUTE;
			if (iTime > 0) {
				iResult.insert(0, "min ").insert(0, iTime % MINUTES_IN_HOUR);
				iTime /= MINUTES_IN_HOUR;
				if (iTime > 0) {
					iResult.insert(0, "h ").insert(0, (int) iTime);
				}
			}
		}
		return iResult.toString();
	}

}
