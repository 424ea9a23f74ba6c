/*
 * Binds the three views of the fragment_notification_settings layout, a button and two text views
 * under a LinearLayout root, into final fields. Both inflate overloads end in bind, which finds
 * each view by ID and fails on the first one that is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button navBt;

  @NonNull
  public final TextView notificationSettingTv;

  @NonNull
  public final TextView skip;

  private FragmentNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button navBt, @NonNull TextView notificationSettingTv, @NonNull TextView skip) {
    this.rootView = rootView;
    this.navBt = navBt;
    this.notificationSettingTv = notificationSettingTv;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no layout params from a container and
   * stays detached until a caller adds it.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, and it needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found. nav_bt is
    // checked first, then notification_setting_tv, then skip.
    missingId: {
      id = R.id.nav_bt;
      Button navBt = ViewBindings.findChildViewById(rootView, id);
      if (navBt == null) {
        break missingId;
      }

      id = R.id.notification_setting_tv;
      TextView notificationSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingTv == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentNotificationSettingsBinding((LinearLayout) rootView, navBt,
          notificationSettingTv, skip);
    }
    // Only reached by a break; the exception message carries the resource name of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
