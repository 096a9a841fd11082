/*
 * Builds the warning text only when the logger asks for it. Kind 0 reports a missing public key
 * info; any other kind reports a missing subject public key.
 */
package app.verification;

import java.util.function.Supplier;

public final class ChipAuthMessageSupplier implements Supplier {

	public final int kind;
	public final String oid;

	public ChipAuthMessageSupplier(String oid, int kind) {
		this.kind = kind;
		this.oid = oid;
	}

	@Override
	public final Object get() {
		String message;
		switch (kind) {
			case 0: message = "chipAuthenticationPublicKeyInfo is null for chipAuthenticationInfo with oid " + oid;break;
			default: message = "Subject public key is null for chipAuthenticationInfo with oid " + oid;break;
		}
		return message;
	}
}
