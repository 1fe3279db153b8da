/*
 * A LinearLayout row whose background switches to a pressed color while highlighted and back to a
 * stripe color afterwards. A counter tracks overlapping highlight requests, so the row returns to
 * its normal background only after every highlightRow has been matched by an unhighlightRow. The
 * even flag picks that normal background.
 */
package com.norlano.mpg.service.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlano.mpg.R;
import com.norlano.mpg.constants.Constants;

public class HighlightableTableRow extends LinearLayout implements Constants {

    /**
     * Chooses the resting background: light for even rows, transparent for odd ones. The
     * constructor taking only attrs leaves it at the default false.
     */
    private boolean even;

    /**
     * Count of outstanding highlight calls; for example, a touch and a long press each raise it,
     * to 2, and the row stays highlighted until both have released it.
     */
    private int highlightSemaphore = 0;

    public HighlightableTableRow(Context context) {
        super(context);
        this.even = false;
    }

    public HighlightableTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightableTableRow(Context context, AttributeSet attrs, boolean even) {
        super(context, attrs);
        this.even = even;
    }

    public HighlightableTableRow(Context context, boolean even) {
        super(context);
        this.even = even;
    }

    public void highlightRow() {
        // The pressed color is set on every call, even when the row is already highlighted.
        highlightSemaphore++;
        int color = getContext().getColor(R.color.list_background_pressed);
        this.setBackgroundColor(color);
    }

    public void unhighlightRow() {
        // Clamped at zero so that an extra unhighlight cannot push the count negative, which would
        // leave a later highlight stuck on.
        if (highlightSemaphore > 0) {
            highlightSemaphore--;
        }
        // Also runs when the count was already zero, so a surplus call still restores the resting
        // background.
        if (highlightSemaphore == 0) {
            if (even) {
                int color = getContext().getColor(android.R.color.background_light);
                this.setBackgroundColor(color);
            } else {
                int color = getContext().getColor(android.R.color.transparent);
                this.setBackgroundColor(color);
            }
        }
    }

    public boolean isEven() {
        return even;
    }

    public void setEven(boolean even) {
        this.even = even;
    }

}
