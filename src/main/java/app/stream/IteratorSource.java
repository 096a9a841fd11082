/*
 * Produces an iterator from a stored value in one of five ways chosen by kind: lines of a
 * BufferedReader through LineIterator, a me.n_2.a result for a builder, the stored iterator
 * itself, a sorted copy of a sequence, or the value's own Iterable iterator. The second
 * constructor fixes kind at 1.
 */
package app.stream;

import ee.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class IteratorSource implements me.k_2 {
    // selects how value is turned into an iterator
    public final int kind;
    public final Object value;

    public IteratorSource(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new LineIterator(this);
            case 1:
                return me.n_2.a((e_2) (wd.h_2) this.value);
            case 2:
                // The same iterator object is returned each time, so repeated calls share its
                // position.
                return (Iterator) this.value;
            case 3:
                me.i seq = (me.i) this.value;
                ArrayList temporary = new ArrayList();
                me.h_2 iter = new me.h_2(seq);
                while (iter.hasNext()) {
                    temporary.add(iter.next());
                }
                // Sorting uses natural order, so the elements must be mutually Comparable; a
                // single element is never compared.
                if (temporary.size() > 1) {
                    Collections.sort(temporary);
                }
                return temporary.iterator();
            default:
                return ((Iterable) this.value).iterator();
        }
    }

    public IteratorSource(e_2 builder) {
        this.kind = 1;
        this.value = (wd.h_2) builder;
    }
}
