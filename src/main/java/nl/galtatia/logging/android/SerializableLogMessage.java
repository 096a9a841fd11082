/*
 * Wraps a LogMessage for Java serialization. The message field is transient and is written as one
 * Gson JSON string after the default fields, then parsed back on read. A shared Gson built in the
 * static initializer maps the App interface to AppImpl. If building it fails, the field stays
 * null, writes emit a null object and reads yield an empty LogMessage. readObject and writeObject
 * must stay in step, so reads consume exactly the one extra object that writes produce.
 */
package nl.galtatia.logging.android;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import nl.galtatia.logging.data.App;
import nl.galtatia.logging.data.LogMessage;
import nl.galtatia.logging.dataimpl.AppImpl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

public final class SerializableLogMessage implements Serializable {
    public static final Gson serializer;
    public transient LogMessage message;

    public SerializableLogMessage() {
    }

    // The message is written as a JSON string instead of through default serialization
    @Keep
    private final void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Anything other than a String, null included, falls through to the fresh LogMessage,
        // whose identifier and timestamp are new rather than restored.
        Object readObject = objectInputStream.readObject();
        String str = null;
        if (readObject instanceof String) {
            str = (String) readObject;
        }
        LogMessage logMessage = new LogMessage();
        Gson jsonMapper = serializer;
        if (!(str == null || jsonMapper == null)) {
            Object fromJson = jsonMapper.fromJson(str, LogMessage.class);
            Intrinsics.checkNotNull(fromJson);
            logMessage = (LogMessage) fromJson;
        }
        this.message = logMessage;
    }

    @Keep
    private final void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        Gson jsonMapper = serializer;
        if (jsonMapper != null) {
            objectOutputStream.writeObject(jsonMapper.toJson(this.message));
        } else {
            objectOutputStream.writeObject(null);
        }
    }

    static {
        Gson jsonMapper = null;
        try {
            // App is an interface; its fields are read back into an AppImpl.
            jsonMapper = new GsonBuilder().registerTypeAdapter(App.class, (JsonDeserializer<App>) (json, type, context) -> context.deserialize(json, AppImpl.class)).create();
        } catch (Exception ignored) {
        }
        serializer = jsonMapper;
    }
}
