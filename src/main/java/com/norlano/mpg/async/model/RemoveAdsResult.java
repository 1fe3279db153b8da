package com.norlano.mpg.async.model;

import com.norlano.mpg.web.model.request.RemoveAdsRequest;

/**
 * The remove-ads choice that was sent, and whether the server saved it.
 */
public class RemoveAdsResult extends RemoveAdsRequest {

    private static final long serialVersionUID = -4308659044797908701L;

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
