/*
 * post pushes into one shared subject; observeEvents filters that subject by class, subclasses
 * included.
 */
package com.dorlavia.truyenngontinh.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: every posted event reaches the current subscribers of its class.
 */
@Singleton
public class RxEventBus {
    /**
     * Serialized, so posts from several threads reach subscribers one at a time. A PublishSubject
     * keeps nothing, so a subscriber sees only events posted after it subscribes.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    @Inject
    public RxEventBus() {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observeEvents(Class<T> eventClass) {
        return bus.ofType(eventClass);
    }
}
