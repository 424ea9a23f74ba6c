/*
 * Defines the scheduling contract: a subclass supplies createWorker, and each Worker runs Action0
 * tasks at once or after a delay, handing back a Subscription that can cancel them. Both the
 * scheduler and the worker report time as wall-clock milliseconds.
 */
package rx;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.internal.schedulers.SchedulerWhen;

@SuppressWarnings("rawtypes")
public abstract class Scheduler {

    public abstract static class Worker implements Subscription {

        public abstract Subscription schedule(Action0 action);

        public abstract Subscription schedule(final Action0 action, final long delayTime, final TimeUnit unit);

        public long now() {
            return System.currentTimeMillis();
        }
    }

    public abstract Worker createWorker();

    public <S extends Scheduler & Subscription> S when(Func1<Observable<Observable<Completable>>, Completable> combine) {
        // Wraps this scheduler in SchedulerWhen along with the combine function; the unchecked
        // cast returns it as whatever scheduler-and-subscription type S the caller expects.
        return (S)new SchedulerWhen(combine, this);
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
