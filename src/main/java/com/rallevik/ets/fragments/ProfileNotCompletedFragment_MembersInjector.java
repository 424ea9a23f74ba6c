/*
 * Sets the sessionManager field of a ProfileNotCompletedFragment from a static method, so that
 * field must stay package-private.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ProfileNotCompletedFragment_MembersInjector {
    public static void injectSessionManager(ProfileNotCompletedFragment instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
