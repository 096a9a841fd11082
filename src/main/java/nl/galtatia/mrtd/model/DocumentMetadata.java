package nl.galtatia.mrtd.model;

/**
 * Document metadata: where it came from.
 */
public final class DocumentMetadata {

    /**
     * CLIENT: the database shipped with the app; SERVER: the one a server sent.
     */
    public enum Source {
        CLIENT, SERVER
    }

    private DocumentMetadata() {
    }
}
