package app.allavo;

import java.util.logging.Logger;

import nl.galtatia.mrtd.model.EDLDocumentContentBuilder;

import app.tlv.ComFile;
import app.tlv.DG1File;
import app.tlv.DG11File;
import app.tlv.DG12File;
import app.tlv.EdlDataGroupF;

import app.icao.DataGroup2Holder;

/**
 * Holds the data-group files read from one document. Every file field starts null; only
 * contentBuilder is set by the constructor.
 */
public final class DocumentHolder {

    public final EDLDocumentContentBuilder contentBuilder;

    public static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd");

    public DataGroup2Holder dataGroup2;

    public DG1File securityData;

    public EdlDataGroupF dataGroup1;

    public DG11File dataGroup3;

    public DG12File dataGroup4;

    public ComFile personalData;

    public DocumentHolder() {
        contentBuilder = new EDLDocumentContentBuilder();
    }
}
