/*
 * Gives Loggable the shared default behaviour that concrete loggers build on. Each two-argument
 * data-group log method stamps the end time as the current time and hands off to the matching
 * three-argument overload that subclasses implement. Actions follow a fixed order: createAction
 * stamps the start, logSuccessAction or logFailedAction stamps the end, and only stopAction passes
 * the action to log(Action). A null action is reported through log(Level, Throwable) at SEVERE
 * instead of being thrown.
 */
package nl.galtatia.logging;

import java.util.logging.Level;

import nl.galtatia.logging.data.Action;
import nl.galtatia.logging.data.DataGroupPresence;
import nl.galtatia.logging.data.Document;
import nl.galtatia.logging.dataimpl.ActionImpl;
import nl.galtatia.logging.dataimpl.DataGroupPresenceImpl;

import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG6File;
import org.jmrtd.lds.icao.DG7File;

/**
 * Subclasses must supply the three-argument data-group overloads, log(Action) and log(Level,
 * Throwable), which the defaults here call.
 */
public abstract class AbstractLogger implements Loggable {

	/////////////////////////////////////////////////////////////////

    protected AbstractLogger() {}

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG1File dg1, long nfcStartTime) {
        // The end time is the moment of this call, e.g. a DG1 read started at 1000 and logged at
        // 1250 becomes log(dg1, 1000, 1250); the same holds for every data-group overload below.
        return log(dg1, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG2File dg2, long nfcStartTime) {
        return log(dg2, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG3File dg3, long nfcStartTime) {
        return log(dg3, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG4File dg4, long nfcStartTime) {
        return log(dg4, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG5File dg5, long nfcStartTime) {
        return log(dg5, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG6File dg6, long nfcStartTime) {
        return log(dg6, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG7File dg7, long nfcStartTime) {
        return log(dg7, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG11File dg11, long nfcStartTime) {
        return log(dg11, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG12File dg12, long nfcStartTime) {
        return log(dg12, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG14File dg14, long nfcStartTime) {
        return log(dg14, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(DG15File dg15, long nfcStartTime) {
        return log(dg15, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

	@Override
    public Loggable log(SODFile sodFile, long nfcStartTime) {
        // The security object file follows the same end-time rule as the data groups.
        return log(sodFile, nfcStartTime, System.currentTimeMillis());
    }

	/////////////////////////////////////////////////////////////////

    @Override
    public Action createAction(String category, String name, Object startPayload) {
        // The action is returned even if a setter throws, so callers always get a non-null object,
        // possibly half filled.
        Action action = new ActionImpl();
        try {
            action.setCategory(category);
            action.setName(name);
            action.setStartPayload(startPayload);
            // The start time is taken after the other fields are set, just before returning.
            action.setTimestamp(System.currentTimeMillis());
        } catch (Exception e) {
            log(Level.WARNING, e);
        }
        return action;
    }

    @Override
    public Loggable logSuccessAction(Object payload, Action action) {
        // Sets the same fields as logFailedAction; nothing is recorded until the action is passed
        // to stopAction.
        if (action == null) {
            log(Level.SEVERE, new IllegalArgumentException(INNO_VALOR_LOGGABLE_ACTION_IS_NULL));
        } else {
            action.setEndPayload(payload);
            // Calling this twice overwrites the end payload and end time with the later values.
            action.setEndTimestamp(System.currentTimeMillis());
        }
        return this;
    }

    @Override
    public Loggable logFailedAction(Action action) {
        // A failure with no payload stores null as the end payload.
        return logFailedAction(null, action);
    }

    @Override
    public Loggable logFailedAction(Object payload, Action action) {
        if (action == null) {
            log(Level.SEVERE, new IllegalArgumentException(INNO_VALOR_LOGGABLE_ACTION_IS_NULL));
        } else {
            action.setEndPayload(payload);
            action.setEndTimestamp(System.currentTimeMillis());
        }
        return this;
    }

    @Override
    public Loggable stopAction(Action action) {
        if (action == null) {
            log(Level.SEVERE, new IllegalArgumentException(INNO_VALOR_LOGGABLE_ACTION_IS_NULL));
        } else {
            // The one step that hands the action to log(Action); an action that is never stopped
            // is never logged.
            log(action);
        }
        return this;
    }

    /////////////////////////////////////////////////////////////////

    private static final String INNO_VALOR_LOGGABLE_ACTION_IS_NULL = "GaltaTia loggable action is null";

    /////////////////////////////////////////////////////////////////

    protected DataGroupPresence getDataGroupPresence(Document document) {
        // Unlike the action methods, this throws instead of logging. The presence object is
        // created on first use and stored on the document, so later calls return the same
        // instance.
        if (document == null) {
            throw new IllegalArgumentException("Document should not be null");
        }
        if (document.getDataGroupPresence() == null) {
            document.setDataGroupPresence(new DataGroupPresenceImpl());
        }
        return document.getDataGroupPresence();
    }

    /////////////////////////////////////////////////////////////////

}
