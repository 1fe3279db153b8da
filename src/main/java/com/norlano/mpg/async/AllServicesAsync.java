/*
 * Fetches services for a request from the maintenance service on every run, with no caching, and
 * sends a non-empty result to the subclass's onSuccess. An empty list shows a no-data dialog and a
 * missing one a failure dialog, and the progress dialog is hidden afterward in all three cases.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.AllServices;
import com.norlano.mpg.web.model.request.ServicesRequest;
import com.norlano.mpg.web.service.MaintenanceWebService;

public abstract class AllServicesAsync
        extends AbstractAsyncTask<ServicesRequest, AllServices> implements Constants {

    private final MaintenanceWebService maintenanceWebService;

    public AllServicesAsync(MainActivity activity) {
        super(activity);
        maintenanceWebService = new MaintenanceWebService(activity);
    }

    @Override
    protected final AsyncReturn<AllServices> doWork(ServicesRequest servicesRequest) {
        AllServices allServices = maintenanceWebService.getAllServices(servicesRequest);
        return new AsyncReturn<>(allServices);
    }


    @Override
    protected final void doResult(AsyncReturn<AllServices> result, MainActivity mainActivity) {
        AllServices allServices = result.getData();

        // When the services or their list are null, the load failed and says so.
        if (allServices != null && allServices.getDataPoints() != null && !allServices.getDataPoints().isEmpty()) {
            onSuccess(allServices, mainActivity);
        } else if (allServices != null && allServices.getDataPoints() != null) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.service_history_no_data))
                    .show();
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.service_history_failed))
                    .show();
        }

        // Runs after every branch, so the progress dialog closes whatever the outcome.
        mainActivity.hideDialog();
    }

    protected abstract void onSuccess(AllServices allServices, MainActivity mainActivity);
}
