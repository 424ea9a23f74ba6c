/*
 * Adapts MisModule's getSessionManager method to a javax.inject Provider: each get() asks the held
 * module again and caches nothing here, so whether one SessionManager is shared is up to the
 * module.
 */
package com.rallevik.ets.dagger;

import com.rallevik.ets.session.SessionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MisModule_GetSessionManagerFactory implements Provider<SessionManager> {
  private final MisModule module;

  public MisModule_GetSessionManagerFactory(MisModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return getSessionManager(module);
  }

  public static MisModule_GetSessionManagerFactory create(MisModule module) {
    return new MisModule_GetSessionManagerFactory(module);
  }

  public static SessionManager getSessionManager(MisModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getSessionManager());
  }
}
