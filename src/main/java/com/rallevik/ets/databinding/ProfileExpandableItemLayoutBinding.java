/*
 * Gives typed access to the eleven views of the profile_expandable_item_layout layout. inflate
 * builds the tree, attaches it to the parent if asked, and passes it to bind. bind searches for
 * ten child IDs in a fixed order and treats the root itself as relativeLayoutMain, so the root
 * must be a ConstraintLayout. When every search succeeds, the private constructor receives the
 * root twice: as rootView and as relativeLayoutMain. Otherwise the first absent ID is turned into
 * a resource name and thrown. getRoot() and relativeLayoutMain therefore always refer to the same
 * object.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ProfileExpandableItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any class registered under dividerView satisfies the lookup. Only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageViewDropDown;

  @NonNull
  public final ImageView imageViewHead;

  @NonNull
  public final ImageView imageViewPrimary;

  @NonNull
  public final ImageView imageViewSecondary;

  /**
   * Found by ID among the root's descendants, so it is a different view from the root.
   * relativeLayoutMain, by contrast, is the root itself.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutExpandable;

  /**
   * Not searched by ID: bind assigns the root to this field. Changing it therefore changes the
   * same view that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutMain;

  @NonNull
  public final TextView textViewHead;

  @NonNull
  public final TextView textViewPrimaryDropText;

  @NonNull
  public final TextView textViewSecondaryDropText;

  @NonNull
  public final TextView textViewSubHead;

  /**
   * The root arrives both as rootView and as relativeLayoutMain. Arguments are positional, and
   * several neighbours share a type (four ImageView, four TextView, two ConstraintLayout). A
   * reordered argument would compile but bind the wrong view, for example swapping
   * relativeLayoutExpandable with the root.
   */
  private ProfileExpandableItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull ImageView imageViewDropDown,
      @NonNull ImageView imageViewHead, @NonNull ImageView imageViewPrimary,
      @NonNull ImageView imageViewSecondary,
      @NonNull ConstraintLayout relativeLayoutExpandable,
      @NonNull ConstraintLayout relativeLayoutMain, @NonNull TextView textViewHead,
      @NonNull TextView textViewPrimaryDropText, @NonNull TextView textViewSecondaryDropText,
      @NonNull TextView textViewSubHead) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.imageViewDropDown = imageViewDropDown;
    this.imageViewHead = imageViewHead;
    this.imageViewPrimary = imageViewPrimary;
    this.imageViewSecondary = imageViewSecondary;
    this.relativeLayoutExpandable = relativeLayoutExpandable;
    this.relativeLayoutMain = relativeLayoutMain;
    this.textViewHead = textViewHead;
    this.textViewPrimaryDropText = textViewPrimaryDropText;
    this.textViewSecondaryDropText = textViewSecondaryDropText;
    this.textViewSubHead = textViewSubHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileExpandableItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching the view. The addView below attaches it only when
    // attachToParent is true, and before bind runs.
    View root = inflater.inflate(R.layout.profile_expandable_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileExpandableItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched. It lives outside the block so that, after a break, it
    // still names the failed lookup for the error message.
    int id;
    missingId: {
      // Lookups run in this order, and the first miss ends the block. For example, if both
      // imageViewHead and textViewSubHead are absent, only imageViewHead is reported.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageViewDropDown;
      ImageView imageViewDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDropDown == null) {
        break missingId;
      }

      id = R.id.imageViewHead;
      ImageView imageViewHead = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHead == null) {
        break missingId;
      }

      id = R.id.imageViewPrimary;
      ImageView imageViewPrimary = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrimary == null) {
        break missingId;
      }

      id = R.id.imageViewSecondary;
      ImageView imageViewSecondary = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecondary == null) {
        break missingId;
      }

      id = R.id.relativeLayoutExpandable;
      ConstraintLayout relativeLayoutExpandable = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutExpandable == null) {
        break missingId;
      }

      // Unlike its neighbours, this step casts the root instead of searching, and it does not
      // update id. It runs only after the first six lookups succeed. A root of the wrong class
      // therefore reports a missing ID if one of those six is absent, and a ClassCastException
      // otherwise.
      ConstraintLayout relativeLayoutMain = (ConstraintLayout) rootView;

      id = R.id.textViewHead;
      TextView textViewHead = ViewBindings.findChildViewById(rootView, id);
      if (textViewHead == null) {
        break missingId;
      }

      id = R.id.textViewPrimaryDropText;
      TextView textViewPrimaryDropText = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrimaryDropText == null) {
        break missingId;
      }

      id = R.id.textViewSecondaryDropText;
      TextView textViewSecondaryDropText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondaryDropText == null) {
        break missingId;
      }

      id = R.id.textViewSubHead;
      TextView textViewSubHead = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubHead == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast once more here and passed
      // alongside relativeLayoutMain, which is the same object.
      return new ProfileExpandableItemLayoutBinding((ConstraintLayout) rootView, dividerView,
          imageViewDropDown, imageViewHead, imageViewPrimary, imageViewSecondary,
          relativeLayoutExpandable, relativeLayoutMain, textViewHead, textViewPrimaryDropText,
          textViewSecondaryDropText, textViewSubHead);
    }
    // For example, if textViewSecondaryDropText is absent, id holds R.id.textViewSecondaryDropText
    // and the message ends with ":id/textViewSecondaryDropText". textViewSubHead is not searched
    // in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
