/*
 * A vehicle as snake_case JSON, bound by Jackson through the annotated fields. The getter and
 * setter names keep the underscores of those keys. The numeric fields are boxed, so any key
 * missing from the JSON leaves its field null rather than zero.
 */
package com.norlano.mpg.web.model.json;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Vehicle record bound to snake_case JSON keys. default_vehicle is 1 for the default vehicle.
 */
public class JsonVehicle {

    /**
     * Null when the key is absent; unboxing it then throws NullPointerException.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("make")
    private String make;

    @JsonProperty("model")
    private String model;

    /**
     * Kept as the raw string from the JSON, with no check against a fixed set of modes.
     */
    @JsonProperty("default_fill_up_mode")
    private String default_fill_up_mode;

    @JsonProperty("display_units")
    private String display_units;

    /**
     * next_oil_change is a Double, while oil_change_duration is a whole number.
     */
    @JsonProperty("next_oil_change")
    private Double next_oil_change;

    @JsonProperty("oil_change_duration")
    private Integer oil_change_duration;

    /**
     * Null when the key is absent, not 0.
     */
    @JsonProperty("odometer")
    private Double odometer;

    /**
     * Per the class note, 1 marks the default vehicle; any other value, or null, does not.
     */
    @JsonProperty("default_vehicle")
    private Integer default_vehicle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDefault_fill_up_mode() {
        return default_fill_up_mode;
    }

    public void setDefault_fill_up_mode(String default_fill_up_mode) {
        this.default_fill_up_mode = default_fill_up_mode;
    }

    public String getDisplay_units() {
        return display_units;
    }

    public void setDisplay_units(String display_units) {
        this.display_units = display_units;
    }

    public Double getNext_oil_change() {
        return next_oil_change;
    }

    public void setNext_oil_change(Double next_oil_change) {
        this.next_oil_change = next_oil_change;
    }

    public Integer getOil_change_duration() {
        return oil_change_duration;
    }

    public void setOil_change_duration(Integer oil_change_duration) {
        this.oil_change_duration = oil_change_duration;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    /**
     * Null when the key is absent, so unboxing the result can throw.
     */
    public Integer getDefault_vehicle() {
        return default_vehicle;
    }

    public void setDefault_vehicle(Integer default_vehicle) {
        this.default_vehicle = default_vehicle;
    }
}
