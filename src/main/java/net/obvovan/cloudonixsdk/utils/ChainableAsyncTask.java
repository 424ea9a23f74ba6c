/*
 * Runs a Runnable on an AsyncTask worker and starts the next linked task when it finishes, giving
 * a sequential chain of background jobs. thenExecute appends to the tail and returns the new task,
 * and postDispatch starts the continuation once this task is done and a continuation exists,
 * whichever happens last.
 */
package net.obvovan.cloudonixsdk.utils;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ChainableAsyncTask extends AsyncTask<Void, Void, Void> {
    private Runnable backgroundAction = () -> {};

    AtomicBoolean done = new AtomicBoolean(false);
    AtomicReference<ChainableAsyncTask> continuation = new AtomicReference<>(null);

    public ChainableAsyncTask() {
    }

    public ChainableAsyncTask(Runnable backgroundAction) {
        this.backgroundAction = backgroundAction;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        backgroundAction.run();
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        done.compareAndSet(false, true);
        postDispatch(false);
    }

    public <G> ChainableAsyncTask thenExecute(Runnable runnable) {
        try {
            ChainableAsyncTask chain = new ChainableAsyncTask(runnable);
            // With a continuation already set, the call recurses down the chain; e.g.
            // a.thenExecute(r1) then a.thenExecute(r2) runs r2 after r1.
            if (continuation.compareAndSet(null, chain)) return chain;
            return continuation.get().thenExecute(runnable);
        } finally {
            postDispatch(true);
        }
    }

    private void postDispatch(boolean chaining) {
        ChainableAsyncTask task = continuation.get();
        if (task == null) return;
        if (!done.get()) return;
        try {
            // An AsyncTask runs only once, so a second execute of the same continuation throws
            // IllegalStateException, which is logged as a warning.
            task.execute();
        } catch (IllegalStateException e) {
            SDKLogger.w("cxsdk.AsyncTask", chaining ? "Chaining after completion!?!" : "onPostExecute lost!");
        }
    }

}
