package com.google.android.gms.games;

/** Stand-in for Google Play Games services: data loaded from the service. */
public final class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
