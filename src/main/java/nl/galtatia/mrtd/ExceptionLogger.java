/*
 * Callback that receives a throwable together with its severity level.
 */
package nl.galtatia.mrtd;

import java.util.logging.Level;

public interface ExceptionLogger {

    void log(Level level, Throwable cause);

}
