package com.google.android.play.core.tasks;

/** Stand-in for the legacy Play Core tasks API (play-core 1.x is not served): a plain type. */
public abstract class Task<T> {
    /**
     * Unlike Play Core's Task, this stub lacks getResult, isSuccessful and success or failure
     * listeners.
     */
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
