/*
 * Binds the fragment_choose_feedback_type layout to four typed views found under its root. Two
 * inflate overloads lead to bind: the one-argument form inflates with no parent, and the
 * three-argument form can attach the root. bind checks the four ids in order and throws
 * NullPointerException naming the first one that is missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentChooseFeedbackTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView9;

  @NonNull
  public final TextView reportBug;

  @NonNull
  public final TextView suggestIdea;

  @NonNull
  public final TextView textView;

  private FragmentChooseFeedbackTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView9, @NonNull TextView reportBug,
      @NonNull TextView suggestIdea, @NonNull TextView textView) {
    this.rootView = rootView;
    this.appCompatImageView9 = appCompatImageView9;
    this.reportBug = reportBug;
    this.suggestIdea = suggestIdea;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; a true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_choose_feedback_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseFeedbackTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id just tried; for example, a missing suggest_idea leaves id at R.id.suggest_idea.
    missingId: {
      id = R.id.appCompatImageView9;
      AppCompatImageView appCompatImageView9 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView9 == null) {
        break missingId;
      }

      id = R.id.report_bug;
      TextView reportBug = ViewBindings.findChildViewById(rootView, id);
      if (reportBug == null) {
        break missingId;
      }

      id = R.id.suggest_idea;
      TextView suggestIdea = ViewBindings.findChildViewById(rootView, id);
      if (suggestIdea == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated layout's top-level view is not a
      // ConstraintLayout.
      return new FragmentChooseFeedbackTypeBinding((ConstraintLayout) rootView, appCompatImageView9,
          reportBug, suggestIdea, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
