/*
 * Manages maintenance service records through MAINTENANCE_URL. POST inserts, PUT edits and DELETE
 * removes, while GET lists a vehicle's services and wraps them in AllServices as MPGService
 * objects. Edit and delete read the reply as the base StandardResponseObject, which carries only
 * status and errors. Insert reads CreateResponse.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.async.model.AddService;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.AllServices;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.EditService;
import com.norlano.mpg.web.model.MPGService;
import com.norlano.mpg.web.model.json.JsonService;
import com.norlano.mpg.web.model.request.RemoveRequest;
import com.norlano.mpg.web.model.request.ServicesRequest;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.model.response.ServicesResponse;
import com.norlano.mpg.web.model.response.StandardResponseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.CollectionUtils;

public class MaintenanceWebService extends SingleUriAbstractWebService implements Constants {
	public MaintenanceWebService( BaseActivity context ) {
		super(context);
	}

	public MaintenanceWebService( Context context, BackgroundData backgroundData ) {
		super(context, backgroundData);
	}

	public CreateResponse insertService( AddService request ) {
		return executeRestCall( HttpMethod.POST, request, CreateResponse.class );
	}

	public StandardResponseObject updateService( EditService request ) {
		return executeRestCall( HttpMethod.PUT, request, StandardResponseObject.class );
	}
	
	public AllServices getAllServices( ServicesRequest request ) {
		Map<String,String> params = new HashMap<String,String>();
		// The vehicle id is required: it is converted with toString without a null check.
		params.put( "vehicleId", request.getVehicleId().toString() );
		ServicesResponse servicesResponse = executeRestCall( params, ServicesResponse.class );
		boolean success = servicesResponse.isStatus();
		// A failed status returns null, so callers must tell a failure apart from a vehicle with
		// no services.
		if( false == success ) {
			return null;
		}

		List<JsonService> jsonServices = servicesResponse.getData();
		AllServices allServices = new AllServices();
		List<MPGService> services = new ArrayList<MPGService>();
		// CollectionUtils.isEmpty covers both a null and an empty list, so a successful reply with
		// no data gives an AllServices holding an empty list.
		if( false == CollectionUtils.isEmpty(jsonServices) ) {
			for( JsonService jsonService : jsonServices ) {
				services.add( new MPGService( jsonService ) );
			}
		}

		allServices.setDataPoints(services);
		return allServices;
	}

	public StandardResponseObject deleteService( RemoveRequest request ) {
		return executeRestCall( HttpMethod.DELETE, request, StandardResponseObject.class );
	}

	@Override
	public String getUri() {
		return MAINTENANCE_URL;
	}
}
