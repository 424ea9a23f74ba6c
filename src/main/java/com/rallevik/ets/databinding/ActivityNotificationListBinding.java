/*
 * Gives typed access to the activity_notification_list layout: a LinearLayout root with a toolbar,
 * a RecyclerView for notifications, and a RelativeLayout holding an AppCompatImageView. inflate
 * builds the tree, attaches it only on request, and hands the root to bind. bind resolves all four
 * children in order and throws on the first one that is missing. The class only exposes these
 * views; it does not decide whether the list or the RelativeLayout is shown.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityNotificationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar createBookingToolbar;

  @NonNull
  public final AppCompatImageView noNotificationIw;

  @NonNull
  public final RelativeLayout noNotificationLayout;

  @NonNull
  public final RecyclerView notificationsRv;

  /**
   * The constructor is private, so instances come only from bind, with every child already found.
   */
  private ActivityNotificationListBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar createBookingToolbar, @NonNull AppCompatImageView noNotificationIw,
      @NonNull RelativeLayout noNotificationLayout, @NonNull RecyclerView notificationsRv) {
    this.rootView = rootView;
    this.createBookingToolbar = createBookingToolbar;
    this.noNotificationIw = noNotificationIw;
    this.noNotificationLayout = noNotificationLayout;
    this.notificationsRv = notificationsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false to the inflater and applied below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup. If no_notification_layout is absent, the first
    // two checks pass, the break fires with id equal to R.id.no_notification_layout, and the code
    // after the block reports that id.
    missingId: {
      id = R.id.create_booking_toolbar;
      Toolbar createBookingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createBookingToolbar == null) {
        break missingId;
      }

      id = R.id.no_notification_iw;
      AppCompatImageView noNotificationIw = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationIw == null) {
        break missingId;
      }

      id = R.id.no_notification_layout;
      RelativeLayout noNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationLayout == null) {
        break missingId;
      }

      id = R.id.notifications_rv;
      RecyclerView notificationsRv = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRv == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a layout with a different root type would throw
      // ClassCastException here.
      return new ActivityNotificationListBinding((LinearLayout) rootView, createBookingToolbar,
          noNotificationIw, noNotificationLayout, notificationsRv);
    }
    // The message holds the full resource name for id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
