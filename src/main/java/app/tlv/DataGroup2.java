package app.tlv;

import java.util.logging.Logger;

/**
 * Base class of the parsed data group files.
 */
public abstract class DataGroup2 {

    static {
        // Loading any data group creates the shared logger. The returned reference is not kept.
        Logger.getLogger("nl.galtatia.euedl.lds");
    }
}
