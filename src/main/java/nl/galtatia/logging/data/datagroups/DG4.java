package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;
import nl.galtatia.logging.data.datagroups.dg4.IrisInfo;

/**
 * What is logged of DG4; DG4Impl holds it.
 */
public interface DG4 extends WithDuration<DG4> {
    List<IrisInfo> getIrisInfos();
    void setIrisInfos(List<IrisInfo> value);
    DG4 withIrisInfos(List<IrisInfo> value);
}
