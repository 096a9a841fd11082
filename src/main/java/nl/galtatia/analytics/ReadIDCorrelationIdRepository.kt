/*
 * Keeps one correlation ID alive across calls by storing it as JSON in private shared preferences
 * and replacing it once stale. getCorrelationId takes the in-memory copy or falls back to the
 * stored JSON, checks its age, then writes the chosen ID back; that write fires the change
 * listener, which reloads the volatile cache from preferences.
 */
package nl.galtatia.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.GsonBuilder

@Keep
class ReadIDCorrelationIdRepository(context: Context) {
    private companion object {
        private val gson: Gson by lazy { GsonBuilder().create() }
    }


    @Volatile
    private var cachedCorrelationId: ReadIDCorrelationId? = null
    private val sharedPrefs = context.getSharedPreferences("readid_preferences", Context.MODE_PRIVATE)
    private val onSharedPrefsChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "timed_correlation_id") cachedCorrelationId = tryInterpretFromCache()
    }


    init {
        sharedPrefs.registerOnSharedPreferenceChangeListener(onSharedPrefsChangeListener)
    }


    private fun isInvalid(id: ReadIDCorrelationId): Boolean {
        val now = System.currentTimeMillis()
        val cooldown = 3 * 60 * 60 * 1000 //change this to change the cooldown period for the correlation id
        val maxAge = 24 * 60 * 60 * 1000

        // An ID is stale once unused for over three hours or older than 24 hours; for example, one
        // created 25 hours ago is replaced even if it was read a minute ago.
        return id.lastAccessedTimestamp < now - cooldown || id.createdTimestamp < now - maxAge
    }

    private fun tryInterpretFromCache(): ReadIDCorrelationId? {
        return try {
            val json = sharedPrefs.getString("timed_correlation_id", null)
            if (json == null) {
                null
            } else {
                gson.fromJson(json, ReadIDCorrelationId::class.java)
            }
        } catch (e: Throwable) {
            // Unreadable JSON counts as absent, so a fresh ID is issued.
            null
        }
    }

    private fun write(id: ReadIDCorrelationId) {
        val json = gson.toJson(id)
        sharedPrefs.edit {
            putString("timed_correlation_id", json)
        }
    }

    fun getCorrelationId(): ReadIDCorrelationId {
        synchronized(this) {
            val localCachedCorrelationId = cachedCorrelationId
            val id = if (localCachedCorrelationId != null) localCachedCorrelationId else tryInterpretFromCache()


            // Reuse keeps createdTimestamp, so frequent reads push back only the three-hour idle
            // limit, never the 24-hour cap.
            val candidate = if (id != null && !isInvalid(id)) id.copy(lastAccessedTimestamp = System.currentTimeMillis()) else ReadIDCorrelationId()
            write(candidate)
            return candidate
        }
    }

}
