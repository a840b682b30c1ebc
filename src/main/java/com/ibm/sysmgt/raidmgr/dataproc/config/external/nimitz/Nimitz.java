/*
 * Interface fields are implicitly public static final, so a builder that implements Nimitz can use
 * these battery and scrub rate names unqualified.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Status codes of the enclosure's controllers as the builders store them; the values are those of
 * util.Constants.
 */
public interface Nimitz
{
    /**
     * Each name is assigned from Constants, so changing a value there changes the code here as
     * well.
     */
    int BATTERY_STATUS_UNKNOWN       = Constants.BATTERY_STATUS_UNKNOWN;
    int BATTERY_STATUS_OTHER         = Constants.BATTERY_STATUS_OTHER;
    int BATTERY_STATUS_NOT_SUPPORTED = Constants.BATTERY_STATUS_NOT_SUPPORTED;
    int BATTERY_STATUS_NOT_INSTALLED = Constants.BATTERY_STATUS_NOT_INSTALLED;
    int BATTERY_STATUS_OK            = Constants.BATTERY_STATUS_OK;
    int BATTERY_STATUS_FAILED        = Constants.BATTERY_STATUS_FAILED;
    int BATTERY_STATUS_CHARGING      = Constants.BATTERY_STATUS_CHARGING;
    int BATTERY_STATUS_DISCHARGING   = Constants.BATTERY_STATUS_DISCHARGING;
    int BATTERY_STATUS_MAINTENANCE   = Constants.BATTERY_STATUS_MAINTENANCE;

    /**
     * The scrub rates follow the same pattern: four levels, with off listed last.
     */
    int DATA_SCRUB_RATE_LOW    = Constants.DATA_SCRUB_RATE_LOW;
    int DATA_SCRUB_RATE_MEDIUM = Constants.DATA_SCRUB_RATE_MEDIUM;
    int DATA_SCRUB_RATE_HIGH   = Constants.DATA_SCRUB_RATE_HIGH;
    int DATA_SCRUB_RATE_OFF    = Constants.DATA_SCRUB_RATE_OFF;
}
