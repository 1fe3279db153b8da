package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.json.JsonFillUp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model file containing data points for vehicle fill ups
 *
 */
@SuppressWarnings("PMD.BooleanGetMethodName")
public class MPGDataPoint implements Serializable
{
	private static final long serialVersionUID = -9202290583782148128L;

	/**
	 * Both formats use the default time zone, so the same Date can format differently on devices
	 * set to different zones.
	 */
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd") ;

	@JsonProperty("id")
	private Integer id ;

	@JsonProperty("vehicleId")
	private Integer vehicleId ;

	/** How far the car was driven, in miles. */
	@JsonProperty("distanceDriven")
	private Double distanceDriven ;

	/** How much gas was used, in gallons. */
	@JsonProperty("fuelUsed")
	private Double fuelUsed ;

	@JsonProperty("dateFilled")
	private Date dateFilled ;

	/** Price per gallon. */
	@JsonProperty("pricePer")
	private Double pricePer ;

	@JsonProperty("odometer")
	private Double odometer ;

	@JsonProperty("note")
	private String note ;

	public MPGDataPoint()
	{
	}

	/**
	 * No id and no fill date are set here; getDateTrackedAsString fills in the current time on
	 * first use.
	 */
	public MPGDataPoint(
			Integer vehicleId,
			Double distanceDriven,
			Double fuelUsed,
			Double pricePer,
			Double odometerAtFillUp,
			String note)
	{
		this.vehicleId = vehicleId ;
		this.distanceDriven = distanceDriven ;
		this.fuelUsed = fuelUsed ;
		this.pricePer = pricePer ;
		this.odometer = odometerAtFillUp ;
		this.note = note ;
	}

	public MPGDataPoint(BackgroundData backgroundData,
			Double distanceDriven,
			Double fuelUsed,
			Double pricePer,
			Date dateTracked,
			Double odometerAtFillUp,
			String note)
	{
		// The background data must carry a vehicle, or this line throws.
		this.vehicleId = backgroundData.getVehicle().getId() ;
		this.distanceDriven = distanceDriven ;
		this.fuelUsed = fuelUsed ;
		this.dateFilled = dateTracked ;
		this.pricePer = pricePer ;
		this.odometer = odometerAtFillUp ;
		this.note = note ;
	}

	/**
	 * This is used when we get fill up data from the Web Service.
	 */
	public MPGDataPoint(JsonFillUp jsonFillUp)
	{
		this.id = jsonFillUp.getId() ;
		this.vehicleId = jsonFillUp.getVehicleid() ;
		this.distanceDriven = jsonFillUp.getMiles() ;
		this.fuelUsed = jsonFillUp.getGallons() ;
		// The epoch value must be non-null here; unlike MPGService, there is no null check.
		this.dateFilled = new Date(jsonFillUp.getFill_up_date_epoch().longValue() * 1000L) ; // epoch seconds to milliseconds
		this.pricePer = jsonFillUp.getPrice_per_gal() ;
		this.odometer = jsonFillUp.getOdometer() ;
		this.note = jsonFillUp.getNote() ;
	}

	/**
	 * The id and note are not included.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder() ;
		builder.append(getClass() + "->");
		builder.append("distanceDriven=" + distanceDriven) ;
		builder.append("; fuelUsed=" + fuelUsed) ;
		builder.append("; dateFilled=" + dateFilled) ;
		builder.append("; pricePer=" + pricePer) ;
		builder.append("; vehicleId=" + vehicleId) ;
		builder.append("; odometerAtFillUp=" + odometer) ;
		return builder.toString() ;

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
	 * Returns the miles driven as a Double
	 * @return the distanceDriven
	 */
	public Double getDistanceDriven()
	{
		return distanceDriven;
	}

	/**
	 * @param milesDriven the milesDriven to set
	 */
	public void setDistanceDriven(Double milesDriven)
	{
		this.distanceDriven = milesDriven;
	}

	/**
	 * @return the fuelUsed
	 */
	public Double getFuelUsed()
	{
		return fuelUsed;
	}

	/**
	 * @param fuelUsed the fuelUsed to set
	 */
	public void setFuelUsed(Double fuelUsed)
	{
		this.fuelUsed = fuelUsed;
	}

	/**
	 * @return the pricePer
	 */
	public Double getPricePer()
	{
		return pricePer;
	}

	/**
	 * @param pricePer the pricePer to set
	 */
	public void setPricePer(Double pricePer)
	{
		this.pricePer = pricePer;
	}

	/**
	 * @return the dateTracked
	 */
	public Date getDateFilled()
	{
		return dateFilled;
	}

	/**
	 * @param dateTracked the dateTracked to set
	 */
	public void setDateFilled(Date dateTracked)
	{
		this.dateFilled = dateTracked;
	}

	/**
	 * @return the odometerAfterFillUp
	 */
	public Double getOdometer()
	{
		return odometer;
	}

	/**
	 * @param odometerAfterFillUp the odometerAfterFillUp to set
	 */
	public void setOdometer(Double odometerAfterFillUp)
	{
		this.odometer = odometerAfterFillUp;
	}

	/**
	 * @return the note
	 */
	public String getNote()
	{
		return note;
	}

