/*
 * Pairs one vehicle with its most recent fill-up for JSON under the names "vehicle" and
 * "mostRecentFillUp", and reports whether the vehicle part is filled in.
 */
package com.norlano.mpg.web.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class VehicleWithLastFillUp implements Serializable {

    private static final long serialVersionUID = -6287356188531407567L;

    @JsonProperty("vehicle")
    private Vehicle vehicle;

    @JsonProperty("mostRecentFillUp")
    private MPGDataPoint mostRecentFillUp;


    /**
     * Only the vehicle is checked, so a pair holding a fill-up but no vehicle, or a vehicle whose
     * odometer is null, still counts as empty.
     */
    public boolean isNotEmpty() {
        return this.vehicle != null && this.vehicle.getOdometer() != null;
    }
    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public MPGDataPoint getMostRecentFillUp() {
        return mostRecentFillUp;
    }

    public void setMostRecentFillUp(MPGDataPoint mostRecentFillUp) {
        this.mostRecentFillUp = mostRecentFillUp;
    }
}
