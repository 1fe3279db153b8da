/*
 * Mutable, serializable holder for service records. The list stays null until setDataPoints is
 * called, and the no-argument constructor allows the object to be filled after creation.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AllServices implements Serializable
{
	private static final long serialVersionUID = -495541329127421568L;

	@JsonProperty("dataPoints")
	private List<MPGService> dataPoints ;

	public AllServices()
	{
	}

	/**
	 * @return the dataPoints
	 */
	public List<MPGService> getDataPoints()
	{
		return dataPoints;
	}

	/**
	 * @param dataPoints the dataPoints to set
	 */
	public void setDataPoints(List<MPGService> dataPoints)
	{
		this.dataPoints = dataPoints;
	}

}
