/*
 * Gives typed access to the fragment_office_list layout: an image view and a text view, a
 * RecyclerView and a SearchView, all under a LinearLayout root. inflate builds the tree and hands
 * it to bind. bind looks up the four views by ID in field order and either returns a binding
 * holding all of them or throws naming the first one missing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentOfficeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView noOfficeIv;

  @NonNull
  public final TextView noOfficeTv;

  @NonNull
  public final RecyclerView officeListRv;

  /**
   * Typed as the AppCompat SearchView, so the view with office_sv must be that class or a
   * subclass, or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SearchView officeSv;

  private FragmentOfficeListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView noOfficeIv, @NonNull TextView noOfficeTv,
      @NonNull RecyclerView officeListRv, @NonNull SearchView officeSv) {
    this.rootView = rootView;
    this.noOfficeIv = noOfficeIv;
    this.noOfficeTv = noOfficeTv;
    this.officeListRv = officeListRv;
    this.officeSv = officeSv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent used only for layout params; when attachToParent is true,
    // addView below attaches the root and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_office_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficeListBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so leaving the block early keeps the first
    // missing ID for the error message; if office_list_rv is absent, office_sv is never searched.
    missingId: {
      id = R.id.no_office_iv;
      AppCompatImageView noOfficeIv = ViewBindings.findChildViewById(rootView, id);
      if (noOfficeIv == null) {
        break missingId;
      }

      id = R.id.no_office_tv;
      TextView noOfficeTv = ViewBindings.findChildViewById(rootView, id);
      if (noOfficeTv == null) {
        break missingId;
      }

      id = R.id.office_list_rv;
      RecyclerView officeListRv = ViewBindings.findChildViewById(rootView, id);
      if (officeListRv == null) {
        break missingId;
      }

      id = R.id.office_sv;
      SearchView officeSv = ViewBindings.findChildViewById(rootView, id);
      if (officeSv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, otherwise it throws ClassCastException after all four
      // lookups succeeded.
      return new FragmentOfficeListBinding((LinearLayout) rootView, noOfficeIv, noOfficeTv,
          officeListRv, officeSv);
    }
    // Only reached by a break; getResourceName makes the error name the missing view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
