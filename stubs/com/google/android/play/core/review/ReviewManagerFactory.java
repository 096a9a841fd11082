// Stand-in for Google Play's in-app review library (com.google.android.play:review), which talks
// to the Play Store app. It answers as Play does when no review dialog is shown: the request
// succeeds and the launch completes at once.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getPackageName());
    }
}
