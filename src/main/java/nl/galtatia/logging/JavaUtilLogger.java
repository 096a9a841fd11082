/*
 * Turns passport-reading events, chip data groups, device and app records into one-line text
 * messages on a java.util.logging Logger. The constructors fix which Logger is used and the level
 * `logLevel` at which every record method logs; only the two Throwable methods take their own
 * level. Each public method hands its value to one of four private formatters (name:value,
 * category/name/class/value, data-group timing, name:long number). Null data is written as
 * "<NULL>", and every method returns this so calls can be chained.
 */
package nl.galtatia.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.logging.data.Action;
import nl.galtatia.logging.data.App;
import nl.galtatia.logging.data.DataGroupPresence;
import nl.galtatia.logging.data.DeviceInfo;
import nl.galtatia.logging.data.Lib;
import nl.galtatia.logging.data.MRZOCR;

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
 * Implementation of <CODE>Loggable</CODE> interface.
 * <CODE>JavaUtilLogger</CODE> uses <CODE>java.util.logging</CODE> under the hood.
 */
public final class JavaUtilLogger extends AbstractLogger {

    /**
     * Printed in place of a null value, so a null argument still leaves a message in the log.
     */
    private static final String NULL_LOG_SUBSTITUTE = "<NULL>";
    private static final String GALTATIA_TAG = "GALTATIA_LOGGER";
    private static final String NAME_VALUE_TEMPLATE = "%s:%s";

    /**
     * Renders as "[category]:[name]- [SimpleClassName][value]"; an empty category shows as "[]".
     */
    private static final String CATEGORY_NAME_CLASS_VALUE_TEMPLATE = "[%s]:[%s]- [%s][%s]";
    /**
     * Both timestamps are printed exactly as passed in; no duration is computed from them.
     */
    private static final String DATAGROUP_LOGTEMPLATE = "start:[%s] end:[%s] type:[%s] value:[%s]";


    /**
     * Uses INFO and the shared logger named GALTATIA_TAG, whose level is then set to INFO.
     */
    public JavaUtilLogger() {
        // Goes through the (Level, String) constructor, so the shared logger named GALTATIA_TAG
        // has its level overwritten with INFO.
        this(Level.INFO);
    }

    /**
     * Control configuration of <CODE>java.util.logging.Logger</CODE>.
     *
     * @param level Use this level when logging actions and DGs. Default is <CODE>INFO</CODE>.
     */
    public JavaUtilLogger(final Level level) {
        // Unlike the (Level, Logger) constructor, this path always overwrites the level of the
        // named logger with the given level.
        this(level, GALTATIA_TAG);
    }


    /**
     * Use an existing <CODE>java.util.logging.Logger</CODE>.
     *
     * @param l Existing <CODE>java.util.logging.Logger</CODE>.
     */
    public JavaUtilLogger(final Level level, final Logger l) {
        // A null logger falls back to the shared logger named GALTATIA_TAG.
        logger = (l == null ? Logger.getLogger(GALTATIA_TAG)
                : l);
        // An anonymous java.util.logging Logger has a null name, so the tag falls back to "".
        tag = (logger.getName() == null ? "" : logger.getName());
        // With no level given, the logger's own level is used. If the logger has none (it inherits
        // from its parent), INFO is pinned on it so that both sides agree.
        if (level == null) {
            if (logger.getLevel() == null) {
                logLevel = Level.INFO;
                logger.setLevel(logLevel);
            } else {
                logLevel = logger.getLevel();
            }
        } else {
            // An explicit level decides only the level of this object's messages. The logger's
            // threshold is set only when it has none, so a logger already at WARNING keeps WARNING
            // and silently drops these INFO messages.
            logLevel = level;
            if (logger.getLevel() == null) {
                logger.setLevel(logLevel);
            }
        }
    }


    /**
     * Control configuartion of java.util.logging.Logger.
     *
     * @param level Use this level when logging actions and DGs.
     * @param t     Use this tag when logging actions and DGs.
     */
    public JavaUtilLogger(final Level level, final String t) {
        // Null arguments fall back to INFO and GALTATIA_TAG.
        logLevel = (level == null ? Level.INFO : level);
        tag = (t == null ? GALTATIA_TAG : t);
        // Logger.getLogger returns the same instance for the same name, so the setLevel below
        // changes the level for every holder of that name, and the most recently built instance
        // wins.
        logger = Logger.getLogger(tag);
        logger.setLevel(logLevel);
    }


