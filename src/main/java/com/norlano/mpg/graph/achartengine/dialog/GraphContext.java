/*
 * Holds the items for one graph, together with bounds derived from them once at construction: the
 * first and last dates, the lowest and highest values, and a y-axis buffer. The constructor stores
 * its arguments and then calls fillData, so the derived fields match the list as it was passed in.
 * Later changes to that list do not update them. For an empty or null list the dates stay null and
 * the value fields keep their starting values.
 */
package com.norlano.mpg.graph.achartengine.dialog;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Context class for building graphs.
 */
public class GraphContext implements Serializable {

    private static final long serialVersionUID = -8244541823151746426L;

    private List<GraphItem> graphItems;
    private Date minDate;
    private Date maxDate;
    /**
     * Starts at 0, so when every value is negative the maximum stays 0.
     */
    private Double maxValue = 0D;
    /**
     * Starts at the largest double so that the first item always lowers it.
     */
    private Double minValue = Double.MAX_VALUE;
    private Double graphBuffer = 0D;
    private Double average;
    private String graphTitle;
    private String lineLabel;
    private Integer numberFractionDigits;

    public GraphContext(List<GraphItem> graphItems, Double average, String graphTitle,
                        String lineLabel, Integer numberFractionDigits) {
        super();

        this.graphItems = graphItems;
        this.average = average;
        this.graphTitle = graphTitle;
        this.lineLabel = lineLabel;
        this.numberFractionDigits = numberFractionDigits;

        fillData();
    }

    private void fillData() {
        if (isEmpty()) {
            return;
        }

        // The dates come from the first and last items rather than from a scan, so the list must
        // already be in ascending date order.
        minDate = graphItems.get(0).date;
        maxDate = graphItems.get(graphItems.size() - 1).date;

        for (final GraphItem graphItem : graphItems) {
            if (graphItem.value > maxValue) {
                maxValue = graphItem.value;
            }

            if (graphItem.value < minValue) {
                minValue = graphItem.value;
            }
        }

        // A quarter of the value range: values 20 and 30 give 2.5, and a single positive value
        // gives 0.
        graphBuffer = (maxValue - minValue) / 4; // Note: Must be double division!
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(graphItems);
    }

    public String getGraphTitle() {
        return graphTitle;
    }

    public String getLineLabel() {
        return lineLabel;
    }

    public List<GraphItem> getGraphItems() {
        return graphItems;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public Double getAverage() {
        return average;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getGraphBuffer() {
        return graphBuffer;
    }

    public Integer getNumberFractionDigits() {
        return numberFractionDigits;
    }
}
