/*
 * Sends an edited maintenance service to the server and reports the outcome. doWork returns TRUE
 * once updateService returns. doResult hides the progress dialog first, then either saves
 * background data and shows a long success toast, or shows an OK dialog joining the failure text
 * with the result's error message.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;
import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.EditService;
import com.norlano.mpg.web.service.MaintenanceWebService;

public class EditServiceAsync extends AbstractAsyncTask<EditService, Boolean> implements Constants {

	private final MaintenanceWebService maintenanceWebService;

	public EditServiceAsync(MainActivity mainActivity) {
		super(mainActivity);
		maintenanceWebService = new MaintenanceWebService(mainActivity);
	}

	@Override
	protected AsyncReturn<Boolean> doWork(EditService serviceRequest) {
		maintenanceWebService.updateService(serviceRequest);
		return new AsyncReturn<Boolean>(Boolean.TRUE);
	}

	@Override
	protected void doResult(AsyncReturn<Boolean> result, MainActivity activity) {
		activity.hideDialog();
		// Null data and FALSE both take the failure branch; doWork itself only ever returns TRUE.
		if (result.getData() != null && result.getData().booleanValue()) {
			activity.saveBackgroundData();

			Toast toast = Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.service_edit_successful), Toast.LENGTH_LONG);
			toast.show();
		} else {
			AlertDialog alertDialog = AlertDialogUtil.createOkAlertDialog(activity,
					activity.getString(R.string.service_add_failed) + ": " + result.getErrorMessage());
			alertDialog.show();
		}
	}

}
