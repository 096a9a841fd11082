/*
 * Describes one field's checked traits as optional Gson-mapped values. Every property defaults to
 * null, so a missing JSON key cannot be told apart from an unreported trait.
 */
package nl.galtatia.analytics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FieldInfo(
	@SerializedName("format") val format: String? = null,
	@SerializedName("presence") val presence: Presence? = null,
	@SerializedName("size") val propertySize: Int? = null,
	@SerializedName("unicodeScripts") val unicodeScripts: List<String>? = null,
	@SerializedName("valid") val valid: Boolean? = null
) {
	/**
	 * Each constant's value and JSON name equal its Kotlin name, so it round-trips as that exact
	 * string.
	 */
	@Keep
	enum class Presence(val value: String) {
		@SerializedName("PRESENT") PRESENT("PRESENT"),
		@SerializedName("NOT_PRESENT") NOT_PRESENT("NOT_PRESENT"),
		@SerializedName("NOT_SUPPORTED") NOT_SUPPORTED("NOT_SUPPORTED");
	}
}
