package nfcstate;

/**
 * A step of a chip read, as the read callback sends it to the screen's view model.
 */
public interface ReadState {
}