    /**
     * Use an existing <CODE>java.util.logging.Logger</CODE>.
     *
     * @param l Existing <CODE>java.util.logging.Logger</CODE>.
     */
    public JavaUtilLogger(final Logger l) {
        logger = (l == null ? Logger.getLogger(GALTATIA_TAG)
                : l);
        tag = (logger.getName() == null ? "" : logger.getName());
        // Keeps the logger's existing level when it has one; otherwise INFO is pinned, which stops
        // the logger from inheriting its parent's level.
        logLevel = (logger.getLevel() == null ? Level.INFO
                : logger.getLevel());
        logger.setLevel(logLevel);
    }


    @Override
    public Loggable log(final Action r) {
        return log(logLevel, Action.class, r);
    }


    @Override
    public Loggable log(final App r) {
        return log(logLevel, App.class, r);
    }


    @Override
    public Loggable log(final DataGroupPresence dgPresence) {
        // A null presence object writes nothing, unlike the other methods, which log "<NULL>".
        if (dgPresence == null) {
            // do nothing.
        } else {
            // Writes sixteen messages in order, data groups 1 to 16, for example "[]:[DG-1]-
            // [Boolean][true]".
            log(logLevel, "", "DG-1", Boolean.class, Boolean.valueOf(dgPresence.isDg1Present()));
            log(logLevel, "", "DG-2", Boolean.class, Boolean.valueOf(dgPresence.isDg2Present()));
            log(logLevel, "", "DG-3", Boolean.class, Boolean.valueOf(dgPresence.isDg3Present()));
            log(logLevel, "", "DG-4", Boolean.class, Boolean.valueOf(dgPresence.isDg4Present()));
            log(logLevel, "", "DG-5", Boolean.class, Boolean.valueOf(dgPresence.isDg5Present()));
            log(logLevel, "", "DG-6", Boolean.class, Boolean.valueOf(dgPresence.isDg6Present()));
            log(logLevel, "", "DG-7", Boolean.class, Boolean.valueOf(dgPresence.isDg7Present()));
            log(logLevel, "", "DG-8", Boolean.class, Boolean.valueOf(dgPresence.isDg8Present()));
            log(logLevel, "", "DG-9", Boolean.class, Boolean.valueOf(dgPresence.isDg9Present()));
            log(logLevel, "", "DG-10", Boolean.class, Boolean.valueOf(dgPresence.isDg10Present()));
            log(logLevel, "", "DG-11", Boolean.class, Boolean.valueOf(dgPresence.isDg11Present()));
            log(logLevel, "", "DG-12", Boolean.class, Boolean.valueOf(dgPresence.isDg12Present()));
            log(logLevel, "", "DG-13", Boolean.class, Boolean.valueOf(dgPresence.isDg13Present()));
            log(logLevel, "", "DG-14", Boolean.class, Boolean.valueOf(dgPresence.isDg14Present()));
            log(logLevel, "", "DG-15", Boolean.class, Boolean.valueOf(dgPresence.isDg15Present()));
            log(logLevel, "", "DG-16", Boolean.class, Boolean.valueOf(dgPresence.isDg16Present()));
        }
        return this;
    }


    @Override
    public Loggable log(final DeviceInfo r) {
        return log(logLevel, DeviceInfo.class, r);
    }


