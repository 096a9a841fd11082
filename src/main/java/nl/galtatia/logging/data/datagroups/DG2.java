package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;
import nl.galtatia.logging.data.datagroups.dg2.FaceInfo;

/**
 * What is logged of DG2; DG2Impl holds it.
 */
public interface DG2 extends WithDuration<DG2> {
    List<FaceInfo> getFaceInfos();
    void setFaceInfos(List<FaceInfo> value);
    DG2 withFaceInfos(List<FaceInfo> value);
}
