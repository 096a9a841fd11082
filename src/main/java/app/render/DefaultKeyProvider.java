/*
 * Modifier node whose key is one shared static ApduLogger, so every instance reports the same key
 * object.
 */
package app.render;

import app.compose.ui.ModifierNode;
import node.KeyProvider;

public final class DefaultKeyProvider extends ModifierNode implements KeyProvider {
    public static final ApduLogger DEFAULT = new ApduLogger();

    @Override
    public final Object getKey() {
        return DEFAULT;
    }
}
