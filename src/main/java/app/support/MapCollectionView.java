/*
 * A values-style collection view over one parent AbstractMap, where kind picks the parent's
 * concrete type and the code path. Kind 0 uses IndexedMap, kind 2 uses DelegatingMap, and kinds 1
 * and 3 use ViewSwitchMap. Every call casts the parent again, so a kind that does not match the
 * parent fails with ClassCastException on first use, not at construction. Kinds 1 and 3 first try
 * AbstractCollection's iterator-based removal. If that iterator throws
 * UnsupportedOperationException, they scan the parent's entries and remove matches by key.
 */
package app.support;

import collect.DelegatingMap;
import collect.DelegatingMapIterator;
import collect.KeyedStore;
import objects.ObjectEquality;
import objects.ValueEquality;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView extends AbstractCollection {
    /**
     * 0 = IndexedMap, 1 and 3 = ViewSwitchMap, 2 = DelegatingMap. In clear, iterator and size,
     * kind 3 is served by the default branch, while the other methods name it explicitly.
     */
    public final int kind;
    /**
     * Stored as given and never type-checked here; every method casts it according to kind.
     */
    public final AbstractMap map;

    public MapCollectionView(AbstractMap parent, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so every kind stores the parent unchanged.
        switch (kind) {
            default:
                this.map = parent;
                return;
        }
    }

    /**
     * The boolean is ignored, so this builds the same view as the two-argument constructor.
     */
    public MapCollectionView(AbstractMap parent, int kind, boolean marker) {
        this.kind = kind;
        this.map = parent;
    }

    @Override
    public final void clear() {
        // Clearing the values view clears the whole parent map, keys included.
        switch (this.kind) {
            case 0: {
                ((IndexedMap) this.map).clear();
                return;
            }
            case 1:
                ((ViewSwitchMap) this.map).clear();
                return;
            case 2:
                ((DelegatingMap) this.map).clear();
                return;
            default:
                ((ViewSwitchMap) this.map).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object element) {
        // Kinds 1 and 3 ask the parent's containsValue. Other kinds use AbstractCollection's
        // linear scan over iterator().
        switch (this.kind) {
            case 1:
                ViewSwitchMap map = (ViewSwitchMap) this.map;
                return map.containsValue(element);
            case 3:
                ViewSwitchMap map2 = (ViewSwitchMap) this.map;
                return map2.containsValue(element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public boolean isEmpty() {
        // For kinds 1 and 3 the parent answers. Other kinds fall back to AbstractCollection, which
        // tests size() == 0.
        switch (this.kind) {
            case 1:
                ViewSwitchMap map = (ViewSwitchMap) this.map;
                return map.isEmpty();
            case 3:
                ViewSwitchMap map2 = (ViewSwitchMap) this.map;
                return map2.isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        // Kinds 0 and 2 use the values iterator of the map's delegate when there is one, and
        // otherwise their own iterator built with mode 2. Kinds 1 and 3 wrap the entry-set
        // iterator in a ValueIterator with mode 0 or 1.
        switch (this.kind) {
            case 0: {
                IndexedMap indexedMap = (IndexedMap) this.map;
                Map delegate = indexedMap.delegateOrNull();
                return delegate != null ? delegate.values().iterator() : new IndexedMapIterator(indexedMap, 2);
            }
            case 1: {
                Set entrySet = ((ViewSwitchMap) this.map).entrySet();
                return new ValueIterator((Iterator) entrySet.iterator(), 0);
            }
            case 2: {
                DelegatingMap delegatingMap = (DelegatingMap) this.map;
                Map delegate = delegatingMap.delegateOrNull();
                return delegate != null ? delegate.values().iterator() : new DelegatingMapIterator(delegatingMap, 2);
            }
            default: {
                Set entrySet2 = ((ViewSwitchMap) this.map).entrySet();
                return new ValueIterator((Iterator) entrySet2.iterator(), 1);
            }
        }
    }

    @Override
    public boolean remove(Object element) {
        // super.remove finds the value by iterating and calls the iterator's remove. If that
        // remove throws UnsupportedOperationException, the catch block repeats the search over
        // entries and removes by key. Kind 1 compares with ObjectEquality and kind 3 with
        // ValueEquality.
        switch (this.kind) {
            case 1: {
                ViewSwitchMap map = (ViewSwitchMap) this.map;
                try {
                    return super.remove(element);
                }
                catch (UnsupportedOperationException unused) {
                    Iterator it = map.entrySet().iterator();
                    Map.Entry entry;
                    do {
                        if (!it.hasNext()) {
                            return false;
                        }
                    } while (!ObjectEquality.equal(element, (entry = (Map.Entry) it.next()).getValue()));
                    map.remove(entry.getKey());
                    return true;
                }
            }
            case 3: {
                ViewSwitchMap map2 = (ViewSwitchMap) this.map;
                try {
                    return super.remove(element);
                }
                catch (UnsupportedOperationException unused2) {
                    Iterator it2 = map2.entrySet().iterator();
                    Map.Entry entry2;
                    do {
                        if (!it2.hasNext()) {
                            return false;
                        }
                    } while (!ValueEquality.equal(element, (entry2 = (Map.Entry) it2.next()).getValue()));
                    map2.remove(entry2.getKey());
                    return true;
                }
            }
            default:
                return super.remove(element);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 1: {
                ViewSwitchMap map = (ViewSwitchMap) this.map;
                try {
                    // Forces a NullPointerException for a null collection before any work starts.
                    collection.getClass();
                    return super.removeAll(collection);
                }
                catch (UnsupportedOperationException unused) {
                    // The fallback collects the key of every entry whose value is in the
                    // collection, then removes those keys through the source's key view. For
                    // example, {a→1, b→2, c→1} with removeAll([1]) collects {a, c}, removes both
                    // and returns true. Unlike remove, this drops every match.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Goes through the map's source field, cast to KeyedSource, rather than
                    // through the map itself.
                    return ((KeyedSource) map.source).keys().removeAll(hashSet);
                }
            }
            case 3: {
                ViewSwitchMap map2 = (ViewSwitchMap) this.map;
                try {
                    collection.getClass();
                    return super.removeAll(collection);
                }
                catch (UnsupportedOperationException unused2) {
                    HashSet hashSet2 = new HashSet();
                    for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                        if (collection.contains(entry2.getValue())) {
                            hashSet2.add(entry2.getKey());
                        }
                    }
                    // For kind 3 the source is cast to KeyedStore instead.
                    return ((KeyedStore) map2.source).keys().removeAll(hashSet2);
                }
            }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 1: {
                ViewSwitchMap map = (ViewSwitchMap) this.map;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                }
                catch (UnsupportedOperationException unused) {
                    // The fallback keeps only the keys whose values are in the collection. For
                    // example, {a→1, b→2} with retainAll([1]) keeps a and drops b.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return ((KeyedSource) map.source).keys().retainAll(hashSet);
                }
            }
            case 3: {
                ViewSwitchMap map2 = (ViewSwitchMap) this.map;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                }
                catch (UnsupportedOperationException unused2) {
                    HashSet hashSet2 = new HashSet();
                    for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                        if (collection.contains(entry2.getValue())) {
                            hashSet2.add(entry2.getKey());
                        }
                    }
                    return ((KeyedStore) map2.source).keys().retainAll(hashSet2);
                }
            }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        // Kinds 0 and 2 take the parent's size. Kind 1 and the default read the ViewSwitchMap's
        // delegate field, not the map's own size().
        switch (this.kind) {
            case 0:
                return ((IndexedMap) this.map).size();
            case 1:
                return ((ViewSwitchMap) this.map).delegate.size();
            case 2:
                return ((DelegatingMap) this.map).size();
            default:
                return ((ViewSwitchMap) this.map).delegate.size();
        }
    }
}
