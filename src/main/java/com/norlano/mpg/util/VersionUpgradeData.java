package com.norlano.mpg.util;

/**
 * Whether this run is the first one after the app was upgraded.
 */
public class VersionUpgradeData {

    private final boolean upgrade;

    public VersionUpgradeData(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isUpgrade() {
        return upgrade;
    }
}
