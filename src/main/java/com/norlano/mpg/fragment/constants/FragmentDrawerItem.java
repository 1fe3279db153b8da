/*
 * Describes each navigation drawer entry as a fixed record: the menu view id that identifies it,
 * the string resource for its label, a header flag and the BaseFragment subclass to show for it. A
 * caller holding a selected drawer id resolves it with getById, which scans the constants in
 * declaration order and returns the first whose drawer id matches. When none matches, getById
 * throws FragmentDrawerItemNotFoundException.
 */
package com.norlano.mpg.fragment.constants;

import com.norlano.mpg.R;
import com.norlano.mpg.exception.FragmentDrawerItemNotFoundException;
import com.norlano.mpg.fragment.AddServiceFragment;
import com.norlano.mpg.fragment.AllStatisticsFragment;
import com.norlano.mpg.fragment.BaseFragment;
import com.norlano.mpg.fragment.FillUpGraphFragment;
import com.norlano.mpg.fragment.FillUpHistoryTableFragment;
import com.norlano.mpg.fragment.OdometerFragment;
import com.norlano.mpg.fragment.ServiceHistoryTableFragment;
import com.norlano.mpg.fragment.SettingsFragment;
import com.norlano.mpg.fragment.StatisticsFragment;
import com.norlano.mpg.fragment.TripometerFragment;
import com.norlano.mpg.fragment.VehicleManagementFragment;

/**
 * Of the ten constants only VEHICLE_MANAGEMENT sets the header flag; every other entry passes
 * false.
 */
public enum FragmentDrawerItem {
    VEHICLE_MANAGEMENT(R.id.vehicleManagementFragment, R.string.menu_vehicle_management, true, VehicleManagementFragment.class),
    SETTINGS(R.id.settingsFragment, R.string.menu_vehicle_settings, false, SettingsFragment.class),
    TRIPOMETER(R.id.tripometerFragment, R.string.menu_by_tipometer, false, TripometerFragment.class),
    ODOMETER(R.id.odometerFragment, R.string.menu_by_odometer, false, OdometerFragment.class),
    FILL_UP_HISTORY_TABLE(R.id.fillUpHistoryTableFragment, R.string.menu_fill_up_table, false, FillUpHistoryTableFragment.class),
    FILL_UP_HISTORY_GRAPH(R.id.fillUpGraphFragment, R.string.menu_fill_up_graph, false, FillUpGraphFragment.class),
    ADD_SERVICE(R.id.addServiceFragment, R.string.menu_add_service, false, AddServiceFragment.class),
    SERVICE_HISTORY_TABLE(R.id.serviceHistoryTableFragment, R.string.menu_service_table, false, ServiceHistoryTableFragment.class),
    STATISTICS(R.id.statisticsFragment, R.string.menu_statistics, false, StatisticsFragment.class),
    STATISTICS_ALL_VEHICLES(R.id.allStatisticsFragment, R.string.menu_statistics_alL_vehicles, false, AllStatisticsFragment.class);

    /**
     * This is the value getById compares against; if two constants shared an id, the earlier one
     * in declaration order would always be returned.
     */
    private final int drawerId;
    private final int stringResourceId;
    private final boolean header;
    /**
     * Bounded to BaseFragment subtypes, so every class returned by getBaseFragmentClass is a
     * BaseFragment subclass.
     */
    private final Class<? extends BaseFragment> baseFragmentClass;

    FragmentDrawerItem(int drawerId, int stringResourceId, boolean header, Class<? extends BaseFragment> baseFragmentClass) {
        this.drawerId = drawerId;
        this.stringResourceId = stringResourceId;
        this.header = header;
        this.baseFragmentClass = baseFragmentClass;
    }

    public int getDrawerId() {
        return drawerId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public boolean isHeader() {
        return header;
    }

    public Class<? extends BaseFragment> getBaseFragmentClass() {
        return baseFragmentClass;
    }

    // Static methods
    public static FragmentDrawerItem getById(int id) {
        // Linear scan over values(), which returns a fresh copy of the constants array on each
        // call; with ten entries the scan is short.
        for (FragmentDrawerItem item : FragmentDrawerItem.values()) {
            if (item.getDrawerId() == id) {
                return item;
            }
        }
        // Reached only when no constant has the given drawer id; the id is put in the message so
        // the unmatched value can be identified.
        throw new FragmentDrawerItemNotFoundException("Unable to find the appropriate fragment for this id: " + id);
    }
}
