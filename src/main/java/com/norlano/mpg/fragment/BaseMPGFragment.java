/*
 * Shared base for fill-up entry screens. It reads gallons, price per gallon, date and note from
 * the layout's pickers, asks the subclass for miles and odometer, and combines them into an
 * MPGDataPoint that updateMPG writes to the output text views. It also toggles the optional date
 * and note sections and shows messages passed in the activity intent or the fragment arguments.
 * Labels are set from the unit mode held in background data, and a BackgroundDataUpdateAsync
 * refresh is started or cancelled through one field. Subclasses supply getMiles, getOdometer,
 * loadData, doSave and updateBackgroundDataDisplay.
 */
package com.norlano.mpg.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.async.BackgroundDataUpdateAsync;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.util.DatePickerUtil;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.view.NumberPickerThreeDecimal;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Date;

public abstract class BaseMPGFragment extends BaseFragment implements Constants {

	public static final boolean testMode = false;
	/**
	 * Uses the device locale's number format, so grouping follows the locale, e.g. 12345 shows as
	 * "12,345" in a US locale; used for the odometer and oil-change fields.
	 */
	protected NumberFormat numberFormat = NumberFormat.getNumberInstance();
	/**
	 * Holds the running refresh task so cancelBackgroundDataRefresh can stop it;
	 * clearBackgroundDataRefresh sets it back to null.
	 */
	private BackgroundDataUpdateAsync backgroundDataAsync;
	
	/**
	 * Can show up to two long toasts, the intent's "message" extra first and then the "message"
	 * argument; each is skipped when absent.
	 */
	protected void displayMessages(){
		displayMessageFromActivityIntent();
		displayMessageFromFragmentArguments();
	}
	
	private void displayMessageFromActivityIntent(){
		String message = activity.getIntent().getStringExtra("message");
		if (message != null) {
			Toast.makeText(activity.getApplicationContext(), message,
					Toast.LENGTH_LONG).show();
		}
	}
	
