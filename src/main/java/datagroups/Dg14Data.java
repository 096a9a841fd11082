package datagroups;

import androidx.annotation.Keep;

/**
 * DG14 (chip authentication infos) of a document's files.
 */
@Keep
public final class Dg14Data {
}
