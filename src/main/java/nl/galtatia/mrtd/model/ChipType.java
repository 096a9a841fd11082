package nl.galtatia.mrtd.model;

/**
 * The Android NFC technologies a discovered tag offers (android.nfc.tech class names).
 */
public enum ChipType {
	IsoDep,
	MifareClassic,
	MifareUltralight,
	Ndef,
	NdefFormatable,
	NfcA,
	NfcB,
	NfcBarcode,
	NfcF,
	NfcV
}
