/*
 * Touch handler that highlights the row on press or hover entry and unhighlights it on release,
 * cancel or hover exit. Returning false leaves the event unconsumed, so the row's own click and
 * long-click handling still receive it.
 */
package com.norlano.mpg.service.table.listener;

import android.view.MotionEvent;
import android.view.View;

import com.norlano.mpg.service.table.HighlightableTableRow;

public class HighlightRowOnTouchListener extends HighlightTableRow implements View.OnTouchListener {

    public HighlightRowOnTouchListener(HighlightableTableRow tableRow) {
        super(tableRow);
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	if ((event.getAction() == MotionEvent.ACTION_HOVER_ENTER) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
    		highlightRow();
    	} else if ((event.getAction() == MotionEvent.ACTION_HOVER_EXIT) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
    		unhighlightRow();
    	}
    	return false;
    }

}
