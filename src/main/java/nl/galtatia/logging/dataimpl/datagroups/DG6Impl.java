/*
 * Logs a DG6 record that adds no fields to the inherited timing state; toString shows only the two
 * timestamps.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import nl.galtatia.logging.data.datagroups.DG6;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Not final and without its own equals or hashCode, so comparison and hashing are those of
 * AbstractWithDuration.
 */
public class DG6Impl extends AbstractWithDuration<DG6> implements DG6
{
    public DG6Impl()
    {
        super(DG6.class);
    }

    @Override
    public String toString()
    {
        return new StringBuilderWrapper()
            .append("DG6Impl [")
            .append("timestamp", getTimestamp())
            .appendLast("endTimestamp", getEndTimestamp())
            .toString();
    }
}
