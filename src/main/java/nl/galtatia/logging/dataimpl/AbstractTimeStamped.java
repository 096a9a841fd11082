/*
 * Base class for timestamped records. It stores a timestamp and the Class object of the interface
 * type T. withTimestamp uses that class to cast this back to T, so subclasses get a typed fluent
 * setter without overriding it. Subclasses must pass that class to the protected constructor, and
 * equality and hashing build on the timestamp and that class.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.TimeStamped;

public abstract class AbstractTimeStamped<T> implements TimeStamped<T> {

    private static final String PROVIDED_LEAF_CLASS_BY_SUBCLASS_CONSTRUCTOR_IS_NULL = "Provided leaf class by subclass constructor is null";
    private static final String TYPE_PARAMETER_CLASS_FIELD_IS_NULL = "type parameter class field is null";

    private long timestamp;
    /**
     * Marked transient, so Java serialization skips it; hashCode, equals and toString throw
     * IllegalStateException if it is ever null.
     */
    private final transient Class<T> typeParameterClassField;

    /**
     * Rejects null at once with IllegalArgumentException, because withTimestamp,
     * typeParameterClass, hashCode and equals all rely on this class.
     */
    protected AbstractTimeStamped(Class<T> value) {
        if (value == null) {
            throw new IllegalArgumentException(PROVIDED_LEAF_CLASS_BY_SUBCLASS_CONSTRUCTOR_IS_NULL);
        }
        typeParameterClassField = value;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    @Override
    public T withTimestamp(long value) {
        setTimestamp(value);
        // Class.cast checks that this object really is a T; a subclass that passes a class it does
        // not implement gets a ClassCastException here.
        return typeParameterClassField.cast(this);
    }

    @Override
    public Class<T> typeParameterClass() {
        return typeParameterClassField;
    }

    @Override
    public int hashCode() {
        if (typeParameterClassField == null) {
            throw new IllegalStateException(TYPE_PARAMETER_CLASS_FIELD_IS_NULL);
        }

        final int prime = 31;
        int result = 1;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half onto its low half; for
        // example, timestamp 1 gives 31*1+1 = 32 before the class hash is mixed in.
        result = prime * result
                + (int) (timestamp ^ (timestamp >>> 32));
        result = prime * result + typeParameterClassField.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (typeParameterClassField == null) {
            throw new IllegalStateException(TYPE_PARAMETER_CLASS_FIELD_IS_NULL);
        }
        // Accepts any object whose class is assignable to T, so at this level two different
        // implementations of the same interface with equal timestamps compare equal; subclasses
        // add their own field checks.
        if (!this.typeParameterClass().isAssignableFrom(obj.getClass())) {
            return false;
        }
        @SuppressWarnings("unchecked")
        TimeStamped<T> other = (TimeStamped<T>) obj;
        if (timestamp != other.getTimestamp()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        if (typeParameterClassField == null) {
            throw new IllegalStateException("type parameter class field is null");
        }
        return new StringBuilder(37).append("TimeStampedImpl [timestamp=").append(timestamp).append(", ")
                .append("typeParameterClass=").append(this.typeParameterClassField).append("]").toString();
    }

}
