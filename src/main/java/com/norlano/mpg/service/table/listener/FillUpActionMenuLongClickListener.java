/*
 * Long-press handler for a fill-up row that highlights the row and offers a menu. The menu can
 * edit the fill-up, delete it, or, when the fill-up has an odometer reading, set the vehicle's
 * odometer to that reading. Editing validates the form fields, writes them into the row's data
 * point, starts an update task and redraws the row. Delete and the odometer change start their own
 * tasks after a confirmation dialog. The row is highlighted on the long press and unhighlighted
 * when the menu closes. The confirmation dialogs also unhighlight on every button and on cancel,
 * and the row's clamp at zero absorbs these extra calls.
 */
package com.norlano.mpg.service.table.listener;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.RemoveFillUpAsync;
import com.norlano.mpg.async.SaveSettingsAsync;
import com.norlano.mpg.async.UpdateFillUpAsync;
import com.norlano.mpg.fragment.FillUpHistoryTableFragment;
import com.norlano.mpg.service.table.FillUpTableRow;
import com.norlano.mpg.util.DateTimePickerUtil;
import com.norlano.mpg.util.FillUpHistoryTableDisplayUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.request.RemoveRequest;

import java.util.ArrayList;
import java.util.List;

public class FillUpActionMenuLongClickListener extends HighlightTableRow implements View.OnLongClickListener {

	private final MainActivity activity;
	private final FillUpHistoryTableFragment fragment;
	private final FillUpTableRow tableRow;

