/*
 * Holds a random correlation id, a 16-byte SecureRandom salt and creation and last-access times,
 * all set by default at construction.
 */
package nl.galtatia.analytics

import androidx.annotation.Keep
import java.security.SecureRandom
import java.util.UUID

@Keep
data class ReadIDCorrelationId(
    val id: UUID = UUID.randomUUID(),
    val salt: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) },
    val lastAccessedTimestamp: Long = System.currentTimeMillis(),
    val createdTimestamp: Long = System.currentTimeMillis(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadIDCorrelationId) return false

        // Salt is compared by contents and timestamps are ignored, so copies with different access
        // times are equal and hash alike.
        return id == other.id && salt.contentEquals(other.salt)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + salt.contentHashCode()
        return result
    }
}
