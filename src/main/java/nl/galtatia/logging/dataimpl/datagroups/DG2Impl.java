/*
 * Holds the list of FaceInfo entries logged for one DG2 record, along with the timing state
 * inherited from AbstractWithDuration. The setter and the chaining with-method store the list as
 * given, and toString, hashCode and equals all include it after the inherited part.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG2;
import nl.galtatia.logging.data.datagroups.dg2.FaceInfo;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG2Impl extends AbstractWithDuration<DG2> implements DG2
{
    /**
     * The reference is kept as passed, not copied, and may be null; a caller that changes the list
     * afterwards also changes this record's content and hash.
     */
    private List<FaceInfo> faceInfos;

    public DG2Impl()
    {
        super(DG2.class);
    }

    @Override
    public List<FaceInfo> getFaceInfos()
    {
        return faceInfos;
    }

    @Override
    public void setFaceInfos(List<FaceInfo> value)
    {
        this.faceInfos = value;
    }

    @Override
    public DG2 withFaceInfos(List<FaceInfo> value)
    {
        setFaceInfos(value);
        return this;
    }

    @Override
    public String toString()
    {
        return new StringBuilderWrapper().append("DG2Impl [")
                .append("timestamp", getTimestamp())
                .append("endTimestamp", getEndTimestamp())
                .appendLast("faceInfos", faceInfos).toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // List.hashCode depends on the elements and their order, so the same entries in another
        // order give a different hash; a null list adds 0.
        result = prime * result + ((faceInfos == null) ? 0 : faceInfos.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // The superclass is checked first, so a difference in inherited state ends the comparison
        // before the list is looked at.
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof DG2Impl))
            return false;
        DG2Impl other = (DG2Impl) obj;
        // A null list equals only a null list; otherwise List.equals compares element by element
        // in order.
        if (faceInfos == null)
        {
            if (other.faceInfos != null)
                return false;
        }
        else if (!faceInfos.equals(other.faceInfos))
            return false;
        return true;
    }
}