	private void displayMessageFromFragmentArguments(){
		// A fragment created without arguments has a null bundle, so this check keeps the key
		// lookup from throwing.
		if (getArguments() != null) {
			String message = getArguments().getString("message");
			if (message != null) {
				Toast.makeText(activity.getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Hiding the date section also resets the picker to now, so a date picked and then collapsed
	 * is not used by getFillUpDate; showing it keeps whatever the picker holds.
	 */
	protected void toggleDateFillUp(){
		LinearLayout layout = findViewById(R.id.datePickerLayout, LinearLayout.class);
		if (layout.getVisibility() == View.VISIBLE){
			layout.setVisibility(View.GONE);
			resetFillUpDate();
		} else {
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	private void resetFillUpDate(){
		DatePickerUtil.setDate(findViewById(R.id.fillUpDatePicker, DatePicker.class), new Date());
	}
	
	/**
	 * Hiding the note section clears the text, so getNote returns an empty string instead of a
	 * hidden note.
	 */
	protected void toggleNoteFillUp(){
		LinearLayout layout = findViewById(R.id.noteLayout, LinearLayout.class);
		if (layout.getVisibility() == View.VISIBLE){
			layout.setVisibility(View.GONE);
			resetFillUpNote();
		} else {
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	private void resetFillUpNote(){
		findViewById(R.id.fillUpNote, EditText.class).setText("");
	}
	
	/**
	 * Double.parseDouble throws on non-numeric picker text; through getMPG that exception reaches
	 * updateMPG, which shows the calculation error.
	 */
	protected double getGallons(){
		NumberPickerThreeDecimal holder = findViewById(R.id.GallonsHolder, NumberPickerThreeDecimal.class);
		String gPart = holder.getNumber();
		return Double.parseDouble(gPart);
	}

	protected double getPricePerGallon(){
		NumberPickerThreeDecimal holder = findViewById(R.id.PriceHolder, NumberPickerThreeDecimal.class);
		String ppgPart = holder.getNumber();
		return Double.parseDouble(ppgPart);
	}

	protected Date getFillUpDate(){
		return DatePickerUtil.getDate(findViewById(R.id.fillUpDatePicker, DatePicker.class));
	}
	
	protected String getNote(){
		return findViewById(R.id.fillUpNote, EditText.class).getText().toString();
	}
	
	/**
	 * The vehicle line is written only when the display name is non-empty; otherwise the text view
	 * keeps its previous text.
	 */
	protected void updateWelcomeMessages(){
		BackgroundData bgData = getBackgroundData();
		String welcomeCombined = getString(R.string.welcome_message, bgData.getFullName(), bgData.getEmail());
		findViewById(R.id.welcomeMessage, TextView.class).setText(welcomeCombined);
		if (!StringUtil.isEmpty(BackgroundDataUtil.getVehicleDisplayName(bgData))) {
			StringBuilder vehicleMessage = new StringBuilder(getString(R.string.vehicle_colon)).append(" ").append(
					BackgroundDataUtil.getVehicleDisplayName(bgData));
			findViewById(R.id.currentVehicle, TextView.class).setText(vehicleMessage);
		}
	}
	
	/**
	 * The miles and total views are null-checked because a layout may lack them, while the MPG
	 * view must exist. On any exception, MPG and total show the calculation error string and the
	 * miles text is left as it was.
	 */
	public void updateMPG() {
		TextView mpgOutput = findViewById(R.id.MPGOutput, TextView.class);
		TextView milesOutput = findViewById(R.id.MilesOutput, TextView.class);
		TextView priceTotalOutput = findViewById(R.id.fillUpPriceTotal, TextView.class);
		
		try {
			MPGDataPoint mpg = getMPG();
			mpgOutput.setText(mpg.getMPGAsString());
			if (milesOutput != null){
				milesOutput.setText(mpg.getDistanceDrivenAsString());
			}
			if (priceTotalOutput != null){
				priceTotalOutput.setText(mpg.getFillUpPriceAsString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			mpgOutput.setText(getString(R.string.calculation_error));
			if (priceTotalOutput != null){
				priceTotalOutput.setText(getString(R.string.calculation_error));
			}
		}
	}
	
	/**
	 * Each of these three label setters takes its text from ModeUtil using the background data, so
	 * the wording follows the unit mode stored there.
	 */
	protected void setModeForMilePerGallonLabel(){
		TextView mpg = findViewById(R.id.MPGLabel, TextView.class);
		mpg.setText(ModeUtil.getMPGColon(activity, getBackgroundData()));
	}

	protected void setModeForPricePerGallonLabel(){
		TextView ppg = findViewById(R.id.PricePerGalLabel, TextView.class);
		ppg.setText(ModeUtil.getPricePerGallon(activity, getBackgroundData()));
	}

	protected void setModeForGallonsLabel(){
		TextView gallonsLabel = findViewById(R.id.GallonsLabel, TextView.class);
		gallonsLabel.setText(ModeUtil.getGallonsLabel(activity, getBackgroundData()));
	}
	
	/**
	 * Each call creates a new task and overwrites the field; a task already running is not
	 * cancelled here.
	 */
	protected void refreshBackgroundData(){
		BackgroundData lastBackgroundData = getBackgroundData();
		backgroundDataAsync = new BackgroundDataUpdateAsync(this);
		backgroundDataAsync.execute(lastBackgroundData);
	}
	
	/**
	 * cancel(true) allows the task's worker thread to be interrupted; nothing happens if no task
	 * was started or the reference was cleared.
	 */
	protected void cancelBackgroundDataRefresh(){
		if (backgroundDataAsync != null) {
			backgroundDataAsync.cancel(true);
		}
	}
	
	/**
	 * Drops the task reference; after this, cancelBackgroundDataRefresh has nothing to cancel.
	 */
	public void clearBackgroundDataRefresh(){
		backgroundDataAsync = null;
	}
	
	public void setLastFillUpOdometer(){
		findViewById(R.id.lastOdometer, TextView.class).setText(numberFormat.format(getBackgroundData().getVehicle().getOdometer()));
	}
	
	public void setNextOilChange(){
		findViewById(R.id.nextOilChange, TextView.class).setText(numberFormat.format(getBackgroundData().getVehicle().getNextOilChange()));
	}	
	
	/**
	 * Reads every input and builds the data point; miles and odometer come from the subclass, and
	 * any parse or lookup failure propagates to the caller.
	 */
	public MPGDataPoint getMPG() {
		double miles = getMiles();
		double gallons = getGallons();
		double ppg = getPricePerGallon();
		Date date = getFillUpDate();
		double odo = getOdometer();
		String note = getNote();
		
		return new MPGDataPoint(getBackgroundData(), miles, gallons, ppg, date, odo, note);
	}
	
	/**
	 * Subclass hooks: how distance and odometer are derived from that screen's inputs, plus
	 * loading, saving and refreshing the background-data display.
	 */
	protected abstract double getMiles();
	protected abstract double getOdometer();
	protected abstract void loadData() throws IOException;
	public abstract void doSave();
	public abstract void updateBackgroundDataDisplay();
	
}
