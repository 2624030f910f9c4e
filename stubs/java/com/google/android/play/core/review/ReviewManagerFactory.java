// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play Core in-app review,
// an app-store service that is not rebuilt here). The stand-in review manager's flows complete at
// once: requestReviewFlow succeeds with a ReviewInfo, and launchReviewFlow completes without
// showing anything.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import com.google.android.play.core.tasks.CompletedTask;
import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {

  private ReviewManagerFactory() {
  }

  public static ReviewManager create(Context context) {
    return new ReviewManager() {
      @Override
      public Task<ReviewInfo> requestReviewFlow() {
        return new CompletedTask<>(new ReviewInfo());
      }

      @Override
      public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new CompletedTask<>(null);
      }
    };
  }
}
