/*
 * A MutableLiveData whose observers see a value only if it was set after the last delivery.
 */
package com.rallevik.ets.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData for one-off results and states: each value set is delivered once, so an observer that
 * re-subscribes (e.g. after a rotation) does not see the last value again. Java, so Kotlin callers
 * can still assign {@code liveData.value = x} (a Kotlin override of setValue hides that setter).
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    /**
     * Set by setValue and cleared by the first delivery that follows it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet lets only the first wrapper that runs pass the value on; with several
            // observers, only that one receives it.
            if (pending.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue, which dispatches to active observers right away,
        // so each wrapper finds it set.
        pending.set(true);
        super.setValue(value);
    }
}
