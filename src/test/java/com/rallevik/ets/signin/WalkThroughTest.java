/*
 * Builds WalkThroughActivity and advances the main looper's clock by 8 seconds, so the pager turns
 * from page 0 to page 1 on its own and the skip label reads next. Tapping that label must start
 * ChooseLoginOptionActivity and leave the session's first-launch flag false.
 */
package com.rallevik.ets.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rallevik.ets.R;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.support.AppTestRunner;
import com.rallevik.ets.support.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The walk-through turns to its last page by itself; leaving it clears the first-launch flag. */
@RunWith(AppTestRunner.class)
public class WalkThroughTest {

  @Test
  public void carouselAdvancesThenOpensTheLoginOptions() {
    WalkThroughActivity activity = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
    TextView skip = activity.findViewById(R.id.skip_walk_through_tv);
    assertEquals(0, activity.viewPager.getCurrentItem());
    // idleFor moves the paused main looper's clock forward and runs the delayed posts that fall
    // due within 8 seconds, without any real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    assertEquals(1, activity.viewPager.getCurrentItem());
    // On the last page the skip label shows the next string instead of skip.
    assertEquals(activity.getString(R.string.next), skip.getText().toString());

    TestApp.tap(skip);
    assertEquals(ChooseLoginOptionActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertFalse(new SessionManager(TestApp.app()).isFirstLaunch());
  }
}
