package nl.galtatia.logging.android;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import nl.galtatia.logging.data.LogMessage;

import u9.n_2;

import w9.d_2;

public final class SerializableLogMessage implements Serializable {
    public static final n_2 serializer;
    /**
     * Transient: it is written and read by the hooks below, not by default serialization.
     */
    public transient LogMessage message;

    public SerializableLogMessage() {
    }

    // The message is written as a JSON string instead of through default serialization
    @Keep
    private final void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Anything other than a String, including null, yields an empty LogMessage.
        Object readObject = objectInputStream.readObject();
        String str = null;
        if (readObject instanceof String) {
            str = (String) readObject;
        }
        LogMessage logMessage = new LogMessage();
        n_2 jsonMapper = serializer;
        // Without a serializer or a string the message cannot be rebuilt, so a new empty
        // LogMessage is used.
        if (!(str == null || jsonMapper == null)) {
            Object fromJson = jsonMapper.b(str, LogMessage.class);
            Intrinsics.checkNotNull(fromJson);
            logMessage = (LogMessage) fromJson;
        }
        this.message = logMessage;
    }

    @Keep
    private final void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        n_2 jsonMapper = serializer;
        if (jsonMapper != null) {
            objectOutputStream.writeObject(jsonMapper.f(this.message));
        } else {
            // Keeps the stream layout readObject expects; it reads this back as an empty message.
            objectOutputStream.writeObject(null);
        }
    }

    static {
        // If construction throws, serializer stays null and every written message is read back
        // empty.
        n_2 jsonMapper = null;
        try {
            List<Object> emptyList = Collections.EMPTY_LIST;

            jsonMapper = new n_2(d_2.c, n_2.l, Collections.EMPTY_MAP, true, n_2.k, true, 1, emptyList, emptyList, emptyList, n_2.m, n_2.n, emptyList);
        } catch (Exception ignored) {
        }
        serializer = jsonMapper;
    }
}
