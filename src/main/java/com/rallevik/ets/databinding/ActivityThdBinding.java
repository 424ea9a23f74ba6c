/*
 * Binds the activity_thd layout to a holder exposing its root ConstraintLayout and ten views
 * inside it: a toolbar and app bar, a button, an edit text, a frame layout, a scroll view, two
 * spinners and two text views. Both inflate overloads funnel into bind. All fields are final and
 * set once in the private constructor, so a holder either has every view or was never built.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.rallevik.ets.R;

public final class ActivityThdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button contactThdSubmitCardView;

  @NonNull
  public final EditText editTextComments;

  @NonNull
  public final FrameLayout feedbackResponseFragment;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerReason;

  @NonNull
  public final Spinner spinnerUrgency;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityThdBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar appToolbar,
      @NonNull AppBarLayout appbar, @NonNull Button contactThdSubmitCardView,
      @NonNull EditText editTextComments, @NonNull FrameLayout feedbackResponseFragment,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerReason,
      @NonNull Spinner spinnerUrgency, @NonNull TextView textViewError,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.appbar = appbar;
    this.contactThdSubmitCardView = contactThdSubmitCardView;
    this.editTextComments = editTextComments;
    this.feedbackResponseFragment = feedbackResponseFragment;
    this.scrollView = scrollView;
    this.spinnerReason = spinnerReason;
    this.spinnerUrgency = spinnerUrgency;
    this.textViewError = textViewError;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root captured by bind, the same view that inflate adds to the parent when
    // asked to attach.
    return rootView;
  }

  @NonNull
  public static ActivityThdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root is
    // returned without any and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the new layout rather than the parent,
    // which bind needs; attaching is then done by hand below. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_thd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup jumps out of this labeled block to the shared error path below with id
    // still naming the missing view; only a full pass reaches the return.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.contact_thd_submit_card_view;
      // The target type is inferred from the variable, so if the view with this id is not a
      // Button, the assignment throws ClassCastException rather than yielding null.
      Button contactThdSubmitCardView = ViewBindings.findChildViewById(rootView, id);
      if (contactThdSubmitCardView == null) {
        break missingId;
      }

      id = R.id.editTextComments;
      EditText editTextComments = ViewBindings.findChildViewById(rootView, id);
      if (editTextComments == null) {
        break missingId;
      }

      id = R.id.feedback_response_fragment;
      FrameLayout feedbackResponseFragment = ViewBindings.findChildViewById(rootView, id);
      if (feedbackResponseFragment == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerReason;
      Spinner spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.spinnerUrgency;
      Spinner spinnerUrgency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUrgency == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityThdBinding((ConstraintLayout) rootView, appToolbar, appbar,
          contactThdSubmitCardView, editTextComments, feedbackResponseFragment, scrollView,
          spinnerReason, spinnerUrgency, textViewError, toolbarTitle);
    }
    // For example, if spinnerUrgency is absent, id still holds R.id.spinnerUrgency and the message
    // ends with id/spinnerUrgency; the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
