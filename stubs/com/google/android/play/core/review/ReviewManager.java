// Stand-in for Play Core ReviewManager. There is no Play Store review service here, so a review
// request is logged and fails, and no review flow is ever launched.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    private final String packageName;

    ReviewManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Log.i("PlayCore", "requestInAppReview (" + packageName + ")");
        return Task.forException(new IllegalStateException("Play Store review service unavailable"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
