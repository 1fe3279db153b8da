/*
 * Reads and changes fill-up records through FILL_UPS_URL, choosing the HTTP method per operation.
 * POST inserts, PUT updates and DELETE removes, while GET reads with query parameters. The JSON
 * fill-ups are turned into MPGDataPoint objects, either singly or gathered into AllFillUps. Every
 * call goes through SingleUriAbstractWebService, so headers, the token and error handling come
 * from AbstractWebService.executeCall.
 */
package com.norlano.mpg.web.service;

import android.content.Context;

import com.norlano.mpg.activity.BaseActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.MPGDataPoint;
import com.norlano.mpg.web.model.json.JsonFillUp;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.RemoveRequest;
import com.norlano.mpg.web.model.response.FillUpResponse;
import com.norlano.mpg.web.model.response.FillUpsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;

public class FillUpWebService extends SingleUriAbstractWebService implements Constants {

	public FillUpWebService( BaseActivity context ) {
		super(context);
	}
	
	public FillUpWebService( Context context, BackgroundData backgroundData ) {
		super( context, backgroundData );
	}
	
	public FillUpResponse insertFillUp( MPGDataPoint dataPoint ) {
		return executeRestCall( HttpMethod.POST, dataPoint, FillUpResponse.class );
	}

	/**
	 * Update uses the same path and body type as insert; only the method changes to PUT.
	 */
	public FillUpResponse updateFillUp( MPGDataPoint dataPoint ) {
		return executeRestCall( HttpMethod.PUT, dataPoint, FillUpResponse.class );
	}

	/**
	 * getVehicleId() is called without a null check, so the request must carry a vehicle id.
	 * mostRecent is sent as the text "true" or "false".
	 */
	public MPGDataPoint getMostRecentFillUp( FillUpsRequest  request ) {
		Map<String,String> requestParameters = new HashMap<String, String>();
		requestParameters.put( "vehicleId", request.getVehicleId().toString() );
		requestParameters.put( "mostRecent", Boolean.toString( request.isMostRecent() ) );
		
		FillUpResponse response = executeRestCall( requestParameters, FillUpResponse.class );
		JsonFillUp fillUp = response.getData();
		// No data in the reply, including a failed reply without data, gives null instead of a
		// data point.
		if( fillUp != null ) {
			return new MPGDataPoint( fillUp );
		}
		return null;
	}
	
	public AllFillUps getFillUps( FillUpsRequest request ) {
		Map<String,String> requestParameters = new HashMap<String, String>();
		// vehicleId and fillUpId are optional, but ascdesc is always sent. For example, vehicle 3
		// with no fill-up id yields only vehicleId=3 and ascdesc. A null ascdesc would throw
		// NullPointerException before the call.
		if( request.getVehicleId() != null ) {
			requestParameters.put( "vehicleId", request.getVehicleId().toString() );
		}
		requestParameters.put( "ascdesc", request.getAscdesc().toString() );
		if( request.getId() != null ) {
			requestParameters.put( "fillUpId", request.getId().toString() );
		}

		FillUpsResponse response = executeRestCall( requestParameters, FillUpsResponse.class );
		List<JsonFillUp> fillUps = response.getData();
		List<MPGDataPoint> dataPoints = new ArrayList<MPGDataPoint>();
		// A failed status or a missing list gives no data points. Each returned entry becomes one
		// MPGDataPoint, in the server's order.
		if( response.isStatus() && fillUps != null ) {
			for( JsonFillUp fillUp : fillUps ) {
				MPGDataPoint dataPoint = new MPGDataPoint( fillUp );
				dataPoints.add( dataPoint );
			}
		}
		
		// The result is never null here. A failed call gives an empty AllFillUps, unlike the
		// vehicle and maintenance reads, which return null.
		return new AllFillUps( dataPoints );
	}

	public boolean deleteFillUp( RemoveRequest removeRequest ) {
		// DELETE carries the RemoveRequest as its body. Only the status flag is reported.
		FillUpResponse response = executeRestCall( HttpMethod.DELETE, removeRequest, FillUpResponse.class );
		return response.isStatus();
	}

	@Override
	public String getUri() {
		return FILL_UPS_URL;
	}
	
}
