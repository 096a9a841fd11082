/*
 * Decodes one validity range: an optional ValidityDuration plus optional minimum and maximum ages,
 * with -1 standing for an age bound that was not given. DocumentVersion builds a set of these, and
 * its findValidDate tries each one, subtracting the duration and skipping ranges whose age bounds
 * reject the result. Equality and hashing use the two ages and the duration's total months.
 */
package docmetadata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import app.support.Asn1Decoder;

/**
 * An object representing a validity range. This range is
 * defined by its duration and the range of ages the holder must have for this
 * document version to be applicable. The duration is internally represented by <code>ValidityDuration</code>.
 *
 * @see ValidityDuration
 */
public final class ValidityRange implements Serializable {

  public static final Logger LOGGER = Logger.getLogger("nl.galtatia.docmetadata");

  /**
   * Null when no duration was given; findValidDate then subtracts nothing for this range.
   */
  public ValidityDuration duration;
  /**
   * -1 when the tag is absent; findValidDate treats any negative value as no bound.
   */
  public int minAge, maxAge;

  /**
   * Constructor
   *
   * @param o an untagged sequence <code>[1] maxValidity ValidityDuration ::=
   *          SEQUENCE {
   *          years INTEGER OPTIONAL,
   *          months INTEGER OPTIONAL },
   *          [2] minAge INTEGER OPTIONAL,
   *          [3] maxAge INTEGER OPTIONAL }</code>
   */
  public ValidityRange(ASN1Object o) {

    List<ASN1Encodable> seq = Asn1Decoder.toList(o);
    // One to three elements, matching the three optional fields; an empty or longer sequence
    // throws.
    if (seq.size() < 1 || seq.size() > 3)
      throw new IllegalArgumentException(
          "Expected sequence of min length 1, max length 3, found length " + seq.size());

    duration = null;
    minAge = -1;
    maxAge = -1;

    Map<Integer, ASN1Encodable> encodables = new HashMap<Integer, ASN1Encodable>(seq.size());
    for (ASN1Encodable ae : seq) {

      // tagged elements
      if (ae instanceof ASN1TaggedObject) {
        ASN1TaggedObject t = ASN1TaggedObject.getInstance(ae);
        // A later duplicate of a tag replaces the earlier one in the map.
        encodables.put(t.getTagNo(), t.getBaseObject());
      }
      // untagged sequence
      else if (ae instanceof ASN1Sequence) {
        LOGGER.warning("Found untagged sequence in validity range");
        // An untagged sequence is read as the duration directly; a tagged [1] duration parsed
        // afterwards replaces it.
        duration = new ValidityDuration((ASN1Object) ae);
      }
      // unexpected
      else {
        throw new IllegalArgumentException("Unexpected element in sequence: "
            + ae.getClass().getCanonicalName());
      }
    }

    if (encodables.containsKey(1)) {
      if (duration != null) {
        LOGGER.warning("Overwriting validity duration");
      }
      ASN1Encodable ae = encodables.get(1);
      duration = new ValidityDuration((ASN1Object) ae);
    }

    if (encodables.containsKey(2)) {
      minAge = Asn1Decoder.decodeInt(encodables.get(2));
    }

    if (encodables.containsKey(3)) {
      maxAge = Asn1Decoder.decodeInt(encodables.get(3));
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    final ValidityRange other = (ValidityRange) obj;
    // Here the local duration is the other range's duration and ovd is this one's. Durations
    // compare by total months, so 1 year equals 12 months.
    final ValidityDuration duration = other.duration;
    if (maxAge != other.maxAge) return false;
    if (minAge != other.minAge) return false;
    ValidityDuration ovd = this.duration;
    if (ovd == null) {
      if (duration != null) return false;
    } else if (!ovd.equals(duration)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + maxAge;
    result = prime * result + minAge;
    ValidityDuration d = this.duration;
    // A null duration adds 0, matching equals, where two null durations count as equal.
    result = prime * result + (d == null ? 0 : d.hashCode());
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("ValidityRange [maxValidity: ").append(duration);
    builder.append(", minAge: ").append(minAge);
    builder.append(", maxAge: ").append(maxAge);
    builder.append("]");
    return builder.toString();
  }

}
