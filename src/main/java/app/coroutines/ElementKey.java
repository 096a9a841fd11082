package app.coroutines;

/**
 * Key of a coroutine context element, shared through {@link #INSTANCE}.
 */
public final class ElementKey implements ContextKey {
    /**
     * The only instance created here; the class holds no state.
     */
    public static final ElementKey INSTANCE = new ElementKey();
}
