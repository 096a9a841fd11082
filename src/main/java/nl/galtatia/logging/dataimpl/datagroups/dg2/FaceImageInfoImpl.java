/*
 * Mutable record of one face image's values: integer codes, image size and lengths, MIME type,
 * feature points and the two pose angle objects. Each field has a getter and a setter, and most
 * have a with* method that calls the setter and then returns the same instance, so a record can be
 * filled in one chained expression. Nothing is validated, and unset fields stay at 0, false or
 * null. hashCode and equals cover every field, but toString prints only the numeric and boolean
 * ones.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import java.util.List;

import nl.galtatia.logging.data.datagroups.dg2.FaceImageInfo;
import nl.galtatia.logging.data.datagroups.dg2.FeaturePoint;
import nl.galtatia.logging.data.datagroups.dg2.PoseAngle;
import nl.galtatia.logging.data.datagroups.dg2.PoseAngleUncertainty;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * {@link FaceImageInfo} implementation.
 */
public final class FaceImageInfoImpl implements FaceImageInfo {
    /**
     * Plain integer codes stored exactly as given, with no range check; they start at 0.
     */
    private int colorSpace, deviceType, expression, eyeColor, faceImageType, featureMask;
    /**
     * The list reference is kept as passed, not copied, and may be null. Later changes to the
     * caller's list show up here and shift hashCode and equals, so do not change a list while its
     * record is a hash key.
     */
    private List<FeaturePoint> featurePoints;
    /**
     * Starts false; hashCode folds it in with the 1231/1237 constants that Boolean also uses.
     */
    private boolean genderPresent;
    private int hairColor;
    /**
     * Plain ints stored as given, with no sign or size check.
     */
    private int height, imageDataType, imageLength;
    /**
     * May be null; equals treats two nulls as equal, and hashCode counts null as 0.
     */
    private String mimeType;
    /**
     * Nested angle objects compared with their own equals and hashCode, so changing one after it
     * is set here also changes this record's hash.
     */
    private PoseAngle poseAngle;
    private PoseAngleUncertainty poseAngleUncertainty;
    private int quality;
    /**
     * The only long field; it is hashed by folding its upper and lower 32 bits together, and it is
     * compared in full.
     */
    private long recordLength;
    private int sourceType, type, width;

    @Override
    public int getColorSpace() {
        return colorSpace;
    }

