/*
 * Records PACE and EAC outcome states in the session's authentication flags, based on the chip's
 * security infos and the SOD data group list. Start and end log entries bracket the work. The EAC
 * state depends on the document type ordinal, on DG14 being listed in the SOD, and on Terminal
 * Authentication infos being present. The session's reading state is read for the end entry but
 * never changed.
 */
package app.verification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.galtatia.mrtd.FeatureDetector;
import nl.galtatia.mrtd.readermodel.DocumentType;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.TerminalAuthenticationInfo;

import app.camera.session.ResultMapper;

public final class SecondaryAccessControlStep implements EventVisitor {
    public final ArrayList entries;
    public final AccessKeySpec accessKeySpec;
    public final DocumentType documentType;
    public final FeatureDetector featureDetector;

    public SecondaryAccessControlStep(DocumentType documentType, ReadingOptions options, AccessKeySpec accessKeySpec, ArrayList entries, FeatureDetector featureDetector) {
        this.documentType = documentType;
        this.accessKeySpec = accessKeySpec;
        this.entries = entries;
        this.featureDetector = featureDetector;
    }

    @Override
    public final void visit(ReadingSession session) {
        ReadingLog log = session.events;
        AuthContext flags = session.flags;

        log.logEntry(FeatureEvent.SECONDARY_ACCESS_CONTROL_START);
        ArrayList sodDataGroups = session.sodDataGroups;
        Collection<SecurityInfo> dataGroups = session.dataGroupFiles;

        // Without PACE entries in the data group files, the PACE state is set to (2, 4). When
        // entries exist, only a PACE state that is not present is rewritten, to (3, 3).
        if (ReaderUtils.filterPaceInfos(dataGroups).isEmpty()) {
            flags.setPaceState(2, 4, null, null, null);
        } else if (!ResultMapper.isSuccess(flags.paceState)) {
            flags.setPaceState(3, 3, null, null, null);
        }

        // Ordinal 0 checks DG14 and Terminal Authentication infos, ordinal 1 always gets (2, 4),
        // and any other type gets (1, 1).
        switch (documentType.ordinal()) {
            case 0:
                // Only a document listing DG14 can carry the entries checked here
                if (!sodDataGroups.contains(14)) {
                    flags.setEacState(2, 4, null);
                    break;
                }
                // Collects the TerminalAuthenticationInfo entries among the security infos; a null
                // collection counts as having none.
                ArrayList list = new ArrayList();
                if (dataGroups != null) {
                    for (SecurityInfo file : dataGroups) {
                        if (file instanceof TerminalAuthenticationInfo) {
                            list.add((TerminalAuthenticationInfo) file);
                        }
                    }
                }
                if (list.isEmpty()) {
                    flags.setEacState(2, 4, null);
                    break;
                } else if (flags.eacMode == 1) {
                    flags.setEacState(3, 3, null);
                }
                break;
            case 1:
                flags.setEacState(2, 4, null);
                break;
            default:
                flags.setEacState(1, 1, null);
                break;
        }

        if (DocumentType.ICAO_MRTD.equals(documentType) && ResultMapper.isSuccess(flags.eacMode)) {
            List entries = this.entries;
            if (entries != null) {
                entries.isEmpty();
            }
        }

        // The end entry carries the session's current state unchanged, since this step never
        // modifies it.
        log.logCommand(CommandKind.SECONDARY_ACCESS_CONTROL_END, session.readState);
    }
}
