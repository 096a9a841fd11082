/*
 * Holds where on a document its chip is read, together with one flag, as an immutable value that
 * compares, hashes and prints by both fields.
 */
package nl.galtatia.nfclocation;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * Where on the document the chip is read, with the flag the document's read-location bits carry
 * in bit 64.
 */
@Keep
public final class DocNfcReadInstruction {
    private final DocNFCLocation location;
    private final boolean flag;

    public DocNfcReadInstruction(DocNFCLocation location, boolean flag) {
        this.location = location;
        this.flag = flag;
    }

    public DocNFCLocation getLocation() {
        return this.location;
    }

    public boolean getFlag() {
        return this.flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocNfcReadInstruction)) {
            return false;
        }
        DocNfcReadInstruction that = (DocNfcReadInstruction) other;
        // The location is compared by identity with ==, so two instructions are equal only when
        // they share the same location object and the same flag; hashCode uses the same two
        // fields.
        return this.location == that.location && this.flag == that.flag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.location, this.flag);
    }

    @Override
    public String toString() {
        return "DocNfcReadInstruction(location=" + this.location + ", flag=" + this.flag + ")";
    }
}
