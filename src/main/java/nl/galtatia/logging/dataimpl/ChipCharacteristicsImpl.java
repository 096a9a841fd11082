/*
 * Mutable holder for a chip's NFC type, with a void setter, a with-method that returns this for
 * chaining, and equals, hashCode and toString built on that single field.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.ChipCharacteristics;
import nl.galtatia.logging.data.NFCType;

public class ChipCharacteristicsImpl implements ChipCharacteristics {

    private NFCType nfcType;

    @Override
    public NFCType getNFCType() {
        return nfcType;
    }

    @Override
    public void setNFCType(NFCType value) {
        this.nfcType = value;
    }

    @Override
    public ChipCharacteristics withNFCType(NFCType value) {
        setNFCType(value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ChipCharacteristicsImpl [");
        // A null type prints as ChipCharacteristicsImpl [] with no NFCType entry, rather than
        // showing null.
        if (this.nfcType != null) {
            builder.append("NFCType=");
            builder.append(this.nfcType);
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Reduces to 31 plus the type's hash, or just 31 when the type is null, which stays
        // consistent with equals.
        return prime * result + ((this.nfcType == null) ? 0 : this.nfcType.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ChipCharacteristicsImpl)) {
            return false;
        }
        ChipCharacteristicsImpl other = (ChipCharacteristicsImpl) obj;
        // Compares references, so two objects are equal only when they hold the same NFCType
        // instance or both hold null.
        if (this.nfcType != other.nfcType) {
            return false;
        }
        return true;
    }

}
