/*
 * Analytics event named "mrz_animation_finished". It carries a required "result" attribute and an
 * optional "method" attribute, and both are read back by their getters.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public class MRZAnimationFinished extends ReadIDEvent {
    public static final String NAME = "mrz_animation_finished";

    public MRZAnimationFinished(String result) {
       this(result, null);
    }

    public MRZAnimationFinished(String result, String id) {
        super(NAME);

        addAttribute("result", result);
        // With a null id no "method" attribute is stored, so getMethod then returns whatever
        // getAttribute gives for a missing key.
        if (id != null) {
            addAttribute("method", id);
        }
    }

    public String getMethod() {
        return getAttribute("method");
    }

    public String getResult() {
        return getAttribute("result");
    }
}
