/*
 * Base for history-table fragments, adding a three-decimal formatter and a Handler bound to the
 * constructing thread's Looper.
 */
package com.norlano.mpg.fragment;

import android.os.Handler;

import java.text.DecimalFormat;

public abstract class BaseHistoryTableFragment extends BaseFragment {
    /**
     * Up to three decimals with trailing zeros dropped, e.g. 12.5 gives "12.5" and 12.34567 gives
     * "12.346".
     */
    public DecimalFormat threeDForm = new DecimalFormat("#.###");
    protected Handler refresher = new Handler();

    public Handler getRefresher() {
        return refresher;
    }
}
