/*
 * Binds the fragment_privacy_policy_review layout. inflate builds the view tree and hands it to
 * bind, which finds the single required Button review_bt and stores it with the LinearLayout root.
 * A missing button shows up as a NullPointerException naming the resource, never as a null field.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentPrivacyPolicyReviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button reviewBt;

  private FragmentPrivacyPolicyReviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button reviewBt) {
    this.rootView = rootView;
    this.reviewBt = reviewBt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the view is added at most once, and parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_privacy_policy_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.review_bt;
      Button reviewBt = ViewBindings.findChildViewById(rootView, id);
      if (reviewBt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPrivacyPolicyReviewBinding((LinearLayout) rootView, reviewBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
