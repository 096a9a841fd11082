package com.pelmelin.core.results;

import androidx.annotation.Keep;

/**
 * The session step that failed.
 */
@Keep
public enum SessionError {
    COMMIT,
    DOWNLOAD_IMAGES
}
