/*
 * Keeps the outcome of active authentication as a serializable value: the configuration used plus
 * the challenge and response bytes. Both arrays are copied on construction, so later changes to
 * the caller's arrays do not alter the result, and challenge is copied again on each read.
 * Equality compares array contents rather than references, so two results built from equal bytes
 * match.
 */
package nl.galtatia.mrtd.model

import app.codec2.HexCodec
import java.io.Serializable
import java.util.Arrays
import java.util.Objects

class ActiveAuthenticationResult(
    @get:JvmName("getAAConfig")
    val aaConfig: AAConfig?, challenge: ByteArray?, response: ByteArray?,
) : Serializable {
    private val internalChallenge: ByteArray?

    init {
        internalChallenge = if (challenge != null) {
            Arrays.copyOf(challenge, challenge.size)
        } else {
            null
        }
    }

    val challenge: ByteArray? get() {
        return if (internalChallenge != null) {
            Arrays.copyOf(internalChallenge, internalChallenge.size)
        } else {
            null
        }
    }

    val response: ByteArray? = response?.let {
        Arrays.copyOf(it, it.size)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || ActiveAuthenticationResult::class.java != o.javaClass) {
            return false
        }
        val that = o as ActiveAuthenticationResult
        return Objects.equals(aaConfig, that.aaConfig)
                && Arrays.equals(challenge,
            that.challenge
        )
                && Arrays.equals(this.response, that.response)
    }

    override fun hashCode(): Int {
        // Hashes the array contents, which keeps it consistent with equals.
        return Objects.hash(aaConfig, Arrays.hashCode(challenge), Arrays.hashCode(response))
    }

    override fun toString(): String {
        return "ActiveAuthenticationResult [aaConfig=" + aaConfig + ", challenge=" + HexCodec.toHex(
            challenge
        ) + ", response=" + HexCodec.toHex(response) + "]"
    }

    companion object {
        private const val serialVersionUID = 7107642987735114426L
    }
}
