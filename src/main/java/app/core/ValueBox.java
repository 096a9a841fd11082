package app.core;

import java.io.Serializable;

/* Single-slot mutable holder for one reference; toString shows the held value. */
public final class ValueBox implements Serializable {

    /**
     * Public and unguarded, so any caller may replace or null it; a null shows as "null".
     */
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
