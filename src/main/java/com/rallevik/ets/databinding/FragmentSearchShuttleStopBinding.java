/*
 * Holds typed references to the views of the shuttle stop search screen, so callers do not have to
 * call findViewById again and again. Either inflate overload builds the tree from
 * R.layout.fragment_search_shuttle_stop and hands the root to bind. bind looks up eleven child
 * views by ID in a fixed order and passes them, with the root, to the private constructor. Every
 * field is final, so one instance stays tied to one view tree. An instance exists only when all
 * eleven views were found; otherwise bind throws before anything is built.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach this layout's tree
 * through getRoot.
 */
public final class FragmentSearchShuttleStopBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and exposed only through getRoot. It is typed as
   * a ConstraintLayout because bind casts the supplied root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnRetry;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it lists in the
   * layout. This lets those views be shown or hidden together.
   */
  @NonNull
  public final Group groupErrorMessage;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final SearchView locationEdt;

  @NonNull
  public final RecyclerView locationsRv;

  @NonNull
  public final MaterialToolbar searchShuttleStopAppBar;

  @NonNull
  public final MaterialButton selectOnMapButton;

  @NonNull
  public final ProgressBar shuttleStopProgressBar;

  @NonNull
  public final MaterialTextView txtErrorMessage;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentSearchShuttleStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnRetry, @NonNull Group groupErrorMessage,
      @NonNull AppCompatImageView imgError, @NonNull View line1, @NonNull View line2,
      @NonNull SearchView locationEdt, @NonNull RecyclerView locationsRv,
      @NonNull MaterialToolbar searchShuttleStopAppBar, @NonNull MaterialButton selectOnMapButton,
      @NonNull ProgressBar shuttleStopProgressBar, @NonNull MaterialTextView txtErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.groupErrorMessage = groupErrorMessage;
    this.imgError = imgError;
    this.line1 = line1;
    this.line2 = line2;
    this.locationEdt = locationEdt;
    this.locationsRv = locationsRv;
    this.searchShuttleStopAppBar = searchShuttleStopAppBar;
    this.selectOnMapButton = selectOnMapButton;
    this.shuttleStopProgressBar = shuttleStopProgressBar;
    this.txtErrorMessage = txtErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: it passes a null parent and false, so the root gets no parent
   * layout params and is not added anywhere.
   */
  @NonNull
  public static FragmentSearchShuttleStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchShuttleStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view to it. Attaching is done separately below, so bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_search_shuttle_stop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchShuttleStopBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below while id still holds the ID
    // just searched for. The error message therefore names the first absent view in lookup order.
    missingId: {
      id = R.id.btn_retry;
      MaterialTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.group_error_message;
      Group groupErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupErrorMessage == null) {
        break missingId;
      }

      id = R.id.img_error;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.locationEdt;
      SearchView locationEdt = ViewBindings.findChildViewById(rootView, id);
      if (locationEdt == null) {
        break missingId;
      }

      id = R.id.locationsRv;
      RecyclerView locationsRv = ViewBindings.findChildViewById(rootView, id);
      if (locationsRv == null) {
        break missingId;
      }

      id = R.id.search_shuttle_stop_appBar;
      MaterialToolbar searchShuttleStopAppBar = ViewBindings.findChildViewById(rootView, id);
      if (searchShuttleStopAppBar == null) {
        break missingId;
      }

      id = R.id.selectOnMapButton;
      MaterialButton selectOnMapButton = ViewBindings.findChildViewById(rootView, id);
      if (selectOnMapButton == null) {
        break missingId;
      }

      id = R.id.shuttle_stop_progress_bar;
      ProgressBar shuttleStopProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shuttleStopProgressBar == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      MaterialTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentSearchShuttleStopBinding((ConstraintLayout) rootView, btnRetry,
          groupErrorMessage, imgError, line1, line2, locationEdt, locationsRv,
          searchShuttleStopAppBar, selectOnMapButton, shuttleStopProgressBar, txtErrorMessage);
    }
    // Example: if only txt_error_message is absent, the first ten lookups pass and id equals
    // R.id.txt_error_message. getResourceName then turns that ID into its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
