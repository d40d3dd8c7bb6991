package com.google.android.play.core.tasks;

/** Stand-in for the legacy Play Core tasks API (play-core 1.x is not served): a plain type. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
