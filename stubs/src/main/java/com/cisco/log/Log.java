package com.cisco.log;

/**
 * Stand-in for the host's Log: writes trace lines to the standard output.
 * The facility is this process's, from the setting log.facility: MIVR (the
 * engine) unless it says MEDT (the editor).
 */
public class Log {

    private final String prefix;
    private final ListLogCatalog catalog;

    private Log(String prefix, ListLogCatalog catalog) {
	this.prefix = prefix;
	this.catalog = catalog;
    }

    /**
     * @return the log of the sub-facility, with the catalog class FACILITY_SUBFACILITY
     */
    public static Log getLog(String subFacility) {
	String name = System.getProperty("log.facility", "MIVR") + "_" + subFacility;
	try {
	    return new Log(name, (ListLogCatalog) Class.forName(name).getDeclaredConstructor().newInstance());
	} catch (ReflectiveOperationException e) {
	    throw new IllegalStateException("No log catalog " + name, e);
	}
    }

    public boolean isEnabled(int level) {
	return level <= Integer.getInteger("log.level", LogLevels.DEBUG).intValue();
    }

    public void debug(String text) {
	System.out.println(prefix + " DEBUG: " + text);
    }

    /**
     * Writes the catalog's message of the mnemonic with each parameter's name and value.
     */
    public void debug(String mnemonic, Object[] args) {
	LogDefinition[] definitions = catalog.getContents();
	for (int i = 0; i < definitions.length; i++) {
	    if (definitions[i].mnemonic.equals(mnemonic)) {
		StringBuffer line = new StringBuffer(mnemonic).append(": ").append(definitions[i].message);
		for (int p = 0; p < definitions[i].parameters.length; p++) {
		    line.append(p == 0 ? " " : ", ").append(definitions[i].parameters[p].name)
			.append('=').append(p < args.length ? args[p] : null);
		}
		debug(line.toString());
		return;
	    }
	}
	throw new IllegalArgumentException("No message " + mnemonic + " in " + prefix);
    }
}
