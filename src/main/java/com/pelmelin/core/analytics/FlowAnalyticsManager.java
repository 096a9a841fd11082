/*
 * Builds and sends analytics events that describe a flow starting and a flow finishing. Each send
 * method null-checks its arguments, then hands AnalyticsManager.Companion.sendEvent the event
 * class, the session id and a lambda that turns session event data into an event through the
 * matching public build method. The start builder names the flow from the interfaces it implements
 * and collects the enabled flags, orientation, language, allowed document and page types and
 * several optional settings into a Configuration. The finish builder maps a failure reason to a
 * status, with null meaning success. The class keeps no mutable state, and sendFlowFinishedEvent
 * is an instance method, so it is reached through INSTANCE.
 */
package com.pelmelin.core.analytics;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ManualInputMode;
import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.configuration.VIZFallbackMode;
import com.pelmelin.core.flows.base.DocumentTypeFlowInterface;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCFlowInterface;
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface;
import com.pelmelin.core.flows.base.NFCWithAccessControlFlowInterface;
import com.pelmelin.core.flows.base.NFCWithVIZBothSidesFlowInterface;
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface;
import com.pelmelin.core.flows.base.NFCWithVIZFlowInterface;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.flows.base.VIZOnlyBothSidesFlowInterface;
import com.pelmelin.core.flows.base.VIZOnlyOnePageFlowInterface;
import com.pelmelin.core.results.FailureReason;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import mappings.FailureReasonMappings;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.Configuration;
import nl.galtatia.analytics.models.FlowFinishedData;
import nl.galtatia.analytics.models.FlowFinishedDataFlow;
import nl.galtatia.analytics.models.FlowFinishedEvent;
import nl.galtatia.analytics.models.FlowStartedData;
import nl.galtatia.analytics.models.FlowStartedDataFlow;
import nl.galtatia.analytics.models.FlowStartedEvent;

import kotlin.collections.CollectionsKt;

/**
 * Only INSTANCE can exist, because the constructor is private, and neither builder reads or writes
 * any field, so calls from several threads share nothing.
 */
@Keep
public final class FlowAnalyticsManager {
    public static final int $stable = 0;
    /**
     * Needed for sendFlowFinishedEvent, which unlike sendFlowStartedEvent is not static.
     */
    public static final FlowAnalyticsManager INSTANCE = new FlowAnalyticsManager();

    private FlowAnalyticsManager() {
    }

    /**
     * Lets a caller build the start event from a flow and session data without sending it; it runs
     * exactly the code the send lambda runs.
     */
    public static FlowStartedEvent buildFlowStartedEvent(Flow flow, AnalyticsManager.SessionEventData data) {
        return sendFlowStartedEvent$lambda$0(flow, data);
    }

    /**
     * A null reason builds a SUCCESS event; any other reason is mapped to a failure status.
     */
    public static FlowFinishedEvent buildFlowFinishedEvent(Flow flow, FailureReason reason, AnalyticsManager.SessionEventData data) {
        return sendFlowFinishedEvent$lambda$0(flow, reason, data);
    }

