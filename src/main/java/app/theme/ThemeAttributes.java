/*
 * Exposes one shared static array of thirteen integer attribute ids; its elements can still be
 * changed.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] attributeIds = {2130968713, 2130969150, 2130969151, 2130969326, 2130969500, 2130969581, 2130969623,
            2130969626, 2130969629, 2130969635, 2130969694, 2130969695, 2130969881};
}
