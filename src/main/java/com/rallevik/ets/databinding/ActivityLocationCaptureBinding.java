/*
 * Binds the location capture layout: cards for the current and new address, a text field, a
 * preference switch, two buttons, an image, labels, a spacer view and an included toolbar. inflate
 * inflates the layout and passes the root to bind. bind casts the root to RelativeLayout and then
 * looks up thirteen children in order. The toolbar child is wrapped in its own
 * TransparentToolbarBinding rather than kept as a raw view. A missing child stops the lookups and
 * is reported by resource name in a NullPointerException.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityLocationCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout activityLocationCapture;

  @NonNull
  public final CardView currentAddCv;

  @NonNull
  public final TextView currentAddHeading;

  @NonNull
  public final TextView currentAddTv;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final Button mapCenteredBt;

  @NonNull
  public final CardView newAddCv;

  @NonNull
  public final EditText newAddEt;

  @NonNull
  public final Switch prefSwitch;

  @NonNull
  public final Button saveLocationBt;

  @NonNull
  public final CardView switchCv;

  /**
   * A nested binding for the included toolbar layout, built from the view found under
   * R.id.toolbar, rather than the view itself.
   */
  @NonNull
  public final TransparentToolbarBinding toolbar;

  /**
   * A plain View found under R.id.view; bind checks only that it exists, not its class.
   */
  @NonNull
  public final View view;

  private ActivityLocationCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLocationCapture, @NonNull CardView currentAddCv,
      @NonNull TextView currentAddHeading, @NonNull TextView currentAddTv,
      @NonNull ImageView locationIv, @NonNull TextView locationTv, @NonNull Button mapCenteredBt,
      @NonNull CardView newAddCv, @NonNull EditText newAddEt, @NonNull Switch prefSwitch,
      @NonNull Button saveLocationBt, @NonNull CardView switchCv,
      @NonNull TransparentToolbarBinding toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.activityLocationCapture = activityLocationCapture;
    this.currentAddCv = currentAddCv;
    this.currentAddHeading = currentAddHeading;
    this.currentAddTv = currentAddTv;
    this.locationIv = locationIv;
    this.locationTv = locationTv;
    this.mapCenteredBt = mapCenteredBt;
    this.newAddCv = newAddCv;
    this.newAddEt = newAddEt;
    this.prefSwitch = prefSwitch;
    this.saveLocationBt = saveLocationBt;
    this.switchCv = switchCv;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_location_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView and would never return the root. If the root is not a RelativeLayout, this throws
      // ClassCastException before any lookup runs.
      RelativeLayout activityLocationCapture = (RelativeLayout) rootView;

      id = R.id.current_add_cv;
      CardView currentAddCv = ViewBindings.findChildViewById(rootView, id);
      if (currentAddCv == null) {
        break missingId;
      }

      id = R.id.current_add_heading;
      TextView currentAddHeading = ViewBindings.findChildViewById(rootView, id);
      if (currentAddHeading == null) {
        break missingId;
      }

      id = R.id.current_add_tv;
      TextView currentAddTv = ViewBindings.findChildViewById(rootView, id);
      if (currentAddTv == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.location_tv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.map_centered_bt;
      Button mapCenteredBt = ViewBindings.findChildViewById(rootView, id);
      if (mapCenteredBt == null) {
        break missingId;
      }

      id = R.id.new_add_cv;
      CardView newAddCv = ViewBindings.findChildViewById(rootView, id);
      if (newAddCv == null) {
        break missingId;
      }

      id = R.id.new_add_et;
      EditText newAddEt = ViewBindings.findChildViewById(rootView, id);
      if (newAddEt == null) {
        break missingId;
      }

      id = R.id.pref_switch;
      Switch prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
        break missingId;
      }

      id = R.id.save_location_bt;
      Button saveLocationBt = ViewBindings.findChildViewById(rootView, id);
      if (saveLocationBt == null) {
        break missingId;
      }

      id = R.id.switch_cv;
      CardView switchCv = ViewBindings.findChildViewById(rootView, id);
      if (switchCv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because it only has to be non-null before it is passed to
      // TransparentToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the lookup of R.id.view, so anything the nested bind throws surfaces before a
      // missing view id could be reported.
      TransparentToolbarBinding binding_toolbar = TransparentToolbarBinding.bind(toolbar);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The second cast of rootView gives the same object that was cast earlier, so rootView and
      // activityLocationCapture refer to one instance.
      return new ActivityLocationCaptureBinding((RelativeLayout) rootView,
          activityLocationCapture, currentAddCv, currentAddHeading, currentAddTv, locationIv,
          locationTv, mapCenteredBt, newAddCv, newAddEt, prefSwitch, saveLocationBt, switchCv,
          binding_toolbar, view);
    }
    // id holds whichever lookup broke out of the block; for example, a missing save button yields
    // a message ending in ":id/save_location_bt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
