/*
 * Builds display strings for a fill-up's distance, fuel and price, each formatted through
 * NumberUtil with a fixed number of decimal places. The static factory reads the values from a
 * data point and fills a new instance. The getters and setters only store and return the strings.
 * The class is Serializable, so an instance can be passed where serialization is required.
 */
package com.norlano.mpg.service.model;

import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.io.Serializable;

public class TripometerSettingsData implements Serializable {

    private static final long serialVersionUID = -1024161907860163064L;

    private String milesDisplay;
    private String galionsDisplay;
    private String priceDisplay;

    /**
     * Formats distance to 1 decimal place and fuel and price to 3. The argument must not be null,
     * since its getters are called directly.
     */
    public static TripometerSettingsData createFrom(MPGDataPoint mostRecentFillUp) {
    	Double distanceDriven = mostRecentFillUp.getDistanceDriven();
    	Double fuelUsed = mostRecentFillUp.getFuelUsed();
    	Double pricePer = mostRecentFillUp.getPricePer();
    	
        TripometerSettingsData data = new TripometerSettingsData();
        data.setMilesDisplay(NumberUtil.formatNumberAsString(distanceDriven, 1));
        data.setGalionsDisplay(NumberUtil.formatNumberAsString(fuelUsed, 3));
        data.setPriceDisplay(NumberUtil.formatNumberAsString(pricePer, 3));
        return data;
    }

    public String getMilesDisplay() {
        return milesDisplay;
    }

    public void setMilesDisplay(String milesDisplay) {
        this.milesDisplay = milesDisplay;
    }

    public String getGalionsDisplay() {
        return galionsDisplay;
    }

    public void setGalionsDisplay(String galionsDisplay) {
        this.galionsDisplay = galionsDisplay;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

}
