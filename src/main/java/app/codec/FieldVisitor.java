/*
 * Pairs a yes-or-no test on a serial descriptor with a visit of that descriptor.
 */
package app.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface FieldVisitor {
    boolean accepts(SerialDescriptor descriptor);

    void visit(SerialDescriptor descriptor);
}
