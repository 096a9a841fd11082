package app.prefs;

import app.core.j;

import java.util.Iterator;

/* Returns whether no entry named after the category with an "E" suffix exists. */
public final class CategoryFilter implements ee.c_2 {
    public final int variant;
    public final me.c_2 categories;

    public CategoryFilter(me.c_2 categories, int variant) {
        this.variant = variant;
        this.categories = categories;
    }

    @Override
    public final Object h(Object input) {
        int mode = this.variant;
        String categoryName = (String) input;
        // Both variants run identical code, so variant never changes the result.
        switch (mode) {
            case 0: {
                j.e(categoryName, "categoryName");
                Object match = null;
                Iterator iterator = this.categories.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    // Only an exact match on name plus "E" counts, e.g. "B" looks for "BE".
                    if (j.a(candidate, categoryName.concat("E"))) {
                        match = candidate;
                        break;
                    }
                }
                // True when the loop ran to the end without a match, so an empty collection always
                // yields true.
                return Boolean.valueOf(match == null);
            }
            default: {
                j.e(categoryName, "categoryName");
                Object match = null;
                Iterator iterator = this.categories.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (j.a(candidate, categoryName.concat("E"))) {
                        match = candidate;
                        break;
                    }
                }
                return Boolean.valueOf(match == null);
            }
        }
    }
}
