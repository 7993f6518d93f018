package com.cisco.log;

import java.util.Locale;

/**
 * Stand-in for the host's ListLogCatalog: the trace messages of a facility's
 * sub-facility. Log finds a catalog by its class name, FACILITY_SUBFACILITY.
 */
public abstract class ListLogCatalog implements LogLevels {

    public ListLogCatalog(String facility, String subFacility, Locale locale) {
    }

    protected abstract LogDefinition[] getContents();
}
