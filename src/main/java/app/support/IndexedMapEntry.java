/*
 * Gives a map entry for one key of an IndexedMap. It reads and writes values through the map's
 * backing Map when one exists, and otherwise through the map's key and value arrays. The entry
 * caches the key's array position and rechecks it before each array access, because the position
 * is only trusted while the key still sits there.
 */
package app.support;

import app.ui.support.ValueComparator;
import java.util.Map;

public final class IndexedMapEntry extends TaggedMapEntry {

    /**
     * Array position of key, or -1 when indexOf finds no match; it is refreshed lazily.
     */
    public int index;
    public final Object key;
    public final IndexedMap map;

    public IndexedMapEntry(IndexedMap indexedMap, int index) {
        super(0, false);
        this.map = indexedMap;
        Object absent = IndexedMap.absent;
        Object entryKey = indexedMap.keys()[index];
        this.key = entryKey;
        this.index = index;
    }

    // Looks the key up again when the stored index no longer points at it
    public final void refreshIndex() {
        int currentIndex = this.index;
        Object entryKey = this.key;
        IndexedMap indexedMap = this.map;
        // The bounds checks come first, so the key array is only read at an index below size().
        if (currentIndex == -1 || currentIndex >= indexedMap.size() || !ValueComparator.equal(entryKey, indexedMap.keys()[this.index])) {
            Object absent = IndexedMap.absent;
            this.index = indexedMap.indexOf(entryKey);
        }
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        IndexedMap indexedMap = this.map;
        Map backingMap = indexedMap.backingMap();
        if (backingMap != null) {
            return backingMap.get(this.key);
        }
        refreshIndex();
        int currentIndex = this.index;
        if (currentIndex == -1) {
            return null;
        }
        return indexedMap.values()[currentIndex];
    }

    @Override
    public Object setValue(Object value) {
        IndexedMap indexedMap = this.map;
        Map backingMap = indexedMap.backingMap();
        Object entryKey = this.key;
        if (backingMap != null) {
            return backingMap.put(entryKey, value);
        }
        refreshIndex();
        int currentIndex = this.index;
        // A key that is no longer present is added back through put, and null is returned, as for
        // a new mapping.
        if (currentIndex == -1) {
            indexedMap.put(entryKey, value);
            return null;
        }
        Object previous = indexedMap.values()[currentIndex];
        indexedMap.values()[this.index] = value;
        return previous;
    }
}
