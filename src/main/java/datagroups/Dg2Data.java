package datagroups;

import androidx.annotation.Keep;

/**
 * DG2 (face images) of a document's files.
 */
@Keep
public final class Dg2Data {
}
