package app.mapview;

import java.util.Iterator;

import base.DataObject;

import iterators.MapKeyIterator;

import maps.ObjectMap;

import markers.EndMarker;

import sets.ReadOnlySet;

/**
 * Read-only key view over an ObjectMap. Size and membership are answered by the map itself, so the
 * view keeps no key list of its own.
 */
public final class MapKeys extends DataObject implements ReadOnlySet {

    public final Object root;
    public final Object sentinel;
    public final ObjectMap map;

    static {
        EndMarker marker = EndMarker.INSTANCE;
        // EMPTY uses the end marker as both sentinel and root, over the empty map.
        EMPTY = new MapKeys(marker, marker, ObjectMap.EMPTY);
    }

    public MapKeys(Object sentinel, Object root, ObjectMap objectMap) {
        this.sentinel = sentinel;
        this.root = root;
        this.map = objectMap;
    }

    @Override
    public final int getSize() {

        ObjectMap objectMap = map;
        return objectMap.count;
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        // Only the sentinel and the map reach the iterator; root is not used here.
        return new MapKeyIterator(this.sentinel, this.map);
    }

    public static final MapKeys EMPTY;
}
