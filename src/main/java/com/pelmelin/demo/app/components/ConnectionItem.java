/*
 * Abstract base for connection entries that orders them by the string concatenation of id and
 * connection string.
 */
package com.pelmelin.demo.app.components;

import app.preference.ServerEnvironmentCompanion;


import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectionItem implements Comparable<ConnectionItem> {
    public static final int $stable = 0;
    public static final ServerEnvironmentCompanion Companion = new ServerEnvironmentCompanion();

    public ConnectionItem() {
    }

    public abstract String getConnectionString();

    public abstract String getId();

    @Override
    public int compareTo(ConnectionItem connectionItem) {
        Intrinsics.checkNotNullParameter(connectionItem, "other");
        // Example: id "b" with connection "x" sorts after id "a" with connection "z", because "bx"
        // > "az"; a null argument throws before any comparison.
        return (getId() + getConnectionString()).compareTo(connectionItem.getId() + connectionItem.getConnectionString());
    }

    // Called from the field-mask constructors of subclasses.
    public ConnectionItem(int i) {
    }
}
