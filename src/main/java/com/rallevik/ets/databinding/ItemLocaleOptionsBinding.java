/*
 * Binds the item_locale_options layout. Its ConstraintLayout root is exposed both by getRoot and
 * as selectedLocale. The root holds three text views, an image view and view2. inflate builds the
 * tree for bind, and bind returns a binding only when all five child ids resolve. Otherwise it
 * throws on the first missing one.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemLocaleOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView betaIndicator;

  @NonNull
  public final TextView locale;

  @NonNull
  public final TextView localeName;

  @NonNull
  public final ConstraintLayout selectedLocale;

  @NonNull
  public final AppCompatImageView selectedLocaleIw;

  @NonNull
  public final View view2;

  private ItemLocaleOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView betaIndicator, @NonNull TextView locale, @NonNull TextView localeName,
      @NonNull ConstraintLayout selectedLocale, @NonNull AppCompatImageView selectedLocaleIw,
      @NonNull View view2) {
    this.rootView = rootView;
    this.betaIndicator = betaIndicator;
    this.locale = locale;
    this.localeName = localeName;
    this.selectedLocale = selectedLocale;
    this.selectedLocaleIw = selectedLocaleIw;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocaleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root; addView then attaches it when asked. That
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_locale_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocaleOptionsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // beta_indicator is searched first, so a tree missing it fails here whatever else is absent.
      id = R.id.beta_indicator;
      TextView betaIndicator = ViewBindings.findChildViewById(rootView, id);
      if (betaIndicator == null) {
        break missingId;
      }

      id = R.id.locale;
      TextView locale = ViewBindings.findChildViewById(rootView, id);
      if (locale == null) {
        break missingId;
      }

      id = R.id.localeName;
      TextView localeName = ViewBindings.findChildViewById(rootView, id);
      if (localeName == null) {
        break missingId;
      }

      // The root itself is selectedLocale, so it is cast instead of searched for. This cast comes
      // after the first three lookups: a root that is not a ConstraintLayout but lacks
      // beta_indicator reports the missing view, not ClassCastException.
      ConstraintLayout selectedLocale = (ConstraintLayout) rootView;

      // The id selected_locale_iw maps to the field selectedLocaleIw, and the error message uses
      // the id's form.
      id = R.id.selected_locale_iw;
      AppCompatImageView selectedLocaleIw = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocaleIw == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ItemLocaleOptionsBinding((ConstraintLayout) rootView, betaIndicator, locale,
          localeName, selectedLocale, selectedLocaleIw, view2);
    }
    // For a tree without view2 the message ends in "id/view2", since id was last set just before
    // that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
