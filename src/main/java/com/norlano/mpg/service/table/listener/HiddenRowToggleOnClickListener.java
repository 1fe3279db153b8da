/*
 * Click handler that toggles one or two views between GONE and VISIBLE together. The first view's
 * current state decides the direction, and the second view follows it. A view that is INVISIBLE
 * counts as shown, so a click sets it to GONE.
 */
package com.norlano.mpg.service.table.listener;

import android.view.View;

public class HiddenRowToggleOnClickListener implements View.OnClickListener {

    private View hiddenRow1;
    private View hiddenRow2;

    public HiddenRowToggleOnClickListener(View hiddenRow1) {
        this.hiddenRow1 = hiddenRow1;
    }

    public HiddenRowToggleOnClickListener(View hiddenRow1, View hideenRow2) {
        this.hiddenRow1 = hiddenRow1;
        this.hiddenRow2 = hideenRow2;
    }

    @Override
    public void onClick(View v) {
    	if (hiddenRow1.getVisibility() == View.GONE) {
    		hiddenRow1.setVisibility(View.VISIBLE);
    		if (hiddenRow2 != null) {
    			hiddenRow2.setVisibility(View.VISIBLE);
    		}
    	} else {
    		hiddenRow1.setVisibility(View.GONE);
    		if (hiddenRow2 != null) {
    			hiddenRow2.setVisibility(View.GONE);
    		}
    	}
    }
    
}