	/**
	 * @param note the note to set
	 */
	public void setNote(String note)
	{
		this.note = note;
	}

	/**
	 * Determine if all required values are properly set.
	 * @return True if all required parameters are set or false if not.
	 */
	public boolean isValid()
	{
		boolean ret = true ;
		if (distanceDriven == null || distanceDriven <= 0D)
		{
			ret = false ;
		}

		if (ret && (fuelUsed == null || fuelUsed <= 0D))
		{
			ret = false ;
		}

		if (ret && vehicleId == null)
		{
			ret = false ;
		}

		return ret ;
	}

	/**
	 * Determine if all required values are properly set.
	 * @return The first validation error message, or null if all required parameters are set.
	 */
	public String getError()
	{
		String ret = null ;
		if (distanceDriven == null || distanceDriven <= 0D)
		{
			ret = "Miles driven are less than or equal to zero (0)." ;
		}

		if (ret == null && (fuelUsed == null || fuelUsed <= 0D))
		{
			ret = "Gas used is is less than or equal to zero (0)." ;
		}

		if (ret == null && vehicleId == null)
		{
			ret = "Vehicle ID is not found." ;
		}

		return ret ;
	}

	/**
	 * Returns the fill up price as a Double value.
	 */
	public Double getFillUpPrice()
	{
		if (fuelUsed == null)
		{
			// After this, later checks such as fuelUsed <= 0D see 0 rather than null.
			fuelUsed = 0D ;
		}

		if (pricePer == null)
		{
			pricePer = 0D ;
		}
		return fuelUsed * pricePer ;
	}

	/**
	 * Returns the cost per mile as a String from the Double value.
	 */
	public String getCostPerMileAsString()
	{
		return NumberUtil.formatCurrencyAsString(getCostPerMile(), 3) ;
	}

	/**
	 * Returns the fill up price as a String from the Double value.
	 */
	public String getFillUpPriceAsString()
	{
		return NumberUtil.formatCurrencyAsString(getFillUpPrice(), 2) ;
	}

	/**
	 * Returns the miles per gallon as a Double for this fill up.
	 */
	public Double getMPGOneDecimal()
	{
		// Utilize BigDecimal as double DOES NOT mathematically round.
		BigDecimal dist = new BigDecimal(distanceDriven) ;
		// new BigDecimal(double) takes the exact binary value, so the rounding works on that and
		// not on a decimal string.
		BigDecimal used = new BigDecimal(fuelUsed) ;
		BigDecimal distanceDivFuel = BigDecimal.ZERO ;
		if (used.compareTo(BigDecimal.ZERO) > 0)
		{
			distanceDivFuel = dist.divide(used, 1, RoundingMode.HALF_UP) ;
		}

		return distanceDivFuel.doubleValue() ;
	}

	/**
	 * Returns the miles per gallon as a Double for this fill up.
	 */
	public Double getMPGThreeDecimal()
	{
		// Utilize BigDecimal as double DOES NOT mathematically round.
		BigDecimal dist = new BigDecimal(distanceDriven) ;
		BigDecimal used = new BigDecimal(fuelUsed) ;
		BigDecimal distanceDivFuel = BigDecimal.ZERO ;
		if (used.compareTo(BigDecimal.ZERO) > 0)
		{
			distanceDivFuel = dist.divide(used, 3, RoundingMode.HALF_UP) ;
		}

		return distanceDivFuel.doubleValue() ;
	}

	/**
	 * Converts the MPG double to a String with THREE decimal places of precision.
	 * @see #getMPGThreeDecimal()
	 */
	public String getMPGAsString()
	{
		// Zero or negative fuel gives "0" with no decimal places, while the formatted path gives
		// three.
		String mileage = "0" ;
		if (fuelUsed > 0)
		{
			mileage = NumberUtil.formatNumberAsString(getMPGThreeDecimal(), 3) ;
		}

		return mileage ;
	}

	/**
	 * Get the date this was tracked as a string in the format 'yyyy-MM-dd HH:mm:ss'.
	 * @return The tracked date formated as a String.
	 */
	public String getDateTrackedAsString()
	{
		if (dateFilled == null)
		{
			dateFilled = new Date() ;
		}

		return dateTimeFormat.format(dateFilled) ;
	}

	/**
	 * Get the date this was tracked as a string in the format 'yyyy-MM-dd'.
	 * @return The tracked date formated as a String.
	 */
	public String getDateTrackedForDisplay()
	{
		if (dateFilled == null)
		{
			dateFilled = new Date() ;
		}

		return dateFormat.format(dateFilled) ;
	}

	/**
	 * Returns the cost per mile as a Double value.
	 */
	public Double getCostPerMile()
	{
		return getFillUpPrice() / distanceDriven ;
	}

	/**
	 * Returns the Distance driven as a String value.
	 */
	public String getDistanceDrivenAsString()
	{
		return NumberUtil.formatNumberAsString(distanceDriven, 1) ;
	}

	/**
	 * Returns the odometer reading at time of fill up as a String value.
	 * This can return null and you may have to account for that.
	 */
	public String getOdometerAtFillUpAsString(boolean includeCommas)
	{
		if (odometer == null)
		{
			return null ;
		}
		return NumberUtil.formatNumberAsString(odometer, 1, includeCommas) ;
	}

}
