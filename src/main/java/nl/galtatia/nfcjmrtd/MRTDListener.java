package nl.galtatia.nfcjmrtd;

/**
 * Implementations are told when the MRTD becomes available or unavailable.
 */
public interface MRTDListener {
    /**
     * MRTD is available.
     */
    void MRTDAvailable();

    /**
     * MRTD is unavailable.
     */
    void MRTDUnavailable();
}
