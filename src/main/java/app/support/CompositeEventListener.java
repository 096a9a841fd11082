/*
 * Fans each event out to a list of listeners. The list starts with a single TransportEventSender
 * built from the given context and config.
 */
package app.support;

import android.content.Context;

import reader.AbstractMapEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeEventListener implements EventListener {
    public final ArrayList listeners = new ArrayList();

    public CompositeEventListener(Context context, TransportConfig transportConfig) {
        this.listeners.add(new TransportEventSender(context, transportConfig));
    }

    @Override
    public final void onEvent(AbstractMapEntry abstractMapEntry) {
        // Listeners run in list order, and an exception from one stops delivery to the rest.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).onEvent(abstractMapEntry);
        }
    }
}
