/*
 * Holds the list of FingerInfo entries logged for one DG3 record, plus the timing state inherited
 * from AbstractWithDuration. The setter and the chaining with-method keep the list as given, and
 * toString, hashCode and equals each take it into account after the inherited state.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG3;
import nl.galtatia.logging.data.datagroups.dg3.FingerInfo;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG3Impl extends AbstractWithDuration<DG3> implements DG3
{
    /**
     * Stored by reference, not copied, and may be null; changes a caller makes to the list later
     * show up here and change hashCode.
     */
    private List<FingerInfo> fingerInfos;

    public DG3Impl()
    {
        super(DG3.class);
    }

    @Override
    public List<FingerInfo> getFingerInfos()
    {
        return fingerInfos;
    }

    @Override
    public void setFingerInfos(List<FingerInfo> value)
    {
        this.fingerInfos = value;
    }

    @Override
    public DG3 withFingerInfos(List<FingerInfo> value)
    {
        setFingerInfos(value);
        return this;
    }

    @Override
    public String toString()
    {
        return new StringBuilderWrapper().append("DG3Impl [")
            .append("timestamp", getTimestamp())
            .append("endTimestamp", getEndTimestamp())
            .appendLast("fingerInfos", fingerInfos).toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // List.hashCode depends on element order, so the same FingerInfo entries in a different
        // order hash differently; a null list contributes 0.
        result = prime * result
            + ((fingerInfos == null) ? 0 : fingerInfos.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // A false from the superclass ends the test before the instanceof check, and instanceof
        // also rejects null.
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof DG3Impl))
            return false;
        DG3Impl other = (DG3Impl) obj;
        // null matches only null; otherwise List.equals needs the same size and equal elements at
        // each position.
        if (fingerInfos == null)
        {
            if (other.fingerInfos != null)
                return false;
        }
        else if (!fingerInfos.equals(other.fingerInfos))
            return false;
        return true;
    }
}
