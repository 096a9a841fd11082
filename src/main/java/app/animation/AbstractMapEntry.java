package app.animation;

/**
 * The steps of the VIZ instruction animation, in the order it cycles through them; ANIMATION_RESET
 * leads back to ANIMATE_TO_DOCUMENT.
 */
public enum AbstractMapEntry {
    ANIMATE_TO_DOCUMENT,
    ANIMATE_HALF_WAY,
    ANIMATE_CHECKMARK,
    ANIMATION_RESET
}
