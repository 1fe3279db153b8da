/*
 * Fetches the server's API version by sending a GET to API_VERSION_URL with no query parameters.
 * SingleUriAbstractWebService supplies the path through getUri and reads the reply as
 * ApiVersionResponse.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.response.ApiVersionResponse;

public class ApiVersionWebService extends SingleUriAbstractWebService implements Constants {

	public ApiVersionWebService( BaseActivity context ) {
		super(context);
	}
	
	public ApiVersionWebService( Context context, BackgroundData backgroundData ) {
		super( context, backgroundData );
	}

	protected Class<ApiVersionResponse> getTheClass() {
		return ApiVersionResponse.class;
	}
	
	public ApiVersionResponse getApiVersion() {
		// This overload sends no query parameters, so the request is the bare API_VERSION_URL.
		return executeRestCall( getTheClass() );
	}

	@Override
	public String getUri() {
		return API_VERSION_URL;
	}

}
