/*
 * Lists the two NFC chip types, A and B, that ChipCharacteristics stores.
 */
package nl.galtatia.logging.data;

public enum NFCType {
    A, B;

}
