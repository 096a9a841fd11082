// Stand-in for Google Play's review flow token (see ReviewManagerFactory).
package com.google.android.play.core.review;

public final class ReviewInfo {
    public final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
