/*
 * Holds the list of face image records for one face, with a getter, a setter and a chained with*
 * method; equality, hashing and text all come from that single list.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg2;

import java.util.List;

import nl.galtatia.logging.data.datagroups.dg2.FaceImageInfo;
import nl.galtatia.logging.data.datagroups.dg2.FaceInfo;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * {@link FaceInfo} implementation.
 */
public final class FaceInfoImpl implements FaceInfo {
    /**
     * The reference is stored as given, not copied, and may be null. Changes made to the list
     * elsewhere alter this object's hash and equality.
     */
    private List<FaceImageInfo> faceImageInfos;

    @Override
    public List<FaceImageInfo> getFaceImageInfos() {
        return faceImageInfos;
    }

    @Override
    public void setFaceImageInfos(List<FaceImageInfo> value) {
        this.faceImageInfos = value;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null list hashes to 31*1+0 = 31. An empty list gives 31*1+1 = 32, since an empty List
        // hashes to 1, so null and empty stay distinct.
        result = prime * result + ((faceImageInfos == null) ? 0 : faceImageInfos.hashCode());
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
        FaceInfoImpl other = (FaceInfoImpl) obj;
        // null equals only null; otherwise the lists are compared element by element, in order,
        // through each record's own equals.
        if (faceImageInfos == null) {
            if (other.faceImageInfos != null) {
                return false;
            }
        } else if (!faceImageInfos.equals(other.faceImageInfos)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return new StringBuilderWrapper().append("FaceInfoImpl [")
                .appendLast("faceImageInfos", faceImageInfos).toString();
    }

    /**
     * Calls the setter and returns this same object, so it can end a chain.
     */
    @Override
    public FaceInfo withFaceImageInfos(List<FaceImageInfo> value) {
        setFaceImageInfos(value);
        return this;
    }
}
