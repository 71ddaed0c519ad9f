/*
 * Holds the attached MVP view and a CompositeSubscription whose lifetime follows attach and
 * detach. Calls are expected in the order attachView, then data requests, then detachView;
 * subclasses call checkViewAttached before using getView and add their Rx work to subscriptions so
 * detaching cancels it.
 */
package com.dorlavia.truyenngontinh.ui.base;

import com.google.android.gms.analytics.Tracker;
import com.dorlavia.truyenngontinh.data.local.DatabaseHelper;
import com.dorlavia.truyenngontinh.data.local.PreferencesHelper;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Base Presenter in a model view presenter (MVP) pattern, which keeps the attached view.
 * MVP is a pattern for decoupling domain from its representation.
 */
public class BasePresenter<T extends MvpView> {
    /**
     * Null until the first attachView, and replaced with a new instance on each attach.
     */
    protected CompositeSubscription subscriptions;

    private T view;

    protected PreferencesHelper preferencesHelper;
    protected DatabaseHelper databaseHelper;
    protected Tracker tracker;

    @Inject
    public BasePresenter(PreferencesHelper preferencesHelper, DatabaseHelper databaseHelper,
                         Tracker tracker) {
        this.preferencesHelper = preferencesHelper;
        this.databaseHelper = databaseHelper;
        this.tracker = tracker;
    }

    public void attachView(T mvpView) {
        view = mvpView;
        // A new composite is needed because one that has been unsubscribed immediately
        // unsubscribes anything added later.
        subscriptions = new CompositeSubscription();
    }

    public void detachView() {
        view = null;
        // Cancels in-flight work so no callback reaches a view that has gone away; calling
        // detachView before any attachView throws NullPointerException because subscriptions is
        // still null.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    protected boolean isViewAttached() {
        return view != null;
    }

    public T getView() {
        return view;
    }

    /**
     * Throws the exception below, which asks callers to run attachView before requesting data from
     * the presenter.
     */
    protected void checkViewAttached() {
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before"
                    + " requesting data to the Presenter");
        }
    }
}
