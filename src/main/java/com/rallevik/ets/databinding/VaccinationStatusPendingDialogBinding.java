/*
 * Binds the four required views of the vaccination_status_pending_dialog layout, under a
 * ConstraintLayout root, to typed fields. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up each id in turn and either builds the object with all four views or
 * throws, naming the first absent id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class VaccinationStatusPendingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both image fields are AppCompatImageView, so a view with these ids but a plain ImageView class
   * would fail the typed lookup with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView closeDialog;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Button updateVaccinationStatus;

  private VaccinationStatusPendingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView closeDialog,
      @NonNull TextView textView4, @NonNull Button updateVaccinationStatus) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.closeDialog = closeDialog;
    this.textView4 = textView4;
    this.updateVaccinationStatus = updateVaccinationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinationStatusPendingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its attributes and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccinationStatusPendingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the returned view is the layout root that bind casts;
    // parent still decides the type of the layout params.
    View root = inflater.inflate(R.layout.vaccination_status_pending_dialog, parent, false);
    // A true attachToParent with a null parent fails at addView, since there is nothing to add the
    // root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinationStatusPendingDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block skips to the error code on the first failed lookup. If both close_dialog
    // and textView4 were absent, only close_dialog would be named.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.update_vaccination_status;
      Button updateVaccinationStatus = ViewBindings.findChildViewById(rootView, id);
      if (updateVaccinationStatus == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new VaccinationStatusPendingDialogBinding((ConstraintLayout) rootView,
          appCompatImageView2, closeDialog, textView4, updateVaccinationStatus);
    }
    // id still holds the failed lookup's id, so getResourceName yields that view's name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
