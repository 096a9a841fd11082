/*
 * Describes a point used by FaceImageInfo through int x and y coordinates and a pair of major and
 * minor int codes, each with a chaining with-method, a getter and a setter.
 */
package nl.galtatia.logging.data.datagroups.dg2;

public interface FeaturePoint {
    FeaturePoint withX(int x);

    FeaturePoint withY(int y);

    FeaturePoint withMajorCode(int majorCode);

    FeaturePoint withMinorCode(int minorCode);

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    int getMajorCode();

    void setMajorCode(int majorCode);

    int getMinorCode();

    void setMinorCode(int minorCode);
}
