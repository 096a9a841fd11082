/*
 * Mutable date and time in short fields; toString prints year/month/day hour:minute:second with no
 * padding, so minute 5 shows as 5.
 */
package readid.types;

public final class Timestamp {
    public short day;
    public short hour;
    public short minute;
    public short month;
    public short second;
    public short year;

    @Override
    public final String toString() {
        return String.valueOf(this.year) + '/' + this.month + '/' + this.day + ' ' + this.hour + ':' + this.minute + ':' + this.second;
    }
}
