package datagroups;

import androidx.annotation.Keep;

/**
 * DG7 (signature image) of a document's files.
 */
@Keep
public final class Dg7Data {
}
