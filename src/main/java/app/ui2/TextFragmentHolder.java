/*
 * Wraps one TextFragment fixed at construction.
 */
package app.ui2;

import richtext.TextFragment;

public final class TextFragmentHolder {
    public final TextFragment fragment;

    public TextFragmentHolder(TextFragment fragment) {
        this.fragment = fragment;
    }
}
