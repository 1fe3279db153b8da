/*
 * Moves a calendar date between a DatePicker and a java.util.Date.
 */
package com.norlano.mpg.util;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date Picker Functions
 *
 */
public class DatePickerUtil {
	
	private DatePickerUtil() {
		//Defeat constructor for utility class.
	}

	/**
	 * Converts date picker object to java.util.date object.
	 */
	public static Date getDate(DatePicker datePicker) {
	    int day = datePicker.getDayOfMonth();
	    int month = datePicker.getMonth();
	    int year = datePicker.getYear();

	    // Only year, month and day are replaced, so the result keeps the current time of day.
	    // Month is zero-based in both the picker and Calendar, so it is copied as is.
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.YEAR, year);
	    calendar.set(Calendar.MONTH, month);
	    calendar.set(Calendar.DAY_OF_MONTH, day);
	    
	    return calendar.getTime();
	}
	
	public static void setDate(DatePicker datePicker, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// init with a null listener sets the date without registering a change callback.
		datePicker.init(calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH), null);
	}
}
