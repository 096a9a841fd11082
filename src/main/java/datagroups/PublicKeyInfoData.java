package datagroups;

import androidx.annotation.Keep;

/**
 * DG15 (active authentication public key) of a document's files.
 */
@Keep
public final class PublicKeyInfoData {
}
