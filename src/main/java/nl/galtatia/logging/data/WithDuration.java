/*
 * Adds an end timestamp and a computed duration to a timestamped record, typed by T.
 */
package nl.galtatia.logging.data;

public interface WithDuration<T> extends TimeStamped<T>{
    T withEndTimestamp(long end);

    long getEndTimestamp();

    void setEndTimestamp(long end);

    long duration();

}
