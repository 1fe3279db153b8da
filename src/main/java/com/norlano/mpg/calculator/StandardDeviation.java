/*
 * Holds the three results of a population standard deviation over fill-up MPG values. For points 2
 * and 4, the mean is 3 and the squared differences are 1 and 1, so meanOfSquareDifferences is 1
 * and the deviation is its square root, 1. The fields are boxed, so each is null until set.
 */
package com.norlano.mpg.calculator;

import java.io.Serializable;

public class StandardDeviation implements Serializable {

    private static final long serialVersionUID = 4102014646987392215L;

    private Double mean;

    /**
     * This is the variance: the plain average of the squared deviations, divided by the count and
     * not by the count minus one.
     */
    private Double meanOfSquareDifferences;

    private Double standardDeviation;

    public Double getMean() {
        return mean;
    }

    public void setMean(Double mean) {
        this.mean = mean;
    }

    public Double getMeanOfSquareDifferences() {
        return meanOfSquareDifferences;
    }

    public void setMeanOfSquareDifferences(Double meanOfSquareDifferences) {
        this.meanOfSquareDifferences = meanOfSquareDifferences;
    }

    public Double getStandardDeviation() {
        return standardDeviation;
    }

    public void setStandardDeviation(Double standardDeviation) {
        this.standardDeviation = standardDeviation;
    }
}
