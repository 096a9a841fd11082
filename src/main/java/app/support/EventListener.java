/*
 * Callback interface that receives each event as an AbstractMapEntry through onEvent.
 */
package app.support;

import reader.AbstractMapEntry;

public interface EventListener {
    void onEvent(AbstractMapEntry abstractMapEntry);
}
