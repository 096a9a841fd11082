/*
 * Decodes one ASN.1 sequence of context-tagged fields into a document version with read-only
 * fields: a version number, dates kept as decoded strings, numeric codes for chip support, read
 * location and access control, a three-state APDU fallback flag, a set of ValidityRange objects
 * and two raw bit strings. The constructor first gathers the tagged elements into a map keyed by
 * tag number and only then decodes each known tag, so element order in the input does not matter.
 * findValidDate walks the parsed validity ranges and supportsAccessControl reads the access
 * control bit string. equals, hashCode and toString cover every decoded field.
 */
package docmetadata;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;

import app.common.ArraySizer;

import app.support.Asn1Decoder;

import text.Messages;

/**
 * A document version with its chip support, read location, validity ranges and access control
 * information.
 */
public final class DocumentVersion implements Serializable {

  /**
   * Same logger name as the other classes in this package; it receives the warnings about untagged
   * or overwritten validity data.
   */
  public static final Logger LOGGER = Logger.getLogger("nl.galtatia.docmetadata");

  /**
   * Value of the first octet of tag [1], from 0 to 255, or -1 when the tag is absent.
   */
  public final int edlVersionNumber;
  public final String firstIssuedDate;
  public final String invalidDate;
  /**
   * Decoded code from 1 to 4, or 0 when tag [4] is absent.
   */
  public final int chipSupport;
  /**
   * Decoded code from 1 to 5, or 0 when tag [5] is absent.
   */
  public final int readLocation;
  /**
   * Null when tag [7] is absent, so callers can tell "not stated" apart from false.
   */
  public final Boolean extendedLengthAPDUFallbackSupported;
  /**
   * Never null after construction: it is an empty immutable set when no validity ranges were
   * given.
   */
  public final Set<ValidityRange> validity;

  /**
   * 0 when the tag is absent; otherwise it holds the value that Messages.fromCode returns for the
   * decoded integer.
   */
  public final int accessControlLimitationIOS;
  public final int accessControlLimitationAndroid;
  /**
   * 0 when tag [11] is absent; otherwise it holds the first code from ArraySizer.values(16) whose
   * ordinal equals the decoded integer.
   */
  public final int accessControlSupport;

  /**
   * Raw bit-string contents from tags [12] and [13], or null when absent; supportsAccessControl
   * reads only the first byte of the second.
   */
  public final byte[] nfcReadLocationBits, accessControlSupportBits;

