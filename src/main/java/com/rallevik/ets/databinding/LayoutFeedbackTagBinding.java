/*
 * Binds the layout_feedback_tag layout, whose top LinearLayout is exposed twice, through getRoot
 * and as feedbackTagLayout, alongside its tag_name_tv text view. inflate builds and optionally
 * attaches the tree, then bind performs the single child lookup and throws naming tag_name_tv if
 * it is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class LayoutFeedbackTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one root view for both.
   */
  @NonNull
  public final LinearLayout feedbackTagLayout;

  @NonNull
  public final TextView tagNameTv;

  private LayoutFeedbackTagBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedbackTagLayout, @NonNull TextView tagNameTv) {
    this.rootView = rootView;
    this.feedbackTagLayout = feedbackTagLayout;
    this.tagNameTv = tagNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feedback_tag, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackTagBinding bind(@NonNull View rootView) {
    // The root view itself is the feedback tag layout.
    LinearLayout feedbackTagLayout = (LinearLayout) rootView;

    // The root cast above runs before this lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when tag_name_tv exists.
    int id;
    missingId: {
      id = R.id.tag_name_tv;
      TextView tagNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTv == null) {
        break missingId;
      }

      return new LayoutFeedbackTagBinding((LinearLayout) rootView, feedbackTagLayout, tagNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
