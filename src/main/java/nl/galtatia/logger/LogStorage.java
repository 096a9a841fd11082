/*
 * Persists up to ten identifier-to-log pairs as one JSON array string in a private
 * SharedPreferences file. Every operation reads and parses the whole array, changes it in memory
 * and writes the whole string back with a synchronous commit, so no state is cached between calls.
 * Entries keep insertion order; adding a new identifier beyond the limit drops the oldest entries,
 * while replacing an existing identifier keeps its position.
 */
package nl.galtatia.logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogStorage {

    private static final String LOG_STORAGE_PREFERENCES_NAME = "LOG_STORAGE_PREFERENCES";
    private static final String LOG_STORAGE_PREFERENCES_KEY = "LOG_STORAGE_PREFERENCES_KEY";

    private static final String IDENTIFIER_FIELD = "IDENTIFIER_FIELD";
    private static final String LOG_FIELD = "LOG_FIELD";

    private static final int MAX_ENTRIES = 10;

    private final Logger logger = Logger.getLogger("nl.galtatia");

    private SharedPreferences sharedPreferences;

    /**
     * A null context is rejected here rather than on first use.
     */
    public LogStorage(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }

        sharedPreferences = context.getSharedPreferences(LOG_STORAGE_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Map<String, String> getLogs() {
        JSONArray jsonLogs = getJSONLogs();

        // Entries lacking either field are logged and skipped; if identifiers repeat, the later
        // entry wins.
        Map<String, String> logMap = new HashMap<>(jsonLogs.length());

        for (int i = 0; i < jsonLogs.length(); i++) {
            try {
                JSONObject jsonLog = jsonLogs.getJSONObject(i);
                logMap.put(jsonLog.getString(IDENTIFIER_FIELD), jsonLog.getString(LOG_FIELD));
            } catch (JSONException e) {
                logger.warning("LogStorage.getLogs: " + e.getMessage());
            }
        }

        return logMap;
    }

    public void putLog(String identifier, String log) {
        if (identifier != null && log != null) {
            JSONArray jsonLogs = getJSONLogs();

            // Replacing a known identifier updates its log in place and keeps its position, so it
            // never grows the array or triggers trimming.
            for (int i = 0; i < jsonLogs.length(); i++) {
                try {
                    JSONObject jsonLog = jsonLogs.getJSONObject(i);
                    if (identifier.equals(jsonLog.getString(IDENTIFIER_FIELD))) {
                        jsonLog.put(LOG_FIELD, log);
                        storeLogs(jsonLogs);
                        return;
                    }
                } catch (JSONException e) {
                    logger.warning("LogStorage.putLog (replace): " + e.getMessage());
                }
            }

            try {
                JSONObject jsonLog = new JSONObject();
                jsonLog.put(IDENTIFIER_FIELD, identifier);
                jsonLog.put(LOG_FIELD, log);
                jsonLogs.put(jsonLog);

                // Drops from the front, the oldest entries: with ten stored, an eleventh
                // identifier removes index 0, leaving ten.
                while (jsonLogs.length() > MAX_ENTRIES) {
                    jsonLogs = removeLog(jsonLogs, 0);
                }

                storeLogs(jsonLogs);
            } catch (JSONException e) {
                logger.warning("LogStorage.putLog (add): " + e.getMessage());
            }
        } else {
            logger.warning("LogStorage.putLog: identifier or log is null!");
        }
    }

    public void removeLog(String identifier) {
        if (identifier == null) {
            logger.warning("LogStorage.removeLog: identifier is null!");
        } else {
            JSONArray jsonLogs = getJSONLogs();

            for (int i = 0; i < jsonLogs.length(); i++) {
                try {
                    JSONObject jsonLog = jsonLogs.getJSONObject(i);
                    if (jsonLog != null && identifier.equals(jsonLog.getString(IDENTIFIER_FIELD))) {
                        // Only the first matching entry is removed.
                        jsonLogs = removeLog(jsonLogs, i);
                        storeLogs(jsonLogs);
                        return;
                    }
                } catch (JSONException e) {
                    logger.warning("LogStorage.removeLog(String): " + e.getMessage());
                }
            }
        }
    }

    /**
     * Missing, empty or unparsable stored text yields an empty array, which is also written back,
     * so bad stored data is replaced on first read.
     */
    private JSONArray getJSONLogs() {
        JSONArray jsonLogs = null;

        String jsonString = sharedPreferences.getString(LOG_STORAGE_PREFERENCES_KEY, null);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                jsonLogs = new JSONArray(jsonString);
            } catch (JSONException e) {
                logger.warning("LogStorage.getJSONLogs: " + e.getMessage());
            }
        }

        if (jsonLogs == null) {
            jsonLogs = new JSONArray();
            storeLogs(jsonLogs);
        }

        return jsonLogs;
    }

    /**
     * Builds a copy without the given index instead of removing in place; an out-of-range index
     * returns the same array unchanged, and a null array yields an empty one.
     */
    private JSONArray removeLog(JSONArray jsonLogs, int index) {
        JSONArray newLogs;

        if (jsonLogs == null) {
            logger.warning("LogStorage.removeLog: logs is null!");
            newLogs = new JSONArray();
        } else if (index >= 0 && index < jsonLogs.length()) {
            newLogs = new JSONArray();

            for (int i = 0; i < jsonLogs.length(); i++) {
                if (i != index) {
                    try {
                        // Elements that are not JSON objects are dropped from the copy.
                        newLogs.put(jsonLogs.getJSONObject(i));
                    } catch (JSONException e) {
                        logger.warning("LogStorage.removeLog(int): " + e.getMessage());
                    }
                }
            }
        } else {
            logger.warning("LogStorage.removeLog: invalid index!");
            newLogs = jsonLogs;
        }

        return newLogs;
    }

    private void storeLogs(JSONArray jsonLogs) {
        if (jsonLogs == null) {
            logger.warning("LogStorage.storeLogs: logs is null!");
        } else {
            // commit writes synchronously on the calling thread, so the next read sees the new
            // value.
            sharedPreferences.edit()
                    .putString(LOG_STORAGE_PREFERENCES_KEY, jsonLogs.toString())
                    .commit();
        }
    }

}
