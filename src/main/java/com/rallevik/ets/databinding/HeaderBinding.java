/*
 * Holds direct references to the views of the header layout so callers reach them as fields
 * instead of repeated id lookups. A caller either uses inflate, which creates the hierarchy and
 * passes its root to bind, or passes an already inflated root straight to bind. bind looks up each
 * of the 31 child views by id in a fixed order. Only when every lookup succeeds does it build an
 * instance, whose fields never change afterwards. The first id that cannot be found becomes an
 * exception naming that resource.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.rallevik.ets.R;

/**
 * Implementing ViewBinding lets getRoot give callers the outer view to place on screen, while
 * every inner view is reached through the public fields below.
 */
public final class HeaderBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView; bind casts whatever root it is given to this type, so a
   * root of another class fails with a ClassCastException before any instance exists.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the view found under the matching id in bind; all are final and marked
   * non-null because bind constructs an instance only once every lookup has succeeded.
   */
  @NonNull
  public final RelativeLayout adhocHeaderLayout;

  @NonNull
  public final AppCompatImageView adhocOtpIw;

  @NonNull
  public final RelativeLayout adhocOtpLayout;

  @NonNull
  public final TextView adhocOtpTv;

  @NonNull
  public final ProgressBar adhocProgressBar;

  @NonNull
  public final TextView adhocTimerTv;

  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView buLogoIv;

  @NonNull
  public final RelativeLayout buidLogoLayout;

  @NonNull
  public final TextView carbonEmissionTv;

  @NonNull
  public final TextView carbonSavingTitle;

  @NonNull
  public final RelativeLayout detailsLl;

  @NonNull
  public final View dividerRecyArrowBottom;

  @NonNull
  public final View dividerRecyArrowTop;

  @NonNull
  public final View dividerViewBelowCarbon;

  @NonNull
  public final View dividerViewBuid;

  @NonNull
  public final RelativeLayout employeeProfileNameLayout;

  @NonNull
  public final View firstDividerView;

  @NonNull
  public final TextView profileNameTv;

  @NonNull
  public final RelativeLayout rlCarbonSaving;

  @NonNull
  public final RelativeLayout rlSiteSelection;

  /**
   * The three RecyclerView fields are separate lists, each found by its own id; the binding only
   * holds them and sets no adapter or layout manager on any of them.
   */
  @NonNull
  public final RecyclerView rvMenuItem;

  @NonNull
  public final RecyclerView rvMenuItemWithArrow;

  @NonNull
  public final RecyclerView rvMenuItemWithChip;

  @NonNull
  public final FlexboxLayout tagsFlexbox;

  @NonNull
  public final TextView textViewEmployeeID;

  @NonNull
  public final TextView textViewEmployeeIdHeaderTv;

  @NonNull
  public final View thirdDividerView;

  @NonNull
  public final TextView txtBuidName;

  @NonNull
  public final AppCompatImageView viewProfileIv;

  /**
   * Private so that instances come only from bind, which passes views already found under the
   * root; the parameters follow the field order.
   */
  private HeaderBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout adhocHeaderLayout,
      @NonNull AppCompatImageView adhocOtpIw, @NonNull RelativeLayout adhocOtpLayout,
      @NonNull TextView adhocOtpTv, @NonNull ProgressBar adhocProgressBar,
      @NonNull TextView adhocTimerTv, @NonNull TextView appVersionTv,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView buLogoIv,
      @NonNull RelativeLayout buidLogoLayout, @NonNull TextView carbonEmissionTv,
      @NonNull TextView carbonSavingTitle, @NonNull RelativeLayout detailsLl,
      @NonNull View dividerRecyArrowBottom, @NonNull View dividerRecyArrowTop,
      @NonNull View dividerViewBelowCarbon, @NonNull View dividerViewBuid,
      @NonNull RelativeLayout employeeProfileNameLayout, @NonNull View firstDividerView,
      @NonNull TextView profileNameTv, @NonNull RelativeLayout rlCarbonSaving,
      @NonNull RelativeLayout rlSiteSelection, @NonNull RecyclerView rvMenuItem,
      @NonNull RecyclerView rvMenuItemWithArrow, @NonNull RecyclerView rvMenuItemWithChip,
      @NonNull FlexboxLayout tagsFlexbox, @NonNull TextView textViewEmployeeID,
      @NonNull TextView textViewEmployeeIdHeaderTv, @NonNull View thirdDividerView,
      @NonNull TextView txtBuidName, @NonNull AppCompatImageView viewProfileIv) {
    this.rootView = rootView;
    this.adhocHeaderLayout = adhocHeaderLayout;
    this.adhocOtpIw = adhocOtpIw;
    this.adhocOtpLayout = adhocOtpLayout;
    this.adhocOtpTv = adhocOtpTv;
    this.adhocProgressBar = adhocProgressBar;
    this.adhocTimerTv = adhocTimerTv;
    this.appVersionTv = appVersionTv;
    this.arrow = arrow;
    this.buLogoIv = buLogoIv;
    this.buidLogoLayout = buidLogoLayout;
    this.carbonEmissionTv = carbonEmissionTv;
    this.carbonSavingTitle = carbonSavingTitle;
    this.detailsLl = detailsLl;
    this.dividerRecyArrowBottom = dividerRecyArrowBottom;
    this.dividerRecyArrowTop = dividerRecyArrowTop;
    this.dividerViewBelowCarbon = dividerViewBelowCarbon;
    this.dividerViewBuid = dividerViewBuid;
    this.employeeProfileNameLayout = employeeProfileNameLayout;
    this.firstDividerView = firstDividerView;
    this.profileNameTv = profileNameTv;
    this.rlCarbonSaving = rlCarbonSaving;
    this.rlSiteSelection = rlSiteSelection;
    this.rvMenuItem = rvMenuItem;
    this.rvMenuItemWithArrow = rvMenuItemWithArrow;
    this.rvMenuItemWithChip = rvMenuItemWithChip;
    this.tagsFlexbox = tagsFlexbox;
    this.textViewEmployeeID = textViewEmployeeID;
    this.textViewEmployeeIdHeaderTv = textViewEmployeeIdHeaderTv;
    this.thirdDividerView = thirdDividerView;
    this.txtBuidName = txtBuidName;
    this.viewProfileIv = viewProfileIv;
  }

  /**
   * Returns the exact ScrollView object that bind received, so callers attach or change the live
   * hierarchy through it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new header hierarchy and binds it; parent may be null only when attachToParent is
   * false, because the attach branch calls parent.addView directly.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root layout parameters from it, but the fixed false makes the
    // inflater return the header's own root rather than parent; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(R.layout.header, parent, false);
    // Attaching after inflation keeps root pointing at the header's top view, which is what bind
    // must cast to ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id or wrong root type surfaces here as an exception from bind, after root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as the one from inflate; it makes one id lookup per
   * field and either returns a complete binding or throws.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when one fails, it still holds the id just searched for and
    // the error message can name it.
    int id;
    // Labelled block used as one exit for failures: any break jumps past the return to the
    // exception code below, while reaching the return means every view was found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both adhoc_header_layout
      // and view_profile_iv were absent, only adhoc_header_layout would be reported.
      id = R.id.adhoc_header_layout;
      // The result type is inferred from the variable, so a view with this id that is not a
      // RelativeLayout raises a ClassCastException here rather than giving null.
      RelativeLayout adhocHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (adhocHeaderLayout == null) {
        break missingId;
      }

      id = R.id.adhoc_otp_iw;
      AppCompatImageView adhocOtpIw = ViewBindings.findChildViewById(rootView, id);
      if (adhocOtpIw == null) {
        break missingId;
      }

      id = R.id.adhoc_otp_layout;
      RelativeLayout adhocOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (adhocOtpLayout == null) {
        break missingId;
      }

      id = R.id.adhoc_otp_tv;
      TextView adhocOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (adhocOtpTv == null) {
        break missingId;
      }

      id = R.id.adhoc_progress_bar;
      ProgressBar adhocProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (adhocProgressBar == null) {
        break missingId;
      }

      id = R.id.adhoc_timer_tv;
      TextView adhocTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (adhocTimerTv == null) {
        break missingId;
      }

      id = R.id.app_version_tv;
      TextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bu_logo_iv;
      AppCompatImageView buLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (buLogoIv == null) {
        break missingId;
      }

      id = R.id.buid_logo_layout;
      RelativeLayout buidLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (buidLogoLayout == null) {
        break missingId;
      }

      id = R.id.carbon_emission_tv;
      TextView carbonEmissionTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionTv == null) {
        break missingId;
      }

      id = R.id.carbon_saving_title;
      TextView carbonSavingTitle = ViewBindings.findChildViewById(rootView, id);
      if (carbonSavingTitle == null) {
        break missingId;
      }

      id = R.id.details_ll;
      RelativeLayout detailsLl = ViewBindings.findChildViewById(rootView, id);
      if (detailsLl == null) {
        break missingId;
      }

      id = R.id.divider_recy_arrow_bottom;
      View dividerRecyArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecyArrowBottom == null) {
        break missingId;
      }

      id = R.id.divider_recy_arrow_top;
      View dividerRecyArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecyArrowTop == null) {
        break missingId;
      }

      id = R.id.divider_view_below_carbon;
      View dividerViewBelowCarbon = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewBelowCarbon == null) {
        break missingId;
      }

      id = R.id.divider_view_buid;
      View dividerViewBuid = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewBuid == null) {
        break missingId;
      }

      id = R.id.employee_profile_name_layout;
      RelativeLayout employeeProfileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (employeeProfileNameLayout == null) {
        break missingId;
      }

      id = R.id.first_divider_view;
      View firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.profile_name_tv;
      TextView profileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTv == null) {
        break missingId;
      }

      id = R.id.rl_carbon_saving;
      RelativeLayout rlCarbonSaving = ViewBindings.findChildViewById(rootView, id);
      if (rlCarbonSaving == null) {
        break missingId;
      }

      id = R.id.rl_site_selection;
      RelativeLayout rlSiteSelection = ViewBindings.findChildViewById(rootView, id);
      if (rlSiteSelection == null) {
        break missingId;
      }

      // The three RecyclerView lookups are independent; a layout that has rv_menu_item but lacks
      // rv_menu_item_with_arrow still fails at the second one.
      id = R.id.rv_menu_item;
      RecyclerView rvMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuItem == null) {
        break missingId;
      }

      id = R.id.rv_menu_item_with_arrow;
      RecyclerView rvMenuItemWithArrow = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuItemWithArrow == null) {
        break missingId;
      }

      id = R.id.rv_menu_item_with_chip;
      RecyclerView rvMenuItemWithChip = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuItemWithChip == null) {
        break missingId;
      }

      id = R.id.tags_flexbox;
      FlexboxLayout tagsFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlexbox == null) {
        break missingId;
      }

      // Ids here mix camel case (textViewEmployeeID) with snake case
      // (textViewEmployeeId_header_tv); each lookup uses the exact resource name, so renaming an
      // id in the layout means changing it here too.
      id = R.id.textViewEmployeeID;
      TextView textViewEmployeeID = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployeeID == null) {
        break missingId;
      }

      id = R.id.textViewEmployeeId_header_tv;
      TextView textViewEmployeeIdHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmployeeIdHeaderTv == null) {
        break missingId;
      }

      id = R.id.third_divider_view;
      View thirdDividerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdDividerView == null) {
        break missingId;
      }

      id = R.id.txt_buid_name;
      TextView txtBuidName = ViewBindings.findChildViewById(rootView, id);
      if (txtBuidName == null) {
        break missingId;
      }

      id = R.id.view_profile_iv;
      AppCompatImageView viewProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileIv == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a layout missing a child
      // reports the missing id even if its root is also of the wrong type.
      return new HeaderBinding((ScrollView) rootView, adhocHeaderLayout, adhocOtpIw, adhocOtpLayout,
          adhocOtpTv, adhocProgressBar, adhocTimerTv, appVersionTv, arrow, buLogoIv,
          buidLogoLayout, carbonEmissionTv, carbonSavingTitle, detailsLl, dividerRecyArrowBottom,
          dividerRecyArrowTop, dividerViewBelowCarbon, dividerViewBuid, employeeProfileNameLayout,
          firstDividerView, profileNameTv, rlCarbonSaving, rlSiteSelection, rvMenuItem,
          rvMenuItemWithArrow, rvMenuItemWithChip, tagsFlexbox, textViewEmployeeID,
          textViewEmployeeIdHeaderTv, thirdDividerView, txtBuidName, viewProfileIv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:id/name form, so the message names the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the first missing id only; later missing views stay unreported until this
    // one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
