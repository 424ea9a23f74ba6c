/*
 * Declares a final generic Observable.OnSubscribe implementation for values of type T.
 */
package rx.internal.operators;

import rx.Observable;

public final class OnSubscribeCreate<T> implements Observable.OnSubscribe<T> {
}
