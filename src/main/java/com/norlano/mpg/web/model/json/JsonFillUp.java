/*
 * Carries one fill-up record as JSON through Jackson, with each field bound to a snake_case
 * property name. The fill-up date comes twice, as the text fill_up_date and as the number
 * fill_up_date_epoch, and this class converts neither into the other.
 */
package com.norlano.mpg.web.model.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JsonFillUp {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("vehicleid")
    private Integer vehicleid;

    /**
     * Boxed types let a missing number stay null instead of turning into zero.
     */
    @JsonProperty("miles")
    private Double miles;

    @JsonProperty("gallons")
    private Double gallons;

    @JsonProperty("fill_up_date")
    private String fill_up_date;

    @JsonProperty("price_per_gal")
    private Double price_per_gal;

    @JsonProperty("odometer")
    private Double odometer;

    @JsonProperty("note")
    private String note;

    @JsonProperty("fill_up_date_epoch")
    private Long fill_up_date_epoch;

    public Integer getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(Integer vehicleid) {
        this.vehicleid = vehicleid;
    }

    public Double getMiles() {
        return miles;
    }

    public void setMiles(Double miles) {
        this.miles = miles;
    }

    public Double getGallons() {
        return gallons;
    }

    public void setGallons(Double gallons) {
        this.gallons = gallons;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFill_up_date() {
        return fill_up_date;
    }

    public void setFill_up_date(String fill_up_date) {
        this.fill_up_date = fill_up_date;
    }

    public Double getPrice_per_gal() {
        return price_per_gal;
    }

    public void setPrice_per_gal(Double price_per_gal) {
        this.price_per_gal = price_per_gal;
    }

    public Double getOdometer() {
        return odometer;
    }

    public void setOdometer(Double odometer) {
        this.odometer = odometer;
    }

    /**
     * A real null and the literal text "null" both read as null, so a note stored as that string
     * never reaches callers; setNote still stores whatever it is given.
     */
    public String getNote() {
        if ( this.note != null && !this.note.equals("null")) {
            return note;
        }
        return null;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getFill_up_date_epoch() {
        return fill_up_date_epoch;
    }

    public void setFill_up_date_epoch(Long fill_up_date_epoch) {
        this.fill_up_date_epoch = fill_up_date_epoch;
    }
}
