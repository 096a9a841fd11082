/*
 * Lets a header-bearing source stand in as a biometric element.
 */
package app.biometric;

public final class HeaderWrapper implements BiometricElement {
    public final HasBiometricHeader source;

    public HeaderWrapper(HasBiometricHeader source) {
        this.source = source;
    }
}
