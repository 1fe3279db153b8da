/*
 * Bundles fill-up data with vehicle data into one serializable, JSON-mapped value. Both parts are
 * fixed in the constructor and have no setters.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AllFillUpsAllVehicles implements Serializable
{
	@JsonProperty("allFillUps")
	private final AllFillUps allFillUps ;

	@JsonProperty("allVehicles")
	private final AllVehicles allVehicles ;

	public AllFillUpsAllVehicles(AllFillUps allFillUps, AllVehicles allVehicles)
	{
		this.allFillUps = allFillUps ;
		this.allVehicles = allVehicles ;
	}

	public AllFillUps getAllFillUps()
	{
		return allFillUps ;
	}

	public AllVehicles getAllVehicles()
	{
		return allVehicles ;
	}

}
