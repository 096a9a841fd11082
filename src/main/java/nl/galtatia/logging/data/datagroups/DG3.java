package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;
import nl.galtatia.logging.data.datagroups.dg3.FingerInfo;

/**
 * What is logged of DG3; DG3Impl holds it.
 */
public interface DG3 extends WithDuration<DG3> {
    List<FingerInfo> getFingerInfos();
    void setFingerInfos(List<FingerInfo> value);
    DG3 withFingerInfos(List<FingerInfo> value);
}
