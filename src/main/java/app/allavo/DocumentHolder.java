/*
 * Holds decoded document data for one read: a content builder created at construction and public
 * data group file fields that stay null until a caller assigns them, including a DG2File kept in
 * dataGroup6.
 */
package app.allavo;

import java.util.logging.Logger;

import nl.galtatia.mrtd.model.EDLDocumentContentBuilder;

import app.tlv.ComFile;
import app.tlv.DG1File;
import app.tlv.DG11File;
import app.tlv.DG12File;
import app.tlv.DG5File;

import org.jmrtd.lds.icao.DG2File;

public final class DocumentHolder {

    public final EDLDocumentContentBuilder contentBuilder;

    public static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd");

    public DG2File dataGroup6;

    public DG1File dataGroup1;

    public DG5File dataGroup5;

    public DG11File dataGroup11;

    public DG12File dataGroup12;

    public ComFile personalData;

    public DocumentHolder() {
        contentBuilder = new EDLDocumentContentBuilder();
    }
}
