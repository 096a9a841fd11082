package datagroups;

import androidx.annotation.Keep;

/**
 * DG12 (additional document details) of a document's files.
 */
@Keep
public final class Dg12Data {
}
