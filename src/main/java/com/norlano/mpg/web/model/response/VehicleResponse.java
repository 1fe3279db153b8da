/*
 * Response wrapper for one vehicle: the JsonVehicle goes under the JSON key data and is null until
 * set.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonVehicle;

public class VehicleResponse extends StandardResponseObject {

	@JsonProperty("data")
	private JsonVehicle data;

	public JsonVehicle getData() {
		return data;
	}

	public void setData(JsonVehicle data) {
		this.data = data;
	}
}
