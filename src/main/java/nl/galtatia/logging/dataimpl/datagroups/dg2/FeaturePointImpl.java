/*
 * One point with two integer codes and x, y coordinates, each with a getter, a setter and a
 * chained with* method. Equality and hashing use all four values.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import nl.galtatia.logging.data.datagroups.dg2.FeaturePoint;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * {@link FeaturePoint} implementation.
 */
public final class FeaturePointImpl implements FeaturePoint {
    /**
     * All four start at 0 and accept any int; there is no range check.
     */
    private int majorCode, minorCode, x, y;

    @Override
    public int getMajorCode() {
        return majorCode;
    }

    @Override
    public void setMajorCode(int value) {
        this.majorCode = value;
    }

    @Override
    public int getMinorCode() {
        return minorCode;
    }

    @Override
    public void setMinorCode(int value) {
        this.minorCode = value;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public void setX(int value) {
        this.x = value;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setY(int value) {
        this.y = value;
    }

    @Override
    public int hashCode() {
        // Folds x, y, majorCode and minorCode in that order; e.g. x 1, y 2 and both codes 0 step
        // 1, 32, 994, 30814, 955234. Swapping x and y gives a different hash, and equals also
        // treats them as distinct fields.
        final int prime = 31;
        int result = 1;
        result = prime * result + x;
        result = prime * result + y;
        result = prime * result + majorCode;
        result = prime * result + minorCode;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FeaturePointImpl other = (FeaturePointImpl) obj;
        if (x != other.x) {
            return false;
        }
        if (y != other.y) {
            return false;
        }
        if (majorCode != other.majorCode) {
            return false;
        }
        if (minorCode != other.minorCode) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text lists minorCode before majorCode, then x and y, an order that differs from
        // hashing; it affects display only.
        return new StringBuilderWrapper().append("FeaturePointImpl [")
                .append("minorCode", minorCode).append("majorCode", majorCode).append("x", x).append("y", y).toString();
    }

    /**
     * Each with* method calls its setter and returns this, so a point can be built as new
     * FeaturePointImpl().withX(10).withY(20).
     */
    @Override
    public FeaturePoint withMajorCode(int value) {
        setMajorCode(value);
        return this;
    }

    @Override
    public FeaturePoint withMinorCode(int value) {
        setMinorCode(value);
        return this;
    }

    @Override
    public FeaturePoint withX(int value) {
        setX(value);
        return this;
    }

    @Override
    public FeaturePoint withY(int value) {
        setY(value);
        return this;
    }
}
