/*
 * Success callback for a Play review request. It passes the received ReviewInfo, with the held
 * activity, to the review manager's launchReviewFlow. With no activity the result is dropped and
 * no review is shown.
 */
package app.screens;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Once Play hands over a review flow, launches it on the activity.
 */
public final class ReviewLaunchListener implements OnSuccessListener {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewLaunchListener(Activity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onSuccess(Object reviewInfo) {
        if (this.activity != null) {
            this.reviewManager.launchReviewFlow(this.activity, (ReviewInfo) reviewInfo);
        }
    }
}
