/*
 * Three int tables turn a preference setting, indexed through ArraySizer.idx, into the case number
 * the comparators switch on. Slots left unassigned keep 0, which every comparator handles in its
 * default branch by logging and then falling through or returning 0.
 */
package app.verification;

/*
 * Lookup tables that map the preferred-order settings to switch cases.
 */
public abstract class OrderMaps {

	public static final int[] cipherOrder = new int[app.common.ArraySizer.sz(6).length];
	static {
		try {
			// Example: a setting at index 4 yields case 1, which in PreferenceComparator ranks GM
			// ahead of IM.
			cipherOrder[4] = 1;
		} catch (NoSuchFieldError e) {}

		try {
			cipherOrder[5] = 2;
		} catch (NoSuchFieldError e) {}

		try {
			cipherOrder[2] = 3;
		} catch (NoSuchFieldError e) {}

		try {
			cipherOrder[3] = 4;
		} catch (NoSuchFieldError e) {}

		try {
			cipherOrder[0] = 5;
		} catch (NoSuchFieldError e) {}

		try {
			cipherOrder[1] = 6;
		} catch (NoSuchFieldError e) {}
	}

	public static final int[] agreementOrder = new int[app.common.ArraySizer.sz(2).length];
	static {
		try {
			// Index 0 yields case 1 (ECDH first), and index 1 yields case 2 (DH first).
			agreementOrder[0] = 1;
		} catch (NoSuchFieldError e) {}

		try {
			agreementOrder[1] = 2;
		} catch (NoSuchFieldError e) {}
	}

	public static final int[] mappingOrder = new int[app.common.ArraySizer.sz(2).length];
	static {
		try {
			// Read by PreferenceComparator for AES versus DESede: index 1 yields case 1 (AES
			// first), and index 0 yields case 2.
			mappingOrder[1] = 1;
		} catch (NoSuchFieldError e) {}

		try {
			mappingOrder[0] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
