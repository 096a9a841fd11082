/*
 * Base class for profile tags. It keeps the tag's signature and reads its type from the first four
 * bytes at the given offset. The constants hold four-character codes converted to ints by the same
 * ByteReader.readInt used on profile data, so integer equality matches the codes read from a
 * profile. toString maps the signature and type back to their codes, using a fallback text when
 * nothing matches.
 */
package icc.profile;

import app.bytes.ByteReader;

public abstract class ProfileTag {
    public static final int TAG_BLACK_POINT;
    public static final int TAG_BLUE_COLORANT;
    public static final int TAG_BLUE_TRC;
    /**
     * Static initializers run in textual order. The three constants initialized inline here are
     * therefore set before the static block below runs, and that block depends on TAG_DESCRIPTION
     * already being set.
     */
    public static final int TAG_COPYRIGHT = ByteReader.readInt(0, "cprt".getBytes());
    public static final int TAG_DESCRIPTION = ByteReader.readInt(0, "desc".getBytes());
    public static final int TAG_DEVICE_MFG_DESC;
    public static final int TAG_DEVICE_MODEL_DESC;
    public static final int TAG_GRAY_TRC;
    public static final int TAG_GREEN_COLORANT;
    public static final int TAG_GREEN_TRC;
    public static final int TAG_RED_COLORANT;
    public static final int TAG_RED_TRC;
    public static final int TAG_TYPE_CURVE;
    public static final int TAG_TYPE_DESCRIPTION;
    public static final int TAG_TYPE_REVERSED_XYZ;
    public static final int TAG_TYPE_TEXT;
    public static final int TAG_TYPE_VRUC;
    public static final int TAG_TYPE_XYZ;
    public static final int TAG_WHITE_POINT = ByteReader.readInt(0, "wtpt".getBytes());
    public final int signature;
    public final int type;

    public ProfileTag(int signature, byte[] textBytes, int offset) {
        this.signature = signature;
        // The type is the first 32-bit word at offset. Subclasses read their payload from offset+8
        // onward.
        this.type = ByteReader.readInt(offset, textBytes);
    }

    @Override 
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The checks run in order and the first match wins. For example, a signature equal to
        // TAG_RED_TRC appends "rTRC:". Any signature not listed appends "bad tag signature:".
        stringBuilder = stringBuilder.append(this.signature == TAG_COPYRIGHT ? "cprt" : this.signature == TAG_DESCRIPTION ? "desc" : this.signature == TAG_WHITE_POINT ? "wtpt" : this.signature == TAG_BLACK_POINT ? "bkpt" : this.signature == TAG_RED_COLORANT ? "rXYZ" : this.signature == TAG_GREEN_COLORANT ? "gXYZ" : this.signature == TAG_BLUE_COLORANT ? "bXYZ" : this.signature == TAG_RED_TRC ? "rTRC" : this.signature == TAG_GREEN_TRC ? "gTRC" : this.signature == TAG_BLUE_TRC ? "bTRC" : this.signature == TAG_GRAY_TRC ? "kTRC" : this.signature == TAG_DEVICE_MFG_DESC ? "dmnd" : this.signature == TAG_DEVICE_MODEL_DESC ? "dmdd" : "bad tag signature").append(":");
        // The type is matched the same way. TAG_TYPE_DESCRIPTION equals TAG_DESCRIPTION, so the
        // signature and type tables share the "desc" value.
        return stringBuilder.append(this.type == TAG_TYPE_DESCRIPTION ? "desc" : this.type == TAG_TYPE_TEXT ? "text" : this.type == TAG_TYPE_CURVE ? "curv" : this.type == TAG_TYPE_VRUC ? "vruc" : this.type == TAG_TYPE_XYZ ? "XYZ " : this.type == TAG_TYPE_REVERSED_XYZ ? " ZYX" : "bad tag type").toString();
    }

    static {
        TAG_BLACK_POINT = ByteReader.readInt(0, "bkpt".getBytes());
        TAG_RED_COLORANT = ByteReader.readInt(0, "rXYZ".getBytes());
        TAG_GREEN_COLORANT = ByteReader.readInt(0, "gXYZ".getBytes());
        TAG_BLUE_COLORANT = ByteReader.readInt(0, "bXYZ".getBytes());
        ByteReader.readInt(0, "kXYZ".getBytes());
        TAG_RED_TRC = ByteReader.readInt(0, "rTRC".getBytes());
        TAG_GREEN_TRC = ByteReader.readInt(0, "gTRC".getBytes());
        TAG_BLUE_TRC = ByteReader.readInt(0, "bTRC".getBytes());
        TAG_GRAY_TRC = ByteReader.readInt(0, "kTRC".getBytes());
        TAG_DEVICE_MFG_DESC = ByteReader.readInt(0, "dmnd".getBytes());
        TAG_DEVICE_MODEL_DESC = ByteReader.readInt(0, "dmdd".getBytes());
        // Copies a value set earlier by the inline initializer instead of reading "desc" again.
        // Both give the same int.
        TAG_TYPE_DESCRIPTION = TAG_DESCRIPTION;
        TAG_TYPE_TEXT = ByteReader.readInt(0, "text".getBytes());
        TAG_TYPE_CURVE = ByteReader.readInt(0, "curv".getBytes());
        TAG_TYPE_VRUC = ByteReader.readInt(0, "vruc".getBytes());
        TAG_TYPE_XYZ = ByteReader.readInt(0, "XYZ ".getBytes());
        TAG_TYPE_REVERSED_XYZ = ByteReader.readInt(0, " ZYX".getBytes());
    }
}
