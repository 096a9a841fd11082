package com.pelmelin.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmelin.core.results.FailureReason;
import com.pelmelin.mrz.flows.VIZOnlyOnePageFlow;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.Configuration;
import nl.galtatia.analytics.models.FlowFinishedDataFlow;
import nl.galtatia.analytics.models.FlowStartedDataFlow;
import nl.galtatia.analytics.models.SessionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FlowAnalyticsManagerTest {
    private final AnalyticsManager.SessionEventData data = new AnalyticsManager.SessionEventData(UUID.randomUUID(),
            "flow", 1, UUID.randomUUID(), null, SessionEvent.Source.ReadIDPeriodSDKPeriodUI, 0L, 0, UUID.randomUUID());

    @Test
    public void startedEventNamesTheFlowAndCarriesItsConfiguration() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();

        FlowStartedDataFlow started = FlowAnalyticsManager.buildFlowStartedEvent(flow, data).getData().getFlow();

        assertEquals(FlowStartedDataFlow.Name.VIZOnlyOnePageFlow, started.getName());
        assertEquals(flow.getInstanceId(), started.getInstanceId());
        // No session was given to the flow.
        assertTrue(!started.getConfiguration().getFlags().contains(Configuration.Flags.READID_SESSION_PROVIDED));
    }

    @Test
    public void finishedEventStatusFollowsTheFailureReason() {
        VIZOnlyOnePageFlow flow = new VIZOnlyOnePageFlow();

        assertEquals(FlowFinishedDataFlow.Status.SUCCESS, status(flow, null));
        assertEquals(FlowFinishedDataFlow.Status.USER_CANCELLED, status(flow, FailureReason.USER_CANCELLED));
        assertEquals(FlowFinishedDataFlow.Status.NO_CHIP, status(flow, FailureReason.NO_NFC_CHIP));
        assertEquals(FlowFinishedDataFlow.Status.SESSION_EXPIRED, status(flow, FailureReason.SESSION_EXPIRED));
    }

    private FlowFinishedDataFlow.Status status(VIZOnlyOnePageFlow flow, FailureReason reason) {
        return FlowAnalyticsManager.buildFlowFinishedEvent(flow, reason, data).getData().getFlow().getStatus();
    }
}
