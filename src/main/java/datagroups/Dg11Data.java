package datagroups;

import androidx.annotation.Keep;

/**
 * DG11 (additional personal details) of a document's files.
 */
@Keep
public final class Dg11Data {
}
