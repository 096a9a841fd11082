/*
 * Holds the values logged for one DG7 record: a flag for whether a handwritten signature is
 * present and a list of Image entries, plus the timing state inherited from AbstractWithDuration.
 * Setters store the values as given, the with-methods chain through them, and toString, hashCode
 * and equals cover both fields after the inherited part.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import java.util.List;

import nl.galtatia.logging.data.datagroups.DG7;
import nl.galtatia.logging.data.datagroups.dg7.Image;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

public final class DG7Impl extends AbstractWithDuration<DG7> implements DG7
{
    /**
     * Stored on its own, apart from images; nothing here keeps the flag in step with whether the
     * list is empty or null.
     */
    private boolean handwrittenSignaturePresent;

    /**
     * Kept by reference, not copied, and may be null; later changes to the list alter this
     * record's content and hash.
     */
    private List<Image> images;

    public DG7Impl()
    {
        super(DG7.class);
    }

    @Override
    public boolean isHandwrittenSignaturePresent()
    {
        return handwrittenSignaturePresent;
    }

    @Override
    public void setHandwrittenSignaturePresent(boolean value)
    {
        this.handwrittenSignaturePresent = value;
    }

    @Override
    public List<Image> getImages()
    {
        return images;
    }

    @Override
    public void setImages(List<Image> value)
    {
        this.images = value;
    }

    @Override
    public DG7 withHandwrittenSignaturePresent(boolean value)
    {
        // Each with-method calls its setter and returns this, so both fields can be set in one
        // chained expression.
        setHandwrittenSignaturePresent(value);
        return this;
    }

    @Override
    public DG7 withImages(List<Image> value)
    {
        setImages(value);
        return this;
    }

    @Override
    public String toString()
    {
        // The timestamps come first, then the flag, and the list is the final entry through
        // appendLast.
        return new StringBuilderWrapper().append("DG7Impl [")
                .append("timestamp", getTimestamp())
                .append("endTimestamp", getEndTimestamp())
                .append("handwrittenSignaturePresent",
                        handwrittenSignaturePresent)
                .appendLast("images", images).toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // 1231 or 1237 is the value Boolean.hashCode gives for the flag; List.hashCode is
        // order-sensitive, and a null list adds 0.
        result = prime * result + (handwrittenSignaturePresent ? 1231 : 1237);
        result = prime * result + ((images == null) ? 0 : images.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // A false from the superclass ends the test first; the instanceof check that follows also
        // rejects null.
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof DG7Impl))
            return false;
        DG7Impl other = (DG7Impl) obj;
        // The cheap flag comparison runs before the list comparison, which goes element by element
        // in order through List.equals and treats null as equal only to null.
        if (handwrittenSignaturePresent != other.handwrittenSignaturePresent)
            return false;
        if (images == null)
        {
            if (other.images != null)
                return false;
        }
        else if (!images.equals(other.images))
            return false;
        return true;
    }

}
