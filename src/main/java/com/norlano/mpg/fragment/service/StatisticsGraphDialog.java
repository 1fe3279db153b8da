package com.norlano.mpg.fragment.service;

import com.norlano.mpg.fragment.StatisticsFragment;
import com.norlano.mpg.graph.achartengine.dialog.GraphContext;

/**
 * The graph dialog of the one-vehicle Statistics fragment: the same dialog as All Statistics.
 */
public class StatisticsGraphDialog extends AllStatisticsGraphDialog {

    public StatisticsGraphDialog(StatisticsFragment fragment, GraphContext graphContext) {
        super(fragment, graphContext);
    }
}
