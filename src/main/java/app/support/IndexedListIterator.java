package app.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.ui.support.IndexChecks;

import iteration.IteratorBase;

/**
 * Read-only ListIterator over an ArrayHolder. Size is captured once, so later size changes are not
 * seen.
 */
public final class IndexedListIterator extends IteratorBase implements ListIterator {

    public final ArrayHolder list;
    public final int size;
    public int cursor;

    public IndexedListIterator(ArrayHolder arrayHolder, int index) {
        super(1);
        int size = arrayHolder.size();
        // index may equal size, which puts the cursor after the last element.
        if(index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexChecks.positionIndexMessage(index, size, "index"));
        }
        this.size = size;
        this.cursor = index;
        this.list = arrayHolder;
    }

    public Object get(int index) {
        return this.list.get(index);
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public Object next() {
        if(!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the element at cursor, then advances. previous steps back first, so next
        // followed by previous yields the same element.
        return get(this.cursor++);
    }

    @Override
    public int nextIndex() {
        return this.cursor;
    }

    @Override
    public Object previous() {
        if(!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return get(--this.cursor);
    }

    @Override
    public int previousIndex() {
        // Gives -1 when the cursor is at the start.
        return this.cursor - 1;
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
