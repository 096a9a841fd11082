/*
 * Pose angle that takes its storage, equality and hashing from the shared base, adding only a
 * labelled toString and chained setters typed to PoseAngle.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import nl.galtatia.logging.data.datagroups.dg2.PoseAngle;

/**
 * {@link PoseAngle} implementation.
 */
public final class PoseAngleImpl extends AbstractPoseAngle implements PoseAngle {
    @Override
    public String toString() {
        return super.toString("PoseAngleImpl");
    }

    /**
     * Returns this, so yaw, pitch and roll can be set in one chain on the same object.
     */
    @Override
    public PoseAngle withYaw(int value) {
        setYaw(value);
        return this;
    }

    @Override
    public PoseAngle withPitch(int value) {
        setPitch(value);
        return this;
    }

    @Override
    public PoseAngle withRoll(int value) {
        setRoll(value);
        return this;
    }
}
