/*
 * Reads and sets the user's default vehicle through DEFAULT_VEHICLE_URL. A GET with no parameters
 * returns a Vehicle, or null on a failed status. A PUT of an IdRequest marks a vehicle as default
 * and reports the reply's status.
 */
package com.norlano.mpg.web.service;

import android.content.Context;
import android.util.Log;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.model.response.VehicleResponse;

import org.springframework.http.HttpMethod;

public class VehicleDefaultWebService extends SingleUriAbstractWebService implements Constants {
	public VehicleDefaultWebService( BaseActivity context ) {
		super(context);
	}

	public VehicleDefaultWebService( Context context, BackgroundData backgroundData ) {
		super(context, backgroundData);
	}

	public Vehicle getDefaultVehicle() {
		// With two arguments, the null is taken as the query-parameter map, so this is a plain
		// GET.
		VehicleResponse response = executeRestCall( null, VehicleResponse.class );
		boolean success = response.isStatus();
		if( false == success ) {
			Log.i( APP_LOG_TAG, "selectDefaultVehicleURL:There is currently no data available for this user." );
			return null;
		}

		// Success means the reply's data becomes the Vehicle. A failed status has already returned
		// null above.
		return new Vehicle( response.getData() );
	}

	public boolean setDefaultVehicle( Integer id ) {
		IdRequest idRequest = new IdRequest();
		idRequest.setId( id );
		// The reply is read as CreateResponse, but only its status flag is used.
		return executeRestCall( HttpMethod.PUT, idRequest, CreateResponse.class ).isStatus();
	}

	@Override
	public String getUri() {
		return DEFAULT_VEHICLE_URL;
	}

}
