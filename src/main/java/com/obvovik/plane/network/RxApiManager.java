/*
 * Keeps one process-wide map from caller-chosen tags to RxJava subscriptions, so work started
 * under a tag can later be unsubscribed by that tag or all at once. get() builds the single
 * instance lazily, and every method then works on the same map.
 */
package com.obvovik.plane.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

public class RxApiManager implements RxActionManager<Object>{
    private static RxApiManager sInstance;

    public static RxApiManager get(){
        if(sInstance == null){
            synchronized (RxApiManager.class){
                if(sInstance == null){
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }
    private ArrayMap<Object, Subscription> maps;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager(){
        maps = new ArrayMap<>();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void add(Object tag, Subscription subscription) {
        // Keys are matched by equals/hashCode; adding under an equal tag replaces the earlier
        // subscription without unsubscribing it.
        maps.put(tag, subscription);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(Object tag) {
        // remove and removeAll only drop entries; neither one unsubscribes anything.
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancel(Object tag) {
        if (maps.isEmpty()) {
            return;
        }
        // An unknown tag is ignored. Only a subscription that is still active gets unsubscribed
        // and dropped; one already unsubscribed stays mapped until remove or removeAll.
        if (maps.get(tag) == null) {
            return;
        }
        if (!maps.get(tag).isUnsubscribed()) {
            maps.get(tag).unsubscribe();
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // cancel() removes entries, so iterate over a copy of the keys
        Set<Object> keys = new HashSet<>(maps.keySet());
        for (Object apiKey : keys) {
            cancel(apiKey);
        }
    }
}
