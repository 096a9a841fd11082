/*
 * Immutable value holding a pending intent and a no-op flag, with equality, hashing and text built
 * from both fields, the same two fields its base class writes to a parcel.
 */
package inappreview;

import android.app.PendingIntent;

public final class ReviewInfo extends AbstractReviewInfo {

    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
        // A null pendingIntent is rejected here, so equals, hashCode and toString can use it
        // without null checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        } else {
            this.pendingIntent = pendingIntent;
            this.isNoOp = isNoOp;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof AbstractReviewInfo) {
                ReviewInfo abstractReviewInfo = (ReviewInfo) (AbstractReviewInfo) obj;
                if (pendingIntent.equals(abstractReviewInfo.pendingIntent) && isNoOp == abstractReviewInfo.isNoOp) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the intent hash with the constant and 1000003, then XORs 1231 for true or 1237 for
        // false, the values Boolean.hashCode uses.
        return (pendingIntent.hashCode() ^ 0xf4243) * 1000003 ^ (true != isNoOp ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(pendingIntent);
        boolean noOp = isNoOp;
        return "ReviewInfo{pendingIntent=" + valueOf + ", isNoOp=" + noOp + "}";
    }
}
