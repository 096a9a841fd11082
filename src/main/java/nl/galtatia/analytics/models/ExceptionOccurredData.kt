/*
 * Wraps the list of exceptions sent under the "exceptions" JSON key.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExceptionOccurredData(
	@SerializedName("exceptions") val exceptions: List<Exception>
)
