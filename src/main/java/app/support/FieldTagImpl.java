/*
 * A FieldTag carrying one int tag number, fixed at construction.
 */
package app.support;

public final class FieldTagImpl implements FieldTag {
    public final int tag;

    public FieldTagImpl(int tag) {
        this.tag = tag;
    }
}
