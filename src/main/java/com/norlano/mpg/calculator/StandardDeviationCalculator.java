package com.norlano.mpg.calculator;

import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.ArrayList;
import java.util.List;

public class StandardDeviationCalculator {

    public static StandardDeviation calculateStandardDeviation(final AllFillUps allFillUps) {

        List<Double> dataPoints = createDataPoints(allFillUps);
        return calculate(dataPoints);

    }

    private static List<Double> createDataPoints(AllFillUps allFillUps) {
        List<Double> result = new ArrayList<Double>();
        for(MPGDataPoint mpgDataPoint : allFillUps.getDataPoints()) {
            // Uses each fill-up's MPG rounded to three decimals, so the results reflect the
            // rounding.
            result.add(mpgDataPoint.getMPGThreeDecimal());
        }
        return result;
    }

    private static StandardDeviation calculate(List<Double> dataPoints) {

        StandardDeviation result = new StandardDeviation();


        // The first thing we need is the mean, or average:
        Double mean = 0.0D;
        for (final Double point : dataPoints) {
            mean += point;
        }
        // An empty list divides 0.0 by 0. This gives NaN for the mean, variance and deviation
        // rather than throwing.
        mean /= dataPoints.size();

        // Then for each number: subtract the Mean and square the result.
        List<Double> squareDiffs = new ArrayList<Double>();
        for (Double point : dataPoints) {
            Double diff = point - mean;
            Double sqrDiff = diff * diff;
            squareDiffs.add(sqrDiff);
        }

        //Then work out the mean of those squared differences.
        Double meanSquareDiff = 0.0D;
        for (final Double point : squareDiffs) {
            meanSquareDiff += point;
        }
        // Divides by n, not n-1, which makes this the population variance. For example, 20 and 30
        // give a mean of 25, a variance of 25 and a deviation of 5.
        meanSquareDiff /= squareDiffs.size();

        result.setMean(mean);
        result.setMeanOfSquareDifferences(meanSquareDiff);
        //Take the square root of that and we are done!
        result.setStandardDeviation(Math.sqrt(meanSquareDiff));

        return result;
    }


}
