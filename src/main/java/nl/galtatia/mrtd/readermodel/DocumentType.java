/*
 * Defines two document kinds, ICAO_MRTD and EU_EDL, as enum constants.
 */
package nl.galtatia.mrtd.readermodel;

public enum DocumentType {
    ICAO_MRTD,
    EU_EDL
}
