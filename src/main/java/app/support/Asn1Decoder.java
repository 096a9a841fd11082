/*
 * Converts Bouncy Castle ASN.1 values into plain Java ones: child lists, byte arrays, text, ints
 * and epoch milliseconds. Each decode method branches on the argument's runtime ASN.1 class and
 * throws IllegalArgumentException naming the argument when no branch matches, which includes a
 * null argument. The methods are static and keep no state.
 */
package app.support;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TimeZone;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERUTF8String;

public abstract class Asn1Decoder {
    /**
     * Sequences and sets become their elements in iteration order, and any other object becomes a
     * one-item list, so callers can index every node alike; a null object gives null, not an empty
     * list.
     */
    public static ArrayList toList(ASN1Object object) {
        ArrayList list;
        if (object == null) {
            return null;
        }
        if (object instanceof ASN1Sequence) {
            ASN1Sequence sequence = (ASN1Sequence) object;
            list = new ArrayList(sequence.size());
            Iterator<ASN1Encodable> it = sequence.iterator();
            while (it.hasNext()) {
                list.add(it.next());
            }
        } else if (object instanceof ASN1Set) {
            ASN1Set set = (ASN1Set) object;
            list = new ArrayList(set.size());
            Iterator<ASN1Encodable> it2 = set.iterator();
            while (it2.hasNext()) {
                list.add(it2.next());
            }
        } else {
            list = new ArrayList(1);
            list.add(object);
        }
        return list;
    }

    /**
     * A DER BIT STRING's content starts with a byte holding the unused-bit count, so octets {0x00,
     * 0xAB} give {0xAB}; an empty octet string makes copyOfRange throw.
     */
    public static byte[] decodeBitString(ASN1Encodable encodable) {
        if (encodable instanceof ASN1BitString) {
            return ((ASN1BitString) encodable).getBytes();
        }
        if (encodable instanceof ASN1OctetString) {
            byte[] octets = ((ASN1OctetString) encodable).getOctets();
            return Arrays.copyOfRange(octets, 1, octets.length);
        }
        throw new IllegalArgumentException("Cannot decode bitstring from " + encodable);
    }

    /**
     * The octets are returned as UTF-8 text, with no date parsing.
     */
    public static String decodeDate(ASN1Encodable encodable) {
        if (encodable instanceof ASN1OctetString) {
            byte[] octets = ((ASN1OctetString) encodable).getOctets();
            return new String(octets, StandardCharsets.UTF_8);
        }
        throw new IllegalArgumentException("Cannot decode date from " + encodable);
    }

    /**
     * Octets are read as big-endian two's complement, so {0x01, 0x00} gives 256 and {0xFF} gives
     * -1; intValue keeps only the low 32 bits.
     */
    public static int decodeInt(ASN1Encodable encodable) {
        if (encodable instanceof ASN1Integer) {
            return ((ASN1Integer) encodable).getValue().intValue();
        }
        if (encodable instanceof ASN1OctetString) {
            return new ASN1Integer(new BigInteger(((ASN1OctetString) encodable).getOctets())).getValue().intValue();
        }
        throw new IllegalArgumentException("Cannot decode integer from " + encodable);
    }

    /**
     * Text is parsed as "yyyy-MM-dd HH:mm" in UTC, so "1970-01-01 00:01" gives 60000; integers and
     * octet strings are returned as the number itself, truncated to 64 bits.
     */
    public static long decodeTimestamp(ASN1Encodable encodable) {
        if (encodable instanceof DERUTF8String) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Without this, the device's default zone would shift the result by its offset.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat.parse(((DERUTF8String) encodable).getString()).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Cannot decode timestamp from " + encodable, e);
            }
        }
        boolean isInteger = encodable instanceof ASN1Integer;
        if (isInteger || (encodable instanceof ASN1OctetString)) {
            if (isInteger) {
                return ((ASN1Integer) encodable).getValue().longValue();
            }
            if (encodable instanceof ASN1OctetString) {
                return new ASN1Integer(new BigInteger(((ASN1OctetString) encodable).getOctets())).getValue().longValue();
            }
            throw new IllegalArgumentException("Cannot decode long from " + encodable);
        }
        throw new IllegalArgumentException("Cannot decode timestamp from " + encodable);
    }
}
