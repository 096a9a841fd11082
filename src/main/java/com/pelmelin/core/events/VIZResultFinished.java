/*
 * An event named viz_result_finished that carries a required result string in the result
 * attribute.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VIZResultFinished extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZResultFinished(String result) {
        super("viz_result_finished");
        Intrinsics.checkNotNullParameter(result, "result");
        addAttribute("result", result);
    }

    public final String getResult() {
        String attribute = getAttribute("result");
        // The constructor rejects null and always adds result, so this check holds for instances
        // it builds.
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }
}
