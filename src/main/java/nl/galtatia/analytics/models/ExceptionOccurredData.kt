package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Kept from removal and renaming when the app is shrunk, like the other models here.
 */
@Keep
data class ExceptionOccurredData(
	@b_2("exceptions") val exceptions: List<Exception>
)
