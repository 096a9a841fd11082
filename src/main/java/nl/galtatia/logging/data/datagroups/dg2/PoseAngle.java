/*
 * Holds a pose as three int angles, yaw, roll and pitch, with chaining with-methods, getters and
 * setters.
 */
package nl.galtatia.logging.data.datagroups.dg2;

public interface PoseAngle {
    PoseAngle withYaw(int yaw);

    PoseAngle withRoll(int roll);

    PoseAngle withPitch(int pitch);

    int getYaw();

    void setYaw(int yaw);

    int getRoll();

    void setRoll(int roll);

    int getPitch();

    void setPitch(int pitch);
}
