/*
 * Provides a Loggable that accepts every call and records nothing: each override returns this at
 * once and ignores its arguments. The defaults inherited from AbstractLogger still run, so
 * createAction builds and stamps real Action objects and the two-argument data-group methods still
 * compute an end time. All their results end in the no-op overloads here, so code written against
 * Loggable can chain calls without any output.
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
 * Because the inherited defaults call these overrides, no path through this class writes or sends
 * anything.
 */
public class DefaultLogger extends AbstractLogger {

    @Override
    public Loggable log(Level level, Throwable t) {
        // Also drops the SEVERE reports AbstractLogger raises for null actions, so those mistakes
        // stay silent here.
        return this;
    }

    @Override
    public Loggable log(Level level, String message, Throwable t) {
        return this;
    }

    @Override
    public Loggable log(DeviceInfo deviceInfo) {
        return this;
    }

    @Override
    public Loggable log(MRZOCR mrzOCR) {
        return this;
    }

    @Override
    public Loggable log(DataGroupPresence dataGroupPresence) {
        return this;
    }

    @Override
    public Loggable log(int dataGroupNumber, boolean present) {
        return this;
    }

    @Override
    public Loggable log(App app) {
        return this;
    }

    @Override
    public Loggable log(Lib lib) {
        return this;
    }

    @Override
    public Loggable log(Action action) {
        // Makes the inherited stopAction a no-op; actions are built and stamped but never stored.
        return this;
    }

    /////////////////////////////////////////////////////////////////


    @Override
    public Loggable log(DG1File dg1, long nfcStartTime, long nfcEndTime) {
        // The inherited two-argument overloads, with end time set to now, arrive here and are
        // dropped, like every data-group overload below.
        return this;
    }

    @Override
    public Loggable log(DG2File dg2, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG3File dg3, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG4File dg4, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG5File dg5, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG6File dg6, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG7File dg7, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG11File dg11, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG12File dg12, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG14File dg14, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(DG15File dg15, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable log(SODFile sod, long nfcStartTime, long nfcEndTime) {
        return this;
    }

    @Override
    public Loggable logNFCReadTime(long milliseconds) {
        // The read duration is ignored.
        return this;
    }

    /////////////////////////////////////////////////////////////////

    @Override
    public Loggable logEMRTDTagFound(boolean tagFound) {
        // The tag, signature and out-of-spec results below are ignored as well, and each returns
        // this for chaining.
        return this;
    }

    @Override
    public Loggable logEMRTDSignatureValid(boolean signatureValid) {
        return this;
    }

    @Override
    public Loggable logEMRTDOutOfSpec(String outOfSpec) {
        return this;
    }

}
