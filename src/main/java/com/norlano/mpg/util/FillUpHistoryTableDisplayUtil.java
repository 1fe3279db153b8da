/*
 * Fills one row of the fill-up history table from an MPGDataPoint. setTableRowData finds each
 * column's view inside the row through the fragment and sets its text from a private formatter.
 * Distance and fuel labels come from ModeUtil, using the fragment's activity and background data,
 * so they follow the vehicle's display units. Numbers go through one shared "#.##" format. The
 * note line is shown only when the point has a note.
 */
package com.norlano.mpg.util;

import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.fragment.BaseFragment;
import com.norlano.mpg.service.table.FillUpTableRow;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.text.DecimalFormat;

/**
 * Utility for building data on the Fillup History table, including updating table row data.
 */
public class FillUpHistoryTableDisplayUtil {

    /**
     * Rounds to at most two decimals and drops trailing zeros, so 12.0 becomes "12" and 12.3456
     * becomes "12.35".
     */
    private static final DecimalFormat twoDForm = new DecimalFormat("#.##");



    /**
     * Only static helpers, so the class is never instantiated.
     */
    private FillUpHistoryTableDisplayUtil() {
    }

    private static String getFillUpDate(MPGDataPoint mpgDP) {
        return mpgDP.getDateTrackedForDisplay();
    }

    private static String getMiles(MPGDataPoint mpgDP, BaseFragment fragment) {
        // The label and the value sit on separate lines of the cell. A distance of 250.456 shows
        // as the mode's label, a colon, a newline, then "250.46".
        return ModeUtil.getMiles(fragment.getLifecycleActivity(), fragment.getBackgroundData()) + ":\n" + twoDForm.format(mpgDP.getDistanceDriven());
    }

    private static String getOdometer(MPGDataPoint mpgDP, BaseFragment fragment) {
        // A null odometer still shows the label, followed by the not-available text instead of a
        // number.
        return fragment.getString(R.string.odometer) + ":\n"
            + (mpgDP.getOdometer() != null ? twoDForm.format(mpgDP.getOdometer()) : fragment.getString(R.string.not_available));
    }

    private static String getGallons(MPGDataPoint mpgDP, BaseFragment fragment) {
        return ModeUtil.getGallonsLabel(fragment.getLifecycleActivity(), fragment.getBackgroundData()) + ":\n" + twoDForm.format(mpgDP.getFuelUsed());
    }



    private static String getMilesPerGallon(MPGDataPoint mpgDP) {
        return twoDForm.format(mpgDP.getMPGThreeDecimal());
    }

    private static String getPricePerGallon(MPGDataPoint mpgDP, BaseFragment fragment) {
        // A per-unit price of zero counts as not recorded, and the whole cell becomes the
        // not-available text with no label. Otherwise the price shows as default-locale currency
        // with exactly three decimals. getPricePer must not be null here.
        if(mpgDP.getPricePer().doubleValue() == 0) {
            return fragment.getString(R.string.not_available);
        } else {
            return fragment.getString(R.string.price) + ":\n" + NumberUtil.formatCurrencyAsString(mpgDP.getPricePer(), 3);
        }
    }

    private static CharSequence getFillUpPrice(MPGDataPoint mpgDP, BaseFragment fragment) {
        // This checks the per-unit price, not the total, to decide whether the total fill-up price
        // is shown.
        if(mpgDP.getPricePer().doubleValue() == 0) {
            return fragment.getString(R.string.not_available);
        } else {
            return mpgDP.getFillUpPriceAsString();
        }
    }

    private static CharSequence getCostPerMile(MPGDataPoint mpgDP, BaseFragment fragment) {
        // The cost-per-mile string resource takes the singular distance label for the current mode
        // as its format argument.
        return fragment.getString(R.string.cost_per_mile, ModeUtil.getMile(fragment.getLifecycleActivity(), fragment.getBackgroundData())) + ":\n" + mpgDP.getCostPerMileAsString();
    }



    /**
     * Every column view must exist inside the given row, because each lookup result is used
     * directly.
     */
    public static void setTableRowData(final MPGDataPoint mpgDP, final FillUpTableRow tableRow, final BaseFragment fragment) {
        fragment.findViewById(R.id.fillUpDateColumn, tableRow, TextView.class).setText(getFillUpDate(mpgDP));
        fragment.findViewById(R.id.fillUpPriceColumn, tableRow, TextView.class).setText(getFillUpPrice(mpgDP, fragment));
        fragment.findViewById(R.id.milesPerGallonColumn, tableRow, TextView.class).setText(getMilesPerGallon(mpgDP));
        fragment.findViewById(R.id.milesDrivenColumn, tableRow, TextView.class).setText(getMiles(mpgDP, fragment));
        fragment.findViewById(R.id.odometerColumn, tableRow, TextView.class).setText(getOdometer(mpgDP, fragment));
        fragment.findViewById(R.id.gallonsUsedColumn, tableRow, TextView.class).setText(getGallons(mpgDP, fragment));
        fragment.findViewById(R.id.pricePerGallonColumn, tableRow, TextView.class).setText(getPricePerGallon(mpgDP, fragment));        
        fragment.findViewById(R.id.costPerMileColumn, tableRow, TextView.class).setText(getCostPerMile(mpgDP, fragment));        
        
        // The note line's visibility is set on every call, in both branches, so a row filled again
        // never keeps the visibility from its earlier data. A note that is null, blank or the text
        // "null" collapses the line.
        LinearLayout hiddenRow3 = fragment.findViewById(R.id.fillUpHiddenRow3, tableRow, LinearLayout.class);
        if(!StringUtil.isEmpty(mpgDP.getNote())) {
          hiddenRow3.setVisibility(TableRow.VISIBLE);
          TextView noteView = fragment.findViewById(R.id.noteColumn, tableRow, TextView.class);
          noteView.setText(fragment.getString(R.string.history_note_column, mpgDP.getNote()));
        } else {
          hiddenRow3.setVisibility(TableRow.GONE);
        }
    }

}
