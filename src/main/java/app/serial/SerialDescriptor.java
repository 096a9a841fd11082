/*
 * Describes a type's elements by index: name, child descriptor, annotations and optional flag,
 * plus lookup from name to index. getAnnotations defaults to t_2.a, and h() and f() default to
 * false.
 */
package app.serial;

import java.util.List;

import rd.t_2;

public interface SerialDescriptor {
    List getElementAnnotations(int i);

    SerialDescriptor getElementDescriptor(int i);

    int getElementIndex(String str);

    String getElementName(int i);

    int getElementsCount();

    default List getAnnotations() {
        return t_2.a;
    }

    he.a_2 getKind();

    String getSerialName();

    default boolean h() {
        return false;
    }

    default boolean f() {
        return false;
    }

    boolean isElementOptional(int i);
}
