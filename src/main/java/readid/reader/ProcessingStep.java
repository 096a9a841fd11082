/*
 * Stage that processes a ReadableValue, delivers an object with a ProcessedItem, and exposes a
 * TypeDescriptor.
 */
package readid.reader;

import app.codec.ReadableValue;

import processing.ProcessedItem;

import serial.TypeDescriptor;

public interface ProcessingStep {
    TypeDescriptor getSession();

    void deliver(ProcessedItem item, Object obj);

    Object process(ReadableValue readableValue);
}
