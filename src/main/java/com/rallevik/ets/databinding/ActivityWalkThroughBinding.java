/*
 * Binds the R.layout.activity_walk_through view tree: inflate creates it, and bind finds a skip
 * TextView, a ViewPager and a ScrollingPagerIndicator and exposes them as final fields. Lookups
 * run in a fixed order, and the first absent id aborts with a NullPointerException that names it;
 * otherwise the RelativeLayout root is what getRoot returns.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rallevik.ets.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityWalkThroughBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView skipWalkThroughTv;

  @NonNull
  public final ScrollingPagerIndicator walkThroughPageIndicator;

  @NonNull
  public final ViewPager walkThroughViewpager;

  private ActivityWalkThroughBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView skipWalkThroughTv,
      @NonNull ScrollingPagerIndicator walkThroughPageIndicator,
      @NonNull ViewPager walkThroughViewpager) {
    this.rootView = rootView;
    this.skipWalkThroughTv = skipWalkThroughTv;
    this.walkThroughPageIndicator = walkThroughPageIndicator;
    this.walkThroughViewpager = walkThroughViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below does any attaching, so the value
    // passed to bind is the inflated layout root itself.
    View root = inflater.inflate(R.layout.activity_walk_through, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkThroughBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each break leaves id at the lookup that failed, e.g. a layout lacking walk_through_viewpager
    // reports that id even though the first two lookups succeeded.
    missingId: {
      id = R.id.skip_walk_through_tv;
      TextView skipWalkThroughTv = ViewBindings.findChildViewById(rootView, id);
      if (skipWalkThroughTv == null) {
        break missingId;
      }

      id = R.id.walk_through_page_indicator;
      ScrollingPagerIndicator walkThroughPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPageIndicator == null) {
        break missingId;
      }

      id = R.id.walk_through_viewpager;
      ViewPager walkThroughViewpager = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughViewpager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWalkThroughBinding((RelativeLayout) rootView, skipWalkThroughTv,
          walkThroughPageIndicator, walkThroughViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
