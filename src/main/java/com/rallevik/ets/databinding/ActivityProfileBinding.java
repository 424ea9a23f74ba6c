/*
 * Holds typed references to the views of the activity_profile layout so callers reach them without
 * their own findViewById calls. Both inflate methods build the layout and hand its root to bind,
 * which looks up every required child by id in a fixed order and passes the results to the private
 * constructor. bind can also be called directly on a root that is already inflated. All fields are
 * final and set once, so a binding reflects the view tree as it stood when bound. A missing view
 * makes bind throw instead of returning a partly filled binding.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Each public field is non-null once an instance exists, because bind builds no instance while any
 * lookup has come back null.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIconIw;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerViewNotification;

  @NonNull
  public final View dividerViewPrivacy;

  @NonNull
  public final TextView employeeEmailTv;

  @NonNull
  public final TextView employeeNameTv;

  @NonNull
  public final TextView employeePhoneNoTv;

  @NonNull
  public final TextView flexiTv;

  @NonNull
  public final ImageView imageViewDropDown;

  /**
   * Not a View but a nested binding over the included section, so that section's own children are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutTripReminderSettingsBinding includedTripReminder;

  @NonNull
  public final TextView nonVaccinatedTv;

  @NonNull
  public final LinearLayout notifSettingsCard;

  @NonNull
  public final TextView officeTv;

  @NonNull
  public final RelativeLayout privacyRl;

  @NonNull
  public final RecyclerView recyclerViewExpandable;

  @NonNull
  public final TextView remoteTv;

  @NonNull
  public final LinearLayout rootProfileTagLl;

  @NonNull
  public final RelativeLayout settingHeadLayout;

  @NonNull
  public final LinearLayout settingsExpandableRl;

  @NonNull
  public final ImageView settingsImage;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final TextView vaccinatedTv;

  @NonNull
  public final FrameLayout vehicleDetailContainer;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the constructor itself stores the references without checking them.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIconIw,
      @NonNull View dividerView, @NonNull View dividerViewNotification,
      @NonNull View dividerViewPrivacy, @NonNull TextView employeeEmailTv,
      @NonNull TextView employeeNameTv, @NonNull TextView employeePhoneNoTv,
      @NonNull TextView flexiTv, @NonNull ImageView imageViewDropDown,
      @NonNull LayoutTripReminderSettingsBinding includedTripReminder,
      @NonNull TextView nonVaccinatedTv, @NonNull LinearLayout notifSettingsCard,
      @NonNull TextView officeTv, @NonNull RelativeLayout privacyRl,
      @NonNull RecyclerView recyclerViewExpandable, @NonNull TextView remoteTv,
      @NonNull LinearLayout rootProfileTagLl, @NonNull RelativeLayout settingHeadLayout,
      @NonNull LinearLayout settingsExpandableRl, @NonNull ImageView settingsImage,
      @NonNull ConstraintLayout userInfoLayout, @NonNull TextView vaccinatedTv,
      @NonNull FrameLayout vehicleDetailContainer) {
    this.rootView = rootView;
    this.backIconIw = backIconIw;
    this.dividerView = dividerView;
    this.dividerViewNotification = dividerViewNotification;
    this.dividerViewPrivacy = dividerViewPrivacy;
    this.employeeEmailTv = employeeEmailTv;
    this.employeeNameTv = employeeNameTv;
    this.employeePhoneNoTv = employeePhoneNoTv;
    this.flexiTv = flexiTv;
    this.imageViewDropDown = imageViewDropDown;
    this.includedTripReminder = includedTripReminder;
    this.nonVaccinatedTv = nonVaccinatedTv;
    this.notifSettingsCard = notifSettingsCard;
    this.officeTv = officeTv;
    this.privacyRl = privacyRl;
    this.recyclerViewExpandable = recyclerViewExpandable;
    this.remoteTv = remoteTv;
    this.rootProfileTagLl = rootProfileTagLl;
    this.settingHeadLayout = settingHeadLayout;
    this.settingsExpandableRl = settingsExpandableRl;
    this.settingsImage = settingsImage;
    this.userInfoLayout = userInfoLayout;
    this.vaccinatedTv = vaccinatedTv;
    this.vehicleDetailContainer = vehicleDetailContainer;
  }

  /**
   * Returns the narrower ConstraintLayout type rather than View, which the interface allows
   * through a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root gets no LayoutParams from a container at inflation
   * time, and the result is never attached.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout's own root rather than the parent; a non-null parent still supplies the LayoutParams
    // type for that root.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation lets bind receive the layout root itself, which it then
      // casts to ConstraintLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout: lookups search only beneath
   * it, and any other root type makes the cast at the return throw ClassCastException.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup writes its id into id before searching, so a break leaves the exact missing id
      // behind. For example, if back_icon_iw through dividerViewPrivacy are present but
      // employee_email_tv is absent, the block exits with id equal to R.id.employee_email_tv and
      // the later views are never searched.
      id = R.id.back_icon_iw;
      // The generic result is assigned to the declared type, so a view under this id of an
      // unrelated class throws ClassCastException here rather than yielding null.
      ImageView backIconIw = ViewBindings.findChildViewById(rootView, id);
      if (backIconIw == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dividerViewNotification;
      View dividerViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewNotification == null) {
        break missingId;
      }

      id = R.id.dividerViewPrivacy;
      View dividerViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewPrivacy == null) {
        break missingId;
      }

      id = R.id.employee_email_tv;
      TextView employeeEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeEmailTv == null) {
        break missingId;
      }

      id = R.id.employee_name_tv;
      TextView employeeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeNameTv == null) {
        break missingId;
      }

      id = R.id.employee_phone_no_tv;
      TextView employeePhoneNoTv = ViewBindings.findChildViewById(rootView, id);
      if (employeePhoneNoTv == null) {
        break missingId;
      }

      id = R.id.flexi_tv;
      TextView flexiTv = ViewBindings.findChildViewById(rootView, id);
      if (flexiTv == null) {
        break missingId;
      }

      id = R.id.imageViewDropDown;
      ImageView imageViewDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDropDown == null) {
        break missingId;
      }

      id = R.id.includedTripReminder;
      // The included section is found as a plain View and handed to
      // LayoutTripReminderSettingsBinding.bind; the nested binding is what gets stored, not the
      // view.
      View includedTripReminder = ViewBindings.findChildViewById(rootView, id);
      if (includedTripReminder == null) {
        break missingId;
      }
      // Runs before the lookups from non_vaccinated_tv onward, so anything this call throws
      // surfaces ahead of a missing view later in the list.
      LayoutTripReminderSettingsBinding binding_includedTripReminder = LayoutTripReminderSettingsBinding.bind(includedTripReminder);

      id = R.id.non_vaccinated_tv;
      TextView nonVaccinatedTv = ViewBindings.findChildViewById(rootView, id);
      if (nonVaccinatedTv == null) {
        break missingId;
      }

      id = R.id.notif_settings_card;
      LinearLayout notifSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (notifSettingsCard == null) {
        break missingId;
      }

      id = R.id.office_tv;
      TextView officeTv = ViewBindings.findChildViewById(rootView, id);
      if (officeTv == null) {
        break missingId;
      }

      id = R.id.privacy_rl;
      RelativeLayout privacyRl = ViewBindings.findChildViewById(rootView, id);
      if (privacyRl == null) {
        break missingId;
      }

      id = R.id.recyclerViewExpandable;
      RecyclerView recyclerViewExpandable = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExpandable == null) {
        break missingId;
      }

      id = R.id.remote_tv;
      TextView remoteTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteTv == null) {
        break missingId;
      }

      id = R.id.root_profile_tag_ll;
      LinearLayout rootProfileTagLl = ViewBindings.findChildViewById(rootView, id);
      if (rootProfileTagLl == null) {
        break missingId;
      }

      id = R.id.setting_head_layout;
      RelativeLayout settingHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingHeadLayout == null) {
        break missingId;
      }

      id = R.id.settings_expandable_rl;
      LinearLayout settingsExpandableRl = ViewBindings.findChildViewById(rootView, id);
      if (settingsExpandableRl == null) {
        break missingId;
      }

      id = R.id.settings_image;
      ImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.vaccinated_tv;
      TextView vaccinatedTv = ViewBindings.findChildViewById(rootView, id);
      if (vaccinatedTv == null) {
        break missingId;
      }

      id = R.id.vehicle_detail_container;
      FrameLayout vehicleDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailContainer == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null; the cast of rootView can still throw
      // if the root is not a ConstraintLayout.
      return new ActivityProfileBinding((ConstraintLayout) rootView, backIconIw, dividerView,
          dividerViewNotification, dividerViewPrivacy, employeeEmailTv, employeeNameTv,
          employeePhoneNoTv, flexiTv, imageViewDropDown, binding_includedTripReminder,
          nonVaccinatedTv, notifSettingsCard, officeTv, privacyRl, recyclerViewExpandable,
          remoteTv, rootProfileTagLl, settingHeadLayout, settingsExpandableRl, settingsImage,
          userInfoLayout, vaccinatedTv, vehicleDetailContainer);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the non-null contract on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
