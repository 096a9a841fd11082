/*
 * Translates a tag value into a small type code through a fixed table. Two tags, 0x62 and 0x6d,
 * share code 11, and any other tag throws NumberFormatException with the tag in decimal; for
 * example, 0x64 gives "Unknown tag 100".
 */
package app.tlv;

public abstract class TagTypeMapper {
    // Maps a tag value to its numeric type code.
    public static int typeForTag(int tag) {
        switch (tag) {
            case 0x61: return 1;
            case 0x62:
            case 0x6d: return 11;
            case 0x63: return 7;
            case 0x6b: return 2;
            case 0x6c: return 3;
            case 0x6e: return 14;
            case 0x6f: return 13;
            case 0x70: return 9;
            case 0x71: return 12;
            case 0x75: return 6;
            case 0x76: return 8;
            case 0x67: return 5;
            case 0x65: return 4;
            case 0x3f: return 10;
            default: throw new NumberFormatException("Unknown tag " + tag);
        }
    }

}
