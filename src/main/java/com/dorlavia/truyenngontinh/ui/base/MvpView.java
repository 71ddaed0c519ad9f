package com.dorlavia.truyenngontinh.ui.base;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * The View is used as a passive interface, without any logic in it.
 */
public interface MvpView {}
