/*
 * Holds view-model creation extras in an insertion-ordered map. equals accepts only another
 * CreationExtras whose map j.a accepts against this one, while hashCode and toString come from the
 * map.
 */
package app.viewmodel;

import app.core.j;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object object) {
        if (object instanceof CreationExtras) {
            LinkedHashMap extras = ((CreationExtras) object).extras;
            if (j.a(this.extras, extras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
