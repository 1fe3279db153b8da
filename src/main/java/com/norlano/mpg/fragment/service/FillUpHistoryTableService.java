/*
 * Fills the fill-up history screen. refreshFillUpOutput sets a fresh row adapter on the list, then
 * either writes the summary headers from the fragment's data points or shows a no-history dialog.
 * The summary adds up distance, fuel and price over every point and formats average economy and
 * total cost into format strings chosen for the current display mode.
 */
package com.norlano.mpg.fragment.service;

import android.widget.ListView;
import android.widget.TextView;

import com.norlano.mpg.R;
import com.norlano.mpg.adapter.FillUpRowAdapter;
import com.norlano.mpg.fragment.FillUpHistoryTableFragment;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.MPGDataPoint;

import java.util.Iterator;
import java.util.List;

public class FillUpHistoryTableService extends BaseFragmentService {

    private final FillUpHistoryTableFragment fragment;

    public FillUpHistoryTableService(FillUpHistoryTableFragment fragment) {
        super(fragment.getView(), fragment.getMainActivity());

        this.fragment = fragment;
    }

    private void addFillupData(List<MPGDataPoint> allFillUps) {
        setFillUpTotals(allFillUps);
        // This header is looked up in the whole activity, unlike the totals below, which search
        // only the fragment's view.
        TextView mpgColHeader = activity.findViewById(R.id.mpgColumnHeader);
        mpgColHeader.setText(ModeUtil.getMPG(activity, activity.getBackgroundData()));
    }

    private void setFillUpTotals(List<MPGDataPoint> allFillups) {
        Double totalDistance = 0d;
        Double totalGallons = 0d;
        Double totalPrice = 0d;

        Iterator<MPGDataPoint> it = allFillups.iterator();
        while(it.hasNext()) {
            MPGDataPoint dp = it.next();
            totalDistance += dp.getDistanceDriven();
            totalGallons += dp.getFuelUsed();
            totalPrice += dp.getFillUpPrice();
        }

        // The average is total distance over total fuel, not a mean of per-fill ratios: fills of
        // 300 over 10 and 100 over 2 give 400/12 ≈ 33.333 rather than 40; a zero fuel total gives
        // Infinity, or NaN when distance is also zero.
        Double avgMPG = totalDistance/totalGallons;

        TextView avgMPGTextView = findViewById(R.id.avgMPG, TextView.class);
        // The economy value is formatted to three places; the cost total below uses two.
        String averageMPGHeader = String.format(ModeUtil.getAverageMPG(activity, activity.getBackgroundData()), NumberUtil.formatNumberAsString(avgMPG, 3));
        avgMPGTextView.setText(averageMPGHeader);


        TextView totalPriceTextView = findViewById(R.id.totalCost, TextView.class);
        String totalPriceHeader = String.format(activity.getString(R.string.total_cost), NumberUtil.formatCurrencyAsString(totalPrice, 2));
        totalPriceTextView.setText(totalPriceHeader);
    }

    public void refreshFillUpOutput() {
        ListView fillUpHistoryTableBody = findViewById(R.id.historyTableBody, ListView.class);

        // A new adapter is set even with no data points, so a list emptied by a removal is redrawn
        // empty; an OK dialog then explains that there is no history.
        FillUpRowAdapter adapter = new FillUpRowAdapter(fragment);
        fillUpHistoryTableBody.setAdapter(adapter);
        // The headers are recomputed only when points exist; in the empty case they keep whatever
        // text they had.
        if(fragment.getAllFillUps().getDataPoints().size() > 0)
        {
            addFillupData(fragment.getAllFillUps().getDataPoints());
        }
        else
        {
            String title = activity.getString(R.string.no_fill_up_history);
            String message = activity.getString(R.string.no_fill_up_history_msg);

            AlertDialogUtil.createOkAlertDialog(activity, title, message).show();
        }
    }
}
