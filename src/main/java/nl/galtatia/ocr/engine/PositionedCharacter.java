package nl.galtatia.ocr.engine;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Class to represent a character recognized by OCR at a certain position on the screen.<br>
 * <br>
 * {@link #compareTo(PositionedCharacter)}<br>
 * {@link #equals(Object)}<br>
 * {@link #getX0()}<br>
 * {@link #getX1()}<br>
 * {@link #getY0()}<br>
 * {@link #getY1()}<br>
 * {@link #hashCode()}<br>
 * {@link #isVisited()}<br>
 * {@link #toString()}<br>
 */
@Keep
public final class PositionedCharacter implements Serializable, Comparable<PositionedCharacter> {
    private final float conf;
    private final int h;
    private float lineSlack;
    boolean member, visited;

    final char character;
    final int boxId, w, x, y;
    private final int x0, x1, y0, y1;

    PositionedCharacter(final byte characterId, final int x0, final int y0, final int x1,
                        final int y1, final int fRotationDegrees, final float confidence, final int boxId,
                        final float lineSlack) {
        // characterId is a signed byte, so only 1 to 127 map to a character. Zero and negative
        // values become '?'.
        if (characterId > 0) {
            character = Character.toChars(characterId)[0];
        } else {
            character = '?';
        }

        // Only the centre is rotated, by the negative angle, into x and y for line ordering; x0 to
        // y1 stay unrotated. For example, 90 degrees with centre (10,20) gives x = 20.5, which
        // becomes 20, and y = -9.5, which becomes -9 because the cast truncates toward zero.
        final double radians = Math.toRadians(-fRotationDegrees);

        // The centre is rounded half up for non-negative values. For example, x0 3 and x1 6 give
        // 4.5 + 0.5, which becomes 5.
        final int fXMiddle = (int) ((x0 + x1) / 2.0 + 0.5);
        final int fYMiddle = (int) ((y0 + y1) / 2.0 + 0.5);

        this.x = (int) (fXMiddle * Math.cos(radians) - fYMiddle * Math.sin(radians) + 0.5);
        this.y = (int) (fXMiddle * Math.sin(radians) + fYMiddle * Math.cos(radians) + 0.5);
        this.w = x1 - x0;
        this.h = y1 - y0;
        this.conf = confidence;
        this.boxId = boxId;
        this.x0 = x0;
        this.x1 = x1;
        this.y0 = y0;
        this.y1 = y1;
        this.lineSlack = lineSlack;
    }

    /**
     * Takes the centre directly without rotation. Confidence and boxId are 0, and the character is
     * '?'.
     */
    PositionedCharacter(final int test, final int test2, final int x0, final int y0,
                        final int x1, final int y1, final float lineSlack) {
        this.x = test;
        this.y = test2;
        this.w = x1 - x0;
        this.h = y1 - y0;
        this.conf = 0;
        this.boxId = 0;
        this.x0 = x0;
        this.x1 = x1;
        this.y0 = y0;
        this.y1 = y1;
        this.character = '?';
        this.lineSlack = lineSlack;
    }

    /**
     * Compares the position of this with respect to a given {@link PositionedCharacter} object.
     * Characters are first sorted on vertical position. Characters having the same vertical position
     * are then sorted on horizontal position.
     *
     * @param other The {@link PositionedCharacter} to compare against.
     * @return negative if this comes before the other, zero if they have the same position, and
     * positive if this comes after the other.
     */
    @Override
    public int compareTo(final PositionedCharacter other) {
        // Uses this object's lineSlack. With slack 5 and this.y at 100, an other.y of 96 to 105
        // counts as the same line and is ordered by x. Equal x falls back to the raw y difference.
        if (other.y > this.y + lineSlack) {
            return -1;
        } else if (other.y < this.y - lineSlack) {
            return 1;
        }
        final int dx = this.x - other.x;
        if (dx == 0) {
            return this.y - other.y;
        }
        return dx;
    }

    /**
     * Returns whether the given object is equal to this.
     *
     * @param o the object to compare with.
     * @return true if the given object is equal, false otherwise.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof PositionedCharacter) {
            // Equality depends only on boxId.
            return ((PositionedCharacter) o).boxId == boxId;
        }
        return false;
    }

    public int getX0() {
        return x0;
    }

    public int getX1() {
        return x1;
    }

    public int getY0() {
        return y0;
    }

    public int getY1() {
        return y1;
    }

    /**
     * Returns the hash code of this object.
     *
     * @return the hash code.
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return boxId;
    }

    public boolean isVisited() {
        return visited;
    }

    /**
     * Returns whether this is on the same line as the given {@link PositionedCharacter}.
     *
     * @param other The {@link PositionedCharacter} to compare against.
     * @return Whether the two characters are on a line.
     */
    boolean sameLineAs(final PositionedCharacter other) {
        // Both bounds are strict. A y difference of exactly lineSlack is not the same line here,
        // though compareTo orders it by x.
        return other.y < this.y + lineSlack && other.y > this.y - lineSlack;
    }

    /**
     * Returns a string representation of this object, which contains the character and absolute
     * position within the image.
     *
     * @return the character followed by its absolute position.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return character + " (" + x + "," + y + ")";
    }
}
