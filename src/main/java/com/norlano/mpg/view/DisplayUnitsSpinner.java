/*
 * A dropdown that shows the entries of display_units_values but exchanges the matching
 * display_units_keys entries with callers. Two maps built from the parallel resource arrays
 * translate in each direction. Reads map the selected text back to its key. Writes map a key to
 * its text before searching the entries.
 */
package com.norlano.mpg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.norlano.mpg.R;

import java.util.HashMap;
import java.util.Map;

public class DisplayUnitsSpinner extends Spinner {
	
	/**
	 * Maps each display_units_keys entry to the display_units_values entry at the same index.
	 */
	private final Map<String, String> displayUnitsDisplayByValue = new HashMap<String, String>();
	/**
	 * The inverse of the map above: it maps shown text back to its key.
	 */
	private final Map<String, String> displayUnitsValueByDisplay = new HashMap<String, String>();

	public DisplayUnitsSpinner(Context context) {
		super(context);
		setupSpinner();
	}

	public DisplayUnitsSpinner(Context context, int mode) {
		super(context, mode);
		setupSpinner();
	}

	public DisplayUnitsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupSpinner();
	}

	public DisplayUnitsSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupSpinner();
	}

	public DisplayUnitsSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
		super(context, attrs, defStyle, mode);
		setupSpinner();
	}

	private void setupSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getContext(), R.array.display_units_values, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
		// The maps are filled right after the adapter is set, so lookups work as soon as any
		// constructor returns.
		fillLookupMapsForForms();
	}

	private void fillLookupMapsForForms() {
		//Fill the lookup table
		String[] displayUnitsKeys = getResources().getStringArray(
				R.array.display_units_keys);
		String[] displayUnitValues = getResources().getStringArray(
				R.array.display_units_values);
		// The loop runs over the values array's length, so the keys array must hold at least that
		// many entries, paired by index. A duplicate entry keeps its last pairing.
		for (int i = 0; i < displayUnitValues.length; i++) {
			displayUnitsDisplayByValue.put(displayUnitsKeys[i],
					displayUnitValues[i]);
			displayUnitsValueByDisplay.put(displayUnitValues[i],
					displayUnitsKeys[i]);
		}
	}

	public String getSelectedValue(){
		String value = displayUnitsValueByDisplay.get(getSelectedItem());
		// Falls back to "mpg" when nothing is selected or the selected text has no key.
		return value == null ? "mpg" : value;
	}

	public void setSelectedValue(String displayUnitsValue) {
		// The key must be one of display_units_keys; otherwise this is null and the equals call
		// below throws NullPointerException.
		String valueForDisplay = displayUnitsDisplayByValue.get(displayUnitsValue);
		for (int i = 0; i < getCount(); i++) {
			if(valueForDisplay.equals(getItemAtPosition(i))){
				setSelection(i);
			}
		}
	}
}
