/*
 * Gives typed access to the views of the fragment_logout_buses layout, using the same
 * inflate-then-bind path as its sibling bindings. inflate creates the tree, optionally adds it to
 * a parent, and hands the root to bind. bind looks up ten required children in a fixed order and
 * builds the binding only if none is missing. The fields are final and set once, so one instance
 * always refers to the single tree it was bound to. The first missing id ends binding with a
 * NullPointerException that carries that id's resource name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentLogoutBusesBinding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout busFromAddressLayout;

  @NonNull
  public final AutoCompleteTextView busLogoutDropAutocompleteTextview;

  @NonNull
  public final Spinner busLogoutDropSpinner;

  @NonNull
  public final Spinner busLogoutPickupSpinner;

  @NonNull
  public final RecyclerView busesRecyclerView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final ImageView ivSpinnerRightIcon;

  @NonNull
  public final LinearLayout logoutPickupLayout;

  /**
   * Only bind calls this, and only with views it has already checked for null, so no field here
   * can be null in a constructed instance.
   */
  private FragmentLogoutBusesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout busFromAddressLayout,
      @NonNull AutoCompleteTextView busLogoutDropAutocompleteTextview,
      @NonNull Spinner busLogoutDropSpinner, @NonNull Spinner busLogoutPickupSpinner,
      @NonNull RecyclerView busesRecyclerView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivSpinnerRightIcon, @NonNull LinearLayout logoutPickupLayout) {
    this.rootView = rootView;
    this.busFromAddressLayout = busFromAddressLayout;
    this.busLogoutDropAutocompleteTextview = busLogoutDropAutocompleteTextview;
    this.busLogoutDropSpinner = busLogoutDropSpinner;
    this.busLogoutPickupSpinner = busLogoutPickupSpinner;
    this.busesRecyclerView = busesRecyclerView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivRightIcon = ivRightIcon;
    this.ivSpinnerRightIcon = ivSpinnerRightIcon;
    this.logoutPickupLayout = logoutPickupLayout;
  }

  /**
   * Returns the root given to bind, already narrowed to RelativeLayout by the cast there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoutBusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root and uses parent only to build
    // layout parameters. The manual addView below is what actually attaches it.
    View root = inflater.inflate(R.layout.fragment_logout_buses, parent, false);
    // Passing true with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a root can already be in parent when bind throws for a
    // missing view.
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutBusesBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so only the earliest missing
      // id is ever reported, even if several are absent.
      id = R.id.bus_from_address_layout;
      RelativeLayout busFromAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (busFromAddressLayout == null) {
        break missingId;
      }

      // If this autocomplete field is missing, id holds R.id.bus_logout_drop_autocomplete_textview
      // when control leaves the block, and that id is the one named in the exception.
      id = R.id.bus_logout_drop_autocomplete_textview;
      // findChildViewById matches descendants only and yields null on no match, which is what the
      // check below relies on.
      AutoCompleteTextView busLogoutDropAutocompleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (busLogoutDropAutocompleteTextview == null) {
        break missingId;
      }

      id = R.id.bus_logout_drop_spinner;
      Spinner busLogoutDropSpinner = ViewBindings.findChildViewById(rootView, id);
      if (busLogoutDropSpinner == null) {
        break missingId;
      }

      id = R.id.bus_logout_pickup_spinner;
      Spinner busLogoutPickupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (busLogoutPickupSpinner == null) {
        break missingId;
      }

      id = R.id.buses_recycler_view;
      RecyclerView busesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (busesRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.iv_spinner_right_icon;
      ImageView ivSpinnerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerRightIcon == null) {
        break missingId;
      }

      id = R.id.logout_pickup_layout;
      LinearLayout logoutPickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutPickupLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException at this
      // cast.
      return new FragmentLogoutBusesBinding((RelativeLayout) rootView, busFromAddressLayout,
          busLogoutDropAutocompleteTextview, busLogoutDropSpinner, busLogoutPickupSpinner,
          busesRecyclerView, imageView2, imageView3, ivRightIcon, ivSpinnerRightIcon,
          logoutPickupLayout);
    }
    // Only a break reaches here. The resource name of the last assigned id is what turns the
    // failure into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
