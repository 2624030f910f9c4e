// Stand-in for com.google.android.play.core.review.ReviewInfo (Play Core in-app review, an
// app-store service that is not rebuilt here): the token requestReviewFlow hands to
// launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {

  ReviewInfo() {
  }
}
