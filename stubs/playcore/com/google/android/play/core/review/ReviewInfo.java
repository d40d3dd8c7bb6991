package com.google.android.play.core.review;

/** Stand-in for the legacy Play Core review API (play-core 1.x is not served): an app-store service, a plain type. */
public abstract class ReviewInfo {
}
