package app.support;

import app.ui.support.IndexChecks;

/**
 * A window onto a range of backing. It shares the backing array and copies nothing.
 */
public final class ImmutableSubList extends ArrayHolder {

    public final ArrayHolder backing;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ArrayHolder backing, int offset, int length) {
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int getEndOffset() {
        // Offsets are absolute positions in the shared array. Example: backing start 2, offset 3,
        // length 4 gives start 5 and end 9.
        return this.backing.getStartOffset() + this.offset + this.length;
    }

    @Override
    public int getStartOffset() {
        return this.backing.getStartOffset() + this.offset;
    }

    @Override
    public Object[] internalArray() {
        return this.backing.internalArray();
    }

    @Override
    public ArrayHolder subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's length, then shifted by offset, so the new
        // sublist is cut directly from backing.
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int start = this.offset;
        return this.backing.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public Object get(int index) {
        // The index is checked against length before shifting, so reads cannot reach past the
        // window into backing.
        IndexChecks.checkElementIndex(index, this.length);
        return this.backing.get(index + this.offset);
    }

    @Override
    public int size() {
        return this.length;
    }
}
