/*
 * Single-instance Dagger factory whose get() builds a new LocalRepository on each call.
 */
package vn.com.norvotra.dq_ver3_android.data.local;

import dagger.internal.Factory;

public enum LocalRepository_Factory implements Factory<LocalRepository> {
  INSTANCE;

  @Override
  public LocalRepository get() {
    return new LocalRepository();
  }

  public static Factory<LocalRepository> create() {
    return INSTANCE;
  }
}
