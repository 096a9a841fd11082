/*
 * Reads the platform's emoji consistency set through reflection. It returns an empty set if the
 * class or method is absent, if the call fails or returns null, or if any element is not an int
 * array.
 */
package app.support;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class EmojiConsistencyLoader {

    public final static Set loadEmojiConsistencySet() {
        try {
            // Looking the static method up by name and invoking it with no receiver and no
            // arguments keeps this class loadable where the platform class does not exist.
            Object invoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke((Object) null, new Object[0]);
            if (invoke == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) invoke;
            Iterator it = set.iterator();
            // Only a set made of code point arrays is usable
            while (it.hasNext()) {
                if (!(it.next() instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            // The set obtained from the call is returned as is, only after every element passed
            // the check.
            return set;
        } catch (Throwable ignored) {
            return Collections.EMPTY_SET;
        }
    }

}
