package nl.galtatia.nfcjmrtd;

/** The NFC reader as seen by those that may only stop it. */
public interface NfcReader {

    void stop(boolean cancelled);
}
