/*
 * Uncertainty counterpart of the pose angle, with the same three inherited fields and comparisons.
 * It never equals a PoseAngleImpl with the same values, because the base checks the exact class.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import nl.galtatia.logging.data.datagroups.dg2.PoseAngleUncertainty;

/**
 * {@link PoseAngleUncertainty} implementation.
 */
public final class PoseAngleUncertaintyImpl extends AbstractPoseAngle implements PoseAngleUncertainty {
    @Override
    public String toString() {
        return super.toString("PoseAngleUncertaintyImpl");
    }

    /**
     * Typed to PoseAngleUncertainty, so a chain keeps this interface type through all three
     * setters.
     */
    @Override
    public PoseAngleUncertainty withYaw(int value) {
        setYaw(value);
        return this;
    }

    @Override
    public PoseAngleUncertainty withPitch(int value) {
        setPitch(value);
        return this;
    }

    @Override
    public PoseAngleUncertainty withRoll(int value) {
        setRoll(value);
        return this;
    }
}
