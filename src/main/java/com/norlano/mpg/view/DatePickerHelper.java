/*
 * Wraps one DatePicker and reads its chosen date through DatePickerUtil.
 */
package com.norlano.mpg.view;

import android.widget.DatePicker;

import com.norlano.mpg.util.DatePickerUtil;

import java.util.Date;

/**
 * Builds the date picked on a DatePicker.
 */
public class DatePickerHelper {

	private final DatePicker datePicker;

	public DatePickerHelper(DatePicker datePicker) {
		this.datePicker = datePicker;
	}

	/**
	 * Each call reads the picker's current fields, so the result follows later changes.
	 */
	public Date buildDate() {
		return DatePickerUtil.getDate(datePicker);
	}
}
