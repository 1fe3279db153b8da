package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.json.JsonService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model file containing a service performed on a vehicle
 *
 */
public class MPGService implements Serializable
{
	private static final long serialVersionUID = -5788969485683325755L;

	@JsonProperty("id")
	private Integer id ;

	@JsonProperty("vehicleId")
	private Integer vehicleId ;

	@JsonProperty("servicePerformed")
	private String servicePerformed ;

	@JsonProperty("description")
	private String description ;

	@JsonProperty("odometerReading")
	private double odometerReading ;

	@JsonProperty("costParts")
	private Double costParts ;

	@JsonProperty("costLabor")
	private Double costLabor ;

	@JsonProperty("costTotal")
	private Double costTotal ;

	@JsonProperty("locationPerformed")
	private String locationPerformed ;

	@JsonProperty("date")
	private Date date ;


	/**
	 * The odometer is a primitive, so it defaults to 0 when JSON or callers never set it; the cost
	 * fields stay null.
	 */
	public MPGService(String servicePerformed, double odometerReading)
	{
		this.servicePerformed = servicePerformed ;
		this.odometerReading = odometerReading ;
	}

	/**
	 * Copies a fill up record received as JSON; epoch seconds become a Date.
	 */
	public MPGService(JsonService jsonService)
	{
		this.id = jsonService.getId() ;
		this.vehicleId = jsonService.getVehicleid() ;
		this.servicePerformed = jsonService.getService_performed() ;
		this.description = jsonService.getDescription() ;
		this.odometerReading = jsonService.getMileage() ;
		this.costParts = jsonService.getCost_parts() ;
		this.costLabor = jsonService.getCost_labor() ;
		this.costTotal = jsonService.getCost_total() ;
		this.locationPerformed = jsonService.getLocation_performed() ;
		// Unlike MPGDataPoint, a missing epoch is allowed and leaves the date null.
		this.date = jsonService.getService_date_epoch() != null ? new Date(jsonService.getService_date_epoch().longValue() * 1000L ) : null ; // epoch seconds to milliseconds
	}

	/**
	 * @return the vehicleId
	 */
	public Integer getVehicleId()
	{
		return vehicleId;
	}

	/**
	 * @param vehicleId the vehicleId to set
	 */
	public void setVehicleId(Integer vehicleId)
	{
		this.vehicleId = vehicleId;
	}

	/**
	 * @return the id
	 */
	public Integer getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}

	/**
	 * @return the servicePerformed
	 */
	public String getServicePerformed()
	{
		return servicePerformed;
	}

	/**
	 * @param servicePerformed the servicePerformed to set
	 */
	public void setServicePerformed(String servicePerformed)
	{
		this.servicePerformed = servicePerformed;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the odometerReading
	 */
	public double getOdometerReading()
	{
		return odometerReading;
	}

	/**
	 * @param odometerReading the odometerReading to set
	 */
	public void setOdometerReading(double odometerReading)
	{
		this.odometerReading = odometerReading;
	}

	/**
	 * @return the locationPerformed
	 */
	public String getLocationPerformed()
	{
		return locationPerformed;
	}

	/**
	 * @param locationPerformed the locationPerformed to set
	 */
	public void setLocationPerformed(String locationPerformed)
	{
		this.locationPerformed = locationPerformed;
	}

	/**
	 * @return the date
	 */
	public Date getDate()
	{
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date)
	{
		this.date = date;
	}

	/**
	 * @return the costParts
	 */
	public Double getCostParts()
	{
		return costParts;
	}

	/**
	 * @param serviceCostParts the serviceCostParts to set
	 */
	public void setCostParts(String serviceCostParts)
	{
		try
		{
			this.costParts = Double.valueOf(serviceCostParts);
		}
		catch (Exception e)
		{
			// Ignore.
		}
	}

	/**
	 * @return the costLabor
	 */
	public Double getCostLabor()
	{
		return costLabor;
	}

	/**
	 * @param costLabor the costLabor to set
	 */
	public void setCostLabor(String costLabor)
	{
		try
		{
			this.costLabor = Double.valueOf(costLabor);
		}
		catch (Exception e)
		{
			// Ignore.
		}
	}

	/**
	 * @return the costTotal
	 */
	public Double getCostTotal()
	{
		return costTotal;
	}

	/**
	 * @param costTotal the costTotal to set
	 */
	public void setCostTotal(String costTotal)
	{
		try
		{
			this.costTotal = Double.valueOf(costTotal);
		}
		catch (Exception e)
		{
			// Ignore.
		}
	}

	/**
	 * Returns the odometer reading at time of service as a String value.
	 */
	public String getOdometerReadingAsString(boolean includeCommas)
	{
		// The primitive is boxed so it matches the Double overload of the formatter.
		return NumberUtil.formatNumberAsString(Double.valueOf(odometerReading), 1, includeCommas) ;
	}

	/**
	 * Returns the service cost parts as a String value.
	 */
	public String getServiceCostPartsForEdit()
	{
		return NumberUtil.formatNumberAsString(costParts, 2) ;
	}

	/**
	 * Returns the service cost parts as a String value.
	 */
	public String getServiceCostPartsForView()
	{
		return NumberUtil.formatCurrencyAsString(costParts, 2) ;
	}

	/**
	 * Returns the service cost labor as a String value.
	 */
	public String getServiceCostLaborForEdit()
	{
		return NumberUtil.formatNumberAsString(costLabor, 2) ;
	}

	/**
	 * Returns the service cost labor as a String value.
	 */
	public String getServiceCostLaborForView()
	{
		return NumberUtil.formatCurrencyAsString(costLabor, 2) ;
	}

	/**
	 * Returns the service cost total as a String value.
	 */
	public String getServiceCostTotalForEdit()
	{
		return NumberUtil.formatNumberAsString(costTotal, 2) ;
	}

	/**
	 * Returns the service cost total as a String value.
	 */
	public String getServiceCostTotalForView()
	{
		return NumberUtil.formatCurrencyAsString(costTotal, 2) ;
	}

	/**
	 * Get the date this was tracked as a string in the format 'yyyy-MM-dd'.
	 * @return the date in yyyy-MM-dd format as a String.
	 */
	public String getServiceDateAsString()
	{
		// A new formatter is made on each call, in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd") ;
		// An empty string, not null, when there is no date.
		return date != null ? dateFormat.format(date) : "" ;
	}

}
