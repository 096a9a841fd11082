/*
 * Anything serializable that can expose a standard biometric header.
 */
package app.biometric;

import java.io.Serializable;

public interface HasBiometricHeader extends Serializable {
    StandardBiometricHeader getHeader();
}
