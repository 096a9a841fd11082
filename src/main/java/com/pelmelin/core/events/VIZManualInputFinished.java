package com.pelmelin.core.events;

import androidx.annotation.Keep;

import app.core.j;

@Keep
public final class VIZManualInputFinished extends ReadIDEvent {
    public static final int $stable = 8;

    /**
     * The result is stored under the key "result", which getResult reads back.
     */
    public VIZManualInputFinished(String result) {
        super("viz_manual_input_finished");
        j.e(result, "result");
        addAttribute("result", result);
    }

    public final String getResult() {
        String attribute = getAttribute("result");
        j.b(attribute);
        return attribute;
    }
}
