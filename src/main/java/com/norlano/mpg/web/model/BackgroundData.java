package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in user's state, stored as JSON in the shared preferences. It is written through its
 * getters and read back through its fields, so each getter must have a field of the same name.
 */
public class BackgroundData
{
	@JsonProperty("userId")
	private String userId ;

	@JsonProperty("email")
	private String email ;

	@JsonProperty("fullName")
	private String fullName ;

	@JsonProperty("userToken")
	private String userToken ;

	@JsonProperty("removeAds")
	private boolean removeAds ;

	@JsonProperty("vehicle")
	private Vehicle vehicle ;

	/**
	 * Starts with a default vehicle, so the vehicle is never null before a login or a load.
	 */
	public BackgroundData()
	{
		vehicle = new Vehicle() ;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getUserToken()
	{
		return userToken;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	public boolean isRemoveAds()
	{
		return removeAds;
	}

	public void setRemoveAds(boolean removeAds)
	{
		this.removeAds = removeAds;
	}

	public Vehicle getVehicle()
	{
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle)
	{
		this.vehicle = vehicle;
	}

}
