package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * Every field defaults to null, so an instance can carry only the attributes that are known.
 */
@Keep
data class FieldInfo(
	@b_2("format") val format: String? = null,
	@b_2("presence") val presence: Presence? = null,
	@b_2("size") val propertySize: Int? = null,
	@b_2("unicodeScripts") val unicodeScripts: List<String>? = null,
	@b_2("valid") val valid: Boolean? = null
) {
	@Keep
	enum class Presence(val value: String) {
		@b_2("PRESENT") PRESENT("PRESENT"),
		@b_2("NOT_PRESENT") NOT_PRESENT("NOT_PRESENT"),
		@b_2("NOT_SUPPORTED") NOT_SUPPORTED("NOT_SUPPORTED");
	}
}
