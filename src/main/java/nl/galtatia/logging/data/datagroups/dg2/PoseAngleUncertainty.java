/*
 * Holds an int uncertainty for each pose angle, yaw, roll and pitch; it has the same shape as
 * PoseAngle but is a separate type.
 */
package nl.galtatia.logging.data.datagroups.dg2;

public interface PoseAngleUncertainty {
    PoseAngleUncertainty withYaw(int yaw);

    PoseAngleUncertainty withRoll(int roll);

    PoseAngleUncertainty withPitch(int pitch);

    int getYaw();

    void setYaw(int yaw);

    int getRoll();

    void setRoll(int roll);

    int getPitch();

    void setPitch(int pitch);
}
