/*
 * Copies an MRTDConfiguration into a report MrtdConfigData record, one setter per setting, through
 * the static fromConfiguration method. Enum settings such as document type and access control
 * priority are stored as their name() text, or null when unset. The allowed file identifiers are
 * widened from Short to Integer with null entries dropped. They are passed on only when at least
 * one remains. The ProjectionSupport held by the mapper is only null-checked here.
 */
package app.mrz.check;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.MRTDConfiguration;

import report.MrtdConfigData;

public final class ConfigMapper {
    public final ProjectionSupport support;

    public ConfigMapper(ProjectionSupport projectionSupport) {
        fe.Intrinsics.checkNotNullParameter(projectionSupport, "projectionSupport");
        this.support = projectionSupport;
    }

    /**
     * Both arguments must be non-null: mapper.getClass() and the first configuration getter throw
     * NullPointerException otherwise.
     */
    public static MrtdConfigData fromConfiguration(ConfigMapper mapper, MRTDConfiguration configuration) {
        MrtdConfigData data = new MrtdConfigData(0);
        mapper.getClass();
        data.setAaEnabled(configuration.getAaEnabled());
        ProjectionSupport projectionSupport = mapper.support;
        Iterable<Short> allowedFIDs = configuration.getAllowedFIDs();
        projectionSupport.getClass();

        Set<Integer> set = null;
        List<Integer> converted = null;
        if (allowedFIDs != null) {
            ArrayList<Integer> intermediate = new ArrayList<>();
            for (Short shortValue : allowedFIDs) {
                // Widening keeps the sign, so a Short of 286 stays 286 and a negative short stays
                // negative.
                Integer intValue = shortValue == null ? null : Integer.valueOf(shortValue.shortValue());
                if (intValue != null) intermediate.add(intValue);
            }
            // A list left empty after filtering, for example an input holding only nulls, is
            // treated like a null input, so allowedFIDs ends up null rather than an empty list.
            if (intermediate.isEmpty()) intermediate = null;
            if (intermediate != null) {
                // Sorted, de-duplicated file identifiers
                set = new TreeSet<>();
                rd.m_2.G(intermediate, set);
                converted = rd.m_2.I(set);
            }
        }
        data.setAllowedFIDs(converted);
        data.setBacByDefaultEnabled(configuration.getBacByDefaultEnabled());
        data.setClientServerBaseUrl(configuration.getClientServerBaseUrl());
        data.setClientServerHttpRetries(configuration.getClientServerHttpRetries());
        data.setClientServerHttpWaitPeriod(configuration.getClientServerHttpWaitPeriod());
        data.setCscaKeyStoreTypeName(configuration.getCscaKeyStoreTypeName());
        data.setDebugModeEnabled(configuration.getDebugModeEnabled());
        DocumentType docType = configuration.getDocumentType();
        // Stored as the enum constant's name, so renaming a DocumentType constant changes the
        // reported text.
        data.setDocumentType(docType != null ? docType.name() : null);
        data.setDscsEnabled(configuration.getDscsEnabled());
        data.setEaccaEnabled(configuration.getEaccaEnabled());
        data.setExtendedLengthAPDUEnabled(configuration.getExtendedLengthAPDUEnabled());
        data.setExtendedLengthMaxBufferBlockSize(configuration.getExtendedLengthMaxBufferBlockSize());
        data.setNfcMinimalIsoDepTimeout(configuration.getNfcMinimalIsoDepTimeout());
        data.setNfcReaderModePresenceCheckDelay(configuration.getNfcReaderModePresenceCheckDelay());
        data.setPaceEnabled(configuration.getPaceEnabled());
        MRTDConfiguration.AccessControlPriority priority = configuration.getAccessControlPriority();
        data.setAccessControlPriority(priority != null ? priority.name() : null);
        return data;
    }
}
