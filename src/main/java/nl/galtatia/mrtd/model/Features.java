/*
 * Wraps a sorted set of feature names, and equality and hash code rest on that set alone.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * The features found on a captured VIZ image, by name.
 */
public final class Features implements Serializable {
    public final Set<String> found;

    public Features(Set<String> found) {
        // Copying into a TreeSet sorts the names and detaches this set from the caller's, so
        // copy() also yields a set of its own.
        this.found = new TreeSet<>(found);
    }

    public Features copy() {
        return new Features(found);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Features && Objects.equals(found, ((Features) o).found);
    }

    @Override
    public int hashCode() {
        return found.hashCode();
    }
}
