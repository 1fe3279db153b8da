/*
 * Saves the remove-ads setting by sending a PUT of RemoveAdsRequest to REMOVE_ADS_URL, and reports
 * only whether the server's reply status was true.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.request.RemoveAdsRequest;
import com.norlano.mpg.web.model.response.StandardResponseObject;

import org.springframework.http.HttpMethod;

public class SettingsWebService extends AbstractWebService implements Constants {

	public SettingsWebService(BaseActivity context) {
		super(context);
	}

	public SettingsWebService(Context context, BackgroundData backgroundData) {
		super(context, backgroundData);
	}

	public boolean saveRemoveAds(RemoveAdsRequest removeAdsRequest) {
		// A failed HTTP call that wasn't rethrown comes back with status false, so this returns
		// false rather than throwing.
		return executeCall( REMOVE_ADS_URL, HttpMethod.PUT, removeAdsRequest, StandardResponseObject.class ).isStatus();
	}
}
