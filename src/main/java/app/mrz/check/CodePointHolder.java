/*
 * Keeps one shared CodePoints instance, created once when this class is initialized.
 */
package app.mrz.check;

public abstract class CodePointHolder {
    public static final CodePoints codePoints = new CodePoints();
}
