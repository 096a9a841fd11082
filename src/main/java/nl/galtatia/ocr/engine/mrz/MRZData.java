package nl.galtatia.ocr.engine.mrz;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * The data of a recognised machine-readable zone. Subclasses name the fields of one layout;
 * this class reads them from the zone's lines and crops their images.
 */
@Keep
public abstract class MRZData {
    private final MachineReadableZone machineReadableZone;

    public MRZData(MachineReadableZone machineReadableZone) {
        this.machineReadableZone = machineReadableZone;
    }

    /**
     * ICAO 9303 check digit: character values (digits as such, A to Z as 10 to 35, filler '<' as
     * 0) weighted 7, 3, 1 in turn, summed, modulo 10. False for any other character.
     */
    public static boolean isCorrectCheckDigit(String input, String checkDigit) {
        if (input == null || checkDigit == null || checkDigit.length() != 1) {
            return false;
        }
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < input.length(); i++) {
            int value = valueOf(input.charAt(i));
            if (value < 0) {
                return false;
            }
            sum += value * weights[i % 3];
        }
        return valueOf(checkDigit.charAt(0)) == sum % 10;
    }

    private static int valueOf(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'Z') {
            return c - 'A' + 10;
        }
        return c == '<' ? 0 : -1;
    }

    public final MachineReadableZone getMachineReadableZone() {
        return this.machineReadableZone;
    }

    public final String[] getLines() {
        return this.machineReadableZone.getLines();
    }

    public final Bitmap getMRZBitmap() {
        return this.machineReadableZone.getMRZBitmap();
    }

    public final Bitmap getVIZImage() {
        return this.machineReadableZone.getVIZImage();
    }

    protected final String getField(MRZField field) {
        String line = getLines()[field.getLine()];
        return line.substring(field.getOffset(), field.getOffset() + field.getLength());
    }

    /**
     * The image of the field, cropped from the zone in character cells.
     */
    protected final Bitmap getBitmapFromField(MRZField field) {
        return this.machineReadableZone.getCrop(field.getOffset(), field.getLine(), field.getLength(), 1);
    }

    @Override
    public String toString() {
        return String.join("\n", getLines());
    }
}
