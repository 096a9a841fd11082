package nl.galtatia.iddoc.connector.data.orchestration;

import androidx.annotation.Keep;

/**
 * What an orchestration step (iProov, Onfido, Veriff) answers; OrchestrationResult carries it.
 */
@Keep
public interface OrchestrationResponse {
}