    @Override
    public Loggable log(final DG11File dg11File,
                        final long startTimestamp,
                        final long endTimestamp) {
        // Each data-group overload passes its own class so that the message labels the type, for
        // example "type:[DG11File]".
        return logDataGroup(DG11File.class,
                dg11File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG12File dg12File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG12File.class,
                dg12File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG14File dg14File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG14File.class,
                dg14File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG15File dg15File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG15File.class,
                dg15File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG1File dg1File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG1File.class,
                dg1File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG2File dg2File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG2File.class,
                dg2File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG3File dg3File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG3File.class,
                dg3File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG4File dg4File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG4File.class,
                dg4File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG5File dg5File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG5File.class,
                dg5File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG6File dg6File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG6File.class,
                dg6File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final DG7File dg7File,
                        final long startTimestamp,
                        final long endTimestamp) {
        return logDataGroup(DG7File.class,
                dg7File,
                startTimestamp,
                endTimestamp);
    }


    @Override
    public Loggable log(final int dgNumber,
                        final boolean isDGPresent) {
        // dgNumber is not range-checked; (3, true) gives "[]:[DG-3]- [Boolean][true]".
        return log(logLevel,
                "",
                "DG-" + dgNumber,
                Boolean.class,
                Boolean.valueOf(isDGPresent));
    }


    /**
     * Produces "SimpleName:toString", for example "Action:..."; a null value logs only "<NULL>",
     * with no class name.
     */
    private <T> Loggable log(final Level level,
                             final Class<T> c,
                             final T data) {
        if (data == null) {
            logger.log(level,
                    NULL_LOG_SUBSTITUTE);
        } else {
            logger.log(level,
                    String.format(NAME_VALUE_TEMPLATE,
                            c.getSimpleName(),
                            data.toString()));
        }
        return this;
    }


    private <T> Loggable log(final Level level,
                             final String category,
                             final String name,
                             final Class<T> c,
                             final T data) {
        // The null check sits inside the format call, so a null value still keeps category, name
        // and class, for example "[]:[EMRTDOutOfSpec]- [String][<NULL>]".
        logger.log(level,
                String.format(CATEGORY_NAME_CLASS_VALUE_TEMPLATE,
                        category,
                        name,
                        c.getSimpleName(),
                        (data == null ? NULL_LOG_SUBSTITUTE
                                : data.toString())));
        return this;
    }


    private Loggable log(final Level level,
                         final String name,
                         final long value) {
        // Yields, for example, "nfcReadTime:1234"; the number is boxed for String.format.
        logger.log(level,
                String.format(NAME_VALUE_TEMPLATE,
                        name,
                        Long.valueOf(value)));
        return this;
    }


    @Override
    public Loggable log(final Level level,
                        final String category,
                        final Throwable t) {
        // Only the throwable's toString (its class and message) goes into the text. It is not
        // passed as the thrown argument, so no stack trace reaches the logger's handlers.
        return log(level,
                category,
                "Throwable",
                Throwable.class,
                t);
    }


    @Override
    public Loggable log(final Level level,
                        final Throwable t) {
        return log(level,
                Throwable.class,
                t);
    }


    @Override
    public Loggable log(final Lib r) {
        return log(logLevel, Lib.class, r);
    }


    @Override
    public Loggable log(final MRZOCR r) {
        return log(logLevel, MRZOCR.class, r);
    }


    @Override
    public Loggable log(final SODFile sodFile,
                        final long startTimestamp,
                        final long endTimestamp) {
        // The result of logDataGroup is ignored; it is this anyway, so returning this gives the
        // same chaining behaviour as the other overloads.
        logDataGroup(SODFile.class,
                sodFile,
                startTimestamp,
                endTimestamp);
        return this;
    }


    private <T> Loggable logDataGroup(final Class<T> c,
                                      final T dg,
                                      final long startTimestamp,
                                      final long endTimestamp) {
        // With start 100 and end 250 this gives "start:[100] end:[250] type:[SODFile]
        // value:[...]". It always uses logLevel.
        logger.log(logLevel,
                String.format(DATAGROUP_LOGTEMPLATE,
                        Long.valueOf(startTimestamp),
                        Long.valueOf(endTimestamp),
                        c.getSimpleName(),
                        (dg == null ? NULL_LOG_SUBSTITUTE
                                : dg.toString())));
        return this;
    }


    @Override
    public Loggable logEMRTDOutOfSpec(final String value) {
        // A null value is logged as "<NULL>" by the shared formatter.
        return log(logLevel,
                "",
                "EMRTDOutOfSpec",
                String.class,
                value);
    }


    @Override
    public Loggable logEMRTDSignatureValid(final boolean value) {
        // The boolean is boxed so that it can pass through the generic formatter, and it prints as
        // "true" or "false".
        return log(logLevel,
                "",
                "EMRTDSignatureValid",
                Boolean.class,
                Boolean.valueOf(value));
    }


    @Override
    public Loggable logEMRTDTagFound(final boolean tagWasFound) {
        return log(logLevel,
                "",
                "EMRTDTagFound",
                Boolean.class,
                Boolean.valueOf(tagWasFound));
    }


    @Override
    public Loggable logNFCReadTime(final long nfcReadTime) {
        return log(logLevel,
                "nfcReadTime",
                nfcReadTime);
    }


    /**
     * Either looked up by tag or supplied by the caller; in the second case other code shares the
     * same instance.
     */
    private final Logger logger;
    /**
     * The level for every record method; the Throwable methods take the caller's level instead.
     */
    private final Level logLevel;
    /**
     * Holds the tag passed to the constructor, or the supplied logger's name ("" when that name is
     * null).
     */
    private final String tag;

}
