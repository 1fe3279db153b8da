package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AllVehicles implements Serializable
{
	private static final long serialVersionUID = 6984389319125564396L;

	@JsonProperty("vehicles")
	private List<Vehicle> vehicles ;

	/**
	 * The list stays null until setVehicles is called or JSON supplies it.
	 */
	public AllVehicles()
	{
	}

	/**
	 * @return the vehicles
	 */
	public List<Vehicle> getVehicles()
	{
		return vehicles;
	}

	/**
	 * @param vehicles the vehicles to set
	 */
	public void setVehicles(List<Vehicle> vehicles)
	{
		this.vehicles = vehicles;
	}

}
