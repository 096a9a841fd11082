/*
 * Reads and writes typed values in one private SharedPreferences file. get and put dispatch on the
 * runtime type of the default or value, covering ConnectionItem, enums by name, Boolean, String,
 * Float and Integer. A ConnectionItem is stored as a JSON string built with its companion's
 * serializer and read back through ServerEnvironmentCompanion.getServerEnvironment. getValues
 * reads a semicolon-separated string as a list. Read errors fall back to the supplied default,
 * while an unsupported type throws IllegalArgumentException.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.preference.ServerEnvironmentCompanion;


import com.pelmelin.demo.app.components.ConnectionItem;
import com.pelmelin.demo.app.utils.NetworkUtilsKt;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class SharedPreferencesUtils {

    public final Context context;

    public final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        this.context = context;
        // The file is named after the package name plus _preferences, and mode 0 is
        // Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public final Object get(Object defaultValue, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Validation runs outside the try, so an unsupported or null default throws
        // IllegalArgumentException to the caller. A null default shows its type as null in the
        // message.
        if (!(defaultValue instanceof ConnectionItem) && (defaultValue == null || !defaultValue.getClass().isEnum())) {
            if (!(defaultValue instanceof Boolean) && !(defaultValue instanceof String) && !(defaultValue instanceof Float) && !(defaultValue instanceof Integer)) {
                String typeName = defaultValue != null ? defaultValue.getClass().getName() : null;
                throw new IllegalArgumentException("Unsupported type for SharedPreferences: " + typeName);
            }
        }
        try {
            if (defaultValue instanceof ConnectionItem) {
                String string = this.preferences.getString(key, null);
                // If nothing is stored or getServerEnvironment returns null, the default is
                // returned.
                ConnectionItem serverEnvironment = string != null ? ServerEnvironmentCompanion.getServerEnvironment(string) : null;
                if (serverEnvironment != null) {
                    defaultValue = serverEnvironment;
                }
                return defaultValue;
            }
            if (defaultValue != null && defaultValue.getClass().isEnum()) {
                String name = ((Enum) defaultValue).name();
                // The default's own name is the fallback, so a missing key returns the default
                // constant. A stored name that matches no constant makes valueOf throw, which
                // lands in the catch below.
                String stored = this.preferences.getString(key, name);
                return Enum.valueOf((Class) defaultValue.getClass(), stored != null ? stored : name);
            }
            if (defaultValue instanceof Boolean) {
                // If the key holds a value of another type, SharedPreferences throws
                // ClassCastException, and the catch handles that too.
                return Boolean.valueOf(this.preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
            }
            if (defaultValue instanceof String) {
                return this.preferences.getString(key, (String) defaultValue);
            }
            if (defaultValue instanceof Float) {
                return Float.valueOf(this.preferences.getFloat(key, ((Number) defaultValue).floatValue()));
            }
            if (defaultValue instanceof Integer) {
                return Integer.valueOf(this.preferences.getInt(key, ((Number) defaultValue).intValue()));
            }
            throw new IllegalStateException("Should not get to this stage");
        } catch (Throwable throwable) {
            // The default is returned only when createFailure gives back a Result.Failure. Any
            // other result is returned as it is.
            Object failure = ResultKt.createFailure(throwable);
            return failure instanceof Result.Failure ? defaultValue : failure;
        }
    }

    /**
     * A list is kept as one string, and each piece split yields for ";" is parsed on its own.
     * Component types other than ConnectionItem, enum and String throw below.
     */
    public final List getValues(String key, Class<?> componentType, List<?> defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        try {
            // A null componentType throws NullPointerException here, and the catch turns it into a
            // logged default.
            if (componentType.equals(ConnectionItem.class)) {
                String string = this.preferences.getString(key, null);
                if (string != null) {
                    ArrayList items = new ArrayList();
                    Iterator iterator = StringsKt.split(string, new String[]{";"}, false, 0).iterator();
                    while (iterator.hasNext()) {
                        ConnectionItem serverEnvironment = ServerEnvironmentCompanion.getServerEnvironment((String) iterator.next());
                        if (serverEnvironment != null) {
                            items.add(serverEnvironment);
                        }
                    }
                    // Pieces that resolve to null are dropped. If none resolve, the default is
                    // returned rather than an empty list.
                    if (!items.isEmpty()) {
                        return items;
                    }
                }
                return defaultValue;
            }
            if (componentType.isEnum()) {
                String string = this.preferences.getString(key, null);
                if (string != null) {
                    List names = StringsKt.split(string, new String[]{";"}, false, 0);
                    ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(names, 10));
                    Iterator iterator = names.iterator();
                    while (iterator.hasNext()) {
                        // One unknown name makes valueOf throw, so the whole list is discarded and
                        // the default is returned after logging. For example, a stored string with
                        // one valid and one unknown name yields the default, not a one-element
                        // list.
                        values.add(Enum.valueOf((Class) componentType, (String) iterator.next()));
                    }
                    return values;
                }
                return defaultValue;
            }
            if (componentType.equals(String.class)) {
                String string = this.preferences.getString(key, null);
                if (string != null) {
                    // Kotlin split keeps empty pieces: a;;b gives three entries with an empty
                    // middle one, and an empty stored string gives a list holding one empty
                    // string.
                    return StringsKt.split(string, new String[]{";"}, false, 0);
                }
                return defaultValue;
            }
        } catch (Exception e) {
            Log.e("SharedPreferencesUtils", e.getMessage(), e);
            return defaultValue;
        }
        // Reached only for a componentType that is none of the three supported kinds. This throw
        // sits outside the try, so it is not caught.
        throw new IllegalArgumentException("Unsupported type for SharedPreferences: " + defaultValue.getClass().getName() + " with component type: " + componentType.getName());
    }

    public final void put(Object value, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // Changes gather in this editor and reach storage only at the commit below. An unsupported
        // type throws before commit, so nothing is written.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof ConnectionItem) {
            ServerEnvironmentCompanion companion = ConnectionItem.Companion;
            ConnectionItem connectionItem = (ConnectionItem) value;
            companion.getClass();
            Object encoded;
            try {
                Json json = NetworkUtilsKt.defaultJson;
                KSerializer serializer = companion.serializer();
                // The serializer is wrapped as nullable when its descriptor is not, and any
                // exception during encoding becomes a Result.Failure instead of escaping.
                encoded = json.encodeToString(!serializer.getDescriptor().isNullable() ? BuiltinSerializersKt.getNullable(serializer) : serializer, connectionItem);
            } catch (Throwable throwable) {
                encoded = ResultKt.createFailure(throwable);
            }
            // A failed encoding stores null
            editor.putString(key, (String) (encoded instanceof Result.Failure ? null : encoded));
        } else if (value.getClass().isEnum()) {
            // Enums are stored by name(), which matches how get rebuilds them with Enum.valueOf.
            editor.putString(key, ((Enum) value).name());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            if (!(value instanceof Integer)) {
                throw new IllegalArgumentException("Unsupported type for SharedPreferences: " + value);
            }
            editor.putInt(key, ((Number) value).intValue());
        }
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored.
        editor.commit();
    }
}
