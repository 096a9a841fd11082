/*
 * Holds the list of IrisInfo entries logged for one DG4 record, together with the timing state
 * inherited from AbstractWithDuration. The setter and the with-method store the list and allow
 * chained calls, and toString, hashCode and equals all cover it after the inherited part.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG4;
import nl.galtatia.logging.data.datagroups.dg4.IrisInfo;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG4Impl extends AbstractWithDuration<DG4> implements DG4
{
    /**
     * Kept by reference as passed, possibly null; nothing copies the list, so changes made through
     * another reference alter this record.
     */
    private List<IrisInfo> irisInfos;

    public DG4Impl()
    {
        super(DG4.class);
    }

    @Override
    public List<IrisInfo> getIrisInfos()
    {
        return irisInfos;
    }

    @Override
    public void setIrisInfos(List<IrisInfo> value)
    {
        this.irisInfos = value;
    }

    @Override
    public DG4 withIrisInfos(List<IrisInfo> value)
    {
        setIrisInfos(value);
        return this;
    }

    @Override
    public String toString()
    {
        return new StringBuilderWrapper().append("DG4Impl [")
            .append("timestamp", getTimestamp())
            .append("endTimestamp", getEndTimestamp())
            .appendLast("irisInfos", irisInfos)
            .toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // The list hash is order-sensitive through List.hashCode, and a null list adds 0 to the
        // running total.
        result = prime * result
            + ((irisInfos == null) ? 0 : irisInfos.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // The superclass comparison comes first, so records with different inherited state are
        // unequal whatever their lists hold.
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof DG4Impl))
            return false;
        DG4Impl other = (DG4Impl) obj;
        // null equals only null; otherwise List.equals compares sizes and then each element by
        // position.
        if (irisInfos == null)
        {
            if (other.irisInfos != null)
                return false;
        }
        else if (!irisInfos.equals(other.irisInfos))
            return false;
        return true;
    }
}
