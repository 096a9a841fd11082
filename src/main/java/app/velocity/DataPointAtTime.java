package app.velocity;

import app.support.MiscUtils;

public final class DataPointAtTime {

    public long time;
    public float dataPoint;

    public final boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (!(obj instanceof DataPointAtTime))
            return false;
        DataPointAtTime other = (DataPointAtTime) obj;
        if (this.time != other.time)
            return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f. This keeps equals in
        // line with Float.hashCode.
        return Float.compare(this.dataPoint, other.dataPoint) == 0;
    }

    public final int hashCode() {
        // hash = 31 * hash(time) + hash(dataPoint).
        return Float.hashCode(this.dataPoint) + (Long.hashCode(this.time) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DataPointAtTime(time=");
        sb.append(this.time);
        sb.append(", dataPoint=");
        return MiscUtils.appendFloatChar(sb, this.dataPoint, ')');
    }
}
