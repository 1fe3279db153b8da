package com.norlano.mpg.comparator;

import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.Comparator;

/**
 * Used to sort the MPGDataPoints in descending order
 *
 */
public class MPGDataPointDescending implements Comparator<MPGDataPoint> {

    @Override
    public int compare(MPGDataPoint lhs, MPGDataPoint rhs) {
        // Swapping the arguments reverses the ordering, so the newest fill date comes first.
        return (rhs.getDateFilled().compareTo(lhs.getDateFilled()));
    }
}
