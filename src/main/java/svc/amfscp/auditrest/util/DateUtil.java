/*
 * Date helpers: the short date format for a locale, the last millisecond of a given day in the
 * default time zone, and a fixed text form with second precision.
 */
package svc.amfscp.auditrest.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static SimpleDateFormat getByLocale(Locale locale) {
		return (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	public static Calendar setEndDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar;
	}

	public static String toString(Date date) {
		// A new formatter is built on every call, because SimpleDateFormat keeps mutable state and
		// is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

}
