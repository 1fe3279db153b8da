/*
 * Shows a two-item action menu when a service-history row is long-pressed, then acts on that row's
 * service. Choosing edit inflates a form filled from the row's service and checks the input when
 * update is pressed. Valid values are written into that same service object, sent through an async
 * edit task, and the row is redrawn. Choosing delete asks for confirmation and then starts an
 * async removal task that is handed to the fragment. The row is highlighted while the menu is
 * open, and the highlight is cleared once the menu is answered or cancelled.
 */
package com.norlano.mpg.service.table.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.EditServiceAsync;
import com.norlano.mpg.async.RemoveServiceAsync;
import com.norlano.mpg.fragment.ServiceHistoryTableFragment;
import com.norlano.mpg.service.table.ServiceTableRow;
import com.norlano.mpg.util.DateTimePickerUtil;
import com.norlano.mpg.util.ServiceHistoryTableDisplayUtil;
import com.norlano.mpg.util.StringUtil;
import com.norlano.mpg.web.model.EditService;
import com.norlano.mpg.web.model.MPGService;
import com.norlano.mpg.web.model.request.RemoveRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragment and row it was built for, and reads the row's current service on each long
 * press, so values saved by an earlier edit are what the next form shows.
 */
public class ServiceActionMenuLongClickListener extends HighlightTableRow
		implements View.OnLongClickListener {

	/**
	 * Taken from the fragment at construction and used as the context for every dialog, string
	 * lookup and async task here.
	 */
	final MainActivity activity;
	final ServiceHistoryTableFragment fragment;
	final ServiceTableRow tableRow;

	public ServiceActionMenuLongClickListener(ServiceHistoryTableFragment fragment,
			ServiceTableRow tableRow) {
		super(tableRow);

		this.activity = fragment.getMainActivity();
		this.fragment = fragment;
		this.tableRow = tableRow;
	}

	@Override
	public boolean onLongClick(View row) {
		highlightRow();

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_action, activity.getString(R.string.fill_up)));
		builder.setItems(getServiceActions(), (di, i) -> {
            // The indexes follow the order built in getServiceActions: 0 is edit and 1 is delete.
            // Any other index does nothing, but the menu is still dismissed and the row
            // unhighlighted.
            if (i == 0) {
                editService();
            } else if (i == 1) {
                confirmDelete();
            }
            di.dismiss();
            // The highlight is cleared as soon as an item is picked, while the edit or delete
            // dialog it opened is still showing; the delete confirmation clears it again on its
            // own buttons.
            unhighlightRow();
        });
		// Backing out of the menu without choosing an item never reaches the item handler, so the
		// highlight must be cleared here as well.
		builder.setOnCancelListener((di) -> unhighlightRow());
		builder.show();

		return true;
	}

	/**
	 * The order of the items here fixes the indexes checked in onLongClick, so adding or
	 * reordering entries must be matched there.
	 */
	private CharSequence[] getServiceActions() {
		List<String> items = new ArrayList<String>();
		items.add(getEditService());
		items.add(getDeleteService());

		return items.toArray(new String[items.size()]);
	}

	private String getDeleteService() {
		return activity.getString(R.string.service_actions_delete);
	}

	private String getEditService() {
		return activity.getString(R.string.service_actions_edit);
	}

	private void editService() {
		final View view = loadEditServiceView();

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.service_edit_title);
		builder.setView(view);
		// An empty listener is still needed so the update button is created; the handler attached
		// in the show listener below takes its place.
		builder.setPositiveButton(activity.getString(R.string.update),
                (di, i) ->  {});
		// Cancel has nothing to undo, because no value is written into the service until update
		// passes validation.
		builder.setNegativeButton(activity.getString(R.string.cancel),
                (di, i) ->  {});

		final AlertDialog dialog = builder.create();
		// Replace the positive button handler so the dialog stays open on invalid input.
		dialog.setOnShowListener((di) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The controls are looked up on the same inflated view at each press, so
                        // they hold the user's current input.
                        EditText name = findViewById(R.id.service_name, view, EditText.class);
                        EditText mileage = findViewById(R.id.service_mileage, view, EditText.class);
                        EditText location = findViewById(R.id.service_location, view, EditText.class);
                        EditText description = findViewById(R.id.service_description, view, EditText.class);
                        EditText cost = findViewById(R.id.service_cost, view, EditText.class);
                        DatePicker date = findViewById(R.id.service_date, view, DatePicker.class);

                        // Fields are written straight into the row's service object. Name and
                        // mileage are read before any is written, and the optional fields can't
                        // fail, so a failure leaves the object unchanged.
                        MPGService mpgService = tableRow.getMpgService();
                        try {
                            String servicePerformed = validateString(name, "name", false);
                            Double odometerReading = validateDouble(mileage, "miles", false);
                            mpgService.setServicePerformed(servicePerformed);
                            mpgService.setOdometerReading(odometerReading);
                            mpgService.setLocationPerformed(validateString(location, "location", true));
                            mpgService.setCostTotal(validateString(cost, "cost", true));
                            mpgService.setDescription(validateString(description, "description", true));
                        }
                        catch (RuntimeException e) {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The date cannot fail. DateTimePickerUtil.getDate stores the picked day
                        // at 23:59:59, not the service's earlier time of day.
                        mpgService.setDate(DateTimePickerUtil.getDate(date));

                        // The edit request is started and the row is redrawn at once from the
                        // local object, without waiting for the request to finish.
                        activity.showProgressDialog();
                        new EditServiceAsync(activity).execute(new EditService(mpgService,
                                fragment.getBackgroundData().getVehicle().getId()));
                        ServiceHistoryTableDisplayUtil.updateRowData(mpgService, tableRow, fragment);

                        // The dialog is dismissed only on this success path; the early return
                        // above keeps it open with the user's input intact.
                        dialog.dismiss();
                    }

                    // Returns the raw text, or an empty string when an optional field is blank. A
                    // blank required field, or any exception while reading the text, becomes a
                    // RuntimeException whose message names the field, and that message is shown as
                    // the toast.
                    private String validateString(final EditText editText, final String fieldName,
                                                  boolean canBeEmpty) {
                        try {
                            if (StringUtil.isEmpty(editText.getText().toString()) && canBeEmpty) {
                                return "";
                            }
                            else if (StringUtil.isEmpty(editText.getText().toString())) {
                                throw new RuntimeException("The value of " + fieldName + " is invalid.  Please check it and try again.");
                            }
                            else {
                                return editText.getText().toString();
                            }
                        }
                        catch (Exception e) {
                            throw new RuntimeException("The value of " + fieldName + " is invalid.  Please check it and try again.");
                        }
                    }

                    // Parses with Double.valueOf, so "12.5" gives 12.5 while blank text or "12,5"
                    // fails; an optional blank field would give null. Failures are rethrown as
                    // NumberFormatException, which the caller's RuntimeException catch still
                    // handles.
                    private Double validateDouble(final EditText editText, final String fieldName,
                                                  boolean canBeEmpty) {
                        try {
                            if (StringUtil.isEmpty(editText.getText().toString()) && canBeEmpty) {
                                return null;
                            }
                            else {
                                return Double.valueOf(editText.getText().toString());
                            }
                        }
                        catch (Exception e) {
                            throw new NumberFormatException("The value of " + fieldName + " is invalid.  Please check it and try again.");
                        }
                    }
                }));
		dialog.show();
	}

	/**
	 * Yes starts the removal task, passes it to the fragment and shows progress. No and cancel
	 * only clear the highlight, leaving the row and its service unchanged.
	 */
	private void confirmDelete() {
	      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	      builder.setIcon(android.R.drawable.ic_dialog_alert);
	      builder.setTitle(R.string.confirm_delete_fill_up_title);
	      builder.setMessage(getConfirmDeleteServiceMessage());
	      builder.setPositiveButton(R.string.yes,
                (di, i) -> {
                    RemoveServiceAsync removeServiceAsync = new RemoveServiceAsync(fragment, tableRow);
                    removeServiceAsync.execute(new RemoveRequest(tableRow
                            .getMpgService().getId()));
                    fragment.setRemoveServiceAsync(removeServiceAsync);
                    activity.showProgressDialog();
                    unhighlightRow();
                });
	      builder.setNegativeButton(R.string.no, (di, i) -> {
              unhighlightRow();
          });
	      builder.setOnCancelListener((di) -> unhighlightRow());
	      builder.show();
	}

	/**
	 * Fills the confirmation text with the service's name and its formatted date, so the user sees
	 * which entry will be removed.
	 */
	private String getConfirmDeleteServiceMessage() {
		return activity.getString(R.string.confirm_delete_service,
				tableRow.getMpgService().getServicePerformed(),
				tableRow.getMpgService().getServiceDateAsString());
	}

	/**
	 * Load the edit service view, populated with the row's service.
	 * @return the populated view
	 */
	private View loadEditServiceView() {
		// The two-argument inflate attaches the layout to the new ScrollView and returns that
		// ScrollView. The dialog content can therefore scroll, and the form fields are found
		// inside it by id.
		final View view = this.activity.getLayoutInflater().inflate(R.layout.edit_service,
				new ScrollView(activity.getApplicationContext()));
		populateForm(view);
		return view;
	}

	/**
	 * Name and mileage are always written. Location is set only when non-empty, and cost and
	 * description only when non-null, so missing optional values leave the layout's fields blank.
	 */
	private void populateForm(final View editServiceView) {
		EditText name = findViewById(R.id.service_name, editServiceView, EditText.class);
		EditText mileage = findViewById(R.id.service_mileage, editServiceView, EditText.class);
		EditText location = findViewById(R.id.service_location, editServiceView, EditText.class);
		EditText description = findViewById(R.id.service_description, editServiceView, EditText.class);
		EditText cost = findViewById(R.id.service_cost, editServiceView, EditText.class);
		DatePicker date = findViewById(R.id.service_date, editServiceView, DatePicker.class);

		MPGService mpgService = tableRow.getMpgService();

		name.setText(mpgService.getServicePerformed());
		mileage.setText(mpgService.getOdometerReadingAsString(false));

		if (!StringUtil.isEmpty(mpgService.getLocationPerformed())) {
			location.setText(mpgService.getLocationPerformed());
		}
		if (mpgService.getCostTotal() != null) {
			cost.setText(mpgService.getServiceCostTotalForEdit());
		}
		if (mpgService.getDescription() != null) {
			description.setText(mpgService.getDescription());
		}
		// Only the date part is loaded, since the form has no time picker.
		DateTimePickerUtil.setDate(date, mpgService.getDate());
	}

	/**
	 * Casts the found view to the requested type. A missing id gives null, which cast passes
	 * through, and a widget of another type throws ClassCastException.
	 */
	protected <T> T findViewById(int resourceId, final View view, Class<T> clazzToCast) {
		return clazzToCast.cast(view.findViewById(resourceId));
	}
}
