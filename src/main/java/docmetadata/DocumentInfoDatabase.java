package docmetadata;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;

import app.support.Asn1Decoder;

/**
 * The document information on all documents.
 *
 */
public final class DocumentInfoDatabase {

  public static final Logger LOGGER = Logger.getLogger("nl.galtatia.docmetadata");

  public final ArrayList<DocumentInfo2> documentInfos;
  public final long creationTimestamp;

  /**
   * Construct the document info database, optionally with a creation timestamp
   *
   * @param is the inputstream with the encoded document infos
   * @throws IOException errors
   */
  public DocumentInfoDatabase(InputStream is) throws IOException {

    // instantiate and attempt to read sequence
    ASN1InputStream dis = null;
    // An existing ASN1InputStream is reused. In both cases the finally block closes it, and with
    // it the caller's stream.
    if (is instanceof ASN1InputStream) {
      dis = (ASN1InputStream) is;
    } else {
      dis = new ASN1InputStream(is);
    }
    try {
      // Only the first top-level object is read, and it must be a sequence.
      ASN1Sequence seq = (ASN1Sequence) dis.readObject();
      ASN1Sequence infos;
      // creationtimestamp may or may not be present
      if (seq.getObjectAt(0) instanceof ASN1Sequence) {
        creationTimestamp = -1;
        infos = seq;
      } else {
        // Otherwise element 0 is the timestamp and element 1 the infos. Further elements are
        // ignored.
        creationTimestamp = Asn1Decoder.decodeTimestamp(seq.getObjectAt(0));
        infos = (ASN1Sequence) seq.getObjectAt(1);
      }

      // parse document infos
      documentInfos = new ArrayList<DocumentInfo2>(infos.size());
      // One malformed info aborts the whole database.
      for (ASN1Encodable it : infos) {
        DocumentInfo2 newDi = new DocumentInfo2((ASN1Object) it);
        documentInfos.add(newDi);
      }

    } finally {
      try {
        // A failed close is only logged, so it cannot hide an exception from parsing.
        dis.close();
      } catch (IOException ioe) {
        // ignore
        LOGGER.log(Level.FINE, "Error closing stream", ioe);
      }
    }
  }

  /**
   * Finds the corresponding <code>DocumentVersion</code> in the <code>DocumentInfoDatabase</code>.
   *
   * @param version   The version to match, or &lt; 0 to match on the dates instead
   * @param state     The issuing state
   * @param type      The document type
   * @param born      A <code>String</code> (yyMMdd) indicating the birth date
   * @param issued    A <code>String</code> (yyMMdd) indicating the date the document was
   *                  issued
   * @return the most suitable DocumentVersion object, or <code>null</code> if no matching object
   * was found.
   */
  public DocumentVersion findDocumentVersion(int version, String type, String state, String born, String issued) {
    // without a version, match on the dates; otherwise pick the first document info
    // that holds the requested version
    if (version < 0) {
      List<DocumentInfo2> documentInfos = findDocumentInfos(state, type);

      // try to parse string representations of dates
      Date born_, issued_;
      // Both dates are needed for the date match.
      if (born == null || issued == null) return null;
      try {
        // Exactly six characters are required. The lenient default parser rolls an out-of-range
        // month or day over instead of rejecting it.
        if (born.length() != 6) throw new ParseException("Unexpected length", 0);
        Calendar gc1 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        // Two-digit birth years resolve into the 100 years ending now.
        gc1.add(Calendar.YEAR, -100);
        sdf.set2DigitYearStart(gc1.getTime());
        born_ = sdf.parse(born);

        if (issued.length() != 6) throw new ParseException("Unexpected length", 0);
        gc1 = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyMMdd");
        // Issue years resolve into a window that starts 30 years back and reaches 70 years ahead.
        gc1.add(Calendar.YEAR, -30);
        sdf.set2DigitYearStart(gc1.getTime());
        issued_ = sdf.parse(issued);
      } catch (ParseException e) {
        DocumentInfoDatabase.LOGGER.log(Level.WARNING, "Error parsing date", e);
        return null;
      }

      // The first info in database order that yields a date wins.
      for (DocumentInfo2 di : documentInfos) {
        DocumentVersion dv1 = di.findDocumentVersion(born_, issued_);
        if (dv1 != null) return dv1;
      }
      return null;

    } else {
      List<DocumentInfo2> documentInfos = findDocumentInfos(state, type);

      // The first info holding any version with this number wins.
      for (DocumentInfo2 di : documentInfos) {
        // the versions with the requested number, ordered to take the first
        HashSet<DocumentVersion> versions = di.documentVersions;
        List<DocumentVersion> matches = new ArrayList<DocumentVersion>(versions.size());
        for (DocumentVersion candidate : versions) {
          if (candidate.edlVersionNumber == version) {
            matches.add(candidate);
          }
        }
        DocumentVersion dv;
        if (matches.isEmpty()) {
          dv = null;
        } else {
          // Candidates come from a hash set, so they are sorted before picking. This keeps the
          // choice independent of iteration order.
          Collections.sort(matches, DocumentInfo2.VERSION_COMPARATOR);
          dv = matches.get(0);
        }
        if (dv != null) return dv;
      }
    }

    return null;
  }

  /**
   * Find a set of <code>DocumentInfo</code> applicable for this country and type.
   *
   * @param issuingCountry The country issuing the document.
   * @param type           The type of document.
   * @return The <code>DocumentInfo</code> objects applicable for
   * this country and type. An empty list is returned if no matches are found.
   * So, the result list cannot be <code>null</code>.
   */
  public ArrayList<DocumentInfo2> findDocumentInfos(String issuingCountry, String type) {
    // we return a list to maintain order in the returned result
    ArrayList<DocumentInfo2> ret = new ArrayList<DocumentInfo2>(documentInfos.size());
    for (DocumentInfo2 di : documentInfos) {
      if (stringEquals(issuingCountry, di.issuingState)) {
        if (stringEquals(type, di.documentType)) {
          ret.add(di);
        }
      }
    }

    return ret;
  }

  /**
   * Two nulls (or the same reference) match. One null never matches.
   */
  private boolean stringEquals(String o1, String o2) {
    if (o1 == o2) return true;
    if (o1 == null || o2 == null) return false;

    // '<' fillers become spaces and are trimmed, so "AB<<" matches "ab". An inner '<' must match a
    // space.
    String sanitized1 = o1.replace("<", " ").trim();
    String sanitized2 = o2.replace("<", " ").trim();

    return sanitized1.equalsIgnoreCase(sanitized2);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("DocumentInfoDatabase [");
    // -1 is shown as "-".
    builder.append("Creation timestamp: ").append(creationTimestamp < 0 ? "-" : creationTimestamp);
    builder.append("Document-infos: ").append(documentInfos.size());
    builder.append("]");
    return builder.toString();
  }

}
