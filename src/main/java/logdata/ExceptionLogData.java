package logdata;

import androidx.annotation.Keep;

/**
 * One logged throwable: its level, class, message and when it was logged.
 */
@Keep
public final class ExceptionLogData {
    private final String level;
    private final String exception;
    private final String message;
    private final long timestamp;

    public ExceptionLogData(String level, String exception, String message, long timestamp) {
        this.level = level;
        this.exception = exception;
        this.message = message;
        this.timestamp = timestamp;
    }

    public final String getException() {
        return this.exception;
    }
}
