/*
 * A Vehicle carrying an isNew flag chosen at construction. setNotNew can only clear the flag, and
 * nothing sets it back to true.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InsertUpdateVehicle extends Vehicle
{
	private static final long serialVersionUID = 4086265751260223672L;

	@JsonProperty("isNew")
	private boolean isNew ;

	public InsertUpdateVehicle(boolean isNew)
	{
		this.isNew = isNew ;
	}

	/**
	 * @return the isNew
	 */
	public boolean isNew()
	{
		return isNew;
	}

	public void setNotNew()
	{
		isNew = false ;
	}

}
