package docmetadata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import app.support.Asn1Decoder;

/**
 * The duration a document is valid, used by <code>ValidityRange</code>.
 *
 * @see ValidityRange
 */
public final class ValidityDuration implements Comparable, Serializable {

  public final int years, months;

  /**
   * Constructor.
   *
   * @param o The sequence of the tagged years and/or months
   * @throws IllegalArgumentException if the seq contains something else other than
   *                                  <code>ASN1TaggedObject</code>s
   */
  public ValidityDuration(ASN1Object o) {

    // parse the sequence
    ASN1Sequence seq = (ASN1Sequence) o;
    Map<Integer, ASN1Encodable> encodables = new HashMap<Integer, ASN1Encodable>(seq.size());
    // Tag numbers map to base objects, and the tag class is ignored. A repeated tag keeps the last
    // occurrence.
    for (Iterator<ASN1Encodable> it = seq.iterator(); it.hasNext(); ) {
      ASN1Encodable ae = it.next();

      // Untagged elements are rejected, unlike in ValidityRange.
      if (!(ae instanceof ASN1TaggedObject))
        throw new IllegalArgumentException("Unexpected element type in sequence "
            + ae.getClass().getCanonicalName());

      ASN1TaggedObject raw = ASN1TaggedObject.getInstance(ae);
      encodables.put(raw.getTagNo(), raw.getBaseObject());
    }

    // A missing part counts as 0, so an empty sequence is a zero duration.
    if (encodables.containsKey(1)) {
      years = Asn1Decoder.decodeInt(encodables.get(1));
    } else {
      years = 0;
    }

    if (encodables.containsKey(2)) {
      months = Asn1Decoder.decodeInt(encodables.get(2));
    } else {
      months = 0;
    }
  }

  /**
   * Translate this duration into a number of months.
   *
   * @return The number of months as calculated from the years and months stored
   * in <code>this</code> object.
   */
  public int toMonths() {
    // 2 years 3 months gives 27.
    return years * 12 + months;
  }

  @Override
  public int compareTo(Object o) {
    ValidityDuration other = (ValidityDuration) o;

    // Ordering uses total months only, consistent with equals.
    if (this.toMonths() < other.toMonths()) {
      return -1;

    } else if (this.toMonths() > other.toMonths()) {
      return 1;
    }
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    final ValidityDuration other = (ValidityDuration) obj;
    // 1 year 0 months equals 0 years 12 months.
    return toMonths() == other.toMonths();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + toMonths();
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("ValidityDuration [years: ").append(years);
    builder.append(", months: ").append(months);
    builder.append("]");
    return builder.toString();
  }

}
