/*
 * Contract for writing a header-bearing source to an output sink under a reported version.
 */
package app.biometric;

import java.io.IOException;

import app.io.OutputSink;

public interface BiometricWriter {
    int getVersion();
    void write(HasBiometricHeader source, OutputSink sink) throws IOException;
}
