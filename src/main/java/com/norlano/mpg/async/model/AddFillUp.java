/*
 * Pairs one fill-up data point with the background data that goes with it, as a mutable holder
 * with getters and setters.
 */
package com.norlano.mpg.async.model;

import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.MPGDataPoint;

public class AddFillUp {

    private MPGDataPoint mpgDataPoint;

    private BackgroundData backgroundData;

    @Override
    public String toString() {
        // No separators are added, so the text reads like
        // "AddFillUpmpgDataPoint=...backgroundData=..." with the two toString values placed
        // inline.
        return new StringBuilder(this.getClass().getSimpleName())
                .append("mpgDataPoint=").append(mpgDataPoint)
                .append("backgroundData=").append(backgroundData).toString();
    }

    public MPGDataPoint getMpgDataPoint() {
        return mpgDataPoint;
    }

    public void setMpgDataPoint(MPGDataPoint mpgDataPoint) {
        this.mpgDataPoint = mpgDataPoint;
    }

    public BackgroundData getBackgroundData() {
        return backgroundData;
    }

    public void setBackgroundData(BackgroundData backgroundData) {
        this.backgroundData = backgroundData;
    }
}
