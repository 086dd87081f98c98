// Stand-in for the Play in-app review manager (not served by Maven Central): without the Play Store no review flow can start.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    ReviewManager(Context context) {
    }

    /** The request fails: there is no Play Store to host the review card. */
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new IllegalStateException("In-app review unavailable: no Play Store"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forException(new IllegalStateException("In-app review unavailable: no Play Store"));
    }
}
