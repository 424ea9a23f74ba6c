/*
 * Binds a layout rooted at a RelativeLayout to typed references for two text views, an image and a
 * card, so callers can reach them without repeated lookups. inflate builds the view tree from
 * R.layout.fragment_profile_incomplete, adds it to a parent only on request, and hands the root to
 * bind. bind finds each child by id in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentProfileIncompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noInternetHeaderMessageTv;

  @NonNull
  public final AppCompatImageView noInternetIw;

  @NonNull
  public final TextView profileNotCompletedSubMessage;

  @NonNull
  public final CardView reloadButton;

  private FragmentProfileIncompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noInternetHeaderMessageTv, @NonNull AppCompatImageView noInternetIw,
      @NonNull TextView profileNotCompletedSubMessage, @NonNull CardView reloadButton) {
    this.rootView = rootView;
    this.noInternetHeaderMessageTv = noInternetHeaderMessageTv;
    this.noInternetIw = noInternetIw;
    this.profileNotCompletedSubMessage = profileNotCompletedSubMessage;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it. Attaching happens below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileIncompleteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.profile_not_completed_sub_message;
      TextView profileNotCompletedSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (profileNotCompletedSubMessage == null) {
        break missingId;
      }

      id = R.id.reload_button;
      CardView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentProfileIncompleteBinding((RelativeLayout) rootView,
          noInternetHeaderMessageTv, noInternetIw, profileNotCompletedSubMessage, reloadButton);
    }
    // This is reached only through a break, with id holding the lookup that failed. For example,
    // if reload_button is absent, the message ends in a name of the form package:id/reload_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
