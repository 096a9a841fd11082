/*
 * Holds the mutable state of one document reading run: the card channel, logging sinks, cached raw
 * data, authentication flags, the verification status being built, the parsed COM and SOD files
 * with their data group lists, and the current ReadingState. Steps receive the session, read and
 * write these fields directly, and report failures through handleError, which moves the state to
 * FAILED_CAN_CONTINUE or FAILED_FATAL.
 */
package app.verification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import net.sf.scuba.smartcards.CardServiceException;
import org.jmrtd.AbstractMRTDCardService;
import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.VerificationStatusBuilder;

public final class ReadingSession {
    public ArrayList pendingEntries;
    public final SessionState rawData;
    public final AuthContext flags;
    public final Stack<Object> commandStack;
    public ArrayList<Integer> pendingResponses;
    public final ReadingLog events;
    public final AbstractMRTDCardService channel;
    public final Protocol protocol;
    public final ExceptionLogger exceptionLogger;
    public VerificationStatusBuilder verificationStatus;
    public ReadingState readState;
    public final ArrayList<Integer> sodDataGroups;
    public final ArrayList<Integer> comDataGroups;
    public final ArrayList<org.jmrtd.lds.SecurityInfo> dataGroupFiles;
    public final HashMap<Integer, ByteArrayWithTag> cache;
    public ByteArrayWithTag sodFile;
    public ByteArrayWithTag comFile;

    public ReadingSession(final Stack<Object> commandStack, final AbstractMRTDCardService channel, final Protocol protocol, final ReadingLog events, final ExceptionLogger exceptionLogger, final SessionState rawData) {
        // Every authentication flag starts at 1; steps later overwrite them through setPaceState
        // and setEacState.
        AuthContext flags = new AuthContext();
        flags.bacState = 1;
        flags.paceState = 1;
        flags.eacMode = 1;
        flags.paceMode = 1;
        flags.eacParams = 1;
        flags.eacFlags = 1;
        this.flags = flags;
        this.verificationStatus = new VerificationStatusBuilder();
        ReadingState readState = ReadingState.READING;
        // attempts is a field of the enum constant itself, so the value is shared by every session
        // and every other use of READING.
        readState.attempts = 2;
        this.readState = readState;
        this.sodDataGroups = new ArrayList<>();
        this.comDataGroups = new ArrayList<>(16);
        this.dataGroupFiles = new ArrayList<>();
        this.cache = new HashMap<>();
        this.commandStack = commandStack;
        this.channel = channel;
        this.protocol = protocol;
        this.events = events;
        this.exceptionLogger = exceptionLogger;
        this.rawData = rawData;
    }

    /**
     * A state with ordinal 0, 1 or above 4 becomes FAILED_CAN_CONTINUE with attempts 1, while
     * ordinals 2 to 4 are kept. A lost connection then forces FAILED_FATAL with attempts 3. When b
     * is true, a CardServiceException with one of three status words also forces FAILED_FATAL,
     * whether it is ex itself or anywhere in its cause chain.
     */
    public final void handleError(final Exception ex, final boolean b) {
        ReadingState readState = this.readState;
        ReadingState failed = ReadingState.FAILED_CAN_CONTINUE;
        switch (readState.ordinal()) {
            case 0:
            case 1:
                failed.attempts = 1;
                readState = failed;
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                failed.attempts = 1;
                readState = failed;
                break;
        }
        this.readState = readState;
        // This only matters when the switch kept FAILED_CAN_CONTINUE with attempts 2; that count
        // is reset to 1.
        if (readState == failed && readState.attempts == 2) {
            failed.attempts = 1;
            this.readState = failed;
        }
        // Checked after the transitions, so a lost connection overrides them and skips the
        // status-word scan.
        if (this.channel.isConnectionLost(ex)) {
            ReadingState.FAILED_FATAL.attempts = 3;
            this.readState = ReadingState.FAILED_FATAL;
        }
        else if (b) {
            // These status words make the failure fatal, also when nested as a cause
            if (ex instanceof CardServiceException) {
                // The literals are 0x6882, 0x6982 and 0x6988, which all fit in a positive short,
                // so the cast result compares directly.
                final short sw = (short) ((CardServiceException) ex).getSW();
                if (sw == '\u6882' || sw == '\u6982' || sw == '\u6988') {
                    ReadingState.FAILED_FATAL.attempts = 3;
                    this.readState = ReadingState.FAILED_FATAL;
                    return;
                }
            }
            // The loop stops at the end of the chain, or at a throwable that reports itself as its
            // own cause.
            Throwable cause = ex;
            while (true) {
                final Throwable cause2 = cause.getCause();
                if (cause2 == null || cause == cause2) {
                    break;
                }
                if (cause2 instanceof CardServiceException) {
                    final short sw2 = (short) ((CardServiceException) cause2).getSW();
                    if (sw2 == '\u6882' || sw2 == '\u6982' || sw2 == '\u6988') {
                        ReadingState.FAILED_FATAL.attempts = 3;
                        this.readState = ReadingState.FAILED_FATAL;
                        return;
                    }
                }
                cause = cause2;
            }
        }
    }

    public Stack<Object> getStats() {
        return commandStack;
    }

    public HashMap<Integer, ByteArrayWithTag> getCache() {
        return cache;
    }

    public ReadingLog getEvents() {
        return events;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public AbstractMRTDCardService getChannel() {
        return channel;
    }

    public ExceptionLogger getExceptionLogger() {
        return exceptionLogger;
    }

    public ArrayList<org.jmrtd.lds.SecurityInfo> getDataGroupFiles() {
        return dataGroupFiles;
    }

    public VerificationStatusBuilder getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(VerificationStatusBuilder verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public ByteArrayWithTag getSodFile() {
        return sodFile;
    }

    public ReadingState getReadState() {
        return readState;
    }

    public void setReadState(ReadingState readState) {
        this.readState = readState;
    }
}
