/*
 * Moves dates, and optionally hours and minutes, between DatePicker and TimePicker widgets and
 * java.util.Date in the default Calendar time zone. The date-only getDate pins the time to the
 * last second of the day, while the two-picker getDate takes the time from the TimePicker.
 */
package com.norlano.mpg.util;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date Picker Functions
 *
 */
public class DateTimePickerUtil {
	
	private DateTimePickerUtil() {
		//Defeat constructor for utility class.
	}

	/**
	 * Converts Date & Time picker objects to a java.util.Date object.
	 */
	public static Date getDate(final DatePicker datePicker, 
			final TimePicker timePicker) {
	    int day = datePicker.getDayOfMonth();
	    int month = datePicker.getMonth();
	    int year = datePicker.getYear();
	    
	    int hour = timePicker.getHour();
	    int min = timePicker.getMinute();

	    // Seconds and milliseconds are not set, so they keep the values of the moment this runs;
	    // two reads of the same pickers can differ by less than a minute.
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, year);
	    calendar.set(Calendar.MONTH, month);
	    calendar.set(Calendar.DAY_OF_MONTH, day);
	    calendar.set(Calendar.HOUR_OF_DAY, hour);
	    calendar.set(Calendar.MINUTE, min);
	    
	    return calendar.getTime();
	}
	
	public static void setDate(final DatePicker datePicker,
			final TimePicker timePicker, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		// updateDate keeps any listener already on the picker, and the hour is 0 to 23, taken from
		// HOUR_OF_DAY.
		datePicker.updateDate(year, month, day);
		timePicker.setHour(hour);
		timePicker.setMinute(min);
	}
	
	public static Date getDate(DatePicker datePicker) {
	    int day = datePicker.getDayOfMonth();
	    int month = datePicker.getMonth();
	    int year = datePicker.getYear();
	    
	    // The picked day is returned at 23:59:59, the last second of that day, with the
	    // milliseconds of the current clock left in place.
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, year);
	    calendar.set(Calendar.MONTH, month);
	    calendar.set(Calendar.DAY_OF_MONTH, day);
	    calendar.set(Calendar.HOUR_OF_DAY, 23);
	    calendar.set(Calendar.MINUTE, 59);
	    calendar.set(Calendar.SECOND, 59);
	    
	    return calendar.getTime();
	}
	
	/**
	 * Only the date part of the given Date is shown; its time of day is dropped.
	 */
	public static void setDate(DatePicker datePicker, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		datePicker.updateDate(calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
	}
}
