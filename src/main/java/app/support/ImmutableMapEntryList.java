/*
 * Presents an EntryTable as a read-only indexed list of immutable key-value entries, creating each
 * entry on demand from the table's flat array of alternating keys and values.
 */
package app.support;

import java.util.AbstractMap;
import java.util.Objects;

import app.ui.support.IndexChecks;

public final class ImmutableMapEntryList extends ArrayHolder {
    public final EntryTable table;

    public ImmutableMapEntryList(EntryTable table) {
        this.table = table;
    }

    @Override
    public Object get(int index) {
        EntryTable table = this.table;
        // Bounds are checked against table.size rather than the array length, so only the first
        // size pairs can be reached.
        IndexChecks.checkElementIndex(index, table.size);
        // Keys and values are stored alternately
        Object key = table.keysAndValues[(index * 2) + 0];
        // Index 2 reads array slots 4 and 5. A null key or value throws NullPointerException
        // instead of producing an entry.
        Objects.requireNonNull(key);
        Object value = table.keysAndValues[(index * 2) + 1];
        Objects.requireNonNull(value);
        // Each call creates a new entry object.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public int size() {
        return this.table.size;
    }
}
