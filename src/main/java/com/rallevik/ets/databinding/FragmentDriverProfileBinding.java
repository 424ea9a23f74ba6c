/*
 * Binds the fragment_driver_profile layout under a ConstraintLayout root and exposes thirteen
 * child views. These are a Toolbar, an image view, five TextViews for name, temperature,
 * vaccination, rating and trip count, three container layouts, and three plain Views under divider
 * ids. inflate builds the hierarchy unattached, attaches it only on request, and passes it to
 * bind. bind resolves all thirteen children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only when all are present does it
 * construct the instance, so no public field is ever null.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentDriverProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout driverInfoLl;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final AppCompatImageView driverProfileIv;

  @NonNull
  public final Toolbar driverProfileToolbar;

  @NonNull
  public final ConstraintLayout driverRatingLayout;

  @NonNull
  public final TextView driverTempTv;

  @NonNull
  public final TextView driverVaccinationTv;

  /**
   * The three divider fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View ratingDividerBottom;

  @NonNull
  public final View ratingDividerTop;

  @NonNull
  public final View ratingDividerVertical;

  @NonNull
  public final TextView ratingTv;

  @NonNull
  public final LinearLayout tripCountLayout;

  @NonNull
  public final TextView tripCountTv;

  /**
   * Five arguments are TextViews and three are plain Views, so reordering them here or at the call
   * in bind compiles silently but points fields at the wrong views.
   */
  private FragmentDriverProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout driverInfoLl, @NonNull TextView driverNameTv,
      @NonNull AppCompatImageView driverProfileIv, @NonNull Toolbar driverProfileToolbar,
      @NonNull ConstraintLayout driverRatingLayout, @NonNull TextView driverTempTv,
      @NonNull TextView driverVaccinationTv, @NonNull View ratingDividerBottom,
      @NonNull View ratingDividerTop, @NonNull View ratingDividerVertical,
      @NonNull TextView ratingTv, @NonNull LinearLayout tripCountLayout,
      @NonNull TextView tripCountTv) {
    this.rootView = rootView;
    this.driverInfoLl = driverInfoLl;
    this.driverNameTv = driverNameTv;
    this.driverProfileIv = driverProfileIv;
    this.driverProfileToolbar = driverProfileToolbar;
    this.driverRatingLayout = driverRatingLayout;
    this.driverTempTv = driverTempTv;
    this.driverVaccinationTv = driverVaccinationTv;
    this.ratingDividerBottom = ratingDividerBottom;
    this.ratingDividerTop = ratingDividerTop;
    this.ratingDividerVertical = ratingDividerVertical;
    this.ratingTv = ratingTv;
    this.tripCountLayout = tripCountLayout;
    this.tripCountTv = tripCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_driver_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent, the message names the
      // earliest. For example, with driver_temp_tv and trip_count_tv both missing, the first five
      // lookups pass, the sixth breaks with id set to R.id.driver_temp_tv, and trip_count_tv is
      // never checked.
      id = R.id.driver_info_ll;
      LinearLayout driverInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoLl == null) {
        break missingId;
      }

      id = R.id.driver_name_tv;
      TextView driverNameTv = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTv == null) {
        break missingId;
      }

      id = R.id.driver_profile_iv;
      AppCompatImageView driverProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileIv == null) {
        break missingId;
      }

      id = R.id.driver_profile_toolbar;
      Toolbar driverProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileToolbar == null) {
        break missingId;
      }

      id = R.id.driver_rating_layout;
      ConstraintLayout driverRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingLayout == null) {
        break missingId;
      }

      id = R.id.driver_temp_tv;
      TextView driverTempTv = ViewBindings.findChildViewById(rootView, id);
      if (driverTempTv == null) {
        break missingId;
      }

      id = R.id.driver_vaccination_tv;
      TextView driverVaccinationTv = ViewBindings.findChildViewById(rootView, id);
      if (driverVaccinationTv == null) {
        break missingId;
      }

      id = R.id.rating_divider_bottom;
      View ratingDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (ratingDividerBottom == null) {
        break missingId;
      }

      id = R.id.rating_divider_top;
      View ratingDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (ratingDividerTop == null) {
        break missingId;
      }

      // This id is camel-case in the resource, unlike its neighbours, so an error for it reports
      // ratingDividerVertical as written.
      id = R.id.ratingDividerVertical;
      View ratingDividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (ratingDividerVertical == null) {
        break missingId;
      }

      id = R.id.rating_tv;
      TextView ratingTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTv == null) {
        break missingId;
      }

      id = R.id.trip_count_layout;
      LinearLayout tripCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripCountLayout == null) {
        break missingId;
      }

      id = R.id.trip_count_tv;
      TextView tripCountTv = ViewBindings.findChildViewById(rootView, id);
      if (tripCountTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all thirteen lookups have passed.
      return new FragmentDriverProfileBinding((ConstraintLayout) rootView, driverInfoLl,
          driverNameTv, driverProfileIv, driverProfileToolbar, driverRatingLayout, driverTempTv,
          driverVaccinationTv, ratingDividerBottom, ratingDividerTop, ratingDividerVertical,
          ratingTv, tripCountLayout, tripCountTv);
    }
    // getResourceName turns the saved id into a package:type/entry string, so the message in the
    // example above reads like package:id/driver_temp_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
