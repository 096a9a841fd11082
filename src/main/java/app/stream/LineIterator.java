/*
 * Iterates over the lines of the BufferedReader held in an IteratorSource's value, reading one
 * line ahead. hasNext fills line only when it is empty, and next hands that line out and clears
 * it, so several hasNext calls in a row read just one line. Once readLine returns null, endReached
 * stops any further reads.
 */
package app.stream;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator<String>, KMappedMarker {
    public String line;
    public boolean endReached;
    public final IteratorSource source;

    public LineIterator(IteratorSource source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        try {
            if (this.line == null && !this.endReached && (this.line = ((BufferedReader) this.source.value).readLine()) == null) {
                this.endReached = true;
            }
            return this.line != null;
        } catch (Throwable thrown) {
            // Any exception from readLine, including a checked IOException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String value = this.line;
        this.line = null;
        Intrinsics.b(value);
        return value;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
