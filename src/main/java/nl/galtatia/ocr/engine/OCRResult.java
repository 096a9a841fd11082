package nl.galtatia.ocr.engine;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * The result of an OCR run. This object holds the characters recognized as {@link
 * PositionedCharacter} objects. These are then sorted into lines.<br>
 * <br>
 * {@link #isScoreHigh()} <br>
 * {@link #getAverageScore()} <br>
 * {@link #getLines()} <br>
 * {@link #getScores()} <br>
 * {@link #getLineCount()}<br>
 * {@link #getLineWidth()}<br>
 * {@link #getPositionedCharacters()} <br>
 * {@link #getVIZImage()} <br>
 * {@link #getBitmapRange(int, int, int, int)}<br>
 * {@link #getBinaryBitmap()}<br>
 */
@Keep
public final class OCRResult implements Serializable, MachineReadableZone {
    /**
     * A single character scoring below this threshold is enough to make isScoreHigh false.
     */
    public static final float DEFAULT_MIN_HIGH_SCORE = 0.75f;

    private final float averageScore;
    /**
     * Bitmap is not Serializable, so both images are transient: after deserialization they are
     * null, the image getters return null and getBitmapRange returns null.
     */
    private transient Bitmap binaryBitmap, vizImage;
    private final boolean isScoreHigh;
    private final String[] lines;
    private final List<PositionedCharacter> positionedCharacters;
    private final float[][] scores;

    /**
     * Creates a new {@link OCRResult} object.
     *
     * @param lines                 the character-lines recognized in the MRZ by the OCR engine.
     * @param scores                the confidence-scores of the recognition for each individual
     *                              character.
     * @param positionedCharacters  the position of each recognized character.
     * @param binaryImageForResults the smoothed binary image created during OCR.
     * @param vizImage              the VIZ image.
     */
    public OCRResult(final String[] lines, final float[][] scores,
                     final List<PositionedCharacter> positionedCharacters,
                     final Bitmap binaryImageForResults, final Bitmap vizImage) {
        if (lines.length == 0 || scores.length == 0) {
            throw new IllegalArgumentException("lines and scores may not be empty!");
        } else if (lines.length != scores.length) {
            throw new IllegalArgumentException("lines and scores may not have different lengths!");
        } else {
            final int lineWidth = lines[0].length();
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() != lineWidth || scores[i].length != lineWidth) {
                    throw new IllegalArgumentException("All strings in lines and arrays in scores must have the same length!");
                }
            }
        }
        // The arrays are stored without copying, and getLines and getScores return these same
        // references. Changes made through them are not reflected in isScoreHigh or averageScore,
        // which are computed once below.
        this.lines = lines;
        this.scores = scores;
        this.isScoreHigh = isScoreHigh(scores);
        this.averageScore = getAverageScore(scores);
        this.positionedCharacters = positionedCharacters;
        this.binaryBitmap = binaryImageForResults;
        this.vizImage = vizImage;
    }

    private float getAverageScore(final float[][] scores) {
        float score = 0.0f;
        int count = 0;

        for (final float[] f : scores) {
            for (final float g : f) {
                score += g;
                count += 1;
            }
        }
        // With zero-width lines, count stays 0 and the float division yields NaN.
        return score / count;
    }

    /**
     * Stops at the first score below the threshold. True means every character reached 0.75.
     */
    private boolean isScoreHigh(final float[][] scores) {
        for (final float[] f : scores) {
            for (final float g : f) {
                if (g < DEFAULT_MIN_HIGH_SCORE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the average score over all lines (all characters).
     *
     * @return the average score.
     */
    public float getAverageScore() {
        return averageScore;
    }

    /**
     * Returns a copy of the smoothed binary image created during OCR.
     *
     * @return the binary image.
     */
    public Bitmap getBinaryBitmap() {
        // A mutable copy is returned, so callers can draw on it without altering the stored image.
        return binaryBitmap != null ? binaryBitmap.copy(binaryBitmap.getConfig(), true) : null;
    }

    /**
     * Returns a copy of the smoothed binary image created during OCR, cropped according to the
     * specified position.
     *
     * @param x      the x-start of the cropping window.
     * @param y      the y-start of the cropping window.
     * @param width  the width of the cropping window.
     * @param height the height of the cropping window.
     * @return the cropped binary image.
     */
    public Bitmap getBitmapRange(final int x, final int y, final int width, final int height) {
        // x, y, width and height count character cells, not pixels. The list is indexed row-major
        // as j * lineWidth + i, so it must hold lineWidth entries per line.
        if (binaryBitmap != null && positionedCharacters != null) {
            final int lineWidth = lines[0].length();
            final int rightEnd = x + width;
            final int bottomEnd = y + height;
            // This is the exclusive end index of the last cell read. For example, with lineWidth
            // 44, x 0, y 1, width 44 and height 1, it is 1 * 44 + 44 = 88, so the list needs at
            // least 88 entries.
            final int finalCharacter = (bottomEnd - 1) * lineWidth + rightEnd;
            if (positionedCharacters.isEmpty()) {
                throw new IllegalArgumentException("Empty character list");
            } else if (finalCharacter > positionedCharacters.size()) {
                throw new IllegalArgumentException("Out of bounds of the bitmap");
            }
            // The smallest top-left corner over all characters is taken as the binary bitmap's
            // origin. Character coordinates are shifted by it into bitmap space.
            int trimDx = Integer.MAX_VALUE;
            int trimDy = Integer.MAX_VALUE;
            for (final PositionedCharacter positionedCharacter : positionedCharacters) {
                if (positionedCharacter == null) {
                    continue;
                }
                trimDx = Math.min(trimDx, positionedCharacter.getX0());
                trimDy = Math.min(trimDy, positionedCharacter.getY0());
            }
            // trimDx and trimDy are set together, so checking one is enough.
            if (trimDx == Integer.MAX_VALUE) {
                throw new IllegalStateException("Positioned character list only contains null objects");
            }
            int x0 = Integer.MAX_VALUE;
            int x1 = 0;
            int y0 = Integer.MAX_VALUE;
            int y1 = 0;
            for (int j = y; j < bottomEnd; j++) {
                for (int i = x; i < rightEnd; i++) {
                    final PositionedCharacter positionedCharacter = positionedCharacters.get(j * lineWidth + i);
                    if (positionedCharacter == null) {
                        continue;
                    }
                    x0 = Math.min(x0, positionedCharacter.getX0());
                    y0 = Math.min(y0, positionedCharacter.getY0());
                    x1 = StrictMath.max(x1, positionedCharacter.getX1());
                    y1 = StrictMath.max(y1, positionedCharacter.getY1());
                }
            }
            // Every cell in the window was null, so a 1x1 bitmap is returned in place of a crop.
            if (x0 == Integer.MAX_VALUE) {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            // Bitmap.createBitmap throws IllegalArgumentException if the region has zero size or
            // lies outside the source.
            return Bitmap
                    .createBitmap(binaryBitmap, x0 - trimDx, y0 - trimDy, x1 - x0, y1 - y0);
        }
        return null;
    }

    /**
     * The zone's crop in character cells, as getBitmapRange.
     */
    @Override
    public Bitmap getCrop(final int x, final int y, final int width, final int height) {
        return getBitmapRange(x, y, width, height);
    }

    @Override
    public Bitmap getMRZBitmap() {
        return getBinaryBitmap();
    }

    /**
     * Returns the number of recognized lines.
     *
     * @return the number of lines.
     */
    public int getLineCount() {
        return lines.length;
    }

    /**
     * Returns the number of characters in each recognized line.
     *
     * @return the width
     */
    public int getLineWidth() {
        // Safe to index, since the constructor guarantees at least one line and equal widths.
        return lines[0].length();
    }

    /**
     * Returns an array containing the lines of recognized MRZ-characters.
     *
     * @return the lines of recognized MRZ-characters.
     */
    public String[] getLines() {
        return lines;
    }

    /**
     * Returns the list of recognized characters and their relative position within the identity
     * document.
     *
     * @return the list of recognized characters.
     */
    public List<PositionedCharacter> getPositionedCharacters() {
        return positionedCharacters;
    }

    /**
     * Returns the confidence-scores of the recognition for each individual character, one array
     * per line.
     *
     * @return the confidence-scores of the OCR procedure.
     */
    public float[][] getScores() {
        return scores;
    }

    /**
     * Returns a copy of the VIZ image captured for these results.
     *
     * @return the VIZ image.
     */
    public Bitmap getVIZImage() {
        return vizImage != null ? vizImage.copy(vizImage.getConfig(), true) : null;
    }

    /**
     * Returns whether all scores were high enough so these results are considered to be complete.
     *
     * @return whether all scores were high enough.
     */
    public boolean isScoreHigh() {
        return isScoreHigh;
    }

    /**
     * Returns the lines in a single {@link String} joined by <code>"\n"</code>.
     *
     * @return the lines joined by a newline character.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(lines[i]);
        }
        return sb.toString();
    }
}
