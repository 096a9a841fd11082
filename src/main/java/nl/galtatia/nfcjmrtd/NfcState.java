/*
 * Declares an empty final class that holds no fields, methods or behaviour.
 */
package nl.galtatia.nfcjmrtd;

public final class NfcState {
}
