/*
 * Server connection entry created through a serialized field mask, with a readable label and with
 * equality and hashing over the connection string, name and key. The id is left out of equals and
 * hashCode. The inherited ordering uses the id plus the connection string, so the id still affects
 * sorting.
 */
package com.pelmelin.demo.app.components;

import app.preference.AssureServerCompanion;
import app.preference.AssureServerSerializer;


import java.net.URL;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;





public final class AssureConnection extends ConnectionItem {
    public static final AssureServerCompanion Companion = new AssureServerCompanion();
    public final String connectionString;
    public final String name;
    public final String key;
    public final String id;

    public AssureConnection(int i, String connectionString, String name, String key, String id) {
        // Chains to the base constructor that takes an int, whose body is empty, so the 0 has no
        // effect there.
        super(0);
        // The first three fields are required; the id is derived when absent.
        if (7 != (i & 7)) {
            // With i = 5, bit 1 is absent, so the check fails and this call throws, reporting the
            // mask against the required 7 using the serializer's descriptor.
            PluginExceptionsKt.throwMissingFieldException(i, 7, AssureServerSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.connectionString = connectionString;
        this.name = name;
        this.key = key;
        // Bit 3 marks an explicit id; with i = 7 the id comes from name + connectionString, with i = 15 it is taken as given.
        if ((i & 8) == 0) {
            this.id = name + connectionString;
        } else {
            this.id = id;
        }
    }

    @Override
    public final String getConnectionString() {
        return this.connectionString;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String toString() {
        Object label;
        String displayName = this.name;
        try {
            StringBuilder sb = new StringBuilder("Assure: ");
            sb.append(displayName);
            sb.append(" (");
            // URL parsing throws on a malformed string or an unknown protocol; the catch turns
            // that into a failure value, which is replaced below by the fixed prefix followed by
            // the name.
            sb.append(new URL(this.connectionString).getHost());
            sb.append(')');
            label = sb.toString();
        } catch (Throwable th) {
            label = ResultKt.createFailure(th);
        }
        String fallback = "Assure " + displayName;
        if (label instanceof Result.Failure) {
            label = fallback;
        }
        return (String) label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AssureConnection)) {
            return false;
        }
        AssureConnection assureConnection = (AssureConnection) obj;
        // Compares only connectionString, name and key, so two entries that differ just in id are
        // equal.
        if (!Intrinsics.areEqual(this.connectionString, assureConnection.connectionString)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, assureConnection.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.key, assureConnection.key);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, combined as (connectionString hash * 31 + name
        // hash) * 31 + key hash; a null key or name throws here.
        return this.key.hashCode() + ((this.name.hashCode() + (this.connectionString.hashCode() * 31)) * 31);
    }
}
