/*
 * Signs in through SignedIn, opens BounceHomeActivity and waits for a fragment in its content
 * holder, which must be BouncePackagesFragment. The backend that SignedIn started is stopped in
 * finally, even when the check fails.
 */
package com.rallevik.ets.shuttle;

import static org.junit.Assert.assertTrue;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.BounceHomeActivity;
import com.rallevik.ets.fragments.BouncePackagesFragment;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Bike rental. No subscription is ever paid (the payment side is a stand-in), so the packages are offered. */
@RunWith(AppTestRunner.class)
public class BounceHomeActivityTest {

  @Test
  public void withoutAPaidSubscriptionThePackagesAreShown() throws Exception {
    SignedIn signedIn = SignedIn.start(s -> { });
    try {
      BounceHomeActivity activity = Robolectric.buildActivity(BounceHomeActivity.class).setup().get();
      // The fragment is added after setup returns, so the holder is polled before its type is
      // checked.
      TestApp.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_holder) != null);
      assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_holder) instanceof BouncePackagesFragment);
    } finally {
      signedIn.backend.stop();
    }
  }
}
