package docmetadata;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;

import app.support.Asn1Decoder;

/**
 * One document of the database: its issuing state, its document type and its versions.
 *
 * @param o the sequence <code>SEQUENCE { [1] IssuingState, [2] DocumentType, [3] SET OF DocumentVersion }</code>
 */
public final class DocumentInfo2 implements Serializable {

  /** Versions by first issued date (yyyyMMdd text, absent first), then by eDL version number. */
  public static final Comparator<DocumentVersion> VERSION_COMPARATOR = (a, b) -> {
    int c = String.valueOf(a.firstIssuedDate).compareTo(String.valueOf(b.firstIssuedDate));
    return c != 0 ? c : Integer.compare(a.edlVersionNumber, b.edlVersionNumber);
  };

  public final String issuingState;
  public final String documentType;
  public final HashSet<DocumentVersion> documentVersions;

  public DocumentInfo2(ASN1Object o) {
    Map<Integer, ASN1Encodable> encodables = new HashMap<Integer, ASN1Encodable>();
    for (ASN1Encodable ae : (List<ASN1Encodable>) Asn1Decoder.toList(o)) {
      ASN1TaggedObject t = ASN1TaggedObject.getInstance(ae);
      encodables.put(t.getTagNo(), t.getBaseObject());
    }
    issuingState = text(encodables.get(1));
    documentType = text(encodables.get(2));
    documentVersions = new HashSet<DocumentVersion>();
    if (encodables.get(3) != null) {
      for (ASN1Encodable e : (List<ASN1Encodable>) Asn1Decoder.toList((ASN1Object) encodables.get(3))) {
        documentVersions.add(new DocumentVersion((ASN1Object) e));
      }
    }
  }

  private static String text(ASN1Encodable e) {
    if (e == null) return null;
    return e instanceof ASN1String ? ((ASN1String) e).getString() : Asn1Decoder.decodeDate(e);
  }

  /**
   * The first version (in VERSION_COMPARATOR order) whose validity gives an issue date, counted back
   * from the expiry date, within the version's first issued and invalid dates.
   */
  public DocumentVersion findDocumentVersion(Date born, Date expiry) {
    List<DocumentVersion> versions = new ArrayList<DocumentVersion>(documentVersions);
    Collections.sort(versions, VERSION_COMPARATOR);
    for (DocumentVersion version : versions) {
      Date issued = version.findValidDate(born, expiry);
      if (issued == null) continue;
      Date from = parse(version.firstIssuedDate);
      Date until = parse(version.invalidDate);
      if ((from == null || !issued.before(from)) && (until == null || issued.before(until))) {
        return version;
      }
    }
    return null;
  }

  private static Date parse(String date) {
    if (date == null) return null;
    try {
      return new SimpleDateFormat("yyyyMMdd").parse(date);
    } catch (ParseException e) {
      return null;
    }
  }
}
