/*
 * Creates, updates, deletes and reads vehicles through VEHICLE_URL, picking the HTTP method for
 * each operation. Reads turn JsonVehicle data into Vehicle objects, either one by id or all of
 * them in AllVehicles. Reads return null on a failed status, while delete reports the status flag.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.json.JsonVehicle;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.model.request.RemoveRequest;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.model.response.VehicleResponse;
import com.norlano.mpg.web.model.response.VehiclesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;

public class VehicleWebService extends SingleUriAbstractWebService implements Constants {
	public VehicleWebService( BaseActivity context ) {
		super(context);
	}

	public VehicleWebService( Context context, BackgroundData backgroundData ) {
		super(context, backgroundData);
	}

	public CreateResponse insertUpdateVehicle( Vehicle vehicle ) {
		// The id decides the operation: a vehicle with an id is updated with PUT, and one without
		// is created with POST.
		if( vehicle.getId() != null ) {
			return executeRestCall( HttpMethod.PUT, vehicle, CreateResponse.class );
		} else {
			return executeRestCall( HttpMethod.POST, vehicle, CreateResponse.class );
		}
	}

	public boolean deleteVehicle( Integer id ) {
		RemoveRequest removeRequest = new RemoveRequest();
		removeRequest.setId(id);
		// The delete request always has deleted set to true. It is sent as the body of a DELETE.
		removeRequest.setDeleted(true);
		CreateResponse response = executeRestCall( HttpMethod.DELETE, removeRequest, CreateResponse.class );
		return response.isStatus();
	}

	public AllVehicles getAllVehicles() {
		// With two arguments, the null is taken as the query-parameter map, so every vehicle is
		// fetched with a plain GET.
		VehiclesResponse response = executeRestCall( null, VehiclesResponse.class );
		boolean success = response.isStatus();
		if( false == success ) {
			return null;
		}
		List<JsonVehicle> jsonVehicles = response.getData();
		
		List<Vehicle> vehicles = new ArrayList<Vehicle>();
		// A successful reply is expected to carry a list, possibly empty. An empty list gives an
		// AllVehicles with no vehicles.
		for( JsonVehicle jsonVehicle : jsonVehicles ) {
			vehicles.add( new Vehicle( jsonVehicle ) );
		}
		
		AllVehicles allVehicles = new AllVehicles();
		allVehicles.setVehicles(vehicles);
		
		return allVehicles;
	}

	public Vehicle getVehicle( IdRequest request ) {
		Map<String,String> requestParams = new HashMap<String,String>();
		// The id travels as the query parameter "id". It must be non-null, because toString is
		// called on it directly.
		requestParams.put( "id", request.getId().toString() );
		VehicleResponse response = executeRestCall( requestParams, VehicleResponse.class );
		boolean success = response.isStatus();
		if( false == success ) {
			return null;
		}

		return new Vehicle( response.getData() );
	}

	@Override
	public String getUri() {
		return VEHICLE_URL;
	}
}
