/*
 * The user as the server sends it after a login, a registration or a token check. Jackson binds it
 * through the annotated fields, whose keys match the user fields of BackgroundData.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user returned by the server after a login, a registration or a token validation.
 */
public class LoggedInUser
{
	/**
	 * The key names must match the server's JSON exactly, or the field stays null.
	 */
	@JsonProperty("userId")
	private String userId ;

	@JsonProperty("fullName")
	private String fullName ;

	@JsonProperty("email")
	private String email ;

	@JsonProperty("userToken")
	private String userToken ;

	/**
	 * A primitive, so a response without this key leaves it false.
	 */
	@JsonProperty("removeAds")
	private boolean removeAds ;

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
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

}
