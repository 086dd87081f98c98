// Stand-in for the Play in-app review token (not served by Maven Central).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
