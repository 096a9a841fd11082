/*
 * Converts between ASN.1 structures and plain Java values: it reads the integer stored under
 * context tag 0, turns a list of model elements into a DER SEQUENCE, and builds one-field
 * sequences that hold an integer under tag 0.
 */
package app.support;

import asn1model.Asn1Element;
import asn1util.Asn1Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public abstract class Asn1Helpers {
	public static int getFirstTaggedInt(ASN1Encodable primitive) {
		HashMap map = Asn1Values.toTagMap(primitive);
		Integer num = 0;
		// When the tag map has no entry for tag 0, the result is -1 rather than an exception.
		return map.containsKey(num) ? Asn1Values.toInt((ASN1Encodable) map.get(num)) : -1;
	}

	public static DERSequence toDerSequence(List list) {
		// A null list gives a null result, not an empty SEQUENCE.
		if (list == null) {
			return null;
		}
		ArrayList arrayList = new ArrayList(list.size());
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Asn1Element item = (Asn1Element) it.next();
			// Null items are skipped, so the sequence can be shorter than the list; the remaining
			// elements keep their list order.
			if (item != null) {
				arrayList.add(item.toAsn1());
			}
		}
		return new DERSequence((ASN1Encodable[]) arrayList.toArray(new ASN1Encodable[0]));
	}

	public static DERSequence taggedInt(int value) {
		// The false flag makes the [0] tag implicit. The tag is written for every value, negatives
		// included.
		return new DERSequence(new DERTaggedObject(false, 0, Asn1Values.encodeInt(value)));
	}

	public static DERSequence taggedIntMap(int value) {
		HashMap hashMap = new HashMap();
		// Negative values leave the map empty, so the resulting sequence has no tag-0 field at
		// all.
		if (value >= 0) {
			hashMap.put(0, Asn1Values.encodeInt(value));
		}
		return Asn1Values.toSequence(hashMap);
	}
}
