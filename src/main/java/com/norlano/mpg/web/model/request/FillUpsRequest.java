/*
 * Carries a JSON query for fill-ups: an optional vehicle id, an optional fill-up id, a sort order
 * and a most-recent flag. Callers build it only through the static factories, because the
 * no-argument constructor is private. The setters can still overwrite any field afterwards.
 */
package com.norlano.mpg.web.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FillUpsRequest implements Serializable {

	private static final long serialVersionUID = -4494429549976957560L;

	@JsonProperty("ascdesc")
	private SortOrder ascdesc;

	@JsonProperty("vehicleId")
	private Integer vehicleId;

	@JsonProperty("id")
	private Integer id;

	@JsonProperty("mostRecent")
	private boolean mostRecent;

	public static enum SortOrder {
		asc, desc
	}

	private FillUpsRequest() {
		super();
	}

	/**
	 * Sets only the vehicle id and the flag. Both ascdesc and id stay null here, unlike the
	 * createRequest variants, which default the sort to desc.
	 */
	public static FillUpsRequest createMostRecentRequest(Integer vehicleId) {
		FillUpsRequest fillUpsRequest = new FillUpsRequest();
		fillUpsRequest.vehicleId = vehicleId;
		fillUpsRequest.mostRecent = true;
		return fillUpsRequest;
	}

	public static FillUpsRequest createRequest() {
		// Both ids are null, the sort is desc and mostRecent is false.
		return createRequest(null, null);
	}

	public static FillUpsRequest createRequest(Integer vehicleId) {
		return createRequest(vehicleId, null);
	}

	/**
	 * Either id may be null, and mostRecent stays false.
	 */
	public static FillUpsRequest createRequest(Integer vehicleId, Integer fillUpId) {
		FillUpsRequest fillUpsRequest = new FillUpsRequest();
		fillUpsRequest.vehicleId = vehicleId;
		fillUpsRequest.id = fillUpId;
		fillUpsRequest.ascdesc = SortOrder.desc;
		return fillUpsRequest;
	}

	public SortOrder getAscdesc() {
		return ascdesc;
	}

	public void setAscdesc(SortOrder ascdesc) {
		this.ascdesc = ascdesc;
	}

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isMostRecent() {
		return mostRecent;
	}

	public void setMostRecent(boolean mostRecent) {
		this.mostRecent = mostRecent;
	}
}
