// Stand-in for the Play in-app review library (not served by Maven Central): no Play Store here.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context);
    }
}
