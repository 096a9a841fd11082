/*
 * Picks a ReflectionFactory once at class load, preferring the Kotlin reflection implementation
 * when it loads and instantiates; asClassRef wraps a Class in a new ClassRef.
 */
package app.core;

public abstract class ReflectionHelper {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory rf = null;
        try {
            var klass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            // A loaded class that is not a ReflectionFactory fails this cast and is caught too.
            rf = (ReflectionFactory) klass.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // falls back to the plain factory below
        }
        factory = rf == null ? new ReflectionFactory() : rf;
    }

    public static ClassRef asClassRef(Class<?> klass) {
        return new ClassRef(klass);
    }
}
