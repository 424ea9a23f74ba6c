/*
 * Binds the fragment_network_response layout: its RelativeLayout root, three TextViews and one
 * AppCompatImageView. inflate creates the tree, optionally attaches it, and calls bind. bind
 * builds the binding only when all four children are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentNetworkResponseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final TextView firstTextTv;

  @NonNull
  public final AppCompatImageView networkResponseIw;

  @NonNull
  public final TextView secondTextTv;

  /**
   * Private, so bind, which null-checks all four views first, is the only way to get an instance.
   */
  private FragmentNetworkResponseBinding(@NonNull RelativeLayout rootView, @NonNull TextView doneTv,
      @NonNull TextView firstTextTv, @NonNull AppCompatImageView networkResponseIw,
      @NonNull TextView secondTextTv) {
    this.rootView = rootView;
    this.doneTv = doneTv;
    this.firstTextTv = firstTextTv;
    this.networkResponseIw = networkResponseIw;
    this.secondTextTv = secondTextTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. parent only provides
    // layout parameters until the manual addView below.
    View root = inflater.inflate(R.layout.fragment_network_response, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkResponseBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Assigning id before each lookup means a break leaves id pointing at the view that was
      // missing. For example, a missing first_text_tv is reported after done_tv has already been
      // found.
      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.first_text_tv;
      TextView firstTextTv = ViewBindings.findChildViewById(rootView, id);
      if (firstTextTv == null) {
        break missingId;
      }

      id = R.id.network_response_iw;
      AppCompatImageView networkResponseIw = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseIw == null) {
        break missingId;
      }

      id = R.id.second_text_tv;
      TextView secondTextTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTextTv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentNetworkResponseBinding((RelativeLayout) rootView, doneTv, firstTextTv,
          networkResponseIw, secondTextTv);
    }
    // Reached only after a break. The id's resource name makes the exception identify which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
