/*
 * Records a logged exception as a timestamped item with a category, a java.util.logging Level, a
 * message and the stack trace held as a String. Its with-methods chain, and so does the inherited
 * withTimestamp.
 */
package nl.galtatia.logging.data;

import java.util.logging.Level;

public interface ExceptionLogItem extends TimeStamped<ExceptionLogItem> {
    ExceptionLogItem withCategory(String category);

    ExceptionLogItem withLevel(Level level);

    ExceptionLogItem withMessage(String message);

    ExceptionLogItem withStacktrace(String stacktrace);

    String getCategory();

    void setCategory(String category);

    Level getLevel();

    void setLevel(Level level);

    String getMessage();

    void setMessage(String message);

    String getStacktrace();

    void setStacktrace(String stacktrace);
}