    /**
     * The lambda keeps a reference to flow, not a snapshot of its settings, so the getters are
     * read only when the lambda runs and the event shows the flow's state at that moment.
     */
    public static void sendFlowStartedEvent(String sessionId, Flow flow) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(flow, "flow");
        AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(FlowStartedEvent.class), sessionId, sessionEventData -> buildFlowStartedEvent(flow, sessionEventData));
    }

    /**
     * Only sessionId and flow are checked; reason may be null, and that is how success is
     * reported.
     */
    public final void sendFlowFinishedEvent(String sessionId, Flow flow, FailureReason reason) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(flow, "flow");
        AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(FlowFinishedEvent.class), sessionId, sessionEventData -> buildFlowFinishedEvent(flow, reason, sessionEventData));
    }

    /**
     * Throws IllegalStateException from the name checks for a flow that implements none of the
     * seven interfaces, so only those flow kinds can produce a start event.
     */
    private static final FlowStartedEvent sendFlowStartedEvent$lambda$0(Flow flow, AnalyticsManager.SessionEventData sessionEventData) {
        Intrinsics.checkNotNullParameter(sessionEventData, "sessionEventData");
        Intrinsics.checkNotNullParameter(flow, "flow");
        // Kept in a variable because it is tested again for FAST_CAPTURE_MODE and for the page
        // type list, where only one-page flows supply a value.
        boolean isOnePageFlow = flow instanceof VIZOnlyOnePageFlowInterface;
        FlowStartedDataFlow.Name name;
        // The checks run in a fixed order and the first match wins. A flow implementing both
        // NFCWithVIZFallbackFlowInterface and NFCWithVIZFlowInterface is therefore reported as
        // NFCWithVIZFallbackFlow, so reordering these branches changes the reported names.
        if (isOnePageFlow) {
            name = FlowStartedDataFlow.Name.VIZOnlyOnePageFlow;
        } else if (flow instanceof VIZOnlyBothSidesFlowInterface) {
            name = FlowStartedDataFlow.Name.VIZOnlyBothSidesFlow;
        } else if (flow instanceof NFCWithAccessControlFlowInterface) {
            name = FlowStartedDataFlow.Name.NFCWithAccessControlFlow;
        } else if (flow instanceof NFCOnlyFlowInterface) {
            name = FlowStartedDataFlow.Name.NFCOnlyFlow;
        } else if (flow instanceof NFCWithVIZBothSidesFlowInterface) {
            name = FlowStartedDataFlow.Name.NFCWithVIZBothSidesFlow;
        } else if (flow instanceof NFCWithVIZFallbackFlowInterface) {
            name = FlowStartedDataFlow.Name.NFCWithVIZFallbackFlow;
        } else if (flow instanceof NFCWithVIZFlowInterface) {
            name = FlowStartedDataFlow.Name.NFCWithVIZFlow;
        } else {
            throw new IllegalStateException("Flow must be of one of FlowStartedDataFlow.Name");
        }
        UUID instanceId = flow.getInstanceId();
        // Throws if getInstanceId returns null, so a started event never carries a null id; the
        // finish builder makes no such check.
        Intrinsics.checkNotNullExpressionValue(instanceId, "<get-instanceId>(...)");
        // Collect every configuration flag that is set for this flow
        ArrayList<Configuration.Flags> arrayList = new ArrayList<>();
        // Walks every Flags entry in declaration order, so the list follows enum order and holds
        // each flag at most once, whatever order the flow's settings were made in.
        for (Configuration.Flags flags : Configuration.Flags.getEntries()) {
            // A Boolean object rather than a boolean, so flags that do not apply to this kind of
            // flow can be null instead of false.
            Boolean enabled;
            switch (flags) {
                case READID_SESSION_PROVIDED:
                    enabled = flow.getReadIDSession() != null;
                    break;
                case PREVENT_SESSION_COMMIT:
                    enabled = flow.preventSessionCommit();
                    break;
                case OPAQUE_ID_SET: {
                    String opaqueID = flow.getOpaqueID();
                    // A null id and an empty string both count as not set; "abc" counts as set.
                    enabled = !(opaqueID == null || opaqueID.length() == 0);
                    break;
                }
                case TLS_PINNING_ENABLED:
                    enabled = flow.shouldUsePinning();
                    break;
                case CUSTOM_TLS_PINS_SET: {
                    Collection tlsPins = flow.getTlsPins();
                    // A null collection and an empty one both leave the flag out.
                    enabled = !(tlsPins == null || tlsPins.isEmpty());
                    break;
                }
                case APP_LEVEL_ENCRYPTION_PINS_SET: {
                    Collection encryptionPins = flow.getApplicationLevelEncryptionPins();
                    enabled = !(encryptionPins == null || encryptionPins.isEmpty());
                    break;
                }
                case SHOULD_ONLY_SHOW_INSTRUCTIONS_ON_FIRST_USE:
                    enabled = flow.shouldOnlyShowInstructionsOnFirstUse();
                    break;
                case SHOULD_ALLOW_SCREENSHOTS:
                    enabled = flow.shouldAllowScreenshots();
                    break;
                case READID_TRACKER_SET:
                    enabled = flow.getReadIDTracker() != null;
                    break;
                case SHOULD_SHOW_INSTRUCTION_CAROUSEL: {
                    // A flow that is not an NFCFlowInterface yields null here. The null is not
                    // TRUE, so the flag is simply omitted, exactly as for false.
                    NFCFlowInterface nfcFlow = flow instanceof NFCFlowInterface ? (NFCFlowInterface) flow : null;
                    enabled = nfcFlow != null ? nfcFlow.shouldShowInstructionCarousel() : null;
                    break;
                }
                case SHOULD_SHOW_DOCUMENT_SELECTION: {
                    VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
                    enabled = vizFlow != null ? vizFlow.shouldShowDocumentSelection() : null;
                    break;
                }
                case SHOULD_SHOW_VIZ_CONFIRMATION: {
                    VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
                    enabled = vizFlow != null ? vizFlow.shouldShowVIZConfirmation() : null;
                    break;
                }
                case SHOULD_SHOW_VIZ_RESULT: {
                    VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
                    enabled = vizFlow != null ? vizFlow.shouldShowVIZResult() : null;
                    break;
                }
                case SHOULD_SHOW_NFC_RESULT: {
                    NFCFlowInterface nfcFlow = flow instanceof NFCFlowInterface ? (NFCFlowInterface) flow : null;
                    enabled = nfcFlow != null ? nfcFlow.shouldShowNFCResult() : null;
                    break;
                }
                case IS_TOUCH_TO_FOCUS_ENABLED: {
                    VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
                    enabled = vizFlow != null ? vizFlow.isTouchToFocusEnabled() : null;
                    break;
                }
                case SHOULD_SHOW_TORCH_BUTTON: {
                    VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
                    enabled = vizFlow != null ? vizFlow.shouldShowTorchButton() : null;
                    break;
                }
                case DOCUMENT_INFO_PROVIDED: {
                    NFCOnlyFlowInterface nfcOnlyFlow = flow instanceof NFCOnlyFlowInterface ? (NFCOnlyFlowInterface) flow : null;
                    // Unlike the neighbouring cases, this yields false rather than null for other
                    // flow kinds, because it compares the possibly null info with null; the effect
                    // on the list is the same.
                    enabled = (nfcOnlyFlow != null ? nfcOnlyFlow.getDocumentInfo() : null) != null;
                    break;
                }
                case PREVENT_CHIP_SUPPORT_DIALOG: {
                    NFCOnlyFlowInterface nfcOnlyFlow = flow instanceof NFCOnlyFlowInterface ? (NFCOnlyFlowInterface) flow : null;
                    enabled = nfcOnlyFlow != null ? nfcOnlyFlow.getPreventChipSupportDialog() : null;
                    break;
                }
                case SHOULD_COMMIT_SESSION_WITHOUT_NFC: {
                    NFCWithVIZFlowInterface nfcWithVizFlow = flow instanceof NFCWithVIZFlowInterface ? (NFCWithVIZFlowInterface) flow : null;
                    enabled = nfcWithVizFlow != null ? nfcWithVizFlow.shouldCommitSessionWithoutNFC() : null;
                    break;
                }
                case FAST_CAPTURE_MODE: {
                    // Reuses isOnePageFlow, so fast capture is reported only for one-page VIZ
                    // flows.
                    VIZOnlyOnePageFlowInterface onePageFlow = isOnePageFlow ? (VIZOnlyOnePageFlowInterface) flow : null;
                    enabled = onePageFlow != null ? onePageFlow.getFastCaptureMode() : null;
                    break;
                }
                case SHOW_STATUS_BAR_IN_LANDSCAPE_MODE:
                    enabled = flow.getShouldShowStatusBarInLandscapeMode();
                    break;
                default:
                    // Reached for a Flags entry with no case above. Adding an entry without a
                    // matching case makes every start event build throw
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
            // areEqual against TRUE treats null and false alike and avoids unboxing a null
            // Boolean, which would throw NullPointerException.
            if (Intrinsics.areEqual(enabled, Boolean.TRUE)) {
                arrayList.add(flags);
            }
        }
        // Narrowed to int by a plain cast, so the event carries only what fits an int.
        int backgroundTimeout = (int) flow.getBackgroundTimeout();
        int instructionsPlayCount = flow.getInstructionsPlayCount();
        ScreenOrientation screenOrientation = flow.getScreenOrientation();
        Configuration.ScreenOrientation configurationOrientation;
        // A switch on a null enum throws NullPointerException, so getScreenOrientation must return
        // a value. Each of the four values maps to the Configuration constant of the same name.
        switch (screenOrientation) {
            case ALLOW_ALL:
                configurationOrientation = Configuration.ScreenOrientation.ALLOW_ALL;
                break;
            case PORTRAIT_ONLY:
                configurationOrientation = Configuration.ScreenOrientation.PORTRAIT_ONLY;
                break;
            case LANDSCAPE_ONLY:
                configurationOrientation = Configuration.ScreenOrientation.LANDSCAPE_ONLY;
                break;
            case INHERIT:
                configurationOrientation = Configuration.ScreenOrientation.INHERIT;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String language = flow.getLanguage();
        // Document types are sent only for DocumentTypeFlowInterface flows that return a non-null
        // collection. Any other case gives null, which differs from an empty collection, since
        // that produces an empty list.
        DocumentTypeFlowInterface documentTypeFlowInterface = flow instanceof DocumentTypeFlowInterface ? (DocumentTypeFlowInterface) flow : null;
        Iterable allowedDocumentTypes;
        ArrayList<Configuration.AllowedDocumentTypes> documentTypeList;
        if (documentTypeFlowInterface != null && (allowedDocumentTypes = documentTypeFlowInterface.getAllowedDocumentTypes()) != null) {
            // The value from collectionSizeOrDefault only sets the initial capacity; it does not limit how many
            // types are added.
            documentTypeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allowedDocumentTypes, 10));
            // Each type maps one to one to a Configuration constant, keeping order and duplicates:
            // PASSPORT, PASSPORT yields a list of two PASSPORT entries.
            for (DocumentType documentType : (Iterable<DocumentType>) allowedDocumentTypes) {
                Configuration.AllowedDocumentTypes configurationDocumentType;
                switch (documentType) {
                    case PASSPORT:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.PASSPORT;
                        break;
                    case IDENTITY_CARD_TD1:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.IDENTITY_CARD_TD1;
                        break;
                    case IDENTITY_CARD_TD2:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.IDENTITY_CARD_TD2;
                        break;
                    case IDENTITY_CARD:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.IDENTITY_CARD;
                        break;
                    case CNIS:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.CNIS;
                        break;
                    case EU_DRIVING_LICENCE:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.EU_DRIVING_LICENCE;
                        break;
                    case DRIVING_LICENCE:
                        configurationDocumentType = Configuration.AllowedDocumentTypes.DRIVING_LICENCE;
                        break;
                    default:
                        // A DocumentType constant without a case here makes the whole start event
                        // build throw.
                        throw new NoWhenBranchMatchedException();
                }
                documentTypeList.add(configurationDocumentType);
            }
        } else {
            documentTypeList = null;
        }
        // Page types are sent only for one-page VIZ flows; other flows, or a null getter result,
        // give null.
        VIZOnlyOnePageFlowInterface onePageFlow = isOnePageFlow ? (VIZOnlyOnePageFlowInterface) flow : null;
        Iterable allowedPageTypes;
        ArrayList<Configuration.AllowedPageTypes> pageTypeList;
        if (onePageFlow != null && (allowedPageTypes = onePageFlow.getAllowedPageTypes()) != null) {
            pageTypeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allowedPageTypes, 10));
            // Each page type appends its same-named Configuration constant, so list order and
            // duplicates follow the flow's collection.
            for (PageType pageType : (Iterable<PageType>) allowedPageTypes) {
                switch (pageType) {
                    case PASSPORT_DATA_PAGE_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.PASSPORT_DATA_PAGE_FRONT);
                        break;
                    case PASSPORT_DATA_PAGE_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.PASSPORT_DATA_PAGE_BACK);
                        break;
                    case IDENTITY_CARD_TD1_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_TD1_FRONT);
                        break;
                    case IDENTITY_CARD_TD1_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_TD1_BACK);
                        break;
                    case IDENTITY_CARD_TD2_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_TD2_FRONT);
                        break;
                    case IDENTITY_CARD_TD2_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_TD2_BACK);
                        break;
                    case IDENTITY_CARD_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_FRONT);
                        break;
                    case IDENTITY_CARD_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.IDENTITY_CARD_BACK);
                        break;
                    case CNIS_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.CNIS_FRONT);
                        break;
                    case CNIS_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.CNIS_BACK);
                        break;
                    case EU_DRIVING_LICENCE_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.EU_DRIVING_LICENCE_FRONT);
                        break;
                    case DRIVING_LICENCE_FRONT:
                        pageTypeList.add(Configuration.AllowedPageTypes.DRIVING_LICENCE_FRONT);
                        break;
                    case DRIVING_LICENCE_BACK:
                        pageTypeList.add(Configuration.AllowedPageTypes.DRIVING_LICENCE_BACK);
                        break;
                    case MACHINE_READABLE_VISA_TYPE_A:
                        pageTypeList.add(Configuration.AllowedPageTypes.MACHINE_READABLE_VISA_TYPE_A);
                        break;
                    case MACHINE_READABLE_VISA_TYPE_B:
                        pageTypeList.add(Configuration.AllowedPageTypes.MACHINE_READABLE_VISA_TYPE_B);
                        break;
                    default:
                        // A PageType constant without a case here makes the whole start event
                        // build throw.
                        throw new NoWhenBranchMatchedException();
                }
            }
        } else {
            pageTypeList = null;
        }
        NFCFlowInterface nfcFlow = flow instanceof NFCFlowInterface ? (NFCFlowInterface) flow : null;
        // Boxed so that non-NFC flows send null, which stays distinguishable from a real value of
        // 0 attempts.
        Integer allowSkipReadingAfterAttempts = nfcFlow != null ? Integer.valueOf(nfcFlow.allowSkipReadingAfterAttempts()) : null;
        VIZFlowInterface vizFlow = flow instanceof VIZFlowInterface ? (VIZFlowInterface) flow : null;
        // Null for flows that are not VIZFlowInterface. Otherwise the value is cast to int like
        // the background timeout.
        Integer galtaTiaTimeout = vizFlow != null ? Integer.valueOf((int) vizFlow.getGaltaTiaTimeout()) : null;
        NFCWithVIZFallbackFlowInterface fallbackFlow = flow instanceof NFCWithVIZFallbackFlowInterface ? (NFCWithVIZFallbackFlowInterface) flow : null;
        // Null both for flows that are not fallback flows and when the getter returns null; either
        // way no mode is sent.
        VIZFallbackMode vizFallbackMode = fallbackFlow != null ? fallbackFlow.getVizFallbackMode() : null;
        Configuration.VizFallbackMode configurationFallbackMode;
        if (vizFallbackMode != null) {
            switch (vizFallbackMode) {
                case ALWAYS_SCAN_BOTH_SIDES:
                    configurationFallbackMode = Configuration.VizFallbackMode.ALWAYS_SCAN_BOTH_SIDES;
                    break;
                case AUTO:
                    configurationFallbackMode = Configuration.VizFallbackMode.AUTO;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            configurationFallbackMode = null;
        }
        NFCWithAccessControlFlowInterface accessControlFlow = flow instanceof NFCWithAccessControlFlowInterface ? (NFCWithAccessControlFlowInterface) flow : null;
        // Null both for flows without access control and when the getter returns null; each
        // present mode maps to its same-named Configuration constant.
        ManualInputMode manualInputMode = accessControlFlow != null ? accessControlFlow.getManualInputMode() : null;
        Configuration.ManualInputMode configurationInputMode;
        if (manualInputMode != null) {
            switch (manualInputMode) {
                case NONE:
                    configurationInputMode = Configuration.ManualInputMode.NONE;
                    break;
                case MRZ_ONLY:
                    configurationInputMode = Configuration.ManualInputMode.MRZ_ONLY;
                    break;
                case CAN_ONLY:
                    configurationInputMode = Configuration.ManualInputMode.CAN_ONLY;
                    break;
                case ALL:
                    configurationInputMode = Configuration.ManualInputMode.ALL;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            configurationInputMode = null;
        }
        // The constructor arguments are positional, so their order must match Configuration's
        // parameter order. Swapping the two int timeouts or the two nullable lists would compile
        // and still send wrong data.
        Configuration configuration = new Configuration(arrayList, backgroundTimeout, instructionsPlayCount, configurationOrientation, language, documentTypeList, pageTypeList, allowSkipReadingAfterAttempts, galtaTiaTimeout, configurationFallbackMode, configurationInputMode);
        // Nests the flow name, instance id and configuration inside start data, then pairs that
        // with the session event data passed to the lambda.
        return new FlowStartedEvent(sessionEventData, new FlowStartedData(new FlowStartedDataFlow(name, instanceId, configuration)));
    }

    /**
     * Unlike the start builder, this accepts any Flow type and does not null-check the instance
     * id.
     */
    private static final FlowFinishedEvent sendFlowFinishedEvent$lambda$0(Flow flow, FailureReason failureReason, AnalyticsManager.SessionEventData sessionEventData) {
        Intrinsics.checkNotNullParameter(sessionEventData, "sessionEventData");
        Intrinsics.checkNotNullParameter(flow, "flow");
        UUID instanceId = flow.getInstanceId();
        FlowFinishedDataFlow.Status status = null;
        // No failure reason means the flow succeeded.
        if (failureReason == null) {
            status = FlowFinishedDataFlow.Status.SUCCESS;
        } else {
            // FailureReasonMappings.$SwitchMap$com$readid$core$results$FailureReason is indexed by
            // the reason's ordinal, and the cases match the values stored there, not the ordinals
            // themselves. A stored value outside 1 to 15 reaches default and throws. An ordinal
            // past the end of the array throws ArrayIndexOutOfBoundsException.
            switch (FailureReasonMappings.$SwitchMap$com$readid$core$results$FailureReason[failureReason.ordinal()]) {
                case 1:
                    status = FlowFinishedDataFlow.Status.BACKGROUND_TIMEOUT;
                    break;
                case 2:
                    status = FlowFinishedDataFlow.Status.SESSION_EXPIRED;
                    break;
                case 3:
                    status = FlowFinishedDataFlow.Status.AUTHORISATION_ERROR;
                    break;
                case 4:
                    status = FlowFinishedDataFlow.Status.SERVER_SESSION_ERROR;
                    break;
                case 5:
                    status = FlowFinishedDataFlow.Status.SSL_ERROR;
                    break;
                case 6:
                    status = FlowFinishedDataFlow.Status.NFC_ACCESS_CONTROL_ERROR;
                    break;
                case 7:
                    status = FlowFinishedDataFlow.Status.CONNECTION_ERROR;
                    break;
                case 8:
                    status = FlowFinishedDataFlow.Status.NFC_ERROR;
                    break;
                case 9:
                    status = FlowFinishedDataFlow.Status.USER_CANCELLED;
                    break;
                case 10:
                    status = FlowFinishedDataFlow.Status.CAMERA_PERMISSION_DENIED;
                    break;
                case 11:
                    status = FlowFinishedDataFlow.Status.NO_CHIP;
                    break;
                case 12:
                    status = FlowFinishedDataFlow.Status.UNSUPPORTED_DOCUMENT;
                    break;
                case 13:
                    status = FlowFinishedDataFlow.Status.WRONG_DOCUMENT_TYPE;
                    break;
                case 14:
                    status = FlowFinishedDataFlow.Status.TOO_MANY_REQUESTS;
                    break;
                case 15:
                    status = FlowFinishedDataFlow.Status.VIZ_CAPTURE_TIMEOUT;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // The finish event carries only the instance id and the status, not the configuration; it
        // is tied to its start event through the shared instance id.
        return new FlowFinishedEvent(sessionEventData, new FlowFinishedData(new FlowFinishedDataFlow(instanceId, status)));
    }
}
