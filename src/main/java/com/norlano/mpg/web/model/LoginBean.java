/*
 * Carries the result of a login: the current user, a vehicle, and the most recent fill-up, all
 * mapped to JSON by name.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginBean
{
	@JsonProperty("currentUser")
	private LoggedInUser currentUser ;

	@JsonProperty("vehicle")
	private Vehicle vehicle ;

	@JsonProperty("mostRecentFillUp")
	private MPGDataPoint mostRecentFillUp ;

	public LoginBean()
	{
	}

	/**
	 * This constructor leaves mostRecentFillUp null until setMostRecentFillUp is called, and the
	 * no-argument constructor leaves all three fields null.
	 */
	public LoginBean(LoggedInUser currentUser, Vehicle vehicle)
	{
		this.currentUser = currentUser ;
		this.vehicle = vehicle ;
	}

	public LoggedInUser getCurrentUser()
	{
		return currentUser;
	}

	public void setCurrentUser(LoggedInUser currentUser)
	{
		this.currentUser = currentUser;
	}

	public Vehicle getVehicle()
	{
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle)
	{
		this.vehicle = vehicle;
	}

	public MPGDataPoint getMostRecentFillUp()
	{
		return mostRecentFillUp;
	}

	public void setMostRecentFillUp(MPGDataPoint mostRecentFillUp)
	{
		this.mostRecentFillUp = mostRecentFillUp;
	}

}
