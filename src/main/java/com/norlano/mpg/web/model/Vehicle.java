package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlano.mpg.web.model.json.JsonVehicle;

import java.io.Serializable;

/**
 * Model file containing a vehicle and its settings
 *
 */
public class Vehicle implements Serializable
{
	private static final long serialVersionUID = -1911145576097499082L;

	@JsonProperty("id")
	private Integer id ;

	@JsonProperty("name")
	private String name ;

	@JsonProperty("make")
	private String make ;

	@JsonProperty("model")
	private String model ;

	@JsonProperty("defaultFillUpMode")
	private String defaultFillUpMode ;

	@JsonProperty("displayUnits")
	private String displayUnits ;

	@JsonProperty("nextOilChange")
	private Double nextOilChange ;

	@JsonProperty("oilChangeDuration")
	private Integer oilChangeDuration ;

	@JsonProperty("odometer")
	private Double odometer ;

	@JsonProperty("defaultVehicle")
	private boolean defaultVehicle ;

	/**
	 * These defaults apply whenever a Vehicle is built without arguments, including by JSON
	 * binding, so fields absent from the JSON keep them.
	 */
	public Vehicle()
	{
		setDefaultFillUpMode("tripometer");
		setDisplayUnits("mpg");
		setNextOilChange(3000D);
		setOdometer(1000D);
		setOilChangeDuration(3000);
	}

	/**
	 * Copies a vehicle record received as JSON; none of the no-argument defaults apply, so missing
	 * fields stay null.
	 */
	public Vehicle(JsonVehicle jsonVehicle)
	{
		this.id = jsonVehicle.getId() ;
		this.name = jsonVehicle.getName() ;
		this.make = jsonVehicle.getMake() ;
		this.model = jsonVehicle.getModel() ;
		this.defaultFillUpMode = jsonVehicle.getDefault_fill_up_mode() ;
		this.displayUnits = jsonVehicle.getDisplay_units() ;
		this.nextOilChange = jsonVehicle.getNext_oil_change() ;
		this.oilChangeDuration = jsonVehicle.getOil_change_duration() ;
		this.odometer = jsonVehicle.getOdometer() ;
		// The vehicle is the default only when the flag is exactly 1; null or any other number
		// means false.
		defaultVehicle = jsonVehicle.getDefault_vehicle() != null && jsonVehicle.getDefault_vehicle() == 1;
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
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the make
	 */
	public String getMake()
	{
		return make;
	}

	/**
	 * @param make the make to set
	 */
	public void setMake(String make)
	{
		this.make = make;
	}

	/**
	 * @return the model
	 */
	public String getModel()
	{
		return model;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(String model)
	{
		this.model = model;
	}

	/**
	 * @return the odometer
	 */
	public Double getOdometer()
	{
		return odometer;
	}

	/**
	 * @param odometer the odometer to set
	 */
	public void setOdometer(Double odometer)
	{
		this.odometer = odometer;
	}

	/**
	 * @return the nextOilChange
	 */
	public Double getNextOilChange()
	{
		return nextOilChange;
	}

	/**
	 * @param nextOilChange the nextOilChange to set
	 */
	public void setNextOilChange(Double nextOilChange)
	{
		this.nextOilChange = nextOilChange;
	}

	/**
	 * @return the oilChangeDuration
	 */
	public Integer getOilChangeDuration()
	{
		return oilChangeDuration;
	}

	/**
	 * @param oilChangeDuration the oilChangeDuration to set
	 */
	public void setOilChangeDuration(Integer oilChangeDuration)
	{
		this.oilChangeDuration = oilChangeDuration;
	}

	/**
	 * @return the displayUnits
	 */
	public String getDisplayUnits()
	{
		return displayUnits;
	}

	/**
	 * @param displayUnits the displayUnits to set
	 */
	public void setDisplayUnits(String displayUnits)
	{
		this.displayUnits = displayUnits;
	}

	/**
	 * @return the defaultFillUpMode
	 */
	public String getDefaultFillUpMode() {
		return defaultFillUpMode;
	}

	/**
	 * @param defaultFillUpMode the defaultFillUpMode to set
	 */
	public void setDefaultFillUpMode(String defaultFillUpMode) {
		this.defaultFillUpMode = defaultFillUpMode;
	}

	/**
	 * @return the defaultVehicle
	 */
	public boolean isDefaultVehicle() {
		return defaultVehicle;
	}

	/**
	 * @param defaultVehicle mark if this is the default vehicle or not
	 */
	public void setDefaultVehicle(boolean defaultVehicle) {
		this.defaultVehicle = defaultVehicle;
	}

}
