/*
 * Rejects a window size or step that is zero or negative by throwing IllegalArgumentException.
 */
package app.support;

public abstract class WindowArgsChecker {

    public final static void checkWindowArgs(int size, int step) {
        if (size <= 0 || step <= 0) {
            // Equal values mean both are invalid, so the message names only size. For example, (0,
            // 0) reports size 0, while (0, 3) names both values.
            throw new IllegalArgumentException((size != step ?
                    "Both size " + size + " and step " + step + " must be greater than zero." :
                    app.common.ArraySizer.concat("size ", size, " must be greater than zero.")
            ).toString());
        }
    }

}
