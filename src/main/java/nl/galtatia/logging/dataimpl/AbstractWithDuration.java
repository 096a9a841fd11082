/*
 * Extends the timestamped base with an end timestamp and a cached duration. Both setTimestamp and
 * setEndTimestamp recompute the duration, so it matches the two timestamps whichever one is set
 * last. duration() only reads the cached value.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.WithDuration;

public abstract class AbstractWithDuration<T> extends AbstractTimeStamped<T> implements WithDuration<T> {

    private long duration;
    private long endTimestamp;

    protected AbstractWithDuration(Class<T> value) {
        super(value);
    }

    @Override
    public void setTimestamp(long value) {
        super.setTimestamp(value);
        // Overridden so that setting the start after the end still refreshes the duration;
        // super.setTimestamp must run first so calculateDuration reads the new start.
        calculateDuration();
    }

    @Override
    public T withTimestamp(long value) {
        setTimestamp(value);
        return this.typeParameterClass().cast(this);
    }

    @Override
    public long getEndTimestamp() {
        return endTimestamp;
    }

    @Override
    public void setEndTimestamp(long value) {
        this.endTimestamp = value;
        calculateDuration();
    }

    @Override
    public T withEndTimestamp(long value) {
        setEndTimestamp(value);
        return this.typeParameterClass().cast(this);
    }

    @Override
    public long duration() {
        return this.duration;
    }

    private void calculateDuration() {
        // The duration is end minus start only when the end is positive and later than the start,
        // otherwise it is 0. For example, start 1000 and end 1500 give 500, while end 0 or end 900
        // give 0, so the duration is never negative.
        this.duration = (this.getEndTimestamp() > this.getTimestamp() && this.getEndTimestamp() > 0)
                ? this.getEndTimestamp() - this.getTimestamp()
                : 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (int) (duration ^ (duration >>> 32));
        result = prime * result + (int) (endTimestamp ^ (endTimestamp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // super.equals has already returned false for null, so obj is non-null here; the
        // instanceof test guards the cast, because super accepts any T, which need not be an
        // AbstractWithDuration.
        if (!this.typeParameterClass().isAssignableFrom(obj.getClass()) || !(obj instanceof AbstractWithDuration)) {
            return false;
        }
        @SuppressWarnings("unchecked")
        AbstractWithDuration<T> other = (AbstractWithDuration<T>) obj;
        if (duration != other.duration) {
            return false;
        }
        if (endTimestamp != other.endTimestamp) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "WithDurationImpl [endTimestamp=" + endTimestamp + ", duration=" + duration + "]";
    }

}
