/*
 * Serves as a Kotlin Function1 that takes a String and returns a Boolean. Each call walks the
 * captured sequence again from its start and stops at the first hit.
 */
package app.prefs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

/* Returns whether no entry named after the category with an "E" suffix exists. */
public final class CategoryFilter implements Function1 {
    /**
     * Selects a branch in invoke, but both branches run the same search, so the value does not
     * change the result.
     */
    public final int variant;
    public final Sequence categories;

    public CategoryFilter(Sequence categories, int variant) {
        this.variant = variant;
        this.categories = categories;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.variant;
        // A non-String argument fails this cast with ClassCastException, and a null one is
        // rejected by the check below.
        String categoryName = (String) input;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(categoryName, "categoryName");
                Object match = null;
                Iterator iterator = this.categories.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    // For "Font" the target is "FontE": a sequence containing "FontE" gives false,
                    // and one holding only "Font" gives true. areEqual also accepts null elements.
                    if (Intrinsics.areEqual(candidate, categoryName.concat("E"))) {
                        match = candidate;
                        break;
                    }
                }
                return Boolean.valueOf(match == null);
            }
            default: {
                Intrinsics.checkNotNullParameter(categoryName, "categoryName");
                Object match = null;
                Iterator iterator = this.categories.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(candidate, categoryName.concat("E"))) {
                        match = candidate;
                        break;
                    }
                }
                return Boolean.valueOf(match == null);
            }
        }
    }
}
