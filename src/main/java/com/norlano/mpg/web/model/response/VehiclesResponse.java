/*
 * Response wrapper for a list of vehicles under the JSON key data; the setter keeps the caller's
 * list reference as given.
 */
package com.norlano.mpg.web.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonVehicle;

import java.util.List;

public class VehiclesResponse extends StandardResponseObject {

	@JsonProperty("data")
	private List<JsonVehicle> data;

	public List<JsonVehicle> getData() {
		return data;
	}

	public void setData(List<JsonVehicle> data) {
		this.data = data;
	}
}
