/*
 * Base for row listeners that holds the row they were created for and forwards highlight and
 * unhighlight requests to it. Subclasses therefore share the row's highlight counter.
 */
package com.norlano.mpg.service.table.listener;

import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.table.HighlightableTableRow;

public abstract class HighlightTableRow implements Constants {

    private HighlightableTableRow tableRow;

    public HighlightTableRow(HighlightableTableRow tableRow) {
        this.tableRow = tableRow;
    }

    protected void highlightRow() {
        tableRow.highlightRow();
    }

    protected void unhighlightRow() {
        tableRow.unhighlightRow();
    }

}
