package app.docinfo;

/**
 * The companion of {@link nl.galtatia.nfclocation.DeviceNFCLocation}; its callers look locations up by
 * index through the enum's entries.
 */
public final class NfcLocationLookup {
}
