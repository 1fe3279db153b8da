/*
 * Fills one row of the service history table from an MPGService, in three text lines. It then
 * attaches a touch listener that highlights the row and a click listener that toggles its hidden
 * lines. Whether the service has a description decides if a click toggles one hidden line or two.
 * All view lookups go through the fragment, scoped to the row.
 */
package com.norlano.mpg.util;

import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.BaseFragment;
import com.norlano.mpg.service.table.ServiceTableRow;
import com.norlano.mpg.service.table.listener.HiddenRowToggleOnClickListener;
import com.norlano.mpg.service.table.listener.HighlightRowOnTouchListener;
import com.norlano.mpg.web.model.MPGService;

import java.text.DecimalFormat;

/**
 * Utility for building data on the Service History table, including updating table row data.
 */
public class ServiceHistoryTableDisplayUtil {

    private static final DecimalFormat twoDForm = new DecimalFormat("#.##");

    private ServiceHistoryTableDisplayUtil() {
    }

    public static void updateRowData(final MPGService mpgService, final ServiceTableRow tableRow, final BaseFragment fragment) {
        setTableRowDataLine1(mpgService, tableRow, fragment);
        setTableRowDataLine2(mpgService, tableRow, fragment);
        boolean line3Visible = setTableRowDataLine3(mpgService, tableRow, fragment);
        tableRow.setOnTouchListener(new HighlightRowOnTouchListener(tableRow));
        LinearLayout hiddenRow1 = fragment.findViewById(R.id.serviceHiddenRow1, tableRow, LinearLayout.class);
        LinearLayout hiddenRow2 = fragment.findViewById(R.id.serviceHiddenRow2, tableRow, LinearLayout.class);
        if(line3Visible) {
            tableRow.setOnClickListener(new HiddenRowToggleOnClickListener(hiddenRow1, hiddenRow2));
            // The second hidden line copies the first line's current visibility, so the two start
            // in the same state and toggle together.
            hiddenRow2.setVisibility(hiddenRow1.getVisibility());
        } else {
            tableRow.setOnClickListener(new HiddenRowToggleOnClickListener(hiddenRow1));
            // Without a description, the second hidden line stays collapsed and a click toggles
            // only the first.
            hiddenRow2.setVisibility(TableRow.GONE);
        }
    }

    private static void setTableRowDataLine1(final MPGService mpgService, final ServiceTableRow tableRow, final BaseFragment fragment) {
        fragment.findViewById(R.id.serviceDateColumn, tableRow, TextView.class).setText(mpgService.getServiceDateAsString());
        fragment.findViewById(R.id.serviceNameColumn, tableRow, TextView.class).setText(mpgService.getServicePerformed());
        // The odometer uses "#.##", so 45210.0 shows as "45210".
        fragment.findViewById(R.id.serviceOdometerColumn, tableRow, TextView.class).setText(twoDForm.format(mpgService.getOdometerReading()));
    }

    private static void setTableRowDataLine2(final MPGService mpgService, final ServiceTableRow tableRow, final BaseFragment fragment) {
        fragment.findViewById(R.id.serviceLocationColumn, tableRow, TextView.class).setText(getServiceCenter(mpgService, fragment));        
        fragment.findViewById(R.id.serviceCostColumn, tableRow, TextView.class).setText(getServiceCost(mpgService, fragment));        
    }

    private static boolean setTableRowDataLine3(final MPGService mpgService, final ServiceTableRow tableRow, final BaseFragment fragment) {
        // The description text is set even when it is empty; only the return value controls
        // whether its line can appear.
        fragment.findViewById(R.id.serviceDescriptionColumn, tableRow, TextView.class).setText(getServiceDescription(mpgService, fragment));        
        // Empty here includes null, blank and the literal text "null", following
        // StringUtil.isEmpty.
        return !StringUtil.isEmpty(mpgService.getDescription());
    }

    private static String getServiceCenter(MPGService mpgService, BaseFragment fragment) {
        // The label and the value go on separate lines of the cell.
        return fragment.getString(R.string.service_center_colon) + "\n" + mpgService.getLocationPerformed();
    }

    private static String getServiceCost(MPGService mpgService, BaseFragment fragment) {
        return fragment.getString(R.string.service_cost_colon) + "\n" + mpgService.getServiceCostTotalForView();
    }

    private static String getServiceDescription(MPGService mpgService, BaseFragment fragment) {
        return fragment.getString(R.string.service_description_colon) + "\n" + mpgService.getDescription();
    }
}
