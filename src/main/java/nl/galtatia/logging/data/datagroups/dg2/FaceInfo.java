/*
 * Groups face image records into one list of FaceImageInfo, which is set or read as a whole.
 */
package nl.galtatia.logging.data.datagroups.dg2;

import java.util.List;

public interface FaceInfo {
    FaceInfo withFaceImageInfos(List<FaceImageInfo> faceImageInfos);

    List<FaceImageInfo> getFaceImageInfos();

    void setFaceImageInfos(List<FaceImageInfo> faceImageInfos);
}
