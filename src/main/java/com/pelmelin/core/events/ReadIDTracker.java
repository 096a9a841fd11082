package com.pelmelin.core.events;

import androidx.annotation.Keep;

/**
 * Receives the events of a flow (set on the flow with setReadIDTracker).
 */
@Keep
public interface ReadIDTracker {
    void trackEvent(ReadIDEvent readIDEvent);
}