  /**
   * Constructor
   *
   * @param o the sequence <code>SEQUENCE {
   *              [1] EDLInfoVersionNumber,
   *              [2] FirstIssuedDate,
   *              [3] InvalidDate,
   *              [4] ChipSupport,
   *              [5] ReadLocation,
   *              [7] IsExtendedLengthAPDUFallbackSupported,
   *              [8] ValidityRanges,
   *              [9] AccessControlLimitationIOS,
   *              [10] AccessControlLimitationAndroid,
   *              [11] AccessControlSupport,
   *              [12] NFCReadLocationBits,
   *              [13] AccessControlSupportBits }</code>; an untagged set of validity ranges is
   *          accepted as well
   */
  public DocumentVersion(ASN1Object o) {

    // iterate through sequence, and distinguish tagged from untagged objects
    Iterator<ASN1Encodable> it = ((ASN1Sequence) o).iterator();
    // Maps each tag number to its inner object. A repeated tag number keeps the last element, and
    // tags with no decoding step below (such as [6] or anything above [13]) are collected but
    // never read.
    Map<Integer, ASN1Encodable> encodables = new HashMap<Integer, ASN1Encodable>();
    // Stays null unless an untagged set is found, so the tag [8] step can tell whether it is
    // replacing earlier ranges.
    Set<ValidityRange> validityRanges = null;
    while (it.hasNext()) {
      ASN1Encodable ae = it.next();

      // tagged objects...
      if (ae instanceof ASN1TaggedObject) {
        ASN1TaggedObject raw = ASN1TaggedObject.getInstance(ae);
        final int tagNo = raw.getTagNo();
        // Context tag [8] is reinterpreted as a universal SET with implicit tagging (the false
        // argument), so its contents can be listed as validity ranges. Every other tag keeps its
        // base object as decoded.
        if (tagNo == 8 && raw.getTagClass() == BERTags.CONTEXT_SPECIFIC) {
          encodables.put(tagNo, raw.getBaseUniversal(false, BERTags.SET));
        } else {
          encodables.put(tagNo, raw.getBaseObject());
        }
      }

      // ... or untagged objects
      else if (ae instanceof ASN1Set) {
        LOGGER.warning("Found untagged set in document version");
        ASN1Set ans = (ASN1Set) ae;

        // there is but one possibility: validityRanges SET OF ValidityRange
        Set<ValidityRange> s = new HashSet<ValidityRange>();
        // Each element becomes a ValidityRange; equal ranges collapse in the HashSet because
        // ValidityRange defines equals and hashCode.
        for (ASN1Encodable e1 : (java.util.List<ASN1Encodable>) Asn1Decoder.toList(ans)) {
          ValidityRange newVr = new ValidityRange((ASN1Object) e1);
          s.add(newVr);
        }
        validityRanges = s;
      }

      // fields have other classes...
      else {
        // Anything that is neither a tagged object nor an untagged set rejects the whole version.
        throw new IllegalArgumentException("Unexpected object " + ae.getClass().getCanonicalName());
      }
    }

    // Scratch value reused for each integer decoded below.
    int i;

    // [1] EDL info version number, taken from the first octet
    if (encodables.get(1) != null) {
      // An empty octet string makes index 0 fail with ArrayIndexOutOfBoundsException. A single
      // octet 0x02 gives 2, and the mask keeps an octet such as 0xFF at 255 instead of -1.
      edlVersionNumber = ((ASN1OctetString) encodables.get(1)).getOctets()[0] & 0xff;
    } else {
      edlVersionNumber = -1;
    }

    // [2] first issued date
    if (encodables.get(2) != null) {
      firstIssuedDate = Asn1Decoder.decodeDate(encodables.get(2));
    } else {
      firstIssuedDate = null;
    }

    // [3] invalid date
    if (encodables.get(3) != null) {
      invalidDate = Asn1Decoder.decodeDate(encodables.get(3));
    } else {
      invalidDate = null;
    }

    // [4] chip support code
    if (encodables.get(4) != null) {
      i = Asn1Decoder.decodeInt(encodables.get(4));
      // Codes outside 1 to 4 throw rather than being stored, so chipSupport only ever holds a
      // value from 0 to 4.
      switch (i) {
        case 1:
          chipSupport = 1; // SUPPORTED
          break;
        case 2:
          chipSupport = 2; // UNSUPPORTED
          break;
        case 3:
          chipSupport = 3; // NO_CHIP
          break;
        case 4:
          chipSupport = 4; // UNKNOWN
          break;
        default:
          throw new NumberFormatException("Invalid code " + i);
      }
    } else {
      chipSupport = 0;
    }

    // [5] read location code
    if (encodables.get(5) != null) {
      i = Asn1Decoder.decodeInt(encodables.get(5));
      // Same scheme as chip support: codes 1 to 5 are accepted, anything else throws, and 0 means
      // the tag was absent.
      switch (i) {
        case 1:
          readLocation = 1; // PASSPORT_FRONT_MIDDLE
          break;
        case 2:
          readLocation = 2; // PASSPORT_FRONT_LOW
          break;
        case 3:
          readLocation = 3; // PASSPORT_INNER_BACK_MIDDLE
          break;
        case 4:
          readLocation = 4; // ID_MIDDLE
          break;
        case 5:
          readLocation = 5; // DL_MIDDLE
          break;
        default:
          throw new NumberFormatException("Invalid code " + i);
      }
    } else {
      readLocation = 0;
    }

    // [7] extended length APDU fallback flag, as a boolean or as the first octet
    if (encodables.get(7) != null) {
      ASN1Encodable ae = encodables.get(7);
      boolean v;
      // Accepts either a real BOOLEAN or an octet string whose first octet serves as the flag,
      // where any nonzero octet means true; any other type throws.
      if (ae instanceof ASN1Boolean) {
        v = ((ASN1Boolean) ae).isTrue();
      } else if (ae instanceof ASN1OctetString) {
        v = ((ASN1OctetString) ae).getOctets()[0] != 0;
      } else {
        throw new IllegalArgumentException("Could not decode boolean from " + ae);
      }
      extendedLengthAPDUFallbackSupported = v;
    } else {
      extendedLengthAPDUFallbackSupported = null;
    }

    // Overwrite validity ranges if requested, otherwise set to empty if not
    // defined
    if (encodables.get(8) != null) {
      // An explicit tag [8] wins over an untagged set seen earlier; the earlier ranges are
      // discarded after the warning.
      if (validityRanges != null) {
        LOGGER.warning("Overwriting validity");
      }

      final ASN1Object ans = (ASN1Object) encodables.get(8);
      Set<ValidityRange> s = new HashSet<ValidityRange>();
      for (ASN1Encodable e : (java.util.List<ASN1Encodable>) Asn1Decoder.toList(ans)) {
        ValidityRange newVr = new ValidityRange((ASN1Object) e);
        s.add(newVr);
      }
      validityRanges = s;
    }
    // Guarantees that validity is non-null, so findValidDate can iterate without a check; with no
    // ranges it returns null.
    if (validityRanges == null) {
      validityRanges = Collections.emptySet();
    }
    validity = validityRanges;

    // [9] access control limitation on iOS
    if (encodables.get(9) != null) {
      i = Asn1Decoder.decodeInt(encodables.get(9));
      accessControlLimitationIOS = Messages.fromCode(i);
    } else {
      accessControlLimitationIOS = 0;
    }

    // [10] access control limitation on Android
    if (encodables.get(10) != null) {
      i = Asn1Decoder.decodeInt(encodables.get(10));
      accessControlLimitationAndroid = Messages.fromCode(i);
    } else {
      accessControlLimitationAndroid = 0;
    }

    // [11] access control support, matched against the ordinal of each value
    if (encodables.get(11) != null) {
      i = Asn1Decoder.decodeInt(encodables.get(11));
      int support = 0;
      // Walks the codes from ArraySizer.values(16) in order and keeps the first whose ordinal
      // matches. support stays 0 when none matches, and the next check turns that into an
      // exception.
      for (int code : ArraySizer.values(16)) {
        if (ArraySizer.ordinal(code) == i) {
          support = code;
          break;
        }
      }
      if (support == 0) {
        throw new NumberFormatException("Invalid code " + i);
      }
      accessControlSupport = support;
    } else {
      accessControlSupport = 0;
    }

    // [12] NFC read location bits
    if (encodables.get(12) != null) {
      nfcReadLocationBits = Asn1Decoder.decodeBitString(encodables.get(12));
    } else {
      nfcReadLocationBits = null;
    }

    // [13] access control support bits
    if (encodables.get(13) != null) {
      accessControlSupportBits = Asn1Decoder.decodeBitString(encodables.get(13));
    } else {
      accessControlSupportBits = null;
    }
  }

