/*
 * Computes a Kotlin-style qualified name for the Java class held in a ClassRef. Names are mapped
 * through KotlinNameTable, falling back to the canonical name, and anonymous and local classes
 * yield null.
 */
package app.support;

import java.util.Map;

import app.core.ClassRef;
import app.core.Intrinsics;
import app.core.KotlinNameTable;

public abstract class KClassNameResolver {

    public static final String resolveName(ClassRef classRef) {
        String name;

        Map map = ClassRef.cache;

        Class jClass = classRef.jClass;
        Intrinsics.checkNotNullParameter(jClass, "jClass");

        // Anonymous and local classes have no qualified name
        if (jClass.isAnonymousClass() || jClass.isLocalClass()) {
            return null;
        }

        if (jClass.isArray()) {
            Class componentType = jClass.getComponentType();
            // A primitive component type is mapped through KotlinNameTable and the suffix Array is
            // appended to the result. A primitive with no table entry, and any array of objects,
            // falls back to kotlin.Array.
            if (componentType.isPrimitive()) {
                String name2 = componentType.getName();
                name = KotlinNameTable.lookup(name2);
                if (name != null) {
                    name = name + "Array";
                }
            } else {
                name = null;
            }

            return name != null ? name : "kotlin.Array";
        }

        // Non-array classes use their table entry when one exists; otherwise they use
        // getCanonicalName, which writes nested classes with dots.
        String name3 = KotlinNameTable.lookup(jClass.getName());
        if (name3 == null) {
            name3 = jClass.getCanonicalName();
        }
        return name3;
    }

}
