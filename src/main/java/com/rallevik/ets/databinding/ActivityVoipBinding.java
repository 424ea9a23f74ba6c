/*
 * Wraps an inflated call screen layout so callers reach its nine named child views through typed
 * final fields instead of repeated id lookups. The static inflate overloads create the view tree
 * from R.layout.activity_voip and hand it to bind, which resolves each child id in a fixed order
 * and builds the instance only when all are present. A missing child stops construction with a
 * NullPointerException naming the first absent id, so a half-filled binding never escapes. After
 * construction the fields never change, and getRoot returns the ConstraintLayout that callers
 * attach or set as content.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.rallevik.ets.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ActivityVoipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageCallEnd;

  @NonNull
  public final AppCompatImageView imageMute;

  @NonNull
  public final AppCompatImageView imageSpeaker;

  @NonNull
  public final ShapeableImageView imgDriver;

  @NonNull
  public final PulsatorLayout pulsator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView txtCallStatus;

  @NonNull
  public final AppCompatTextView txtCallTimer;

  @NonNull
  public final AppCompatTextView txtDriverName;

  /**
   * Private, so every instance comes from bind, which has already checked each of these arguments
   * for null.
   */
  private ActivityVoipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageCallEnd, @NonNull AppCompatImageView imageMute,
      @NonNull AppCompatImageView imageSpeaker, @NonNull ShapeableImageView imgDriver,
      @NonNull PulsatorLayout pulsator, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView txtCallStatus, @NonNull AppCompatTextView txtCallTimer,
      @NonNull AppCompatTextView txtDriverName) {
    this.rootView = rootView;
    this.imageCallEnd = imageCallEnd;
    this.imageMute = imageMute;
    this.imageSpeaker = imageSpeaker;
    this.imgDriver = imgDriver;
    this.pulsator = pulsator;
    this.toolbar = toolbar;
    this.txtCallStatus = txtCallStatus;
    this.txtCallTimer = txtCallTimer;
    this.txtDriverName = txtDriverName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while attach stays false so
    // the call returns the layout root rather than the parent; any attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_voip, parent, false);
    if (attachToParent) {
      // Runs only when asked; with attachToParent true the caller must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below while id
    // still holds the id just tried, e.g. if image_call_end and image_mute are found but
    // image_speaker is not, the break leaves id equal to R.id.image_speaker.
    missingId: {
      id = R.id.image_call_end;
      AppCompatImageView imageCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageCallEnd == null) {
        break missingId;
      }

      id = R.id.image_mute;
      AppCompatImageView imageMute = ViewBindings.findChildViewById(rootView, id);
      if (imageMute == null) {
        break missingId;
      }

      id = R.id.image_speaker;
      AppCompatImageView imageSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeaker == null) {
        break missingId;
      }

      id = R.id.img_driver;
      ShapeableImageView imgDriver = ViewBindings.findChildViewById(rootView, id);
      if (imgDriver == null) {
        break missingId;
      }

      id = R.id.pulsator;
      PulsatorLayout pulsator = ViewBindings.findChildViewById(rootView, id);
      if (pulsator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_call_status;
      AppCompatTextView txtCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtCallStatus == null) {
        break missingId;
      }

      id = R.id.txt_call_timer;
      AppCompatTextView txtCallTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtCallTimer == null) {
        break missingId;
      }

      id = R.id.txt_driver_name;
      AppCompatTextView txtDriverName = ViewBindings.findChildViewById(rootView, id);
      if (txtDriverName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityVoipBinding((ConstraintLayout) rootView, imageCallEnd, imageMute,
          imageSpeaker, imgDriver, pulsator, toolbar, txtCallStatus, txtCallTimer, txtDriverName);
    }
    // Turns the numeric id into its package:id/name resource name so the message shows the layout
    // id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
