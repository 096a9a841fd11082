/*
 * Sealed pair of credential kinds, an OAuth token or an access key, each returning its stored
 * string; @Keep stops shrinkers removing them.
 */
package nl.galtatia.analytics

import androidx.annotation.Keep

@Keep
sealed class AccessCredentials {
    @Keep
    class OAuthToken(private val oAuthToken: String) : AccessCredentials() {
        fun getOAuthToken(): String {
            return this.oAuthToken
        }
    }

    @Keep
    class AccessKey(private val accessKey: String) : AccessCredentials() {
        fun getAccessKey(): String {
            return this.accessKey
        }
    }
}
