/*
 * A highlightable table row that carries the service record it shows and a reference to a second
 * TableRow linked with it as its hidden row. Listeners attached to the row can read both back. The
 * even flag goes to the parent, which uses it for the resting background.
 */
package com.norlano.mpg.service.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.web.model.MPGService;

public class ServiceTableRow extends HighlightableTableRow implements Constants {

	private MPGService mpgService;
	/**
	 * Null until setHiddenRow is called; no constructor sets it.
	 */
	private TableRow hiddenRow;

    public ServiceTableRow(Context context) {
        super(context);
    }

    public ServiceTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTableRow(Context context, boolean even, MPGService mpgService) {
        super(context, even);
        this.mpgService = mpgService;
    }

    public ServiceTableRow(Context context, AttributeSet attrs, boolean even, MPGService mpgService) {
        super(context, attrs, even);
        this.mpgService = mpgService;
    }

	public MPGService getMpgService() {
		return mpgService;
	}

	public void setMpgService(MPGService mpgService) {
		this.mpgService = mpgService;
	}

	public TableRow getHiddenRow() {
		return hiddenRow;
	}

	public void setHiddenRow(TableRow hiddenRow) {
		this.hiddenRow = hiddenRow;
	}

}
