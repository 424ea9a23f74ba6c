/*
 * Wraps the site_card_item layout, a CardView root holding a TextView, a RelativeLayout and an
 * AppCompatRadioButton. inflate builds the tree and passes it to bind. bind resolves the three
 * children by id in the order name_tv, site_ll, site_rb. It either returns the wrapper or throws a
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class SiteCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout siteLl;

  @NonNull
  public final AppCompatRadioButton siteRb;

  private SiteCardItemBinding(@NonNull CardView rootView, @NonNull TextView nameTv,
      @NonNull RelativeLayout siteLl, @NonNull AppCompatRadioButton siteRb) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.siteLl = siteLl;
    this.siteRb = siteRb;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent. Attachment
    // is left to the addView call, so the view is never added twice.
    View root = inflater.inflate(R.layout.site_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteCardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup. When site_ll is missing, for example, the break leaves id
    // equal to R.id.site_ll and site_rb is never searched.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.site_ll;
      RelativeLayout siteLl = ViewBindings.findChildViewById(rootView, id);
      if (siteLl == null) {
        break missingId;
      }

      id = R.id.site_rb;
      AppCompatRadioButton siteRb = ViewBindings.findChildViewById(rootView, id);
      if (siteRb == null) {
        break missingId;
      }

      // The root must be a CardView; another root type makes this cast throw ClassCastException.
      return new SiteCardItemBinding((CardView) rootView, nameTv, siteLl, siteRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
