/*
 * Binds the five required views of the user_consent_gdpr_pop_up layout to typed fields under a
 * ConstraintLayout root. The only inflate overload takes a parent and an attach flag, so callers
 * must choose both. It then hands the root to bind, which throws naming the first id it cannot
 * find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class UserConsentGdprPopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consentContent;

  @NonNull
  public final TextView heading;

  /**
   * Typed as plain View, so any view class carrying the id line_1 is accepted and no cast can fail
   * for it; line2 is the same.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final Button proceed;

  private UserConsentGdprPopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consentContent, @NonNull TextView heading, @NonNull View line1,
      @NonNull View line2, @NonNull Button proceed) {
    this.rootView = rootView;
    this.consentContent = consentContent;
    this.heading = heading;
    this.line1 = line1;
    this.line2 = line2;
    this.proceed = proceed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserConsentGdprPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so bind receives the layout's own root; a true flag then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.user_consent_gdpr_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserConsentGdprPopUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run consent_content, heading, line_1, line_2, proceed, and the first absent one ends
    // the search and is named in the exception.
    missingId: {
      id = R.id.consent_content;
      TextView consentContent = ViewBindings.findChildViewById(rootView, id);
      if (consentContent == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new UserConsentGdprPopUpBinding((ConstraintLayout) rootView, consentContent, heading,
          line1, line2, proceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the readable form of the failing id and throws
    // Resources.NotFoundException if the id is unknown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
