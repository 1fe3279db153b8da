/*
 * Carries one vehicle service record as JSON through Jackson, with each field bound to a
 * snake_case property name. Like the fill-up record, it holds its date both as text and as an
 * epoch number. Every getter and setter passes its value through unchanged, with no conversion or
 * checking.
 */
package com.norlano.mpg.web.model.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JsonService {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("vehicleid")
    private Integer vehicleid;

    @JsonProperty("service_performed")
    private String service_performed;

    /**
     * Unlike the other numbers this is a primitive double, so it is never null and reads 0.0 when
     * never set.
     */
    @JsonProperty("mileage")
    private double mileage;

    @JsonProperty("service_date")
    private String service_date;

    /**
     * A boxed Long, so it can be null separately from service_date.
     */
    @JsonProperty("service_date_epoch")
    private Long service_date_epoch;

    /**
     * Parts, labor and total are three independent values: nothing here derives cost_total from
     * the other two, so they need not add up, and any of them may be null.
     */
    @JsonProperty("cost_parts")
    private Double cost_parts;

    @JsonProperty("cost_labor")
    private Double cost_labor;

    @JsonProperty("cost_total")
    private Double cost_total;

    @JsonProperty("description")
    private String description;

    @JsonProperty("location_performed")
    private String location_performed;

    public Integer getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(Integer vehicleid) {
        this.vehicleid = vehicleid;
    }

    public String getService_performed() {
        return service_performed;
    }

    public void setService_performed(String service_performed) {
        this.service_performed = service_performed;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getService_date() {
        return service_date;
    }

    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getCost_parts() {
        return cost_parts;
    }

    public void setCost_parts(Double cost_parts) {
        this.cost_parts = cost_parts;
    }

    public Double getCost_labor() {
        return cost_labor;
    }

    public void setCost_labor(Double cost_labor) {
        this.cost_labor = cost_labor;
    }

    public Double getCost_total() {
        return cost_total;
    }

    public void setCost_total(Double cost_total) {
        this.cost_total = cost_total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation_performed() {
        return location_performed;
    }

    public void setLocation_performed(String location_performed) {
        this.location_performed = location_performed;
    }

    public Long getService_date_epoch() {
        return service_date_epoch;
    }

    public void setService_date_epoch(Long service_date_epoch) {
        this.service_date_epoch = service_date_epoch;
    }
}
