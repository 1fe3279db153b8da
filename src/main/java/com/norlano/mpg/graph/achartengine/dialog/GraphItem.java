/*
 * One plotted point: a date on the x axis and its value.
 */
package com.norlano.mpg.graph.achartengine.dialog;

import java.io.Serializable;
import java.util.Date;

public class GraphItem implements Serializable {
    public Date date;
    public double value;
}
