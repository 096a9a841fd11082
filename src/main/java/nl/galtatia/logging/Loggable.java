/*
 * Declares the logging contract for an eMRTD reading flow: records for actions, app, device,
 * library and MRZ OCR, data-group presence, the chip's data-group and SOD files, signature and tag
 * outcomes, NFC read time and throwables. Every logging method returns a Loggable so that calls
 * can be chained on one object. Each data-group file and the SOD file can be logged either with
 * one elapsed-time value or with a start and end timestamp. Actions are created through this
 * contract and can then be logged as failed, successful or stopped.
 */
package nl.galtatia.logging;

import java.util.logging.Level;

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
 * Logging interface.
 */
public interface Loggable {


    /**
     * Returns an Action built from a timezone, a status and an arbitrary action object. The result
     * is the value expected by the Action-taking methods below.
     */
    Action createAction(final String timezone,
                        final String status,
                        final Object action);


    /**
     * Logs only whether a data group with the given number is present, not its contents.
     */
    Loggable log(final int dgNumber,
                 final boolean isDGPresent);


    /**
     * The caller chooses the level here, unlike the record methods, whose level the implementation
     * decides.
     */
    Loggable log(final Level level,
                 final String category,
                 final Throwable t);


    Loggable log(final Level level,
                 final Throwable t);


    Loggable log(final Action r);


    Loggable log(final App r);


    Loggable log(final DataGroupPresence dgPresence);


    Loggable log(final DeviceInfo r);


    Loggable log(final Lib r);


    Loggable log(final MRZOCR r);


    /**
     * This single-duration form sits beside the start/end-timestamp form that follows, and each
     * data-group file type below repeats the same pair.
     */
    Loggable log(SODFile file, long elapsedMs);


    Loggable log(SODFile sodFile, long startTimestamp, long endTimestamp);


    Loggable log(DG11File dgFile, long elapsedMs);


    Loggable log(DG11File dg11File, long startTimestamp, long endTimestamp);


    Loggable log(DG12File dgFile, long elapsedMs);


    Loggable log(DG12File dg12File, long startTimestamp, long endTimestamp);


    Loggable log(DG14File dgFile, long elapsedMs);


    Loggable log(DG14File dg14File, long startTimestamp, long endTimestamp);


    Loggable log(DG15File dgFile, long elapsedMs);


    Loggable log(DG15File dg15File, long startTimestamp, long endTimestamp);


    Loggable log(DG1File dgFile, long elapsedMs);


    Loggable log(DG1File dg1File, long startTimestamp, long endTimestamp);


    Loggable log(DG2File dgFile, long elapsedMs);


    Loggable log(DG2File dg2File, long startTimestamp, long endTimestamp);


    Loggable log(DG3File dgFile, long elapsedMs);


    Loggable log(DG3File dg3File, long startTimestamp, long endTimestamp);


    Loggable log(DG4File dgFile, long elapsedMs);


    Loggable log(DG4File dg4File, long startTimestamp, long endTimestamp);


    Loggable log(DG5File dgFile, long elapsedMs);


    Loggable log(DG5File dg5File, long startTimestamp, long endTimestamp);


    Loggable log(DG6File dgFile, long elapsedMs);


    Loggable log(DG6File dg6File, long startTimestamp, long endTimestamp);


    Loggable log(DG7File dgFile, long elapsedMs);


    Loggable log(DG7File dg7File, long startTimestamp, long endTimestamp);


    Loggable logEMRTDOutOfSpec(final String value);


    Loggable logEMRTDSignatureValid(boolean validSignature);


    Loggable logEMRTDTagFound(boolean tagWasFound);


    Loggable logFailedAction(final Action action);


    /**
     * Also carries the object that the failed action concerned, unlike the single-argument form.
     */
    Loggable logFailedAction(final Object thing,
                             final Action action);


    Loggable logNFCReadTime(final long nfcReadTime);


    Loggable logSuccessAction(final Object thing,
                              final Action action);


    /**
     * Takes an Action obtained, for example, from createAction.
     */
    Loggable stopAction(final Action action);


}
