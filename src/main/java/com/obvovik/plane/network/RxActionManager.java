/*
 * Tag-keyed registry contract for RxJava subscriptions: add, remove, cancel one or all.
 */
package com.obvovik.plane.network;

import rx.Subscription;

public interface RxActionManager<T> {
    void add(T tag, Subscription subscription);

    void remove(T tag);

    void cancel(T tag);

    void cancelAll();
}
