/*
 * Gives typed access to the views of the booking-list layout, whose root is a ConstraintLayout.
 * inflate creates the tree from R.layout.fragment_booking_list and delegates to bind, which looks
 * up each required child by id and throws a NullPointerException naming the first absent one. The
 * root view is exposed twice, through getRoot and as bookingListingParent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentBookingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final RelativeLayout bookingFetchProgressLayout;

  @NonNull
  public final RecyclerView bookingListRv;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout bookingListingParent;

  @NonNull
  public final SwipeRefreshLayout bookingSwipeRefresh;

  @NonNull
  public final TextView employeeName;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView wishes;

  private FragmentBookingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage, @NonNull ConstraintLayout bannerLayout,
      @NonNull RelativeLayout bookingFetchProgressLayout, @NonNull RecyclerView bookingListRv,
      @NonNull ConstraintLayout bookingListingParent,
      @NonNull SwipeRefreshLayout bookingSwipeRefresh, @NonNull TextView employeeName,
      @NonNull TextView selectedDate, @NonNull TextView wishes) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerLayout = bannerLayout;
    this.bookingFetchProgressLayout = bookingFetchProgressLayout;
    this.bookingListRv = bookingListRv;
    this.bookingListingParent = bookingListingParent;
    this.bookingSwipeRefresh = bookingSwipeRefresh;
    this.employeeName = employeeName;
    this.selectedDate = selectedDate;
    this.wishes = wishes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout itself, then attaches by hand when
    // asked; attachToParent true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.fragment_booking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingListBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved so the error path after the labeled block can name
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.booking_fetch_progress_layout;
      RelativeLayout bookingFetchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingFetchProgressLayout == null) {
        break missingId;
      }

      id = R.id.booking_list_rv;
      RecyclerView bookingListRv = ViewBindings.findChildViewById(rootView, id);
      if (bookingListRv == null) {
        break missingId;
      }

      // Taken from rootView by casting rather than by lookup, so it needs no null check and is the
      // same object as the root; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout bookingListingParent = (ConstraintLayout) rootView;

      id = R.id.booking_swipe_refresh;
      SwipeRefreshLayout bookingSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bookingSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.employee_name;
      TextView employeeName = ViewBindings.findChildViewById(rootView, id);
      if (employeeName == null) {
        break missingId;
      }

      id = R.id.selected_date;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.wishes;
      TextView wishes = ViewBindings.findChildViewById(rootView, id);
      if (wishes == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView is passed both as the root and as
      // bookingListingParent.
      return new FragmentBookingListBinding((ConstraintLayout) rootView, bannerImage, bannerLayout,
          bookingFetchProgressLayout, bookingListRv, bookingListingParent, bookingSwipeRefresh,
          employeeName, selectedDate, wishes);
    }
    // Turns the last assigned id into its resource name for the message; for example, if
    // booking_list_rv is absent, the first three lookups pass, id holds R.id.booking_list_rv, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
