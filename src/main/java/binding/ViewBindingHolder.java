package binding;

/**
 * View binding of a screen made of parts: the root view and up to three part bindings or views.
 */
public final class ViewBindingHolder {
    public final Object root;
    public final Object first;
    public final Object second;
    public final Object third;

    public ViewBindingHolder(Object root, Object first, Object second, Object third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
