/*
 * Stateless single-constant factory: create hands out INSTANCE, and its get makes a fresh bus on
 * each call.
 */
package com.dorlavia.truyenngontinh.util;

import dagger.internal.Factory;

/**
 * Builds a new RxEventBus on every get; the component wraps it in DoubleCheck.
 */
public enum RxEventBus_Factory implements Factory<RxEventBus> {
  INSTANCE;

  @Override
  public RxEventBus get() {
    return new RxEventBus();
  }

  public static Factory<RxEventBus> create() {
    return INSTANCE;
  }
}
