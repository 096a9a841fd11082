/*
 * Copies the entries of a given CreationExtras into its own map at construction, so later changes
 * to either map leave the other unchanged.
 */
package app.viewmodel;

import app.core.j;

import java.util.LinkedHashMap;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        j.e(initialExtras, "initialExtras");
        LinkedHashMap extras = initialExtras.extras;
        j.e(extras, "initialExtras");
        this.extras.putAll(extras);
    }

    /**
     * The int argument is ignored; this always starts from DefaultCreationExtras.INSTANCE.
     */
    public MutableCreationExtras(int i) {
        this(DefaultCreationExtras.INSTANCE);
    }
}
