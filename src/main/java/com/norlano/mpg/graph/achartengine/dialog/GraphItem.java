package com.norlano.mpg.graph.achartengine.dialog;

import java.util.Date;

/**
 * One plotted point: date is the X value and value is the Y value.
 */
public class GraphItem {
    public Date date;
    public double value;
}
