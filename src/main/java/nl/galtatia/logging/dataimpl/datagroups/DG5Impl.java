/*
 * Logs a DG5 record that has no state of its own beyond what it inherits; toString reports only
 * the two inherited timestamps.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import nl.galtatia.logging.data.datagroups.DG5;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Not final, and with no equals or hashCode of its own, so both come from AbstractWithDuration.
 */
public class DG5Impl extends AbstractWithDuration<DG5> implements DG5
{

    public DG5Impl()
    {
        super(DG5.class);
    }

    @Override
    public String toString()
    {
        return new StringBuilderWrapper()
            .append("DG5Impl [")
            .append("timestamp", getTimestamp())
            .appendLast("endTimestamp", getEndTimestamp())
            .toString();
    }
}