    @Override
    public void setColorSpace(int value) {
        colorSpace = value;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public void setDeviceType(int value) {
        deviceType = value;
    }

    @Override
    public int getExpression() {
        return expression;
    }

    @Override
    public void setExpression(int value) {
        expression = value;
    }

    @Override
    public int getEyeColor() {
        return eyeColor;
    }

    @Override
    public void setEyeColor(int value) {
        eyeColor = value;
    }

    @Override
    public int getFaceImageType() {
        return faceImageType;
    }

    @Override
    public void setFaceImageType(int value) {
        faceImageType = value;
    }

    @Override
    public int getFeatureMask() {
        return featureMask;
    }

    @Override
    public void setFeatureMask(int value) {
        featureMask = value;
    }

    @Override
    public List<FeaturePoint> getFeaturePoints() {
        // Returns the stored list itself, so a caller's edits to it change this record.
        return featurePoints;
    }

    @Override
    public void setFeaturePoints(List<FeaturePoint> value) {
        featurePoints = value;
    }

    @Override
    public boolean isGenderPresent() {
        return genderPresent;
    }

    @Override
    public void setGenderPresent(boolean value) {
        genderPresent = value;
    }

    @Override
    public int getHairColor() {
        return hairColor;
    }

    @Override
    public void setHairColor(int value) {
        hairColor = value;
    }

    @Override
    public int getImageDataType() {
        return imageDataType;
    }

    @Override
    public void setImageDataType(int value) {
        imageDataType = value;
    }

    @Override
    public PoseAngle getPoseAngle() {
        return poseAngle;
    }

    @Override
    public void setPoseAngle(PoseAngle value) {
        poseAngle = value;
    }

    @Override
    public PoseAngleUncertainty getPoseAngleUncertainty() {
        return poseAngleUncertainty;
    }

    @Override
    public void setPoseAngleUncertainty(PoseAngleUncertainty value) {
        poseAngleUncertainty = value;
    }

    @Override
    public int getQuality() {
        return quality;
    }

    @Override
    public void setQuality(int value) {
        quality = value;
    }

    @Override
    public long getRecordLength() {
        return recordLength;
    }

    @Override
    public void setRecordLength(long value) {
        recordLength = value;
    }

    /**
     * Like every with* method here, it delegates to the setter and returns this, not a copy. A
     * chain such as withWidth(640).withHeight(480) therefore updates one object in turn.
     */
    @Override
    public FaceImageInfo withColorSpace(int value) {
        setColorSpace(value);
        return this;
    }

    @Override
    public FaceImageInfo withDeviceType(int value) {
        setDeviceType(value);
        return this;
    }

    @Override
    public FaceImageInfo withExpression(int value) {
        setExpression(value);
        return this;
    }

    @Override
    public FaceImageInfo withEyeColor(int value) {
        setEyeColor(value);
        return this;
    }

    @Override
    public FaceImageInfo withFaceImageType(int value) {
        setFaceImageType(value);
        return this;
    }

    @Override
    public FaceImageInfo withFeatureMask(int value) {
        setFeatureMask(value);
        return this;
    }

    @Override
    public FaceImageInfo withFeaturePoints(List<FeaturePoint> value) {
        setFeaturePoints(value);
        return this;
    }

    @Override
    public FaceImageInfo withGenderPresent(boolean value) {
        setGenderPresent(value);
        return this;
    }

    @Override
    public FaceImageInfo withHairColor(int value) {
        setHairColor(value);
        return this;
    }

    @Override
    public FaceImageInfo withImageDataType(int value) {
        setImageDataType(value);
        return this;
    }

    @Override
    public FaceImageInfo withPoseAngle(PoseAngle value) {
        setPoseAngle(value);
        return this;
    }

    @Override
    public FaceImageInfo withPoseAngleUncertainty(PoseAngleUncertainty value) {
        setPoseAngleUncertainty(value);
        return this;
    }

    @Override
    public FaceImageInfo withQuality(int value) {
        setQuality(value);
        return this;
    }

    @Override
    public FaceImageInfo withRecordLength(long value) {
        setRecordLength(value);
        return this;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int value) {
        height = value;
    }

    @Override
    public FaceImageInfo withHeight(int value) {
        setHeight(value);
        return this;
    }

    @Override
    public int getImageLength() {
        return imageLength;
    }

    @Override
    public void setImageLength(int value) {
        imageLength = value;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String value) {
        mimeType = value;
    }

    @Override
    public FaceImageInfo withMimeType(String value) {
        setMimeType(value);
        return this;
    }

    @Override
    public FaceImageInfo withImageLength(int value) {
        setImageLength(value);
        return this;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(int value) {
        sourceType = value;
    }

    @Override
    public FaceImageInfo withSourceType(int value) {
        setSourceType(value);
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int value) {
        type = value;
    }

    @Override
    public FaceImageInfo withType(int value) {
        setType(value);
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int value) {
        width = value;
    }

    @Override
    public FaceImageInfo withWidth(int value) {
        setWidth(value);
        return this;
    }

    @Override
    public int hashCode() {
        // Folds each field into result with multiplier 31, in the order listed. Reordering these
        // lines changes every hash value, but equality is not affected, so any field added to
        // equals must also be added here.
        final int prime = 31;
        int result = 1;
        result = prime * result + colorSpace;
        result = prime * result + deviceType;
        result = prime * result + expression;
        result = prime * result + eyeColor;
        result = prime * result + faceImageType;
        result = prime * result + featureMask;
        // A null list adds 0, which matches the null check in equals. A non-null list uses
        // List.hashCode, which depends on its elements in order.
        result = prime * result + ((featurePoints == null) ? 0 : featurePoints.hashCode());
        // For example, with every other field at 0 or null, genderPresent alone decides between
        // adding 1231 or 1237 at its step.
        result = prime * result + (genderPresent ? 1231 : 1237);
        result = prime * result + hairColor;
        result = prime * result + height;
        result = prime * result + imageDataType;
        result = prime * result + imageLength;
        result = prime * result + ((mimeType == null) ? 0 : mimeType.hashCode());
        result = prime * result + ((poseAngle == null) ? 0 : poseAngle.hashCode());
        result = prime * result + ((poseAngleUncertainty == null) ? 0 : poseAngleUncertainty.hashCode());
        result = prime * result + quality;
        // XORs the high half into the low half before the cast; e.g. recordLength 1L<<32 has high
        // half 1 and low half 0, so it contributes 1.
        result = prime * result + (int) (recordLength ^ (recordLength >>> 32));
        result = prime * result + sourceType;
        result = prime * result + type;
        result = prime * result + width;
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
        // The class is final, so instanceof accepts only FaceImageInfoImpl itself, the same result
        // as an exact class check.
        if (!(obj instanceof FaceImageInfoImpl)) {
            return false;
        }
        FaceImageInfoImpl other = (FaceImageInfoImpl) obj;
        if (colorSpace != other.colorSpace) {
            return false;
        }
        if (deviceType != other.deviceType) {
            return false;
        }
        if (expression != other.expression) {
            return false;
        }
        if (eyeColor != other.eyeColor) {
            return false;
        }
        if (faceImageType != other.faceImageType) {
            return false;
        }
        if (featureMask != other.featureMask) {
            return false;
        }
        // Two null lists are equal, and a null list never equals a non-null one. Two non-null
        // lists are compared element by element, in order, through List.equals.
        if (featurePoints == null) {
            if (other.featurePoints != null) {
                return false;
            }
        } else if (!featurePoints.equals(other.featurePoints)) {
            return false;
        }
        if (genderPresent != other.genderPresent) {
            return false;
        }
        if (hairColor != other.hairColor) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        if (imageDataType != other.imageDataType) {
            return false;
        }
        if (imageLength != other.imageLength) {
            return false;
        }
        // Case-sensitive String comparison, with the same null handling as the list above.
        if (mimeType == null) {
            if (other.mimeType != null) {
                return false;
            }
        } else if (!mimeType.equals(other.mimeType)) {
            return false;
        }
        // Uses the angle object's equals; for the shared base that means the same concrete class
        // and the same yaw, pitch and roll.
        if (poseAngle == null) {
            if (other.poseAngle != null) {
                return false;
            }
        } else if (!poseAngle.equals(other.poseAngle)) {
            return false;
        }
        if (poseAngleUncertainty == null) {
            if (other.poseAngleUncertainty != null) {
                return false;
            }
        } else if (!poseAngleUncertainty.equals(other.poseAngleUncertainty)) {
            return false;
        }
        if (quality != other.quality) {
            return false;
        }
        // Compares all 64 bits, while hashCode folds the value to 32, so unequal lengths can still
        // share a hash.
        if (recordLength != other.recordLength) {
            return false;
        }
        if (sourceType != other.sourceType) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (width != other.width) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints sixteen numeric and boolean fields in its own order. It leaves out the feature
        // points, the MIME type and both pose angles, so two records that print the same text can
        // still differ under equals.
        return new StringBuilderWrapper().append("FaceImageInfoImpl [")
                .append("colorSpace", colorSpace).append("deviceType", deviceType).append("expression", expression)
                .append("eyeColor", eyeColor).append("faceImageType", faceImageType).append("featureMask", featureMask)
                .append("genderPresent", genderPresent).append("hairColor", hairColor)
                .append("imageDataType", imageDataType).append("quality", quality)
                .append("recordLength", recordLength).append("height", height).append("width", width)
                .append("imageLength", imageLength).append("sourceType", sourceType).append("type", type).toString();
    }
}
