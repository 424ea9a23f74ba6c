/*
 * Gives typed access to the views of the reason-selection layout, which is rooted at a
 * LinearLayout. inflate builds the tree from R.layout.fragment_booking_reason_selection and passes
 * it to bind. bind resolves all six children before constructing the binding; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentBookingReasonSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton acceptActionBt;

  @NonNull
  public final TextView dismissTv;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final RecyclerView reasonListRv;

  @NonNull
  public final EditText writeOwnEt;

  /**
   * Private, so instances exist only through bind, which supplies every argument after confirming
   * it is non-null.
   */
  private FragmentBookingReasonSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton acceptActionBt, @NonNull TextView dismissTv, @NonNull TextView orTv,
      @NonNull RelativeLayout progressBarLayout, @NonNull RecyclerView reasonListRv,
      @NonNull EditText writeOwnEt) {
    this.rootView = rootView;
    this.acceptActionBt = acceptActionBt;
    this.dismissTv = dismissTv;
    this.orTv = orTv;
    this.progressBarLayout = progressBarLayout;
    this.reasonListRv = reasonListRv;
    this.writeOwnEt = writeOwnEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingReasonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves attaching to the step below, so root is always the new layout; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_reason_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingReasonSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so breaking out of this block leaves id pointing
    // at the view that was not found; success returns from inside.
    missingId: {
      id = R.id.accept_action_bt;
      AppCompatButton acceptActionBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptActionBt == null) {
        break missingId;
      }

      id = R.id.dismiss_tv;
      TextView dismissTv = ViewBindings.findChildViewById(rootView, id);
      if (dismissTv == null) {
        break missingId;
      }

      id = R.id.or_tv;
      TextView orTv = ViewBindings.findChildViewById(rootView, id);
      if (orTv == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reason_list_rv;
      RecyclerView reasonListRv = ViewBindings.findChildViewById(rootView, id);
      if (reasonListRv == null) {
        break missingId;
      }

      id = R.id.write_own_et;
      // This is the last lookup, so an absent view with this id becomes the reported missing id
      // only after the five earlier lookups have succeeded.
      EditText writeOwnEt = ViewBindings.findChildViewById(rootView, id);
      if (writeOwnEt == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, and only after all six lookups have passed.
      return new FragmentBookingReasonSelectionBinding((LinearLayout) rootView, acceptActionBt,
          dismissTv, orTv, progressBarLayout, reasonListRv, writeOwnEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
