/*
 * Runs one of two stages of reading a machine-readable travel document chip; which stage runs
 * depends on the constructor that built the step. The access-control stage opens the channel and
 * picks PACE parameters from the card access file. It then tries PACE, selects the applet, falls
 * back to BAC or to a BAC-less EF.COM probe, and may retry PACE after BAC. Each round is reported
 * to session.protocol with stats from a builder pushed on session.commandStack. The second stage
 * narrows the data groups to read, then reads and parses DG14 and passes its bytes to the
 * challenge provider. Both stages record their outcomes in the shared AuthContext and in
 * session.readState.
 */
package app.verification;

import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.readermodel.DocumentType;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.protocol.PACECAMResult;
import org.jmrtd.protocol.PACEResult;
import status.ReadStatus;
import app.camera.session.ResultMapper;
import app.common.ArraySizer;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AccessControlStep implements EventVisitor {
    /**
     * Holds an MRTDVerifier when built by the first constructor and a ChallengeProvider when built
     * by the second; each branch of visit casts it back to the type its constructor stored.
     */
    public final Object verifier;
    public final ReadingOptions config;
    /**
     * The AccessKeySpec for mode 0 or the DocumentType for mode 1, cast back in the matching
     * branch of visit.
     */
    public final Serializable input;

    /**
     * 0 selects the access-control branch of visit; any other value, such as the 1 set by the
     * second constructor, selects the DG14 branch.
     */
    public final int mode;

    /**
     * Builds the access-control step; keySpec is used for every PACE and BAC attempt and in every
     * protocol notification of that branch.
     */
    public AccessControlStep(ReadingOptions config, AccessKeySpec keySpec, MRTDVerifier verifierObj) {
        this.mode = 0;
        this.config = config;
        this.input = keySpec;
        this.verifier = verifierObj;
    }

    /**
     * Builds the security-info step; verifierObj may be null, in which case DG14 is still read and
     * parsed but no chip authentication request is sent.
     */
    public AccessControlStep(DocumentType type, ReadingOptions config, ChallengeProvider verifierObj) {
        this.mode = 1;
        this.input = type;
        this.config = config;
        this.verifier = verifierObj;
    }

    @Override
    public final void visit(ReadingSession session) {
        switch (this.mode) {
            case 0: {
                session.events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_START);
                AccessKeySpec keySpec = (AccessKeySpec) this.input;
                ReadingOptions config = this.config;
                AuthContext auth = session.flags;
                // The key type is written while holding the AuthContext lock, because auth is
                // state shared through the session.
                synchronized (auth) {
                    auth.keyType = AuthContext.credentialTypes(keySpec);
                }
                VerificationStatusBuilder status = session.verificationStatus;
                org.jmrtd.AbstractMRTDCardService channel = session.channel;
                // Opens the channel only when needed; a CardServiceException becomes an unchecked
                // IllegalStateException that leaves visit before any PACE or BAC state is set.
                if (!channel.isOpen()) {
                    try { channel.open(); } catch (net.sf.scuba.smartcards.CardServiceException e) { throw new IllegalStateException(e); }
                }

                PaceSelection sel;
                synchronized (this) {
                    // config.keyLength and config.paddingSize are passed as the cipher and digest
                    // preferences that order the candidate PACEInfo entries; the result is null
                    // when the read is already terminal.
                    sel = AccessControlStep.selectPaceInfo(session, config.keyLength, config.paddingSize);
                }
                PACEInfo pi = sel == null ? null : (PACEInfo) sel.paceInfo;
                if (sel != null) {
                    // The selection status goes through a lookup table before branching. A mapped
                    // value other than 1 or 2 leaves auth.paceState as it was, and only mapped
                    // case 1 keeps the chosen PACEInfo in auth.
                    switch (PaceSelectionSwitchMap.statusMapping[ArraySizer.ordinalOf(sel.status)]) {
                        case 1:
                            auth.setPaceState(3, 3, (AccessKeySpec) this.input, (PACEInfo) sel.paceInfo, null);
                            break;
                        case 2:
                            auth.setPaceState(2, 4, (AccessKeySpec) this.input, null, null);
                            break;
                    }
                }

                // PACE
                boolean paceRun = ResultMapper.isSupported(auth.paceState) && config.paceSupported;
                // Set by each PACE or BAC round that actually ran, so the closing block can tell
                // whether an empty round must be reported.
                boolean accessControlAttempted = false;
                if (paceRun) {
                    session.events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_PACE_START);
                    // The builder pushed here collects this round's stats; the finally block pops
                    // it, so pushes and pops stay paired even when PACE throws.
                    session.commandStack.push(new ReadingStatsBuilder());
                    (session.protocol).notifyAccessControlStart(4, keySpec);
                    PACEResult paceResult = null;
                    try {
                        paceResult = AccessControlStep.runPace(session, config, pi, keySpec, auth);
                        int paceStateAfterRun = auth.paceState;
                        // runPace returns null without touching auth only when the read was
                        // terminal on entry. Its failure paths already set the PACE state to 4, so
                        // this check records a run that was skipped as (4, 5).
                        if (!ArraySizer.isSame(4, paceStateAfterRun) && paceResult == null) {
                            auth.setPaceState(4, 5, keySpec, pi, null);
                        }
                        // Chip Authentication Mapping needs a second check: the card security file
                        // is read and the PACE-CAM result is verified into status. Any failure
                        // here is only logged and leaves the PACE state as runPace set it.
                        if (paceResult != null && PACEInfo.MappingType.CAM.equals(paceResult.getMappingType())) {
                            try {
                                ByteArrayWithTag cardSecFile = PassportFiles.readCardSecurity(channel, session.readState);
                                if (cardSecFile != null) {
                                    ((MRTDVerifier) this.verifier).verifyPACECAM((CardSecurityFile) cardSecFile.tag, (PACECAMResult) paceResult, status);
                                }
                            } catch (Exception e) {
                                session.events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_CAM_FAILED, e);
                            }
                        }
                    } catch (Exception e2) {
                        // An exception escaping runPace or the CAM block marks PACE as (4, 5)
                        // before the session error handler sees it.
                        session.events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_FAILED, e2);
                        auth.setPaceState(4, 5, keySpec, pi, null);
                        session.handleError(e2, false);
                    } finally {
                        // Runs on every outcome: the popped builder is stamped with the current
                        // read state, and the finished notification carries auth's parameters as
                        // they stand at that point.
                        session.events.logCommand(CommandKind.PRIMARY_ACCESS_CONTROL_PACE_END, session.readState);
                        ReadingStatsBuilder rsb = (ReadingStatsBuilder) session.commandStack.pop();
                        rsb.state = session.readState;
                        ReadingStats rs = rsb.build();
                        Protocol protocol = session.protocol;
                        ReadStatus rp = auth.toParameters();
                        Protocol cstask = protocol;
                        cstask.notifyAccessControlFinished(4, keySpec, rp, rs);
                    }
                    accessControlAttempted = true;
                }

                // Select the applet; a terminal state skips BAC and PACE after BAC
                boolean appletSkipped = false;
                try {
                    if (session.readState.terminal) {
                        session.events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_NOT_SELECTING_APPLET);
                        appletSkipped = true;
                    } else {
                        // The flag tells the channel whether PACE succeeded before the applet is
                        // selected.
                        channel.sendSelectApplet(ResultMapper.isSucceeded(auth.paceState));
                    }
                } catch (Exception e3) {
                    // A failed selection makes the read FAILED_FATAL with attempts 5 unless it
                    // already was; the log entries are written only on that transition.
                    // appletSkipped stays false, so the BAC conditions below are still evaluated.
                    session.handleError(e3, false);
                    ReadingState state = session.readState;
                    ReadingState failedState = ReadingState.FAILED_FATAL;
                    if (!failedState.equals(state)) {
                        failedState.attempts = 5;
                        session.readState = failedState;
                        session.events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_SELECTING_APPLET_FAILED, e3);
                        session.exceptionLogger.log(Level.WARNING, e3);
                    }
                }

                // BAC
                int paceState = auth.paceState;
                boolean paceSupported = ResultMapper.isSupported(paceState);
                // Entered only when the applet was not skipped and PACE has not succeeded.
                if (!appletSkipped && (!paceSupported || !ResultMapper.isSucceeded(paceState))) {
                    // Without config.caSupported, BAC is marked (1, 8) and not run; the same holds
                    // once PACE has succeeded.
                    if (!config.caSupported) {
                        auth.setBacState(1, 8, keySpec, null);
                    } else if (ResultMapper.isSucceeded(paceState)) {
                        auth.setBacState(1, 8, keySpec, null);
                    } else if (!config.paceSupported || config.eacSupported) {
                        // A key spec of type PACEKeySpec is never passed to runBac. If PACE is also
                        // unsupported or denied, the read ends as FAILED_FATAL with attempts 4.
                        if (keySpec instanceof org.jmrtd.PACEKeySpec) {
                            if (!paceSupported || ArraySizer.isSame(4, paceState)) {
                                ReadingState failedState = ReadingState.FAILED_FATAL;
                                failedState.attempts = 4;
                                session.readState = failedState;
                            }
                        } else {
                            boolean canReadComBeforeBac = false;
                            // When config.taSupported is set, the EF.COM probe is skipped and BAC
                            // always runs.
                            if (!config.taSupported) {
                                // EF.COM (0x011E) readable without BAC means the chip does not use BAC
                                try {
                                    net.sf.scuba.smartcards.CardFileInputStream dg = session.channel.getInputStream((short) 286, 223);
                                    // Reading one byte is enough. Success marks BAC as (2, 4) and
                                    // skips it; failure marks it (3, 9) and BAC is run.
                                    dg.read();
                                    session.events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_BAC_NOT_SUPPORTED);
                                    auth.setBacState(2, 4, keySpec, null);
                                    canReadComBeforeBac = true;
                                } catch (Exception e4) {
                                    session.events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_CANNOT_READ_COM_WITHOUT_BAC, e4);
                                    session.handleError(e4, false);
                                    auth.setBacState(3, 9, keySpec, null);
                                }
                            }
                            // Reached when the probe failed or was skipped.
                            if (!canReadComBeforeBac) {
                                session.commandStack.push(new ReadingStatsBuilder());
                                session.events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_BAC_START);
                                (session.protocol).notifyAccessControlStart(2, keySpec);
                                try {
                                    // runBac throws IllegalArgumentException for a key that is
                                    // neither BAC nor BAP; the finally block still reports the
                                    // round before the exception leaves visit.
                                    AccessControlStep.runBac(session, keySpec, auth);
                                } finally {
                                    // A FAILED_CAN_CONTINUE state, such as runPace leaves after a
                                    // denied PACE when caSupported is set, is turned back into
                                    // READING with attempts 2 once BAC has been tried.
                                    if (session.readState == ReadingState.FAILED_CAN_CONTINUE) {
                                        ReadingState reading = ReadingState.READING;
                                        reading.attempts = 2;
                                        session.readState = reading;
                                    }
                                    ReadingState failedState2 = ReadingState.FAILED_FATAL;
                                    // The read turns fatal with attempts 4 when BAC did not
                                    // succeed and PACE cannot follow: PACE is in state 4, is
                                    // unsupported, or config.eacSupported is off. Example: PACE
                                    // state 3 with eacSupported true keeps the read going for the
                                    // PACE-after-BAC block.
                                    if (!failedState2.equals(session.readState) && !ResultMapper.isSucceeded(auth.bacState) && (ArraySizer.isSame(4, auth.paceState) || !ResultMapper.isSupported(auth.paceState) || !config.eacSupported)) {
                                        failedState2.attempts = 4;
                                        session.readState = failedState2;
                                    }
                                    session.events.logCommand(CommandKind.PRIMARY_ACCESS_CONTROL_BAC_END, session.readState);
                                    ReadingStatsBuilder rsb2 = (ReadingStatsBuilder) session.commandStack.pop();
                                    rsb2.state = session.readState;
                                    ReadingStats rs2 = rsb2.build();
                                    Protocol protocol2 = session.protocol;
                                    ReadStatus rp2 = auth.toParameters();
                                    Protocol cstask2 = protocol2;
                                    cstask2.notifyAccessControlFinished(2, keySpec, rp2, rs2);
                                }
                                accessControlAttempted = true;
                            }
                        }
                    }
                }

                // PACE after BAC
                if (!session.readState.terminal && !ResultMapper.isSucceeded(auth.bacState) && config.eacSupported && ArraySizer.isSame(3, auth.paceState)) {
                    session.commandStack.push(new ReadingStatsBuilder());
                    (session.protocol).notifyAccessControlStart(4, keySpec);
                    try {
                        // The master file is selected before PACE, and the applet is selected
                        // again with true after it, so PACE runs before applet selection as in the
                        // first round.
                        channel.sendSelectMF();
                        PACEResult pd = AccessControlStep.runPace(session, config, pi, keySpec, auth);
                        if (!ArraySizer.isSame(4, auth.paceState)) {
                            if (pd == null) {
                                auth.setPaceState(4, 5, keySpec, pi, null);
                                ReadingState sfs = session.readState;
                                ReadingState failedState3 = ReadingState.FAILED_FATAL;
                                if (!failedState3.equals(sfs)) {
                                    failedState3.attempts = 4;
                                    session.readState = failedState3;
                                }
                            }
                        }
                        // A successful retry (state 5) marks BAC as (2, 4), so the earlier BAC
                        // outcome no longer counts as a failure.
                        if (ArraySizer.isSame(5, auth.paceState)) {
                            auth.setBacState(2, 4, keySpec, null);
                        }
                        channel.sendSelectApplet(true);
                    } catch (Exception e5) {
                        session.events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_FALLBACK_TO_BAC_FAILED, e5);
                        auth.setPaceState(4, 5, keySpec, pi, null);
                        ReadingState sfs2 = session.readState;
                        ReadingState failedState4 = ReadingState.FAILED_FATAL;
                        if (!failedState4.equals(sfs2)) {
                            failedState4.attempts = 4;
                            session.readState = failedState4;
                        }
                    } finally {
                        ReadingState sfs3 = session.readState;
                        ReadingState failedState5 = ReadingState.FAILED_FATAL;
                        // When both BAC and PACE are in state 4, no access path is left, so the
                        // read becomes fatal with attempts 4 unless it already is.
                        if (!failedState5.equals(sfs3) && ArraySizer.isSame(4, auth.bacState) && ArraySizer.isSame(4, auth.paceState)) {
                            failedState5.attempts = 4;
                            session.readState = failedState5;
                        }
                        session.events.logCommand(CommandKind.PRIMARY_ACCESS_CONTROL_END, session.readState);
                        ReadingStatsBuilder rsb3 = (ReadingStatsBuilder) session.commandStack.pop();
                        rsb3.state = session.readState;
                        ReadingStats rs3 = rsb3.build();
                        Protocol protocol3 = session.protocol;
                        ReadStatus rp3 = auth.toParameters();
                        Protocol cstask3 = protocol3;
                        cstask3.notifyAccessControlFinished(4, keySpec, rp3, rs3);
                    }
                    accessControlAttempted = true;
                }

                // Report an empty access control round when nothing was attempted
                if (session.readState.terminal && !accessControlAttempted) {
                    Protocol protocol4 = session.protocol;
                    AccessKeySpec acKeySpec = (AccessKeySpec) this.input;
                    Protocol cstask4 = protocol4;
                    cstask4.notifyAccessControlStart(1, acKeySpec);
                    ReadStatus rp4 = session.flags.toParameters();
                    long startTime = System.currentTimeMillis();
                    cstask4.notifyAccessControlFinished(1, acKeySpec, rp4, new ReadingStats(System.currentTimeMillis() - startTime, 0L, 0L, 0, 0, 0, new ArrayList(), session.readState));
                }
                return;
            }
            // Decides which data groups will be read and reads DG14, the only file this branch
            // reads itself.
            default:
                ReadingLog events = session.events;
                ExceptionLogger logger = session.exceptionLogger;
                HashMap cache = session.cache;
                SessionState state = session.rawData;
                ArrayList dgs = session.dataGroupFiles;
                events.logEntry(FeatureEvent.SEC_INFO_START);
                DocumentType docType = (DocumentType) this.input;
                ArrayList storedDigestGroups = session.sodDataGroups;
                ReadingOptions config = this.config;

                ArrayList dgTags = config.dataGroups;
                List tagValues = dgTags == null ? null : Collections.unmodifiableList(dgTags);
                Logger filesLogger = PassportFiles.logger;
                // With config.dataGroups set, a stored group survives only if its file tag for
                // this document type is listed. Example: groups [1, 2, 14] with the tags of DG1
                // and DG14 listed leaves [1, 14]. A null list keeps every group.
                if (tagValues != null) {
                    ArrayList allowedGroups = new ArrayList<>(storedDigestGroups.size());
                    int size = storedDigestGroups.size();
                    int index = 0;
                    while (index < size) {
                        Integer dataGroup = (Integer) storedDigestGroups.get(index);
                        index++;
                        if (tagValues.contains(PassportFiles.getDataGroupTag(docType, dataGroup))) {
                            allowedGroups.add(dataGroup);
                        }
                    }
                    storedDigestGroups = allowedGroups;
                }
                session.pendingEntries = storedDigestGroups;
                int[] typeMapping = app.identity.DocumentTypeSwitchMap.documentTypeMap;
                ArrayList readOrder;
                // retainAll keeps the order of the base PassportFiles list, so pendingResponses
                // follows that list rather than the stored groups. A document type that the
                // mapping does not send to 1 or 2 throws IllegalArgumentException.
                switch (typeMapping[docType.ordinal()]) {
                    case 1:
                        readOrder = new ArrayList<>(PassportFiles.standardDataGroups);
                        if (storedDigestGroups != null) {
                            readOrder.retainAll(storedDigestGroups);
                        }
                        break;
                    case 2:
                        readOrder = new ArrayList<>(PassportFiles.allDataGroups);
                        if (storedDigestGroups != null) {
                            readOrder.retainAll(storedDigestGroups);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unsupported document type " + docType);
                }
                session.pendingResponses = readOrder;
                ArrayList pending = session.pendingEntries;
                switch (typeMapping[docType.ordinal()]) {
                    case 1: {
                        ArrayList groups = new ArrayList<>(PassportFiles.extraDataGroups);
                        if (pending != null) {
                            groups.retainAll(pending);
                        }
                        break;
                    }
                    case 2: {
                        ArrayList groups = new ArrayList<>(PassportFiles.emptyDataGroups);
                        if (pending != null) {
                            groups.retainAll(pending);
                        }
                        break;
                    }
                    default:
                        throw new IllegalArgumentException("Unsupported document type " + docType);
                }
                // Cleared first so security infos from an earlier visit do not remain; the list
                // stays empty when DG14 is not pending or fails.
                dgs.clear();
                // DG14 is read only when it survived both the filter and the read order of the
                // document type.
                if (session.pendingResponses.contains(14)) {
                    try {
                        byte[] dg14;
                        org.jmrtd.AbstractMRTDCardService channel = session.channel;
                        short dg14Fid = PassportFiles.getDataGroupTag(docType, 14);
                        // A terminal read skips opening the file, so nothing below runs and only
                        // the end entry is logged.
                        net.sf.scuba.smartcards.CardFileInputStream in = session.readState.terminal ? null : channel.getInputStream(dg14Fid, 223);
                        if (in != null) {
                            events.logEntry(FeatureEvent.SEC_INFO_READING_DG14);
                            byte[] dgCached = state.dataGroupCache.get(14);
                            // A cached copy is reused only when its length equals the file length. Otherwise
                            // the file is read again and the cache entry is replaced.
                            if (dgCached == null || dgCached.length != in.getLength()) {
                                byte[] readAll = PassportFiles.readAll(in, session.readState);
                                // Freshly read bytes are logged by their count, while a cache hit
                                // is logged under the resume-cache entry instead.
                                events.append(new IntLogEntry(ChallengeHolder.LDS_DG_READ_BYTES, readAll.length));
                                state.dataGroupCache.put(14, readAll);
                                dg14 = readAll;
                            } else {
                                events.append(new IntLogEntry(ChallengeHolder.LDS_DG_RETURN_FROM_RESUME_CACHE, dgCached.length));
                                dg14 = dgCached;
                            }
                            // The raw bytes are cached with no parsed tag before the provider call
                            // and parsing, so they stay in session.cache if DG14File construction
                            // fails; on success the entry is replaced by one holding the parsed
                            // file.
                            cache.put(14, new ByteArrayWithTag(dg14, null));
                            ChallengeProvider challengeProvider = (ChallengeProvider) this.verifier;
                            // Throwables from the provider are caught here, so a failed chip
                            // authentication request still lets DG14 be parsed and its security
                            // infos collected.
                            if (challengeProvider != null) {
                                try {
                                    challengeProvider.sendChipAuthRequest(dg14);
                                } catch (Throwable tt) {
                                    events.logException(ErrorCode.SEC_INFO_EACCA_HANDLE_DG14_FAILED, tt);
                                    logger.log(Level.WARNING, tt);
                                }
                            }
                            ByteArrayInputStream stream = new ByteArrayInputStream(dg14);
                            org.jmrtd.lds.icao.DG14File dg14File = new org.jmrtd.lds.icao.DG14File(stream);
                            cache.put(14, new ByteArrayWithTag(dg14, dg14File));
                            dgs.addAll(dg14File.getSecurityInfos());
                        }
                    } catch (Exception e6) {
                        session.handleError(e6, false);
                        events.logException(ErrorCode.SEC_INFO_READ_DG14_FAILED, e6);
                        logger.log(Level.WARNING, e6);
                    }
                } else {
                    events.logEntry(FeatureEvent.SEC_INFO_NOT_READING_DG14);
                }
                events.logCommand(CommandKind.SEC_INFO_END, session.readState);
                return;
        }
    }

    /**
     * Picks the preferred PACEInfo from the card access file and wraps it with a status. The
     * status is 1 when the file is absent; it is 3 when the file's parsed tag is null, when no
     * PACE info passes the filter, or when reading throws; it is 2 together with the chosen info.
     * Returns null when the read is already terminal.
     */
    public static PaceSelection selectPaceInfo(ReadingSession session, int cipher, int digest) {
        ReadingState readState = session.readState;
        ReadingLog events = session.events;
        if (readState.terminal) {
            return null;
        }
        try {
            ByteArrayWithTag cardAccessFile = PassportFiles.readCardAccess(session.channel, readState, events);
            if (cardAccessFile == null) {
                return new PaceSelection(1, 0, null);
            }
            org.jmrtd.lds.CardAccessFile caf = (org.jmrtd.lds.CardAccessFile) cardAccessFile.tag;
            if (caf == null) {
                return new PaceSelection(3, 0, null);
            }
            ArrayList filtered = ReaderUtils.filterPaceInfos(Collections.unmodifiableCollection(caf.getSecurityInfos()));
            PACEInfo selected = null;
            if (!filtered.isEmpty()) {
                // Only the first element after sorting by the cipher and digest preferences is
                // used; the comparator's third argument is always 1 here.
                Collections.sort(filtered, new PreferenceComparator(cipher, digest, 1));
                selected = (PACEInfo) filtered.get(0);
            }
            if (selected == null) {
                events.logEntry(FeatureEvent.PRIMARY_ACCESS_CONTROL_PACE_NO_INFO);
                return new PaceSelection(3, 0, null);
            }
            return new PaceSelection(2, 0, selected);
        } catch (Exception e) {
            events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_SUPPORT_FAILED, e);
            return new PaceSelection(3, 0, null);
        }
    }

    /**
     * Runs PACE once with the parameters named by pi and records the outcome in auth; it returns
     * the result on success and null otherwise. A read already terminal on entry returns null with
     * auth untouched. After a failure the session error handler decides the outcome. If the read
     * is then terminal, PACE becomes (4, 5) and the read FAILED_FATAL. Otherwise the failure
     * counts as denied, PACE becomes (4, 9), and the read becomes FAILED_CAN_CONTINUE with
     * caSupported or FAILED_FATAL without it, both with attempts 4.
     */
    public static PACEResult runPace(ReadingSession session, ReadingOptions config, PACEInfo pi, AccessKeySpec keySpec, AuthContext auth) {
        ReadingState readState = session.readState;
        ExceptionLogger logger = session.exceptionLogger;
        ReadingLog events = session.events;
        if (readState.terminal) {
            return null;
        }
        try {
            org.jmrtd.AbstractMRTDCardService channel = session.channel;
            PACEResult paceResult = channel.doPACE(keySpec, pi.getObjectIdentifier(), PACEInfo.toParameterSpec(pi.getParameterId()), pi.getParameterId());
            auth.setPaceState(5, 2, keySpec, pi, paceResult);
            return paceResult;
        } catch (Exception e) {
            session.handleError(e, false);
            if (session.readState.terminal) {
                events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_FAILED_UNEXPECTEDLY, e);
                logger.log(Level.WARNING, e);
                auth.setPaceState(4, 5, keySpec, pi, null);
                ReadingState failedState = ReadingState.FAILED_FATAL;
                if (!failedState.equals(session.readState)) {
                    failedState.attempts = 4;
                    session.readState = failedState;
                }
            } else {
                events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_FAILED_ACCESS_DENIED, e);
                logger.log(Level.FINE, e);
                auth.setPaceState(4, 9, keySpec, pi, null);
                if (config.caSupported) {
                    ReadingState canContinue = ReadingState.FAILED_CAN_CONTINUE;
                    canContinue.attempts = 4;
                    session.readState = canContinue;
                } else {
                    ReadingState failedState2 = ReadingState.FAILED_FATAL;
                    failedState2.attempts = 4;
                    session.readState = failedState2;
                }
            }
            return null;
        }
    }

    /**
     * Runs BAC once and stores its result in auth as (5, 2). The key check comes before the
     * terminal check, so a wrong key type throws even on a finished read. A failure that the error
     * handler turns terminal sets BAC to (4, 5) and the read to FAILED_FATAL with attempts 3.
     * After a denial session.readState is left unchanged, and the finally block in visit decides
     * whether the read ends.
     */
    public static void runBac(ReadingSession session, AccessKeySpec keySpec, AuthContext auth) {
        if (!(keySpec instanceof org.jmrtd.BACKeySpec) && !(keySpec instanceof bac.BapKeySpec)) {
            throw new IllegalArgumentException("Unsupported key, was expecting BAC or BAP key spec");
        }
        ReadingState readState = session.readState;
        ExceptionLogger logger = session.exceptionLogger;
        ReadingLog events = session.events;
        if (readState.terminal) {
            return;
        }
        try {
            auth.setBacState(5, 2, keySpec, session.channel.doBAC(keySpec));
        } catch (Exception e) {
            session.handleError(e, false);
            if (session.readState.terminal) {
                events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_BAC_FAILED_UNEXPECTEDLY, e);
                logger.log(Level.WARNING, e);
                auth.setBacState(4, 5, keySpec, null);
                ReadingState failedState = ReadingState.FAILED_FATAL;
                failedState.attempts = 3;
                session.readState = failedState;
                return;
            }
            events.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_BAC_FAILED_ACCESS_DENIED, e);
            logger.log(Level.FINE, e);
            // Only a CardServiceProtocolException at step 1 is recorded as (4, 4); every other denial is recorded
            // as (4, 9).
            if ((e instanceof org.jmrtd.CardServiceProtocolException) && ((org.jmrtd.CardServiceProtocolException) e).getStep() == 1) {
                auth.setBacState(4, 4, keySpec, null);
            } else {
                auth.setBacState(4, 9, keySpec, null);
            }
        }
    }
}
