/*
 * Binds the two required children of an already built LinearLayout tree to typed fields. With no
 * inflate overloads here, a caller must build the view from the layout by other means and then
 * pass it to bind. bind fails with an exception naming the first id it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallevik.ets.R;

public final class ActivitySingleSignOnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final TextView textView12;

  private ActivitySingleSignOnBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView2, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up lottieAnimationView2 first and textView12 second, so if both are absent the error
   * names lottieAnimationView2.
   */
  @NonNull
  public static ActivitySingleSignOnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivitySingleSignOnBinding((LinearLayout) rootView, lottieAnimationView2,
          textView12);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
