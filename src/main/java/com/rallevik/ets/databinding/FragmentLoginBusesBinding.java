/*
 * Gives typed access to the views of the fragment_login_buses layout. inflate builds the tree from
 * that layout and passes its root to bind, which looks up ten required children by id and calls
 * the private constructor only once all of them are found. Each reference is stored once in a
 * final field, so callers read views through these fields instead of repeating id lookups. A
 * missing child stops binding with a NullPointerException that names its id, so a partly filled
 * binding is never returned.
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

public final class FragmentLoginBusesBinding implements ViewBinding {
  /**
   * The root of the bound tree stays private and is exposed only through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout busFromAddressLayout;

  @NonNull
  public final Spinner busLoginDropSpinner;

  @NonNull
  public final AutoCompleteTextView busLoginPickupAutocompleteTextview;

  @NonNull
  public final Spinner busLoginPickupSpinner;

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
  public final LinearLayout loginPickupLayout;

  private FragmentLoginBusesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout busFromAddressLayout, @NonNull Spinner busLoginDropSpinner,
      @NonNull AutoCompleteTextView busLoginPickupAutocompleteTextview,
      @NonNull Spinner busLoginPickupSpinner, @NonNull RecyclerView busesRecyclerView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivSpinnerRightIcon, @NonNull LinearLayout loginPickupLayout) {
    this.rootView = rootView;
    this.busFromAddressLayout = busFromAddressLayout;
    this.busLoginDropSpinner = busLoginDropSpinner;
    this.busLoginPickupAutocompleteTextview = busLoginPickupAutocompleteTextview;
    this.busLoginPickupSpinner = busLoginPickupSpinner;
    this.busesRecyclerView = busesRecyclerView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivRightIcon = ivRightIcon;
    this.ivSpinnerRightIcon = ivSpinnerRightIcon;
    this.loginPickupLayout = loginPickupLayout;
  }

  /**
   * Returns the exact view that was passed to bind. When the binding comes from inflate, this is
   * the freshly inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so parent only supplies
    // layout parameters and the returned view is the layout root rather than parent. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_login_buses, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view still throws even though the root
    // may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBusesBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The id is assigned before each lookup, so after a break it names exactly the view that
      // failed. For example, if the drop spinner is absent, id still holds
      // R.id.bus_login_drop_spinner at the throw, and the address layout lookup before it has
      // already passed.
      id = R.id.bus_from_address_layout;
      // findChildViewById searches below rootView, not rootView itself, and returns null instead
      // of throwing when nothing matches.
      RelativeLayout busFromAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (busFromAddressLayout == null) {
        break missingId;
      }

      id = R.id.bus_login_drop_spinner;
      Spinner busLoginDropSpinner = ViewBindings.findChildViewById(rootView, id);
      if (busLoginDropSpinner == null) {
        break missingId;
      }

      id = R.id.bus_login_pickup_autocomplete_textview;
      AutoCompleteTextView busLoginPickupAutocompleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (busLoginPickupAutocompleteTextview == null) {
        break missingId;
      }

      id = R.id.bus_login_pickup_spinner;
      Spinner busLoginPickupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (busLoginPickupSpinner == null) {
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

      id = R.id.login_pickup_layout;
      LinearLayout loginPickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPickupLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Any other root fails here with a
      // ClassCastException, even after every lookup has succeeded.
      return new FragmentLoginBusesBinding((RelativeLayout) rootView, busFromAddressLayout,
          busLoginDropSpinner, busLoginPickupAutocompleteTextview, busLoginPickupSpinner,
          busesRecyclerView, imageView2, imageView3, ivRightIcon, ivSpinnerRightIcon,
          loginPickupLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
