/*
 * Binds the server error dialog layout, rooted in a RelativeLayout, to its header and sub-message
 * TextViews, an image and a reload button. inflate builds the layout and passes its root to bind,
 * which checks the four children in order and throws with the first missing ID's name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class DialogFragmentServerErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the ID no_internet_header_message_tv, the same ID the no-internet dialog binding looks
   * up; each binding resolves it only beneath its own root.
   */
  @NonNull
  public final TextView noInternetHeaderMessageTv;

  @NonNull
  public final AppCompatImageView noInternetIw;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final TextView serverErrorSubMessageTv;

  private DialogFragmentServerErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noInternetHeaderMessageTv, @NonNull AppCompatImageView noInternetIw,
      @NonNull Button reloadButton, @NonNull TextView serverErrorSubMessageTv) {
    this.rootView = rootView;
    this.noInternetHeaderMessageTv = noInternetHeaderMessageTv;
    this.noInternetIw = noInternetIw;
    this.reloadButton = reloadButton;
    this.serverErrorSubMessageTv = serverErrorSubMessageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The explicit addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_server_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentServerErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // For example, if reload_button is absent, the two earlier views are found, id is set to
    // R.id.reload_button, the break skips the constructor, and the exception message carries that
    // ID's resource name.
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

      id = R.id.reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.server_error_sub_message_tv;
      TextView serverErrorSubMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (serverErrorSubMessageTv == null) {
        break missingId;
      }

      // All four children are non-null here; the root must be a RelativeLayout for the cast to
      // succeed.
      return new DialogFragmentServerErrorBinding((RelativeLayout) rootView,
          noInternetHeaderMessageTv, noInternetIw, reloadButton, serverErrorSubMessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
