/*
 * A Serializable subclass of RandomProviders, built through the constructor that ignores its int
 * argument.
 */
package random;

import java.io.Serializable;

public final class SerializableRandomProvider extends RandomProviders implements Serializable {
    public SerializableRandomProvider() {
        super(0);
    }
}
