/*
 * Binds the views of the feedback submission layout to final, typed fields, with a ScrollView as
 * the root. The inflate overloads build the tree from R.layout.fragment_submit_feedback and hand
 * the root to bind. bind looks up eleven descendants by ID in a fixed order and constructs the
 * binding only if all of them exist. If any is missing, it throws a NullPointerException naming
 * the first missing ID, and no binding is built.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentSubmitFeedbackBinding implements ViewBinding {
  /**
   * Unlike the other layout roots, this one is a ScrollView. bind casts to ScrollView, and getRoot
   * returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addAttachments;

  @NonNull
  public final TextView cancel;

  /**
   * A nested ConstraintLayout that is bound like any other view. It is found by searching below
   * the root, not at the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * An EditText, so its text can be read and changed through this field once the binding exists.
   */
  @NonNull
  public final EditText feedBackDescription;

  /**
   * A RecyclerView, which displays nothing until an adapter and layout manager are set on it
   * elsewhere.
   */
  @NonNull
  public final RecyclerView feedbackImageRecyclerview;

  @NonNull
  public final TextView filesCount;

  @NonNull
  public final View line;

  @NonNull
  public final TextView maxAttachmentsText;

  @NonNull
  public final Button submitFeedback;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final View view6;

  /**
   * The constructor is private. The only path to an instance is bind, which has verified all
   * eleven views are non-null.
   */
  private FragmentSubmitFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull TextView addAttachments, @NonNull TextView cancel,
      @NonNull ConstraintLayout constraintLayout4, @NonNull EditText feedBackDescription,
      @NonNull RecyclerView feedbackImageRecyclerview, @NonNull TextView filesCount,
      @NonNull View line, @NonNull TextView maxAttachmentsText, @NonNull Button submitFeedback,
      @NonNull TextView textView14, @NonNull View view6) {
    this.rootView = rootView;
    this.addAttachments = addAttachments;
    this.cancel = cancel;
    this.constraintLayout4 = constraintLayout4;
    this.feedBackDescription = feedBackDescription;
    this.feedbackImageRecyclerview = feedbackImageRecyclerview;
    this.filesCount = filesCount;
    this.line = line;
    this.maxAttachmentsText = maxAttachmentsText;
    this.submitFeedback = submitFeedback;
    this.textView14 = textView14;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Detached shortcut: null parent and false, so the root is neither given parent layout params
   * nor attached.
   */
  @NonNull
  public static FragmentSubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the returned view is this layout's root,
    // which bind requires. parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_submit_feedback, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id still set to the ID just searched. Because
    // lookups run in a fixed order, the error reports the first absent view in that order.
    missingId: {
      id = R.id.add_attachments;
      TextView addAttachments = ViewBindings.findChildViewById(rootView, id);
      if (addAttachments == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.feed_back_description;
      EditText feedBackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedBackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_image_recyclerview;
      RecyclerView feedbackImageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImageRecyclerview == null) {
        break missingId;
      }

      id = R.id.files_count;
      TextView filesCount = ViewBindings.findChildViewById(rootView, id);
      if (filesCount == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.max_attachments_text;
      TextView maxAttachmentsText = ViewBindings.findChildViewById(rootView, id);
      if (maxAttachmentsText == null) {
        break missingId;
      }

      id = R.id.submit_feedback;
      Button submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // passed to bind is not a ScrollView.
      return new FragmentSubmitFeedbackBinding((ScrollView) rootView, addAttachments, cancel,
          constraintLayout4, feedBackDescription, feedbackImageRecyclerview, filesCount, line,
          maxAttachmentsText, submitFeedback, textView14, view6);
    }
    // Example: if submit_feedback and view6 are both absent, the loop stops at submit_feedback, so
    // only that ID's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