  /**
   * Find the date yielded by the first matching validity range: the range's duration is
   * subtracted from <code>born</code>, and the whole years from <code>tested</code> to that date
   * must lie within the range's age limits.
   *
   * @param tested the date the years are counted from
   * @param born   the date the validity duration is subtracted from
   * @return the resulting date, or <code>null</code> if either date is null or no validity range
   * matches
   */
  public Date findValidDate(Date tested, Date born) {
    if (tested == null || born == null) return null;
    Calendar test = Calendar.getInstance();
    test.setTime(tested);

    // check whether the holder was of valid age for this document version
    for (ValidityRange vr : validity) {
      // Despite its name, this holds a number of months: a range of 5 years and 6 months gives 66.
      // A range with no duration subtracts nothing.
      int years_to_hold_document = 0;
      if (vr.duration != null && vr.duration != null) {
        years_to_hold_document = vr.duration.toMonths();
      }
      Calendar birth = Calendar.getInstance();
      birth.setTime(born);
      // Moves the date back by the whole duration. For example, a born date in March with a
      // 66-month duration lands in September, 5 years and 6 months earlier; this shifted date is
      // what gets returned if the age limits accept it.
      birth.add(Calendar.MONTH, -years_to_hold_document);
      // Year difference from tested to the shifted date, reduced by one when tested falls later in
      // its year (by month, then day) than the shifted date. For example, a shifted date in March
      // with tested in May and a year difference of 20 gives 19.
      int age = birth.get(Calendar.YEAR) - test.get(Calendar.YEAR);
      if (test.get(Calendar.MONTH) > birth.get(Calendar.MONTH)
          || (test.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && test.get(Calendar.DATE) > birth
          .get(Calendar.DATE))) {
        age--;
      }

      // A negative limit means the range sets no bound on that side. A range that fails either
      // bound is skipped and the next one is tried, so the first accepted range in the set's
      // iteration order decides the result.
      if (vr.minAge >= 0 && age < vr.minAge) {
        continue;
      }
      if (vr.maxAge >= 0 && age > vr.maxAge) {
        continue;
      }
      return birth.getTime();
    }
    return null;
  }

