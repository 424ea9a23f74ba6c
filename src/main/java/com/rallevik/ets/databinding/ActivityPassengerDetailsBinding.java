/*
 * Gives typed access to the activity_passenger_details layout: a LinearLayout root with a back
 * image, a title TextView, a toolbar, a RecyclerView, and an included error screen. The error
 * screen is exposed as a nested ErrorScreenBinding instead of a plain view. inflate builds the
 * tree, attaches it only on request, and hands the root to bind. bind resolves the children in
 * order, wraps ll_error with ErrorScreenBinding.bind, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityPassengerDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackPassengerDetails;

  /**
   * A nested binding; its root is the view found under the id ll_error.
   */
  @NonNull
  public final ErrorScreenBinding llError;

  @NonNull
  public final RecyclerView recyclerviewPassengerDetails;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtPassengerDetailsTitle;

  private ActivityPassengerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackPassengerDetails, @NonNull ErrorScreenBinding llError,
      @NonNull RecyclerView recyclerviewPassengerDetails, @NonNull Toolbar toolbar,
      @NonNull TextView txtPassengerDetailsTitle) {
    this.rootView = rootView;
    this.imgBackPassengerDetails = imgBackPassengerDetails;
    this.llError = llError;
    this.recyclerviewPassengerDetails = recyclerviewPassengerDetails;
    this.toolbar = toolbar;
    this.txtPassengerDetailsTitle = txtPassengerDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it only when asked and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.activity_passenger_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassengerDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_back_passenger_details;
      ImageView imgBackPassengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgBackPassengerDetails == null) {
        break missingId;
      }

      id = R.id.ll_error;
      // Looked up as a plain View because only ErrorScreenBinding.bind works with its contents.
      View llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }
      // The nested binding is created only after ll_error is known to exist, and before the
      // remaining children are looked up.
      ErrorScreenBinding binding_llError = ErrorScreenBinding.bind(llError);

      id = R.id.recyclerview_passenger_details;
      RecyclerView recyclerviewPassengerDetails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPassengerDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_passenger_details_title;
      TextView txtPassengerDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPassengerDetailsTitle == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a different root type throws ClassCastException.
      return new ActivityPassengerDetailsBinding((LinearLayout) rootView, imgBackPassengerDetails,
          binding_llError, recyclerviewPassengerDetails, toolbar, txtPassengerDetailsTitle);
    }
    // id names the first child that was missing. For example, if toolbar is absent, the earlier
    // lookups succeed, the break fires with id equal to R.id.toolbar, and the exception reports
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
