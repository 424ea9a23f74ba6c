/*
 * Binds the fragment_digi_pass_selection layout, whose ConstraintLayout root doubles as the
 * digiPassPopup field. Alongside it are office and parking groups, each a ConstraintLayout and an
 * ImageView, and a TextView. inflate produces the hierarchy unattached, attaches it on request,
 * and passes the root to bind. bind casts the root, resolves the five remaining children by id,
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentDigiPassSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout digiPassPopup;

  @NonNull
  public final ImageView officeDigipassIcon;

  @NonNull
  public final ConstraintLayout officeLayout;

  @NonNull
  public final ImageView parkingDigipassIcon;

  @NonNull
  public final ConstraintLayout parkingLayout;

  @NonNull
  public final TextView selectDigiPass;

  private FragmentDigiPassSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout digiPassPopup, @NonNull ImageView officeDigipassIcon,
      @NonNull ConstraintLayout officeLayout, @NonNull ImageView parkingDigipassIcon,
      @NonNull ConstraintLayout parkingLayout, @NonNull TextView selectDigiPass) {
    this.rootView = rootView;
    this.digiPassPopup = digiPassPopup;
    this.officeDigipassIcon = officeDigipassIcon;
    this.officeLayout = officeLayout;
    this.parkingDigipassIcon = parkingDigipassIcon;
    this.parkingLayout = parkingLayout;
    this.selectDigiPass = selectDigiPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDigiPassSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigiPassSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root; a true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_digi_pass_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigiPassSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked. No id is set for it because the root itself
      // is never looked up.
      ConstraintLayout digiPassPopup = (ConstraintLayout) rootView;

      id = R.id.office_digipass_icon;
      ImageView officeDigipassIcon = ViewBindings.findChildViewById(rootView, id);
      if (officeDigipassIcon == null) {
        break missingId;
      }

      id = R.id.officeLayout;
      ConstraintLayout officeLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeLayout == null) {
        break missingId;
      }

      id = R.id.parking_digipass_icon;
      ImageView parkingDigipassIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingDigipassIcon == null) {
        break missingId;
      }

      id = R.id.parkingLayout;
      ConstraintLayout parkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingLayout == null) {
        break missingId;
      }

      id = R.id.select_digi_pass;
      TextView selectDigiPass = ViewBindings.findChildViewById(rootView, id);
      if (selectDigiPass == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both fields hold one object.
      return new FragmentDigiPassSelectionBinding((ConstraintLayout) rootView, digiPassPopup,
          officeDigipassIcon, officeLayout, parkingDigipassIcon, parkingLayout, selectDigiPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
