/*
 * Holds major and minor bytes, which toString prints as Version major.minor.
 */
package readid.types;

public final class Version {
    public byte major;
    public byte minor;

    @Override
    public final String toString() {
        return "Version " + this.major + '.' + this.minor;
    }
}
