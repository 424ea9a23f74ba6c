/*
 * Binds the views of a date picker dialog layout, including a MaterialCalendarView from the
 * material-calendarview library, to final typed fields. inflate builds the tree from
 * R.layout.fragment_th_date_picker_dialog and passes its root to bind. bind finds seven child
 * views in a fixed order and hands them to the private constructor along with the root. If any of
 * them is absent, bind throws instead of returning a binding with gaps. There is only one inflate
 * entry, so callers must pass the parent and attach flag themselves.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentThDatePickerDialogBinding implements ViewBinding {
  /**
   * The root is reachable only via getRoot and must be a ConstraintLayout, because bind casts it
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonApply;

  @NonNull
  public final MaterialButton buttonCancel;

  /**
   * The calendar widget is bound under its library type, so its own API can be used through this
   * field without a cast.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final AppCompatImageView imageViewGrabber;

  @NonNull
  public final MaterialTextView textViewDialogTitle;

  @NonNull
  public final TextView textViewNumberOfDays;

  @NonNull
  public final View viewBorder;

  /**
   * The constructor is private, so every field is known to be non-null once an instance exists.
   */
  private FragmentThDatePickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonApply, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialCalendarView calendarView, @NonNull AppCompatImageView imageViewGrabber,
      @NonNull MaterialTextView textViewDialogTitle, @NonNull TextView textViewNumberOfDays,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonCancel = buttonCancel;
    this.calendarView = calendarView;
    this.imageViewGrabber = imageViewGrabber;
    this.textViewDialogTitle = textViewDialogTitle;
    this.textViewNumberOfDays = textViewNumberOfDays;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root, not the parent. parent is still
    // used only for layout params.
    View root = inflater.inflate(R.layout.fragment_th_date_picker_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThDatePickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below. id is assigned before each lookup, so it names
    // the view that was not found.
    missingId: {
      id = R.id.buttonApply;
      MaterialButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.imageViewGrabber;
      AppCompatImageView imageViewGrabber = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGrabber == null) {
        break missingId;
      }

      id = R.id.textViewDialogTitle;
      MaterialTextView textViewDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogTitle == null) {
        break missingId;
      }

      id = R.id.textViewNumberOfDays;
      TextView textViewNumberOfDays = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberOfDays == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      // Only reached once all seven lookups returned views. A root that is not a ConstraintLayout
      // makes this cast throw.
      return new FragmentThDatePickerDialogBinding((ConstraintLayout) rootView, buttonApply,
          buttonCancel, calendarView, imageViewGrabber, textViewDialogTitle, textViewNumberOfDays,
          viewBorder);
    }
    // Example: with only viewBorder absent, six lookups pass, id is R.id.viewBorder, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
