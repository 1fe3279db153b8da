/*
 * An odometer-style input built from five NumberPicker wheels inflated from a layout: a leading
 * wheel with a configurable range, then hundreds, tens, ones and a tenths wheel. Reading joins the
 * wheels' current values into text and parses it. Writing formats to one decimal place and slices
 * that string into the wheels by position from the right. Every wheel reports its changes to this
 * view, which forwards them to one optional outside listener.
 */
package com.norlano.mpg.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.util.NumberUtil;

import java.util.Locale;

public class NumberPickerSixDigit extends RelativeLayout implements NumberPicker.OnChangedListener {

	private NumberPicker thousandsMilesPicker;
	private NumberPicker hundredsMilesPicker;
	private NumberPicker tensMilesPicker;
	private NumberPicker onesMilesPicker;
	private NumberPicker decimalMilesPicker;

	private NumberPicker.OnChangedListener onChangedListener;

	public NumberPickerSixDigit(Context context) {
		super(context);
		// With no attributes nothing is inflated and every wheel field stays null, so the getters
		// and setters need one of the attribute constructors.
		initOdometerInput(null);
	}

	public NumberPickerSixDigit(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOdometerInput(attrs);
	}

	public NumberPickerSixDigit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initOdometerInput(attrs);
	}

	private void initOdometerInput(AttributeSet attrs) {
		if ( attrs == null ) return;

		// An Activity context supplies its own inflater; any other context uses
		// LayoutInflater.from.
		LayoutInflater layoutInflater = getContext() instanceof Activity ?
				((Activity)getContext()).getLayoutInflater() :
				LayoutInflater.from(getContext());
		// Attaching to this layout makes the inflated wheels its children, which lets the
		// findViewById calls below find them.
		layoutInflater.inflate(R.layout.number_picker_six_digit, this, true);

		thousandsMilesPicker = findViewById(R.id.MilesPickerThousands);
		hundredsMilesPicker = findViewById(R.id.MilesPickerHundreds);
		tensMilesPicker = findViewById(R.id.MilesPickerTens);
		onesMilesPicker = findViewById(R.id.MilesPickerOnes);
		decimalMilesPicker = findViewById(R.id.MilesPickerDecimal);

		thousandsMilesPicker.setOnChangedListener(this);
		hundredsMilesPicker.setOnChangedListener(this);
		tensMilesPicker.setOnChangedListener(this);
		onesMilesPicker.setOnChangedListener(this);
		decimalMilesPicker.setOnChangedListener(this);

        // A plain XML attribute with a default of 999; it sets the leading wheel's range, starting
        // at 0.
        int thousandsPlaceMax = attrs.getAttributeIntValue(null, "thousandsPlaceMax", 999);
		thousandsMilesPicker.setRange(0, thousandsPlaceMax);

		boolean decimalVisible = attrs.getAttributeBooleanValue(null, "decimalVisible", true);
		// Only the views are hidden. getNumber and getOdometer still include the tenths wheel's
		// current value.
		if(!decimalVisible){
			TextView decimalPointText = findViewById(R.id.MilesDecimalPoint);
			decimalPointText.setVisibility(View.GONE);
			decimalMilesPicker.setVisibility(View.GONE);
		}

		// A leading wheel limited to 9 or 99 gets a fixed width of 60 or 70 dp, converted to
		// pixels. Any other maximum keeps the width from the layout.
		if(thousandsPlaceMax == 9){
			float pixels  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
					getResources().getDisplayMetrics());
			ViewGroup.LayoutParams layoutParams = thousandsMilesPicker.getLayoutParams();
			// The new params keep the old height but not any margins or weight the layout had set.
			thousandsMilesPicker.setLayoutParams(new LinearLayout.LayoutParams((int)pixels, layoutParams.height));
		}
		if(thousandsPlaceMax == 99){
			float pixels  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
					getResources().getDisplayMetrics());
			ViewGroup.LayoutParams layoutParams = thousandsMilesPicker.getLayoutParams();
			thousandsMilesPicker.setLayoutParams(new LinearLayout.LayoutParams((int)pixels, layoutParams.height));
		}
	}

	public String getNumber(){
		// The leading "" makes every + a string join rather than int addition. A leading wheel at
		// 12 and the others at 3, 4, 5, 6 give "12345.6".
		return ""+thousandsMilesPicker.getCurrent()+
				hundredsMilesPicker.getCurrent()+
				tensMilesPicker.getCurrent()+
				onesMilesPicker.getCurrent()+
				"."+
				decimalMilesPicker.getCurrent();
	}

	public int getMiles(){
		// The same join without the tenths, so 12, 3, 4, 5 gives 12345.
		return NumberUtil.valueOf(String.valueOf(thousandsMilesPicker.getCurrent()) +
				String.valueOf(hundredsMilesPicker.getCurrent()) +
				String.valueOf(tensMilesPicker.getCurrent()) +
				String.valueOf(onesMilesPicker.getCurrent()));
	}

	public int getDecimal(){
		return decimalMilesPicker.getCurrent();
	}

	public Double getOdometer() {
		return Double.valueOf(getNumber());
	}

	public void setOdometer(Double odometerValue) {
		// Locale.US fixes '.' as the separator, with no grouping, so the positional setters find
		// the tenths digit; 12345.67 becomes "12345.7".
		setOdometer(String.format(Locale.US, "%.1f", odometerValue));
	}

	/**
	 * Digits are read by position from the right, so exactly one digit must follow the point
	 * (setOdometer(Double) rounds to one, so a summed 12346.300000000001 reads 12346.3). The
	 * last char is the decimal, length-3 is ones, length-4 tens, length-5 hundreds, and the rest
	 * is thousands.
	 */
	public void setOdometer(String odometerValue) {
		setDecimal(odometerValue);
		setOnes(odometerValue);
		setTens(odometerValue);
		setHundreds(odometerValue);
		setThousands(odometerValue);
	}

	private void setDecimal(final String odometerValue) {
		// Takes the last character, so "12345.7" gives 7.
		int decimal = odometerValue.length() >= 1 ? NumberUtil.valueOf(odometerValue.charAt(odometerValue.length() - 1)) : 0;
		decimalMilesPicker.setCurrent(decimal);
	}

	private void setOnes(final String odometerValue) {
		// Skips the point at length-2. "12345.7" has length 7, so index 4 gives 5.
		int ones = odometerValue.length() >= 3 ? NumberUtil.valueOf(odometerValue.charAt(odometerValue.length() - 3)) : 0;
		onesMilesPicker.setCurrent(ones);
	}

	private void setTens(final String odometerValue) {
		// Falls back to zero when the string is too short, so "5.0" leaves tens at 0.
		int tens = odometerValue.length() >= 4 ? NumberUtil.valueOf(odometerValue.charAt(odometerValue.length() - 4)) : 0;
		tensMilesPicker.setCurrent(tens);
	}

	private void setHundreds(final String odometerValue) {
		int hundreds = odometerValue.length() >= 5 ? NumberUtil.valueOf(odometerValue.charAt(odometerValue.length() - 5)) : 0;
		hundredsMilesPicker.setCurrent(hundreds);
	}

	private void setThousands(final String odometerValue) {
		// Everything left of the hundreds digit, with commas removed. For "12345.7", substring(0,
		// 2) is "12"; any string shorter than six characters, such as "999.0", gives 0.
		int thousands = odometerValue.length() >= 6 ? NumberUtil.valueOf(odometerValue.substring(0, odometerValue.length() - 5).
				replaceAll(",", "")) : 0;
		thousandsMilesPicker.setCurrent(thousands);
	}

	public void setOnChangedListener(NumberPicker.OnChangedListener listener) {
		this.onChangedListener = listener;
	}

	/**
	 * Only one listener is kept; a later setOnChangedListener replaces it, and with none set,
	 * changes are dropped.
	 */
	protected void notifyChange(NumberPicker view, int oldValue, int newValue) {
		if(onChangedListener!=null)
			this.onChangedListener.onChanged(view, oldValue, newValue);
	}

	@Override
	public void onChanged(NumberPicker view, int oldValue, int newValue){
		notifyChange(view, oldValue, newValue);
	}
}
