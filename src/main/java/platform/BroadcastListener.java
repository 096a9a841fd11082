package platform;

/**
 * Told of a broadcast that NfcStateReceiver (kind 0) forwards.
 */
public interface BroadcastListener {
    void onBroadcast();
}
