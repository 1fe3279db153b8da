package com.norlano.mpg.comparator;

import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.Comparator;

/**
 * Used to sort the MPGDataPoints in ascending order
 *
 */
public class MPGDataPointAscending implements Comparator<MPGDataPoint> {

    @Override
    public int compare(MPGDataPoint lhs, MPGDataPoint rhs) {
        // Oldest fill date comes first. Equal dates compare as 0, so a stable sort keeps their
        // order.
        return (lhs.getDateFilled().compareTo(rhs.getDateFilled()));
    }
}
