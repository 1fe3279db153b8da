/*
 * A highlightable table row that also carries the fill-up data point it displays, so listeners
 * attached to the row can read the fill-up back from it. The even flag given to the constructors
 * goes to the parent, which uses it to pick the unhighlighted background.
 */
package com.norlano.mpg.service.table;

import android.content.Context;
import android.util.AttributeSet;

import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.MPGDataPoint;

public class FillUpTableRow extends HighlightableTableRow implements Constants {

	/**
	 * Stays null when the row is built through a constructor without a data point, until
	 * setMpgDataPoint is called.
	 */
	private MPGDataPoint mpgDataPoint;

    public FillUpTableRow(Context context) {
        super(context);
    }

    public FillUpTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillUpTableRow(Context context, boolean even, MPGDataPoint mpgDataPoint) {
        super(context, even);
        this.mpgDataPoint = mpgDataPoint;
    }

    public FillUpTableRow(Context context, AttributeSet attrs, boolean even, MPGDataPoint mpgDataPoint) {
        super(context, attrs, even);
        this.mpgDataPoint = mpgDataPoint;
    }

    public MPGDataPoint getMpgDataPoint() {
        return mpgDataPoint;
    }

    public void setMpgDataPoint(MPGDataPoint mpgDataPoint) {
        this.mpgDataPoint = mpgDataPoint;
    }

}
