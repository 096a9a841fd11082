/*
 * Describes one face image record, mostly through int-coded attributes, together with its width
 * and height, image length, MIME type, a pose angle with its uncertainty and a list of feature
 * points. Each attribute has a with-method that returns FaceImageInfo so calls chain, a getter and
 * a setter. Gender presence is the only boolean attribute and pairs withGenderPresent with
 * isGenderPresent. The interface stores the int codes as given and does not define what their
 * values mean or which range they fall in.
 */
package nl.galtatia.logging.data.datagroups.dg2;

import java.util.List;

public interface FaceImageInfo {
    FaceImageInfo withFaceImageType(int faceImageType);

    FaceImageInfo withType(int type);

    /**
     * Record length is the only long field, while image length further down is an int, so a length
     * above Integer.MAX_VALUE fits only in the record length.
     */
    FaceImageInfo withRecordLength(long recordLength);

    FaceImageInfo withFeatureMask(int featureMask);

    FaceImageInfo withDeviceType(int deviceType);

    FaceImageInfo withQuality(int quality);

    FaceImageInfo withEyeColor(int eyeColor);

    FaceImageInfo withHairColor(int hairColor);

    FaceImageInfo withSourceType(int sourceType);

    FaceImageInfo withGenderPresent(boolean genderPresent);

    FaceImageInfo withWidth(int width);

    FaceImageInfo withHeight(int height);

    FaceImageInfo withImageDataType(int imageDataType);

    /**
     * The pose angle and its uncertainty are separate types with the same yaw, roll and pitch
     * shape, so Java typing stops one from being passed where the other is expected.
     */
    FaceImageInfo withPoseAngle(PoseAngle poseAngle);

    FaceImageInfo withPoseAngleUncertainty(PoseAngleUncertainty poseAngleUncertainty);

    FaceImageInfo withExpression(int expression);

    FaceImageInfo withColorSpace(int colorSpace);

    FaceImageInfo withImageLength(int imageLength);

    FaceImageInfo withMimeType(String mimeType);

    /**
     * Feature points are passed as a whole List, and no method adds a single point, so a caller
     * builds the full list before setting it.
     */
    FaceImageInfo withFeaturePoints(List<FeaturePoint> featurePoints);

    int getFaceImageType();

    void setFaceImageType(int faceImageType);

    int getType();

    void setType(int type);

    long getRecordLength();

    void setRecordLength(long recordLength);

    int getFeatureMask();

    void setFeatureMask(int featureMask);

    int getDeviceType();

    void setDeviceType(int deviceType);

    int getQuality();

    void setQuality(int quality);

    int getEyeColor();

    void setEyeColor(int eyeColor);

    int getHairColor();

    void setHairColor(int hairColor);

    int getSourceType();

    void setSourceType(int sourceType);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    int getImageDataType();

    void setImageDataType(int imageDataType);

    PoseAngle getPoseAngle();

    void setPoseAngle(PoseAngle poseAngle);

    PoseAngleUncertainty getPoseAngleUncertainty();

    void setPoseAngleUncertainty(PoseAngleUncertainty poseAngleUncertainty);

    int getExpression();

    void setExpression(int expression);

    int getColorSpace();

    void setColorSpace(int colorSpace);

    int getImageLength();

    void setImageLength(int imageLength);

    List<FeaturePoint> getFeaturePoints();

    void setFeaturePoints(List<FeaturePoint> featurePoints);

    String getMimeType();

    void setMimeType(String mimeType);

    /**
     * This flag only tells whether gender is present; the interface declares no field for the
     * gender value itself.
     */
    boolean isGenderPresent();

    void setGenderPresent(boolean genderPresent);
}
