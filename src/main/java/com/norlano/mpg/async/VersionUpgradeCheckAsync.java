/*
 * Checks the server's API version and, when needed, tells the user to upgrade. doWork fetches the
 * version through a web service created with the activity and wraps it in an AsyncReturn. doResult
 * passes that data to the dialog utility, which decides whether an upgrade is required. The
 * message is shown only in that case, and nothing happens otherwise.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.ApiVersionUpgradeDialogUtil;
import com.norlano.mpg.web.model.response.ApiVersionResponse;
import com.norlano.mpg.web.service.ApiVersionWebService;

public class VersionUpgradeCheckAsync  extends AbstractAuthenticationAsyncTask<Void, ApiVersionResponse, BaseActivity> implements Constants {

    private final ApiVersionWebService apiVersionWebService;

    public VersionUpgradeCheckAsync(BaseActivity baseActivity) {
        super(baseActivity);
        // The service is built once per task from the same activity that receives the result.
        this.apiVersionWebService = new ApiVersionWebService(baseActivity);
    }

    @Override
    protected void doResult(AsyncReturn<ApiVersionResponse> asyncReturn, BaseActivity baseActivity) {
        if(ApiVersionUpgradeDialogUtil.isApiVersionUpgradeRequired(baseActivity, asyncReturn.getData())) {
            ApiVersionUpgradeDialogUtil.displayApiVersionUpgradeMessage(baseActivity);
        }
    }

    @Override
    protected AsyncReturn<ApiVersionResponse> doWork(Void apiVersion) {
        // The response is wrapped as is, with no check here, so null also reaches doResult.
        ApiVersionResponse apiVersionResponse = apiVersionWebService.getApiVersion();
        return new AsyncReturn<ApiVersionResponse>(apiVersionResponse);
    }


}
