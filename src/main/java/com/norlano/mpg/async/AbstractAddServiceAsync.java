/*
 * Adds a service record in the background, then saves the current vehicle, and reports success
 * with a toast or failure with an alert. doWork runs off the UI thread. doResult runs afterwards
 * only for results the parent task does not route itself. Subclasses choose what follows a success
 * through completionAction.
 */
package com.norlano.mpg.async;

import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.service.MaintenanceWebService;
import com.norlano.mpg.web.service.VehicleWebService;

public abstract class AbstractAddServiceAsync extends AbstractAsyncTask<AddService, Boolean> implements Constants {

    protected final MaintenanceWebService maintenanceWebService;
    protected final VehicleWebService vehicleWebService;
    
    public AbstractAddServiceAsync(MainActivity activity) {
        super(activity);
        maintenanceWebService = new MaintenanceWebService(activity);
        vehicleWebService = new VehicleWebService(activity);
    }

    @Override
    protected AsyncReturn<Boolean> doWork(AddService addService) {
        CreateResponse response = maintenanceWebService.insertService(addService);
        // The vehicle is written only after the service insert succeeds; if the insert fails, the
        // response stays the failed one and falls to the failure branch below.
        if(response.isStatus()) {
            response = vehicleWebService.insertUpdateVehicle(getActivity().getBackgroundData().getVehicle());
        }
        
        if(!response.isStatus()) {
            // Either failing call yields a GENERAL failure carrying the first error message of
            // that response.
            return AsyncReturn.createForFailure(FailureType.GENERAL, response.getErrors().get(0).getMessage());
        }
        return new AsyncReturn<>(Boolean.TRUE);
    }

    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, MainActivity activity) {
        activity.hideDialog();
        // A null or FALSE result both go to the alert; saving background data and completionAction
        // happen only on TRUE.
        if(asyncReturn.getData() != null && asyncReturn.getData()) {
            activity.saveBackgroundData();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.service_add_successful), Toast.LENGTH_LONG).show();
            completionAction(activity);
        } else {
            AlertDialogUtil.createOkAlertDialog(activity, activity.getString(R.string.service_add_failed) + ": " +  asyncReturn.getErrorMessage()).show();
        }
    }
    
    protected abstract void completionAction(MainActivity activity);

}
