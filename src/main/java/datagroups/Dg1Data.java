package datagroups;

import androidx.annotation.Keep;

/**
 * DG1 (machine readable zone) of a document's files.
 */
@Keep
public final class Dg1Data {
}
