package datagroups;

import androidx.annotation.Keep;

/**
 * EF.COM (LDS version and data group list) of a document's files.
 */
@Keep
public final class ScreenBinding {
}
