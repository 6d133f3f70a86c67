/*
 * Reports whether a millisecond timestamp falls on today's calendar day in the default time zone,
 * comparing day of month, then month, then year; zero or negative times count as not today.
 */
package com.melnelix.sdk13.download2;

import java.util.Calendar;

public class DateUtils {
	public static boolean isSameDay(long time) {
		if (time <= 0) {
			return false;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);

		Calendar now = Calendar.getInstance();

		if (now.get(Calendar.DAY_OF_MONTH) != calendar.get(Calendar.DAY_OF_MONTH)) {
			return false;
		}

		if (now.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
			return false;
		}

		if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
			return false;
		}

		return true;
	}
}
