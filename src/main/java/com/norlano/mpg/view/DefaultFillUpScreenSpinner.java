/*
 * A dropdown listing the entries of the fill_up_modes_array string resource, which every
 * constructor loads. Callers read and choose an entry by its text.
 */
package com.norlano.mpg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.norlano.mpg.R;

public class DefaultFillUpScreenSpinner extends Spinner {

    public DefaultFillUpScreenSpinner(Context context) {
        super(context);
        setupSpinner();
    }

    public DefaultFillUpScreenSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSpinner();
    }

    public DefaultFillUpScreenSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSpinner();
    }

    public DefaultFillUpScreenSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        setupSpinner();
    }

    public DefaultFillUpScreenSpinner(Context context, int mode) {
        super(context, mode);
        setupSpinner();
    }

    private void setupSpinner() {
        // Each row uses the platform's simple spinner layout, and the open list uses the platform
        // dropdown layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.fill_up_modes_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public String getSelectedValue() {
        // The cast holds because the adapter is built from a string array resource; this returns
        // null when nothing is selected.
        return (String) getSelectedItem();
    }

    /**
     * The argument must not be null. It is compared with every entry, and with duplicate entries
     * the last match wins. If nothing matches, the current selection stays as it is.
     */
    public void setSelectedValue(String fillUpModeValue) {
        for(int i = 0; i < getCount(); i++) {
            if(fillUpModeValue.equals(getItemAtPosition(i))) {
                setSelection(i);
            }
        }
    }
}
