/*
 * Passes the varargs array through CollectionSorter.asList and wraps the resulting list in a new
 * FontSpecList.
 */
package app.support;

import app.collections.CollectionSorter;
import app.flow2.FontSpec;
import app.flow2.FontSpecList;

public abstract class CompositeSpecKt {
    public static final FontSpecList combineSpecs(FontSpec... specs) {
        return new FontSpecList(CollectionSorter.asList(specs));
    }
}
