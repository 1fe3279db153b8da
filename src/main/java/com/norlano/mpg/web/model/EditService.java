package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.async.model.AddService;

/**
 * Form data for editing an existing service, carrying the id of the service being changed.
 */
public class EditService extends AddService
{
	private static final long serialVersionUID = -3709517700910313508L;

	@JsonProperty("id")
	private Integer id ;

	public EditService()
	{
	}

	/**
	 * @param service the service to edit
	 * @param vehicleId the vehicle the service belongs to
	 */
	public EditService(MPGService service, Integer vehicleId)
	{
		// The id is what separates an edit from an add; it is copied as is and may be null.
		id = service.getId() ;
		setCostParts(service.getCostParts());
		setCostLabor(service.getCostLabor());
		setCostTotal(service.getCostTotal());
		setLocationPerformed(service.getLocationPerformed());
		setDescription(service.getDescription());
		// The odometer is formatted without commas.
		setOdometerReading(service.getOdometerReadingAsString(false));
		// The date is "yyyy-MM-dd", or an empty string when the service has no date.
		setDate(service.getServiceDateAsString());
		setServicePerformed(service.getServicePerformed());
		setVehicleId(vehicleId) ;
	}

	/**
	 * @return the id
	 */
	public Integer getId()
	{
		return id ;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id)
	{
		this.id = id ;
	}
}