  /**
   * Test whether the specified access control support bit indicates support for that access
   * mechanism.
   *
   * @param i 1 to 6 to check the hasSupport bit as parsed from AccessControlSupportBits; a value
   *          outside this range generates an exception when support bits are present
   * @return <code>true</code> if and only if access control mechanism <code>i</code> is supported
   * @see #accessControlSupportBits
   */
  public boolean supportsAccessControl(int i) {
    int bits;
    // Missing or empty bits mean no mechanism is supported, and in that case i is not checked at
    // all.
    if (accessControlSupportBits == null || accessControlSupportBits.length < 1) {
      return false;
    } else {
      // Only the first byte is read, and the six mechanisms sit in its low six bits: mechanism 1
      // at 0x20 down to mechanism 6 at 0x01. For example, a first byte of 0x24 gives true for 1
      // and 4 and false for the rest.
      bits = accessControlSupportBits[0];
    }

    switch (i) {
      case 1:
        return (bits & 0x20) != 0;
      case 2:
        return (bits & 0x10) != 0;
      case 3:
        return (bits & 0x08) != 0;
      case 4:
        return (bits & 0x04) != 0;
      case 5:
        return (bits & 0x02) != 0;
      case 6:
        return (bits & 0x01) != 0;
      default:
        // Any other i throws a NullPointerException, because throwing a null reference raises one.
        throw null;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    final DocumentVersion other = (DocumentVersion) obj;
    // Compares every decoded field. Dates and the flag compare by value, with null equal only to
    // null, and the bit strings compare by content.
    if (chipSupport != other.chipSupport) return false;
    if (edlVersionNumber != other.edlVersionNumber) return false;
    if (this.firstIssuedDate == null) {
      if (other.firstIssuedDate != null) return false;
    } else if (!this.firstIssuedDate.equals(other.firstIssuedDate)) return false;
    if (this.invalidDate == null) {
      if (other.invalidDate != null) return false;
    } else if (!this.invalidDate.equals(other.invalidDate)) return false;
    if (this.extendedLengthAPDUFallbackSupported == null) {
      if (other.extendedLengthAPDUFallbackSupported != null) return false;
    } else if (!this.extendedLengthAPDUFallbackSupported
        .equals(other.extendedLengthAPDUFallbackSupported)) return false;
    if (readLocation != other.readLocation) return false;
    if (this.validity == null) {
      if (other.validity != null) return false;
    } else if (!this.validity.equals(other.validity)) return false;
    if (accessControlLimitationIOS != other.accessControlLimitationIOS) return false;
    if (accessControlLimitationAndroid != other.accessControlLimitationAndroid) return false;
    if (accessControlSupport != other.accessControlSupport) return false;
    if (!Arrays.equals(nfcReadLocationBits, other.nfcReadLocationBits)) return false;
    if (!Arrays.equals(accessControlSupportBits, other.accessControlSupportBits)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Code fields hash through ArraySizer.ordinal unless they are 0. Equal codes give equal
    // hashes, so this stays consistent with equals, which compares the raw ints.
    result = prime * result + (chipSupport == 0 ? 0 : ArraySizer.ordinal(chipSupport));
    result = prime * result + edlVersionNumber;
    result = prime * result + (firstIssuedDate == null ? 0 : firstIssuedDate.hashCode());
    result = prime * result + (invalidDate == null ? 0 : invalidDate.hashCode());
    result = prime * result + (extendedLengthAPDUFallbackSupported == null ? 0 : extendedLengthAPDUFallbackSupported.hashCode());
    result = prime * result + (readLocation == 0 ? 0 : ArraySizer.ordinal(readLocation));
    result = prime * result + (validity == null ? 0 : validity.hashCode());
    result = prime * result + (accessControlLimitationIOS == 0 ? 0 : ArraySizer.ordinal(accessControlLimitationIOS));
    result = prime * result + (accessControlLimitationAndroid == 0 ? 0 : ArraySizer.ordinal(accessControlLimitationAndroid));
    result = prime * result + (accessControlSupport == 0 ? 0 : ArraySizer.ordinal(accessControlSupport));
    result = prime * result + (nfcReadLocationBits == null ? 0 : Arrays.hashCode(nfcReadLocationBits));
    result = prime * result + (accessControlSupportBits == null ? 0 : Arrays.hashCode(accessControlSupportBits));
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("DocumentVersion [edlVersionNumber: ").append(edlVersionNumber);
    builder.append(", firstIssuedDate: ").append(firstIssuedDate == null ? "null" : firstIssuedDate);
    builder.append(", invalidDate: ").append(invalidDate == null ? "null" : invalidDate);
    builder.append(", chipSupport: ");
    // The names match the codes the constructor accepts; 0 prints as "null".
    switch (chipSupport) {
      case 2:
        builder.append("UNSUPPORTED");
        break;
      case 3:
        builder.append("NO_CHIP");
        break;
      case 4:
        builder.append("UNKNOWN");
        break;
      case 1:
        builder.append("SUPPORTED");
        break;
      default:
        builder.append("null");
        break;
    }
    builder.append(", readLocation: ");
    switch (readLocation) {
      case 1:
        builder.append("PASSPORT_FRONT_MIDDLE");
        break;
      case 2:
        builder.append("PASSPORT_FRONT_LOW");
        break;
      case 3:
        builder.append("PASSPORT_INNER_BACK_MIDDLE");
        break;
      case 4:
        builder.append("ID_MIDDLE");
        break;
      case 5:
        builder.append("DL_MIDDLE");
        break;
      default:
        builder.append("null");
        break;
    }
    builder.append(", isExtendedLengthAPDUFallbackSupported: ").append(extendedLengthAPDUFallbackSupported);
    builder.append(", validity: ").append(validity);
    // The limitation codes are printed through Messages.name rather than as raw ints.
    builder.append(", accessControlLimitationIOS: ").append(Messages.name(accessControlLimitationIOS));
    builder.append(", accessControlLimitationAndroid: ").append(Messages.name(accessControlLimitationAndroid));
    builder.append(", accessControlSupport: ");
    // Each code from 1 to 16 has its own name; 0 or any other value prints "null".
    switch (accessControlSupport) {
      case 1:
        builder.append("NONE");
        break;
      case 5:
        builder.append("PACE");
        break;
      case 9:
        builder.append("BAC");
        break;
      case 6:
        builder.append("PACE_IOS_NATIVE_PACE");
        break;
      case 2:
        builder.append("IOS_NATIVE_PACE");
        break;
      case 3:
        builder.append("IOS_READID_PACE");
        break;
      case 7:
        builder.append("PACE_IOS_READID_PACE");
        break;
      case 8:
        builder.append("PACE_IOS_READID_NATIVE_PACE");
        break;
      case 4:
        builder.append("IOS_READID_NATIVE_PACE");
        break;
      case 13:
        builder.append("BAC_PACE");
        break;
      case 10:
        builder.append("BAC_IOS_NATIVE_PACE");
        break;
      case 11:
        builder.append("BAC_IOS_READID_PACE");
        break;
      case 14:
        builder.append("BAC_PACE_IOS_NATIVE_PACE");
        break;
      case 12:
        builder.append("BAC_IOS_READID_NATIVE_PACE");
        break;
      case 15:
        builder.append("BAC_PACE_IOS_READID_PACE");
        break;
      case 16:
        builder.append("BAC_PACE_IOS_READID_NATIVE_PACE");
        break;
      default:
        builder.append("null");
        break;
    }
    builder.append(", nfcReadLocationBits: ").append(Arrays.toString(nfcReadLocationBits));
    builder.append(", accessControlSupportBits: ").append(Arrays.toString(accessControlSupportBits));
    builder.append("]");
    return builder.toString();
  }
}
