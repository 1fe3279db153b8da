/*
 * Holds the details of one service record for a vehicle. It is a serializable bean with mutable
 * fields.
 */
package com.norlano.mpg.async.model;

import java.io.Serializable;

public class AddService implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 9089518847388666929L;

    private String servicePerformed;

    /**
     * Boxed, so the vehicle id is null until it is set.
     */
    private Integer vehicleId;

    private String description;

    private String locationPerformed;

    /**
     * Costs are boxed Doubles, so a cost that was never entered stays null instead of becoming
     * 0.0.
     */
    private Double costParts;

    private Double costLabor;

    /**
     * The total is stored on its own, and nothing in this class derives it from costParts and
     * costLabor.
     */
    private Double costTotal;

    /**
     * Both the odometer reading and the date are kept as raw strings, and no parsing or validation
     * happens here.
     */
    private String odometerReading;

    private String date;

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getServicePerformed() {
        return servicePerformed;
    }

    public void setServicePerformed(String servicePerformed) {
        this.servicePerformed = servicePerformed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocationPerformed() {
        return locationPerformed;
    }

    public void setLocationPerformed(String locationPerformed) {
        this.locationPerformed = locationPerformed;
    }

    public Double getCostParts() {
        return costParts;
    }

    public void setCostParts(Double costParts) {
        this.costParts = costParts;
    }

    public Double getCostLabor() {
        return costLabor;
    }

    public void setCostLabor(Double costLabor) {
        this.costLabor = costLabor;
    }

    public Double getCostTotal() {
        return costTotal;
    }

    public void setCostTotal(Double costTotal) {
        this.costTotal = costTotal;
    }

    public String getOdometerReading() {
        return odometerReading;
    }

    public void setOdometerReading(String odometerReading) {
        this.odometerReading = odometerReading;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
