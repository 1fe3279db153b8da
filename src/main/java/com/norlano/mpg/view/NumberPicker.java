package com.norlano.mpg.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One digit wheel of the odometer, fuel and price pickers: 0 to 9 unless a range is set.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public interface OnChangedListener {
		void onChanged(NumberPicker picker, int oldVal, int newVal);
	}

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRange(0, 9);
		setWrapSelectorWheel(true);
	}

	public void setOnChangedListener(OnChangedListener listener) {
		setOnValueChangedListener((picker, oldVal, newVal) -> listener.onChanged(this, oldVal, newVal));
	}

	public void setRange(int start, int end) {
		setMinValue(start);
		setMaxValue(end);
	}

	public int getCurrent() {
		return getValue();
	}

	/**
	 * Out-of-range values are clamped, not wrapped, and no listener is told.
	 */
	public void setCurrent(int current) {
		setValue(Math.max(getMinValue(), Math.min(getMaxValue(), current)));
	}
}
