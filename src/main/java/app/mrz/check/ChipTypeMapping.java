/*
 * Builds a lookup table, indexed by each ChipType constant's ordinal, that gives every listed
 * constant a fixed number from 1 to 10 in declaration order here. Code can then branch on those
 * numbers rather than on ordinals. Slots for constants not listed stay 0.
 */
package app.mrz.check;

import nl.galtatia.mrtd.model.ChipType;

/** Ordinal lookup table for switches over {@link ChipType}. */
public abstract class ChipTypeMapping {

	public static final int[] $SwitchMap$nl$galtatia$mrtd$model$ChipType;

	static {
		int[] is = new int[ChipType.values().length];
		// Each store is wrapped on its own, so a constant that cannot be resolved at run time only
		// leaves its slot at 0 instead of failing the whole table.
		try {
			is[ChipType.IsoDep.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.MifareClassic.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.MifareUltralight.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.Ndef.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NdefFormatable.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NfcA.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NfcB.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NfcBarcode.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NfcF.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			is[ChipType.NfcV.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$nl$galtatia$mrtd$model$ChipType = is;
	}
}
