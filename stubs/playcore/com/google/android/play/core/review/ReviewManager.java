package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/** Stand-in for the legacy Play Core review API (play-core 1.x is not served): an app-store service, a plain type. */
public interface ReviewManager {
    /**
     * Unlike Play Core's ReviewManager, this stub has no requestReviewFlow.
     */
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
