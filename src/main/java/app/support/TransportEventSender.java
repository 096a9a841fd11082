/*
 * Forwards logged events to lazily created EventSink instances, choosing the sink on each event by
 * the format read from RemoteConfig. The constructor initializes EventRuntime with the context and
 * builds one factory for EventDestination.INSTANCE, which both lazy suppliers share. Every event
 * is encoded with the current format. It is sent with VERY_LOW priority when its level is 0 and
 * with DEFAULT priority otherwise.
 */
package app.support;

import android.content.Context;

import app.camera.session.ReadIdHelper;
import app.nfc.reader.LoggedEvent;
import components.LazyValue;
import destinations.EventDestination;
import events.EventEncoding;
import events.EventPriority;
import events.TransportEvent;
import scan.core.EventRuntime;
import scan.core.EventSink;

public final class TransportEventSender implements EventListener {
    public final RemoteConfig config;

    /**
     * Stays null when the destination lacks the json encoding, and format 0 events are then
     * dropped.
     */
    public LazyValue jsonSender;
    public final LazyValue defaultSender;

    public TransportEventSender(Context context, RemoteConfig remoteConfig) {
        this.config = remoteConfig;
        EventDestination target = EventDestination.INSTANCE;
        // initialize runs before getInstance so that the runtime is set up when the factory is
        // requested.
        EventRuntime.initialize(context);
        ReadIdHelper helper = EventRuntime.getInstance().newFactory(target);
        // The JSON sender only exists when the destination supports that encoding
        if (EventDestination.ENCODINGS.contains(new EventEncoding("json"))) {
            jsonSender = new LazyValue(new TransportSenderSupplier(0, helper));
        }
        // Supplier kind 1 builds the default sender and kind 0 the json sender, and both are built
        // from the same helper.
        defaultSender = new LazyValue(new TransportSenderSupplier(1, helper));
    }

    @Override
    public void onEvent(LoggedEvent event) {
        TransportEvent transportEvent;
        // The format is read from the config on each call rather than stored at construction.
        int format = this.config.format;
        EventPriority veryLow = EventPriority.VERY_LOW;
        EventPriority defaultPriority = EventPriority.DEFAULT;
        // Only format 0 goes to jsonSender, and any other value, negative ones included, goes to
        // defaultSender.
        if (format == 0) {
            LazyValue sender = this.jsonSender;
            // With no json sender, the event is not sent anywhere, not even through the default
            // sender.
            if (sender != null) {
                int level = event.level;
                EventSink sink = (EventSink) sender.get();
                // For example, level 2 is sent with DEFAULT priority and level 0 with VERY_LOW,
                // and the payload is encoded the same way in both cases.
                if (level != 0) {
                    byte[] payload = event.encode(format);
                    transportEvent = new TransportEvent(payload, defaultPriority);
                } else {
                    byte[] payload = event.encode(format);
                    transportEvent = new TransportEvent(payload, veryLow);
                }
                sink.send(transportEvent);
                return;
            }
            return;
        }
        int level = event.level;
        EventSink sink = (EventSink) this.defaultSender.get();
        // Same level-to-priority rule as the json path.
        if (level != 0) {
            byte[] payload = event.encode(format);
            transportEvent = new TransportEvent(payload, defaultPriority);
        } else {
            byte[] payload = event.encode(format);
            transportEvent = new TransportEvent(payload, veryLow);
        }
        sink.send(transportEvent);
    }
}
