/*
 * Holds the NFC type of a chip, through a chaining with-method, a getter and a setter.
 */
package nl.galtatia.logging.data;

public interface ChipCharacteristics {
    ChipCharacteristics withNFCType(NFCType type);

    NFCType getNFCType();

    void setNFCType(NFCType type);

}
