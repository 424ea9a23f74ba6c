/*
 * Binds a selectable address card: a CardView root containing a RelativeLayout with a radio
 * button, a name text view, and a button for changing the stop. inflate builds the card from its
 * layout resource and passes it to bind. bind resolves the four children by ID and returns the
 * binding, or throws a NullPointerException naming the first absent one. The class stores
 * references only; selection state, the displayed name and click actions are applied by the code
 * holding the binding.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ScheduleAddressSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button changeStopBt;

  @NonNull
  public final TextView nameTv;

  /**
   * This is a RelativeLayout child found by ID. The card itself is only reachable through getRoot.
   */
  @NonNull
  public final RelativeLayout siteLl;

  /**
   * Only the reference is kept; this class sets no checked state and no listener on the radio
   * button.
   */
  @NonNull
  public final AppCompatRadioButton siteRb;

  private ScheduleAddressSelectLayoutBinding(@NonNull CardView rootView,
      @NonNull Button changeStopBt, @NonNull TextView nameTv, @NonNull RelativeLayout siteLl,
      @NonNull AppCompatRadioButton siteRb) {
    this.rootView = rootView;
    this.changeStopBt = changeStopBt;
    this.nameTv = nameTv;
    this.siteLl = siteLl;
    this.siteRb = siteRb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The card is inflated detached and attached to parent only when attachToParent is true, so the
   * parent's layout parameters still apply to it.
   */
  @NonNull
  public static ScheduleAddressSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_address_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleAddressSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The four IDs are checked in a fixed order. If both name_tv and site_rb are absent, the
    // exception names name_tv.
    missingId: {
      id = R.id.change_stop_bt;
      Button changeStopBt = ViewBindings.findChildViewById(rootView, id);
      if (changeStopBt == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.site_ll;
      RelativeLayout siteLl = ViewBindings.findChildViewById(rootView, id);
      if (siteLl == null) {
        break missingId;
      }

      id = R.id.site_rb;
      AppCompatRadioButton siteRb = ViewBindings.findChildViewById(rootView, id);
      if (siteRb == null) {
        break missingId;
      }

      // The root is expected to be a CardView. Any other type throws ClassCastException here,
      // after all children were found.
      return new ScheduleAddressSelectLayoutBinding((CardView) rootView, changeStopBt, nameTv,
          siteLl, siteRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
