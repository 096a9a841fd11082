package app.serial;

/**
 * Declares nine static instances, b through j, and no fields or methods of its own. Anything that
 * tells them apart comes from he.a_2 or from which constant is used.
 */
public final class PrimitiveKind extends PrimitiveDescriptor {
    public static final PrimitiveKind b = new PrimitiveKind();
    public static final PrimitiveKind c = new PrimitiveKind();
    public static final PrimitiveKind d = new PrimitiveKind();
    public static final PrimitiveKind e = new PrimitiveKind();
    public static final PrimitiveKind f = new PrimitiveKind();
    public static final PrimitiveKind g = new PrimitiveKind();
    public static final PrimitiveKind h = new PrimitiveKind();
    public static final PrimitiveKind i = new PrimitiveKind();
    public static final PrimitiveKind j = new PrimitiveKind();
}
