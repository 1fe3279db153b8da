/*
 * Base for services whose every call uses one path, returned by the subclass's getUri. Three
 * overloads map to AbstractWebService.executeCall: one sends a body with an explicit method, one
 * sends a GET with query parameters, and one sends a bare GET.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.response.StandardResponseObject;

import java.util.Map;

import org.springframework.http.HttpMethod;

public abstract class SingleUriAbstractWebService extends AbstractWebService implements Constants {

	public SingleUriAbstractWebService(BaseActivity context) {
		super(context);
	}

	public SingleUriAbstractWebService(Context context, BackgroundData backgroundData) {
		super(context, backgroundData);
	}
	
	/**
	 * Passing GET here throws UnsupportedOperationException, because the body overload of
	 * executeCall rejects it.
	 */
	protected <T extends StandardResponseObject> T executeRestCall( HttpMethod method, Object request, Class<T> theClass ) {
		return executeCall( getUri(), method, request, theClass );
	}
	
	/**
	 * A null params map is allowed and sends the GET without a query string.
	 * VehicleDefaultWebService and VehicleWebService pass null this way.
	 */
	protected <T extends StandardResponseObject> T executeRestCall( Map<String,String> params, Class<T> theClass ) {
		return executeCall( getUri(), params, theClass );
	}
	
	protected <T extends StandardResponseObject> T executeRestCall( Class<T> theClass ) {
		return executeCall( getUri(), null, theClass );
	}

	public abstract String getUri();

}
