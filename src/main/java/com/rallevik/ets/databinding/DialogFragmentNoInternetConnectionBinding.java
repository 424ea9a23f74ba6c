/*
 * Binds the no-internet dialog layout, whose root is a CoordinatorLayout, to typed fields: two
 * FragmentContainerViews, a header TextView, an image and a retry button. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes its root to bind. bind
 * looks up each child in a fixed order and throws, naming the first missing ID, so a returned
 * binding has every field set.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class DialogFragmentNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds only the container; this binding adds no fragments to it or to frSosWidgetContainer.
   */
  @NonNull
  public final FragmentContainerView frSosLayout;

  @NonNull
  public final FragmentContainerView frSosWidgetContainer;

  @NonNull
  public final TextView noInternetHeaderMessageTv;

  @NonNull
  public final AppCompatImageView noInternetIw;

  @NonNull
  public final Button retryButton;

  private DialogFragmentNoInternetConnectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView frSosLayout,
      @NonNull FragmentContainerView frSosWidgetContainer,
      @NonNull TextView noInternetHeaderMessageTv, @NonNull AppCompatImageView noInternetIw,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.frSosLayout = frSosLayout;
    this.frSosWidgetContainer = frSosWidgetContainer;
    this.noInternetHeaderMessageTv = noInternetHeaderMessageTv;
    this.noInternetIw = noInternetIw;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNoInternetConnectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached and its
    // layout parameters are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false. When attachToParent is true the root is added
    // to parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_fragment_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNoInternetConnectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups follow field order, so if both fr_sos_layout and retry_button are missing, the
    // message names fr_sos_layout only.
    missingId: {
      id = R.id.fr_sos_layout;
      FragmentContainerView frSosLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSosLayout == null) {
        break missingId;
      }

      id = R.id.fr_sos_widget_container;
      FragmentContainerView frSosWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (frSosWidgetContainer == null) {
        break missingId;
      }

      id = R.id.no_internet_header_message_tv;
      TextView noInternetHeaderMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noInternetHeaderMessageTv == null) {
        break missingId;
      }

      id = R.id.no_internet_iw;
      AppCompatImageView noInternetIw = ViewBindings.findChildViewById(rootView, id);
      if (noInternetIw == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a CoordinatorLayout; otherwise
      // ClassCastException is thrown after all five lookups have passed.
      return new DialogFragmentNoInternetConnectionBinding((CoordinatorLayout) rootView,
          frSosLayout, frSosWidgetContainer, noInternetHeaderMessageTv, noInternetIw, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
