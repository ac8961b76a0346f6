// Stand-in for Play Core ReviewManager. There is no Play Store review service here, so a review
// request fails and no review flow is ever launched.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new IllegalStateException("Play Store review service unavailable"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
