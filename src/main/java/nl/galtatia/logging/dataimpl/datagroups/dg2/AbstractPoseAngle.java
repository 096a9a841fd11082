/*
 * Holds three integer angles (yaw, pitch and roll) for the pose angle and pose angle uncertainty
 * implementations, which add only chained setters and a label for their text. Accessors, hashing
 * and equality are final here, so both subclasses store and compare values the same way.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Common base for {@link PoseAngleImpl} and {@link PoseAngleUncertaintyImpl}.
 */
public abstract class AbstractPoseAngle {
    private int yaw, pitch, roll;

    protected AbstractPoseAngle() {
    }

    public final int getYaw() {
        return yaw;
    }

    public final void setYaw(int value) {
        this.yaw = value;
    }

    public final int getPitch() {
        return pitch;
    }

    public final void setPitch(int value) {
        this.pitch = value;
    }

    public final int getRoll() {
        return roll;
    }

    public final void setRoll(int value) {
        this.roll = value;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds roll, then pitch, then yaw with multiplier 31; e.g. roll 1, pitch 2, yaw 3 gives
        // 31+1 = 32, 31*32+2 = 994, 31*994+3 = 30817.
        result = prime * result + roll;
        result = prime * result + pitch;
        result = prime * result + yaw;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check means a pose angle and an uncertainty holding equal values are
        // never equal, though their hashes match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractPoseAngle other = (AbstractPoseAngle) obj;
        if (roll != other.roll) {
            return false;
        }
        if (pitch != other.pitch) {
            return false;
        }
        if (yaw != other.yaw) {
            return false;
        }
        return true;
    }

    /**
     * Each subclass passes its own label, and the three shared fields follow it in the text.
     */
    protected final String toString(final String name) {
        return new StringBuilderWrapper().append(name).append(" [")
                .append("yaw", yaw).append("pitch", pitch).appendLast("roll", roll).toString();
    }
}
