/*
 * A stepper made of a minus button, a numeric text field and a plus button, laid out in a row or a
 * column, that edits a Double. A tap steps by one within MINIMUM and MAXIMUM. A long press starts
 * a Handler loop that keeps stepping until the finger lifts. Typed text is parsed on each key
 * event and clamped when focus leaves. Every mutator writes the value field and the text box
 * together. One optional click listener hears taps, long presses, releases, key events and focus
 * changes.
 */
package com.norlano.mpg.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LargeNumberPicker extends LinearLayout {
	/**
	 * Milliseconds between repeated steps while a button is held, so a one-second hold steps up to
	 * about 100 times.
	 */
	private final long REPEAT_DELAY = 10L;

	Button increment;
	Button decrement;

	private final int NUMBER_HEIGHT = 80;
	private final int NUMBER_WIDTH = 320;
	private final int NUMBER_PLUS_MINUS_WIDTH = 75;
	private final int PLUS_MINUS_HEIGHT = 70;
	private final int NUMBER_FONT_SIZE = 20;
	private final int PLUS_MINUS_FONT_SIZE = 20;
	/**
	 * increment and decrement stop at these bounds. setValue caps at MAXIMUM and uses a floor of
	 * zero rather than MINIMUM.
	 */
	private int MINIMUM = 0;
	private int MAXIMUM = 999;
	/**
	 * Created on the constructing thread's looper, so the repeat runnables run on that thread.
	 */
	private Handler repeatUpdateHandler = new Handler();
	/**
	 * Set by a long press and cleared on touch-up or cancel. RepetetiveUpdater reads these flags
	 * to decide whether to keep going.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;

	/**
	 * Public and boxed; every mutator keeps it equal to the number shown in valueText.
	 */
	public Double value;
	public EditText valueText;

	private OnClickListener listener;
	
	public LargeNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		
		LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(NUMBER_WIDTH, NUMBER_HEIGHT);
		LinearLayout.LayoutParams plusminusParams = new LinearLayout.LayoutParams(NUMBER_PLUS_MINUS_WIDTH, PLUS_MINUS_HEIGHT);
		plusminusParams.setMargins(0, 0, 0, 0);
		numberParams.setMargins(0, 0, 0, 0);
		
		// Reads the un-namespaced XML attributes maximumNum and defaultStart. attrs must not be
		// null, and value has to be set before initValueEditText, which displays it.
		this.MAXIMUM = attrs.getAttributeIntValue(null, "maximumNum", 999);
		this.value = (double) attrs.getAttributeIntValue(null, "defaultStart", 150);
		
		initDecrementButton(context);
		initValueEditText(context);
		initIncrementButton(context);

		// A vertical layout puts plus on top and minus below; a horizontal one puts minus on the
		// left and plus on the right.
		if (this.getOrientation() == VERTICAL) {
			addView(increment, plusminusParams);
			addView(valueText, numberParams);
			addView(decrement, plusminusParams);
		} else {
			addView(decrement, plusminusParams);
			addView(valueText, numberParams);
			addView(increment, plusminusParams);
		}

	}
	
	/**
	 * The current value is not re-clamped if it is already above the new maximum.
	 */
	public void setMaximumNum(int num){
		this.MAXIMUM=num;
	}

	private void initIncrementButton(Context context) {
		increment = new Button(context);
		increment.setTextSize(TypedValue.COMPLEX_UNIT_PT, PLUS_MINUS_FONT_SIZE);
		increment.setText("+");
		increment.setGravity(Gravity.CENTER);
		increment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LargeNumberPicker.this.increment();
				if(listener!=null)
					listener.onClick(v);
			}
		});
		// A long press starts the repeat loop. The touch listener below clears the flag on
		// release or cancel.
		increment.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				LargeNumberPicker.this.autoIncrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());
				if(listener!=null)
					listener.onClick(v);
				// Returning false leaves the press unconsumed, so Android also delivers a normal
				// click on release, adding one more step.
				return false;
			}
		});
		// implement onTouch to catch the touch-up or cancel event for the increment
		increment.setOnTouchListener((view, event) -> {
			// Only the release that ends a long press reaches the listener here, since a plain tap
			// leaves the flag false.
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoIncrement) {
				autoIncrement = false;
				if(listener != null) {
					listener.onClick(view);
				}
			}
			// Returning false lets the button's own click and long-click handling still run.
			return false;
		});

	}

	private void initValueEditText(Context context) {
		valueText = new EditText(context);

		valueText.setTextSize(TypedValue.COMPLEX_UNIT_PT, NUMBER_FONT_SIZE);
		valueText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Runs on every key event, both down and up. The parsed number is not clamped
				// here; clamping waits until focus is lost.
				double temp = value;
				try {
					value = Double.parseDouble(valueText.getText().toString());
				} catch (NumberFormatException e) {
					value = temp;
				}
				if(listener != null) {
					listener.onClick(v);
				}
				return false;
			}
		});
		valueText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					EditText et = (EditText) view;
					et.selectAll();
					if(listener != null) {
						listener.onClick(view);
					}
				} else {
					// Runs on losing focus, so the selection made on gaining it stays, and clamps
					// through setValue. Text that doesn't parse is replaced with the last value.
					try{
						Double aDouble = Double.valueOf(valueText.getText().toString());
						setValue(aDouble);
					}catch(Exception e){
						valueText.setText(value.toString());
					}
				}
			}

		});

		valueText.setGravity(Gravity.CENTER);
		// Double.toString shows whole numbers with a fraction, so 150 appears as "150.0".
		valueText.setText(value.toString());
		// Allows digits and an optional decimal point but offers no minus sign.
		valueText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		valueText.setWidth(100);
		// The constructor's addView passes numberParams, which replace these params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		valueText.setLayoutParams(params);


	}

	private void initDecrementButton(Context context) {
		decrement = new Button(context);
		decrement.setTextSize(TypedValue.COMPLEX_UNIT_PT, PLUS_MINUS_FONT_SIZE);
		decrement.setText("-");
		decrement.setGravity(Gravity.CENTER);
		decrement.setOnClickListener(view -> {
			LargeNumberPicker.this.decrement();
			if(listener!=null)
				listener.onClick(view);
		});

		decrement.setOnLongClickListener(view -> {
			LargeNumberPicker.this.autoDecrement = true;
			repeatUpdateHandler.post(new RepetetiveUpdater());
			if(listener!=null)
				listener.onClick(view);
			return false;
		});

		// implement onTouch to catch the touch-up or cancel event for the decrement
		decrement.setOnTouchListener((view, event) -> {
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && autoDecrement) {
				autoDecrement = false;
				if(listener != null) {
					listener.onClick(view);
				}
			}
			return false;
		});
	}

	public void increment() {
		// The check comes before the step, so 998.5 with a maximum of 999 becomes 999.5.
		if (value < MAXIMUM) {
			value = value + 1;
			valueText.setText(value.toString());
		}

	}

	public void decrement() {
		if (value > MINIMUM) {
			value = value - 1;
			valueText.setText(value.toString());
		}
	}

	public double getValue() {
		return value;
	}

	/**
	 * First caps at MAXIMUM, then ignores negative input. setValue(1200) with a maximum of 999
	 * stores 999, while setValue(-3) leaves both the value and the text unchanged.
	 */
	public void setValue(double val) {
		if(val > MAXIMUM){
			val = MAXIMUM;
		}
		if (val >= 0) {
			value = val;
			valueText.setText(value.toString());
		}
	}

	public void setTheListener(OnClickListener listen) {
		this.listener = listen;
	}

	public OnClickListener getTheListner() {
		return listener;
	}

	/**
	 * Reposts itself every REPEAT_DELAY ms until a touch-up or cancel clears the flag. Increment wins if
	 * both flags are set.
	 */
	class RepetetiveUpdater implements Runnable {
		/**
		 * Each run posts a new instance rather than looping, so the thread stays free between
		 * steps. The chain stops once both flags are false.
		 */
		public void run() {
			if (autoIncrement) {
				increment();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), REPEAT_DELAY);
			} else if (autoDecrement) {
				decrement();
				repeatUpdateHandler.postDelayed(new RepetetiveUpdater(), REPEAT_DELAY);
			}
		}
	}
}
