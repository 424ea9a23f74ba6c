/*
 * Binds the reason-selection layout, rooted at a LinearLayout, to six typed references: a button,
 * two text views, a container, a RecyclerView and an edit field. inflate creates the tree from
 * R.layout.fragment_reason_selection, attaches it to a parent on request, and delegates to bind.
 * bind resolves each id in turn and throws on the first one absent, so a returned binding has
 * every field set.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentReasonSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton acceptActionBt;

  @NonNull
  public final TextView charCountTv;

  @NonNull
  public final TextView dismissTv;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final RecyclerView reasonListRv;

  @NonNull
  public final EditText writeOwnEt;

  private FragmentReasonSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton acceptActionBt, @NonNull TextView charCountTv,
      @NonNull TextView dismissTv, @NonNull RelativeLayout progressBarLayout,
      @NonNull RecyclerView reasonListRv, @NonNull EditText writeOwnEt) {
    this.rootView = rootView;
    this.acceptActionBt = acceptActionBt;
    this.charCountTv = charCountTv;
    this.dismissTv = dismissTv;
    this.progressBarLayout = progressBarLayout;
    this.reasonListRv = reasonListRv;
    this.writeOwnEt = writeOwnEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReasonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves the root outside the parent. When attachToParent
    // is true, addView adds it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_reason_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReasonSelectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is the single exit for all six failures: every failed lookup jumps past
    // the return to the code that builds the error.
    missingId: {
      id = R.id.accept_action_bt;
      AppCompatButton acceptActionBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptActionBt == null) {
        break missingId;
      }

      id = R.id.char_count_tv;
      TextView charCountTv = ViewBindings.findChildViewById(rootView, id);
      if (charCountTv == null) {
        break missingId;
      }

      id = R.id.dismiss_tv;
      TextView dismissTv = ViewBindings.findChildViewById(rootView, id);
      if (dismissTv == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.reason_list_rv;
      RecyclerView reasonListRv = ViewBindings.findChildViewById(rootView, id);
      if (reasonListRv == null) {
        break missingId;
      }

      id = R.id.write_own_et;
      EditText writeOwnEt = ViewBindings.findChildViewById(rootView, id);
      if (writeOwnEt == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout. Calling bind on any
      // other root type fails here, after all six lookups have passed.
      return new FragmentReasonSelectionBinding((LinearLayout) rootView, acceptActionBt,
          charCountTv, dismissTv, progressBarLayout, reasonListRv, writeOwnEt);
    }
    // getResourceName turns the numeric id into its package:type/name form, for example one ending
    // in id/write_own_et when only the edit field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
