/*
 * Base for records that carry a long timestamp, with a chaining setter that returns T.
 */
package nl.galtatia.logging.data;

public interface TimeStamped<T> {
    T withTimestamp(long timestamp);

    long getTimestamp();

    void setTimestamp(long timestamp);

    /**
     * Generic erasure hides T at runtime, so an implementer reports the Class of T through this
     * method.
     */
    Class<T> typeParameterClass();
}
