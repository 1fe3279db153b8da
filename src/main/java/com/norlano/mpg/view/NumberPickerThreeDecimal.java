/*
 * A number input made of one whole-number wheel and three single-digit decimal wheels, inflated
 * from a layout only when XML attributes are given. getNumber joins the wheels as "whole.ddd"
 * text, and setNumber splits such text back into the wheels, so both work with that shape. Each
 * wheel reports its changes to this view, which forwards them to one optional outside listener.
 */
package com.norlano.mpg.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.util.NumberUtil;

public class NumberPickerThreeDecimal extends RelativeLayout implements NumberPicker.OnChangedListener{

    private NumberPicker number;
    private NumberPicker pricePickerDecimal1;
    private NumberPicker pricePickerDecimal2;
    private NumberPicker pricePickerDecimal3;

    private NumberPicker.OnChangedListener onChangedListener;

    public NumberPickerThreeDecimal(Context context) {
        super(context);
        initNumberInput(null);
    }

    public NumberPickerThreeDecimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNumberInput(attrs);
    }

    public NumberPickerThreeDecimal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initNumberInput(attrs);
    }

    private void initNumberInput(AttributeSet attrs) {
        // Without attributes nothing is inflated and every wheel stays null, so later calls need
        // one of the XML constructors.
        if ( attrs == null ) return;

        LayoutInflater layoutInflater = getContext() instanceof Activity ?
                ((Activity)getContext()).getLayoutInflater() :
                LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.number_picker_three_decimal, this, true);

        // Uses the typed lookup helper at the bottom, which throws ClassCastException if the view
        // at an id is not a NumberPicker.
        number = findViewById(R.id.NumberDecimal, NumberPicker.class);
        pricePickerDecimal1 = findViewById(R.id.NumberDecimal1, NumberPicker.class);
        pricePickerDecimal2 = findViewById(R.id.NumberDecimal2, NumberPicker.class);
        pricePickerDecimal3 = findViewById(R.id.NumberDecimal3, NumberPicker.class);

        number.setOnChangedListener(this);
        pricePickerDecimal1.setOnChangedListener(this);
        pricePickerDecimal2.setOnChangedListener(this);
        pricePickerDecimal3.setOnChangedListener(this);

        // Only the whole-number wheel's range is set here, from the plain thousandsPlaceMax
        // attribute with a default of 999. The decimal wheels are left as they are.
        int thousandsPlaceMax = attrs.getAttributeIntValue(null, "thousandsPlaceMax", 999);
        number.setRange(0, thousandsPlaceMax);
    }

    public String getNumber(){
        // Wheels at 3, 4, 5, 9 produce "3.459".
        return Integer.toString(number.getCurrent()) + "." +
                Integer.toString(pricePickerDecimal1.getCurrent()) +
                Integer.toString(pricePickerDecimal2.getCurrent()) +
                Integer.toString(pricePickerDecimal3.getCurrent());
    }

    public void setNumber(String threeDecimalNumber) {
        // split takes a regex, so the dot is escaped. The input needs a '.' followed by at least
        // three digits: "3.4599" fills the wheels with 3, 4, 5, 9, while "3.4" or "3" throws
        // ArrayIndexOutOfBoundsException.
        String[] split = threeDecimalNumber.split("\\.");
        String number = split[0];
        String decimalNumber = split[1];
        char[] decimalCharArray = decimalNumber.toCharArray();
        String numberDecimalValue1 = String.valueOf(decimalCharArray[0]);
        String numberDecimalValue2 = String.valueOf(decimalCharArray[1]);
        String numberDecimalValue3 = String.valueOf(decimalCharArray[2]);
        // this.number names the field, because the local String number shadows it.
        this.number.setCurrent(NumberUtil.valueOf(number));
        pricePickerDecimal1.setCurrent(NumberUtil.valueOf(numberDecimalValue1));
        pricePickerDecimal2.setCurrent(NumberUtil.valueOf(numberDecimalValue2));
        pricePickerDecimal3.setCurrent(NumberUtil.valueOf(numberDecimalValue3));
    }

    public void setOnChangedListener(NumberPicker.OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    protected void notifyChange(NumberPicker view, int oldValue, int newValue) {
        if(onChangedListener!=null)
            this.onChangedListener.onChanged(view, oldValue, newValue);
    }

    @Override
    public void onChanged(NumberPicker view, int oldValue, int newValue){
        notifyChange(view, oldValue, newValue);
    }

    /**
     * This is an overload, not an override, since the (int, Class) signature differs from View's
     * findViewById; cls.cast throws ClassCastException on a type mismatch.
     */
    protected <T> T findViewById(int id, Class<T> cls) {
        return cls.cast(findViewById(id));
    }
}
