/*
 * JSON request naming a vehicle and the direction in which its services should be sorted.
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ServicesRequest implements Serializable {
	private static final long serialVersionUID = -4951513435364526834L;

	@JsonProperty("vehicleId")
	private Integer vehicleId;

	/**
	 * Bound under the JSON key isAscending, and false when never set.
	 */
	@JsonProperty("isAscending")
	private boolean isAscending;

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public boolean isAscending() {
		return isAscending;
	}

	/**
	 * The setter is named setAscending, while the field and the JSON key keep the is prefix.
	 */
	public void setAscending(boolean isAscending) {
		this.isAscending = isAscending;
	}

}
