/*
 * Binds the settings text view and routes taps on the close and go-to-settings views to the
 * fragment's onClick. Both clicked views are kept so unbind can remove their listeners. unbind
 * nulls the bound field as well and throws if it is called twice.
 */
package com.rallevik.ets.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class NotificationSettingDialogFragment_ViewBinding implements Unbinder {
  private NotificationSettingDialogFragment target;

  private View view2131363037;

  private View view2131363602;

  public NotificationSettingDialogFragment_ViewBinding(final NotificationSettingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // This lookup throws if notifications_setting_tv is missing or is not a TextView.
    target.mNotificationSettingsTv = Utils.findRequiredViewAsType(source, R.id.notifications_setting_tv, "field 'mNotificationSettingsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_notification_dialog, "method 'onClick'");
    view2131363037 = view;
    // Both views share one debounced listener type, so onClick must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_notification_setting_tv, "method 'onClick'");
    view2131363602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first lets a repeated call be detected.
    NotificationSettingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationSettingsTv = null;

    view2131363037.setOnClickListener(null);
    view2131363037 = null;
    view2131363602.setOnClickListener(null);
    view2131363602 = null;
  }
}
