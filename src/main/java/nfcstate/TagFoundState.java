package nfcstate;

/** The document's chip was found; reading starts. */
public final class TagFoundState implements ReadState {
    public static final TagFoundState INSTANCE = new TagFoundState();

    private TagFoundState() {
    }
}
