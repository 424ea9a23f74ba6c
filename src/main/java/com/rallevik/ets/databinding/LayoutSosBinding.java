/*
 * Gives typed access to the SOS layout's message, alarm and timer texts, its close text, its tick
 * image and a pulsating PulsatorLayout. inflate builds R.layout.layout_sos and passes it to bind.
 * bind checks each required child ID in order and throws a NullPointerException naming the first
 * one missing. sosLayout and rootView are the same object, so both refer to the layout's top
 * element.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class LayoutSosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmMessageTv;

  @NonNull
  public final TextView closeSosSuccess;

  @NonNull
  public final AppCompatImageView greenTickIv;

  /**
   * A PulsatorLayout from the pulsator4droid library. It is looked up and type-checked like the
   * other views, so an element of another class under this ID throws ClassCastException.
   */
  @NonNull
  public final PulsatorLayout pulsator;

  /**
   * Holds the same RelativeLayout as rootView, giving the root a public name as well as the
   * private field.
   */
  @NonNull
  public final RelativeLayout sosLayout;

  @NonNull
  public final TextView sosMessageTv;

  @NonNull
  public final TextView textViewTimer;

  private LayoutSosBinding(@NonNull RelativeLayout rootView, @NonNull TextView alarmMessageTv,
      @NonNull TextView closeSosSuccess, @NonNull AppCompatImageView greenTickIv,
      @NonNull PulsatorLayout pulsator, @NonNull RelativeLayout sosLayout,
      @NonNull TextView sosMessageTv, @NonNull TextView textViewTimer) {
    this.rootView = rootView;
    this.alarmMessageTv = alarmMessageTv;
    this.closeSosSuccess = closeSosSuccess;
    this.greenTickIv = greenTickIv;
    this.pulsator = pulsator;
    this.sosLayout = sosLayout;
    this.sosMessageTv = sosMessageTv;
    this.textViewTimer = textViewTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches below only on request. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_sos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so the throw after the block names the first view
      // that could not be found.
      id = R.id.alarm_message_tv;
      TextView alarmMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageTv == null) {
        break missingId;
      }

      id = R.id.close_sos_success;
      TextView closeSosSuccess = ViewBindings.findChildViewById(rootView, id);
      if (closeSosSuccess == null) {
        break missingId;
      }

      id = R.id.green_tick_iv;
      AppCompatImageView greenTickIv = ViewBindings.findChildViewById(rootView, id);
      if (greenTickIv == null) {
        break missingId;
      }

      id = R.id.pulsator;
      PulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      // The root is not looked up by ID but taken from rootView by a cast, so no missing-ID check
      // applies to it. A root that is not a RelativeLayout throws ClassCastException here, before
      // the last two lookups run.
      RelativeLayout sosLayout = (RelativeLayout) rootView;

      id = R.id.sos_message_tv;
      TextView sosMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (sosMessageTv == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      TextView textViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimer == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as sosLayout.
      return new LayoutSosBinding((RelativeLayout) rootView, alarmMessageTv, closeSosSuccess,
          greenTickIv, pulsator, sosLayout, sosMessageTv, textViewTimer);
    }
    // Reached only after a break, and turns the failing int ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
