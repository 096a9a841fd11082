/*
 * Immutable key-value entry: key and value are fixed at construction, and setValue always throws
 * UnsupportedOperationException instead of changing the value.
 */
package app.support;

import java.io.Serializable;

public final class SimpleEntry extends TaggedMapEntry implements Serializable {
    public final Object key;
    public final Object value;

    public SimpleEntry(Object k, Object v) {
        super(0, false);
        this.key = k;
        this.value = v;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object v) {
        throw new UnsupportedOperationException();
    }
}
