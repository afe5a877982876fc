/*
 * Formats a date in the JVM default time zone, with a new SimpleDateFormat on each call.
 */
package com.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Formats as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getTimeString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