	/**
	 * The activity is taken from the fragment once. The row is also passed to the parent so the
	 * inherited highlight helpers act on it.
	 */
	public FillUpActionMenuLongClickListener(FillUpHistoryTableFragment fragment, FillUpTableRow tableRow) {
		super(tableRow);
		this.activity = fragment.getMainActivity();
		this.fragment = fragment;
		this.tableRow = tableRow;
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so a plain click is not also delivered.
		highlightRow();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_action, activity.getString(R.string.fill_up)));
		builder.setItems(getFillUpActions(), (dialog, which) -> {
			// The indexes match the order built in getFillUpActions: 0 is edit, 1 is delete and 2
			// is odometer, which exists only when the data point has an odometer.
			if (which == 0) {
				editFillUp();
			} else if (which == 1) {
				confirmDelete();
			} else if (which == 2) {
				confirmSetOdometerToValueAtFillUp();
			}
			// The menu is dismissed and the row unhighlighted right after the chosen action
			// starts, so any follow-up dialog opens with the row already restored.
			dialog.dismiss();
			unhighlightRow();
		});
		// Backing out of the menu without choosing also restores the row.
		builder.setOnCancelListener(dialog -> unhighlightRow());
		builder.show();
		return true;
	}

	/**
	 * The order here defines the indexes that the menu handler switches on, so adding or
	 * reordering entries must be matched there.
	 */
	private CharSequence[] getFillUpActions() {
		List<String> actions = new ArrayList<String>();
		actions.add(getEditFillUp());
		actions.add(getDeleteFillUp());
		if (hasOdometerValue()) {
			actions.add(getSetOdometer());
		}
		return actions.toArray(new String[0]);
	}

	private String getSetOdometer() {
		String odometer = tableRow.getMpgDataPoint().getOdometerAtFillUpAsString(true);
		return activity.getString(R.string.fill_up_actions_odometer, odometer);
	}

	private String getDeleteFillUp() {
		return activity.getString(R.string.fill_up_actions_delete);
	}

	private String getEditFillUp() {
		return activity.getString(R.string.fill_up_actions_edit);
	}

	/**
	 * A null odometer hides the third action.
	 */
	private boolean hasOdometerValue() {
		MPGDataPoint dataPoint = tableRow.getMpgDataPoint();
		return dataPoint.getOdometer() != null;
	}

	/**
	 * Shows the edit form, prefilled from the data point, in a dialog whose Update button is
	 * rewired once the dialog is shown.
	 */
	private void editFillUp() {
		final View view = loadEditFillUpView();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.fill_up_edit_title);
        builder.setView(view);
        // The empty handlers only make the buttons appear. The positive one is replaced in the
        // show listener below, and the negative one closes the dialog by default.
        builder.setPositiveButton(activity.getString(R.string.update), (dialog, which) -> {});
        builder.setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {});

        final AlertDialog dialog = builder.create();
        // Replaces the positive button's handler so the dialog stays open when validation fails
        dialog.setOnShowListener(dialogInterface -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
            final EditText milesView = findViewById(R.id.fill_up_miles, view, EditText.class);
            final EditText gallonsView = findViewById(R.id.fill_up_gallons, view, EditText.class);
            final EditText priceView = findViewById(R.id.fill_up_price, view, EditText.class);
            final EditText odometerView = findViewById(R.id.fill_up_odometer, view, EditText.class);
            final EditText noteView = findViewById(R.id.fill_up_note, view, EditText.class);
            final DatePicker datePicker = findViewById(R.id.fill_up_date, view, DatePicker.class);
            final TimePicker timePicker = findViewById(R.id.fill_up_time, view, TimePicker.class);

            // Every field is validated before any is written to the row's data point, so a failing
            // field leaves it unchanged.
            MPGDataPoint dataPoint = tableRow.getMpgDataPoint();
            try {
				Double distanceDriven = validateDouble(milesView, "miles", false);
				Double fuelUsed = validateDouble(gallonsView, "gallons", false);
				Double pricePer = validateDouble(priceView, "price", false);
				Double odometer = validateDouble(odometerView, "odometer", true);
				dataPoint.setDistanceDriven(distanceDriven);
				dataPoint.setFuelUsed(fuelUsed);
				dataPoint.setPricePer(pricePer);
				dataPoint.setOdometer(odometer);
			} catch (NumberFormatException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
				return;
			}
            // Date, time and note need no validation and are written only after all numeric fields
            // have passed.
            dataPoint.setDateFilled(DateTimePickerUtil.getDate(datePicker, timePicker));
            dataPoint.setNote(noteView.getText().toString());

            // Starts the background update and redraws the row from the edited data point without
            // waiting for the task's result.
            activity.showProgressDialog();
            new UpdateFillUpAsync(activity).execute(dataPoint);
            FillUpHistoryTableDisplayUtil.setTableRowData(dataPoint, tableRow, fragment);
            dialog.dismiss();
        }));
        dialog.show();
	}

	/**
	 * Returns null for an empty field only when canBeEmpty is true; otherwise the text is parsed
	 * with Double.valueOf. Any exception while reading or parsing becomes a NumberFormatException
	 * with a message naming the field, which the caller shows as a toast. For example, "4.2" gives
	 * 4.2, an empty odometer gives null, and an empty or "abc" miles field gives "The value of
	 * miles is invalid.  Please check it and try again."
	 */
	private Double validateDouble(final EditText editText, final String fieldName, boolean canBeEmpty) {
		Double value = null;
		try {
			if (StringUtil.isEmpty(editText.getText().toString()) && canBeEmpty) {
				value = null;
			} else {
				value = Double.valueOf(editText.getText().toString());
			}
		} catch (Exception e) {
			throw new NumberFormatException("The value of " + fieldName + " is invalid.  Please check it and try again.");
		}
		return value;
	}
	
    /**
     * Asks for confirmation, showing the fill-up's MPG and date, before deleting.
     */
    private void confirmDelete () {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.confirm_delete_fill_up_title);
        builder.setMessage(getConfirmDeleteFillUpMessage());
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            // The task receives the fragment and the row, and its reference is kept on the
            // fragment. The request carries only the data point's id.
            RemoveFillUpAsync removeFillUpAsync = new RemoveFillUpAsync(fragment, tableRow);
            removeFillUpAsync.execute(new RemoveRequest (tableRow.getMpgDataPoint().getId()));
            fragment.setRemoveFillUpAsync(removeFillUpAsync);
            activity.showProgressDialog();
            unhighlightRow();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> unhighlightRow());
        builder.setOnCancelListener(dialog -> unhighlightRow());
        builder.show();
    }

    /**
     * After confirmation, copies the fill-up's odometer reading into the vehicle held in the
     * activity's shared background data and saves the settings in the background.
     */
    private void confirmSetOdometerToValueAtFillUp()  {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    	builder.setIcon(android.R.drawable.ic_dialog_alert);
    	builder.setTitle(R.string.confirm_update_odometer_title);
    	builder.setMessage(getConfirmUpdateOdometerMessage());
    	builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            BackgroundData backgroundData = activity.getBackgroundData();
            // The shared BackgroundData object is changed in memory before the save task runs.
            backgroundData.getVehicle().setOdometer(tableRow.getMpgDataPoint().getOdometer());
            new SaveSettingsAsync(activity).execute(backgroundData);
            activity.showProgressDialog();
            unhighlightRow();
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> unhighlightRow());
        builder.setOnCancelListener(dialog -> unhighlightRow());
        builder.show();
    }

    private String getConfirmUpdateOdometerMessage() {
    	String odometer = tableRow.getMpgDataPoint().getOdometerAtFillUpAsString(true);
    	return activity.getString(R.string.confirm_update_odometer, odometer);
	}

	private String getConfirmDeleteFillUpMessage () {
        String mpgValue = tableRow.getMpgDataPoint().getMPGAsString();
        String dateFilled = tableRow.getMpgDataPoint().getDateTrackedAsString();
        return activity.getString(R.string.confirm_delete_fill_up, mpgValue, dateFilled);
    }

    /**
     * With a non-null root, inflate attaches the form to the ScrollView and returns that
     * ScrollView. The fields are then found inside it. The ScrollView is built on the application
     * context.
     */
    private View loadEditFillUpView () {
        ViewGroup view = new ScrollView(activity.getApplicationContext());
        LayoutInflater inflater = activity.getLayoutInflater();
        View editFillUpView = inflater.inflate(R.layout.edit_fill_up, view);

        populateForm(editFillUpView);
        return editFillUpView;
    }

    /**
     * Miles and odometer use the data point's own string formatting, with false passed for the
     * odometer. Gallons and price are written through String.valueOf as their plain double text.
     */
    private void populateForm (final View editFillUpView) {
        final EditText milesView = findViewById(R.id.fill_up_miles, editFillUpView, EditText.class);
        final EditText gallonsView = findViewById(R.id.fill_up_gallons, editFillUpView, EditText.class);
        final EditText priceView = findViewById(R.id.fill_up_price, editFillUpView, EditText.class);
        final EditText odometerView = findViewById(R.id.fill_up_odometer, editFillUpView, EditText.class);
        final EditText noteView = findViewById(R.id.fill_up_note, editFillUpView, EditText.class);
        final DatePicker datePicker = findViewById(R.id.fill_up_date, editFillUpView, DatePicker.class);
        final TimePicker timePicker = findViewById(R.id.fill_up_time, editFillUpView, TimePicker.class);

        MPGDataPoint dataPoint = tableRow.getMpgDataPoint();
        milesView.setText(dataPoint.getDistanceDrivenAsString());
        gallonsView.setText(String.valueOf(dataPoint.getFuelUsed()));
        priceView.setText(String.valueOf(dataPoint.getPricePer()));
        odometerView.setText(dataPoint.getOdometerAtFillUpAsString(false));
        noteView.setText(dataPoint.getNote());
        DateTimePickerUtil.setDate(datePicker, timePicker, dataPoint.getDateFilled());
    }

    /**
     * Looks the id up within the given view and casts the result to the requested type. Class.cast
     * throws ClassCastException on a mismatched type and passes null through when the id is not
     * found.
     */
    protected <T> T findViewById(int id, final View editFillUpView, Class<T> classToCast) {
        View view = editFillUpView.findViewById(id);
        return classToCast.cast(view);
    }

}
