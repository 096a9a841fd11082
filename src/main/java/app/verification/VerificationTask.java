/*
 * Runs one verification step as a Callable, chosen by kind. Kind 0 casts its fields to
 * DocumentType, CAResult and byte[], passes them to the delegate's verifyEACCA and returns that
 * result. Any other kind gathers the requested data groups and checks them with
 * AsyncVerifier.verifyHT against an SODFile, returning null.
 */
package app.verification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.DocumentType;

import org.jmrtd.lds.SODFile;

public final class VerificationTask implements Callable {

	public final int kind;
	public final AsyncVerifier context;
	/**
	 * Holds a DocumentType for kind 0 and an SODFile otherwise; data and extra change type in the
	 * same way.
	 */
	public final Serializable sod;
	public final Object data;
	public final Object extra;
	public final VerificationStatusBuilder status;

	public VerificationTask(AsyncVerifier context, Serializable sod,
									 Object data, Object extra,
									 VerificationStatusBuilder status, int kind) {

		this.kind = kind;
		this.context = context;
		this.sod = sod;
		this.data = data;
		this.extra = extra;
		this.status = status;
	}

	@Override
	public final Object call() {

		/* kind 0 verifies EAC chip authentication, other kinds check the data group hashes */
		switch (kind) {
			case 0: return context.delegate.verifyEACCA((DocumentType)sod, (CAResult)data, (byte[])extra, status);
			default:Map dataGroups = (Map)data;

			Collection tags = (Collection)extra;

			// The TreeMap keeps groups in ascending tag order. Example: tags {1, 2, 14} with data
			// holding only 1 and 14 yield {1, 14}; missing groups are skipped and duplicate tags
			// overwrite a single entry.
			TreeMap dataGroupMap = new TreeMap();
			Iterator iterator = tags.iterator();

			// The outer loop runs only once, because the inner loop drains the iterator and the
			// return then ends it.
			while(true) {
				while(iterator.hasNext()) {
					int ID = (Integer)iterator.next();
					byte[] dg = (byte[])dataGroups.get(ID);
					if (dg != null) {
						dataGroupMap.put(ID, dg);
					}
				}

				context.verifyHT(dataGroupMap, (SODFile)sod, status);
				return null;
			}
		}
	}
}
