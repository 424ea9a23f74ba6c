/*
 * Runs every app test under Robolectric with the manifest's content providers installed, so they
 * exist before the Application starts.
 */
package com.rallevik.ets.support;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner that, as Android does, installs the manifest's content providers (FirebaseInitProvider) before
 * the real Application's onCreate, which needs the default FirebaseApp. Every test of the app runs with it.
 */
public class AppTestRunner extends RobolectricTestRunner {
  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
    // The setter is found by name on the environment's runtime class and must run before
    // super.beforeTest, which sets up the Application. Set any later, the providers would come
    // after onCreate had already asked for them.
    environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }
}
