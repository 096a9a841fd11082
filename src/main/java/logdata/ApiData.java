package logdata;

import androidx.annotation.Keep;

/**
 * The API calls part of a log message.
 */
@Keep
public final class ApiData {
}
